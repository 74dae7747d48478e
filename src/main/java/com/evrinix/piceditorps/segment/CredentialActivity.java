/*
 * Builds an ID-photo screen: onCreate wires the back and save buttons and a sideways swatch list,
 * then, if the intent carries IMAGE_URI, decodes that image and hands it to an image segmentation
 * analyzer. One CredentialCallbacks object gets that analysis's success, failure and completion.
 * Saving runs as a coroutine in the lifecycle scope once writing is allowed, and the permission
 * answer goes to a second CredentialCallbacks registered at construction.
 */
package com.evrinix.piceditorps.segment;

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
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import java.io.IOException;
import java.io.InputStream;

import app.common.AppCompanion;
import app.save.ColorStickerAdapter;
import app.save.CredentialCallbacks;
import app.save.CredentialClickListener;
import app.save.SaveCredentialBitmapKt;

import databinding.ActivityCredentialBinding;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * ID photo: the portrait of IMAGE_URI cut out and shown on a background colour picked from the
 * swatches, then saved to the gallery.
 */
public final class CredentialActivity extends AppCompatActivity {
    public static final AppCompanion companion = new AppCompanion(21, 0);

    /**
     * Set in onCreate; getBinding returns null before that.
     */
    private ActivityCredentialBinding binding;

    /**
     * Replaced by each loadImage call and readable by other classes while the analysis runs.
     */
    public MLImageSegmentationAnalyzer analyzer;

    /**
     * Registered as a field initializer, before the activity is created, as the activity result
     * API requires; the granted or denied answer goes to CredentialCallbacks.
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), new CredentialCallbacks(this));

    public final ActivityCredentialBinding getBinding() {
        return binding;
    }

    /**
     * Saves the photo as shown once writing is allowed (from API 29 on no grant is needed);
     * otherwise asks for the grant, and a grant comes back here.
     */
    public final void saveImage() {
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                || Build.VERSION.SDK_INT >= 29) {
            // The coroutine lives in the lifecycle scope, so it is cancelled when the activity is
            // destroyed; the lambda only passes its continuation to the suspend save function.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> SaveCredentialBitmapKt.saveCredentialBitmap(this, continuation));
        } else {
            permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
        }
    }

    /**
     * Segments the image; CredentialCallbacks shows the portrait, or a toast when it fails.
     */
    private void loadImage(Uri uri) {
        Bitmap bitmap = null;
        // try-with-resources closes the stream even when decoding or opening fails.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        analyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(
                new MLImageSegmentationSetting.Factory().create());
        // One object serves as success, failure and complete listener, so it sees every outcome of
        // this analysis.
        CredentialCallbacks callbacks = new CredentialCallbacks(this);
        analyzer.asyncAnalyseFrame(MLFrame.fromBitmap(bitmap))
                .addOnSuccessListener(callbacks)
                .addOnFailureListener(callbacks)
                .addOnCompleteListener(callbacks);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCredentialBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        binding.backButton.setOnClickListener(new CredentialClickListener(this, 0));
        binding.saveButton.setOnClickListener(new CredentialClickListener(this, 1));
        // Swatches scroll sideways, in normal left-to-right order.
        binding.colorRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.colorRv.setAdapter(new ColorStickerAdapter());
        // With no IMAGE_URI extra the screen shows only its buttons and swatches and no analysis
        // starts.
        Uri uri = getIntent().getParcelableExtra("IMAGE_URI");
        if (uri != null) loadImage(uri);
    }
}
