/*
 * Crop screen: onCreate hands the IMAGE_URI extra to uCrop, styled black and white, with a JPEG in
 * the cache dir as output. onActivityResult receives the crop, stores it in imageUri and calls
 * saveImage. saveImage launches SaveCroppedImageTask when writing is allowed, or else shows an
 * error popup, or shows a rationale popup and asks for the permission. PermissionResultCallback(2,
 * this) handles that reply, and a uCrop error or cancellation finishes the activity.
 */
package com.evrinix.piceditorps.crop;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwnerKt;

import com.yalantis.ucrop.UCrop;
import com.evrinix.piceditorps.BindingInitializer;
import com.evrinix.piceditorps.R;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.io.File;

import app.common.AppCompanion;

import compat.PermissionResultCallback;

import cropui.SaveCroppedImageTask;

import app.listeners.MessageDialog;

import databinding.ActivityReadyBinding;

import app.common.Lazy;

/**
 * 图片裁剪Activity
 */
public final class ReadyActivity extends AppCompatActivity {
    public static final AppCompanion Companion = new AppCompanion(16, 0);

    public MessageDialog errorPopup;

    public MessageDialog infoPopup;

    /**
     * Output Uri of the latest successful crop, set just before saveImage runs.
     */
    public Uri imageUri;

    public final Lazy binding = new Lazy(new BindingInitializer(this, 3));

    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), new PermissionResultCallback(2, this));

    public final void saveImage() {
        boolean isGranted;
        // From API 29 the write permission counts as granted even when not held; SDK 30 without it
        // still saves, while SDK 28 must hold it.
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED)
            isGranted = true;
        else isGranted = Build.VERSION.SDK_INT >= 29;
        if (isGranted) {
            // lifecycleScope ties the save coroutine to this activity, so it is cancelled when the
            // activity is destroyed.
            BuildersKt.launch(LifecycleOwnerKt
                    .getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveCroppedImageTask(this, null));
        } else if (this.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
            if (errorPopup == null) errorPopup = new MessageDialog(this, 0);
            MessageDialog popup = errorPopup;
            if (popup == null) return;
            popup.setDialogText("写入存储权限未授权，无法正常使用功能，请前往手机设置开启权限");
            if (!popup.isShowing())
                popup.showAtLocation(((ActivityReadyBinding) binding.getValue()).root, Gravity.TOP, 0, 0);
        } else {
            if (infoPopup == null) infoPopup = new MessageDialog(this, 1);
            MessageDialog popup = infoPopup;
            if (popup != null) {
                popup.setDialogText("写入存储权限使用说明");
                popup.setContentText("PS改图编图 想访问您的相册，用于帮助您保存编辑后的图片视频等多媒体内容");
                popup.showAtLocation(((ActivityReadyBinding) binding.getValue()).root, Gravity.TOP, 0, 0);
            }
            // The reply is handled by PermissionResultCallback(2, this).
            permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: RESULT_OK for any request other than UCrop.REQUEST_CROP matches
        // none of the later branches and is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            if (data != null) {
                imageUri = UCrop.getOutput(data);
                saveImage();
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            if (data != null) {
                Throwable error = UCrop.getError(data);
                Toast.makeText(this, error != null ? error.getMessage() : null, Toast.LENGTH_SHORT).show();
            }
            finish();
        } else if (resultCode == Activity.RESULT_CANCELED) {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(((ActivityReadyBinding) binding.getValue()).root);
        Uri uri = getIntent().getParcelableExtra("IMAGE_URI");
        if (uri != null) {
            // Naming the file by current milliseconds gives each crop a fresh file in the cache
            // dir, named <millis>.jpg.
            String tempFileName = System.currentTimeMillis() + ".jpg";
            UCrop crop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), tempFileName)));
            UCrop.Options options = new UCrop.Options();
            options.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
            options.setToolbarColor(ContextCompat.getColor(this, R.color.black));
            options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.white));
            options.setActiveControlsWidgetColor(ContextCompat.getColor(this, R.color.theme));
            // uCrop is started for a result with UCrop.REQUEST_CROP, so its answer returns to
            // onActivityResult; without an IMAGE_URI nothing is launched.
            crop.withOptions(options).start(this);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (errorPopup != null) errorPopup.dismiss();
        errorPopup = null;
        if (infoPopup != null) infoPopup.dismiss();
        infoPopup = null;
        permissionLauncher.unregister();
    }
}
