package com.evrinix.piceditorps.crop;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import androidx.activity.result.d_2;
import androidx.lifecycle.p0_2;

import com.yalantis.ucrop.UCrop;
import com.evrinix.piceditorps.R;

import d.o_2;

import java.io.File;

import app.common.WatermarkLog;

import cropui.SaveCroppedImageTask;

import app.listeners.MessageDialog;

import databinding.ActivityReadyBinding;

import app.common.e_2;

import v.f_2;
import v.g_2;

import w.c_2;

/**
 * 图片裁剪Activity
 */
public final class ReadyActivity extends o_2 {
    public static final WatermarkLog Companion = new WatermarkLog(16, 0);

    public MessageDialog errorPopup;

    public MessageDialog infoPopup;

    public Uri imageUri;

    public final e_2 binding = new e_2(new p0_2(this, 3));

    public final d_2 permissionLauncher = registerForActivityResult(
            new b.c_2(0), new f_2(2, this));

    public final void saveImage() {
        boolean isGranted;
        // Below API 29 the write grant is required. From 29 on, a missing grant still counts as
        // granted.
        if (g_2.a(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED)
            isGranted = true;
        else isGranted = Build.VERSION.SDK_INT >= 29;
        if (isGranted) {
            // Saving of imageUri runs in SaveCroppedImageTask only after the check passes.
            com.bumptech.glide.d_2.D(com.bumptech.glide.d_2
                    .q(this), null, new SaveCroppedImageTask(this, null), 3);
        } else if (this.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
            // Reached after an earlier denial. The user is pointed to settings and no new request
            // is made.
            if (errorPopup == null) errorPopup = new MessageDialog(this, 0);
            MessageDialog pt = errorPopup;
            if (pt == null) return;
            pt.setDialogText("写入存储权限未授权，无法正常使用功能，请前往手机设置开启权限");
            if (!pt.isShowing())
                pt.showAtLocation(((ActivityReadyBinding) binding.a()).root, Gravity.TOP, 0, 0);
        } else {
            if (infoPopup == null) infoPopup = new MessageDialog(this, 1);
            MessageDialog pt = infoPopup;
            if (pt != null) {
                pt.setDialogText("写入存储权限使用说明");
                pt.setContentText("PS改图编图 想访问您的相册，用于帮助您保存编辑后的图片视频等多媒体内容");
                pt.showAtLocation(((ActivityReadyBinding) binding.a()).root, Gravity.TOP, 0, 0);
            }
            // Requested right after the explanation popup is shown, so both appear at once.
            permissionLauncher.a("android.permission.WRITE_EXTERNAL_STORAGE");
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop result with data triggers a save. Null data leaves imageUri
        // unchanged and saves nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            if (data != null) {
                imageUri = UCrop.getOutput(data);
                saveImage();
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            if (data != null) {
                Throwable th = UCrop.getError(data);
                // With no Throwable in the result, the toast gets a null message.
                Toast.makeText(this, th != null ? th.getMessage() : null, Toast.LENGTH_SHORT).show();
            }
            finish();
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // Cancel closes the screen. Other result codes leave it open.
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(((ActivityReadyBinding) binding.a()).root);
        Uri uri = getIntent().getParcelableExtra("IMAGE_URI");
        // Without an IMAGE_URI extra the crop never starts and this screen just shows its layout.
        if (uri != null) {
            // Named by the current milliseconds, e.g. "<millis>.jpg" in the cache dir, so each
            // crop writes a fresh file.
            String tempFilePath = System.currentTimeMillis() + ".jpg";
            UCrop crop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), tempFilePath)));
            UCrop.Options options = new UCrop.Options();
            // 只读取静态字段，值未被使用
            Object lock = g_2.a;
            // The crop screen is coloured from app resources: black bars, white widgets,
            // theme-coloured controls.
            options.setStatusBarColor(c_2.a(this, R.color.black));
            options.setToolbarColor(c_2.a(this, R.color.black));
            options.setToolbarWidgetColor(c_2.a(this, R.color.white));
            options.setActiveControlsWidgetColor(c_2.a(this, R.color.theme));
            crop.withOptions(options).start(this);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        errorPopup = null;
        infoPopup = null;
        permissionLauncher.b();
    }
}
