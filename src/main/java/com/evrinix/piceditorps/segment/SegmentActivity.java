/*
 * Runs a cut-out screen: an image from the IMAGE_URI extra or from the picker is decoded, shown as
 * is and passed to an image segmentation analyzer whose outcome goes to SegmentCallbacks of kind
 * 0. The picker launcher also reports to kind 0 and the permission launcher to kind 1, so kind 0
 * carries an image towards a result and kind 1 the grant back to saving. Saving runs as a
 * coroutine in the lifecycle scope once writing is allowed.
 */
package com.evrinix.piceditorps.segment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwnerKt;

import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import java.io.IOException;
import java.io.InputStream;

import app.common.AppCompanion;
import app.save.SaveSegmentBitmapKt;
import app.save.SegmentCallbacks;
import app.save.SegmentClickListener;

import databinding.ActivitySegmentBinding;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Cut-out: the subject of the picked image on a transparent background, saved to the gallery.
 */
public final class SegmentActivity extends AppCompatActivity {
    public static final AppCompanion companion = new AppCompanion(22, 0);

    public ActivitySegmentBinding binding;

    /**
     * loadImage sets it to null before a new analysis starts.
     */
    public Bitmap resultBitmap;

    public MLImageSegmentationAnalyzer analyzer;

    /**
     * Both launchers are registered as field initializers, before the activity is created, as the
     * activity result API requires.
     */
    public final ActivityResultLauncher<Intent> imagePickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new SegmentCallbacks(this, 0));

    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), new SegmentCallbacks(this, 1));

    /**
     * Shows the image and segments it; SegmentCallbacks keeps and shows the cut-out, or toasts when
     * it fails. The cut-out of an earlier image is dropped first.
     */
    public final void loadImage(Uri uri) {
        Bitmap bitmap = null;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        resultBitmap = null;
        // The decoded original is shown at once, before segmentation finishes.
        binding.imageView.setImageBitmap(bitmap);
        // A new analyzer per image, with the default setting, replacing the field's previous one.
        analyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(
                new MLImageSegmentationSetting.Factory().create());
        // Same kind 0 as the picker launcher's callbacks; this single instance takes success,
        // failure and completion of this analysis.
        SegmentCallbacks callbacks = new SegmentCallbacks(this, 0);
        analyzer.asyncAnalyseFrame(MLFrame.fromBitmap(bitmap))
                .addOnSuccessListener(callbacks)
                .addOnFailureListener(callbacks)
                .addOnCompleteListener(callbacks);
    }

    /**
     * Saves the cut-out once writing is allowed (from API 29 on no grant is needed); otherwise asks
     * for the grant, and a grant comes back here.
     */
    public final void saveImage() {
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                || Build.VERSION.SDK_INT >= 29) {
            // Launched in the lifecycle scope, so the save is cancelled if the activity is
            // destroyed first.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> SaveSegmentBitmapKt.saveSegmentBitmap(this, continuation));
        } else {
            permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySegmentBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        // Kinds 0, 1 and 2 tell the back, pick and save buttons apart inside one listener class.
        binding.backButton.setOnClickListener(new SegmentClickListener(this, 0));
        binding.pickButton.setOnClickListener(new SegmentClickListener(this, 1));
        binding.saveButton.setOnClickListener(new SegmentClickListener(this, 2));
        // Without IMAGE_URI the screen opens with no image and waits for the pick button.
        Uri uri = getIntent().getParcelableExtra("IMAGE_URI");
        if (uri != null) loadImage(uri);
    }
}
