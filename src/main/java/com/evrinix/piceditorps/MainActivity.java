/*
 * Home screen: shows a two-image banner with an indicator and wires ten tool entries to
 * MainClickListener, each given its index 0 to 9. requestStoragePermission gates reading storage:
 * it runs the pending onPermissionGranted action, shows an error popup, or shows a rationale popup
 * while asking for the permission. Permission replies reach MainActivityResultHandler(this, 0) and
 * picked images reach MainActivityResultHandler(this, 1). Both popups are created on first use,
 * reused, and dismissed in onDestroy.
 */
package com.evrinix.piceditorps;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import ui.ImageBannerAdapter;
import ui.MainActivityResultHandler;
import ui.MainClickListener;
import ui.MainRunnable;

import app.common.AppCompanion;

import app.listeners.MessageDialog;

import databinding.ActivityMainBinding;

import app.common.Lazy;

import kotlin.collections.CollectionsKt;

import androidx.core.content.ContextCompat;

/**
 * 应用主界面Activity
 */
public final class MainActivity extends AppCompatActivity {
    public static final AppCompanion Companion = new AppCompanion(15, 0);

    public MessageDialog errorPopup;

    public MessageDialog infoPopup;

    /**
     * Built on the first getValue call; getBinding casts the result to ActivityMainBinding.
     */
    public final Lazy binding = new Lazy(new BindingInitializer(this, 2));

    public final List banners = CollectionsKt.listOf(new Integer[] {
            R.drawable.banner_tourist, R.drawable.banner_crop
    });

    public String lastPath = "";

    /**
     * Both launchers are registered in field initializers, during construction, which meets the
     * Activity Result API rule that launchers be registered before the activity starts.
     */
    public final ActivityResultLauncher permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), new MainActivityResultHandler(this,0));

    public final ActivityResultLauncher pickImageLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new MainActivityResultHandler(this,1));

    /**
     * Run by requestStoragePermission when the permission is already held; if it is null, a
     * granted check does nothing.
     */
    public MainRunnable onPermissionGranted;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getBinding().root);
        ImageBannerAdapter adapter = new ImageBannerAdapter(banners);
        getBinding().banner.setAdapter(adapter)
                .setIndicator(getBinding().indicator, false);

        getBinding().toolEntry0.setOnClickListener(new MainClickListener(this, 0));
        getBinding().toolEntry1.setOnClickListener(new MainClickListener(this, 1));
        getBinding().toolEntry2.setOnClickListener(new MainClickListener(this, 2));
        getBinding().toolEntry3.setOnClickListener(new MainClickListener(this, 3));
        getBinding().toolEntry4.setOnClickListener(new MainClickListener(this, 4));
        getBinding().toolEntry5.setOnClickListener(new MainClickListener(this, 5));
        getBinding().toolEntry6.setOnClickListener(new MainClickListener(this, 6));
        getBinding().toolEntry7.setOnClickListener(new MainClickListener(this, 7));
        getBinding().toolEntry8.setOnClickListener(new MainClickListener(this, 8));
        getBinding().toolEntry9.setOnClickListener(new MainClickListener(this, 9));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Each popup is dismissed before its reference is cleared, so no popup window stays
        // attached to the destroyed activity.
        if (errorPopup != null) errorPopup.dismiss();
        errorPopup = null;
        if (infoPopup != null) infoPopup.dismiss();
        infoPopup = null;
        permissionLauncher.unregister();
        pickImageLauncher.unregister();
    }

    /**
     * 请求读取存储权限
     */
    public final void requestStoragePermission() {
        // API 33 and later read images through READ_MEDIA_IMAGES and older versions through
        // READ_EXTERNAL_STORAGE, so SDK 30, for example, asks for the latter.
        String perm = Build.VERSION.SDK_INT >= 33
                ? "android.permission.READ_MEDIA_IMAGES"
                : "android.permission.READ_EXTERNAL_STORAGE";
        if (ContextCompat.checkSelfPermission(this, perm) == PackageManager.PERMISSION_GRANTED) {
            if (onPermissionGranted != null) onPermissionGranted.run();
        } else if (shouldShowRequestPermissionRationale(perm)) {
            showErrorMessage("读取存储权限未授权，无法正常使用功能，请前往手机设置开启权限");
        } else {
            showPermissionRationale("读取存储权限使用说明", "PS改图编图 想访问您的相册存储的图片视频及其他多媒体内容，用于帮助您导入图片视频等多媒体内容进行后续编辑处理");
            // The rationale popup stays up beside the system dialog, and the outcome arrives in
            // MainActivityResultHandler(this, 0).
            permissionLauncher.launch(perm);
        }
    }

    /**
     * 显示错误信息弹窗
     */
    public final void showErrorMessage(String msg) {
        // The text is replaced even while the popup is visible, but showAtLocation runs only when
        // it is hidden, so repeated calls just swap the message.
        if (errorPopup == null) errorPopup = new MessageDialog(this, 0);
        MessageDialog popup = errorPopup;
        if (popup == null) return;
        popup.setDialogText(msg);
        if (!popup.isShowing())
            popup.showAtLocation(this.getBinding().root, Gravity.TOP, 0, 0);
    }

    /**
     * 显示权限说明弹窗
     */
    public final void showPermissionRationale(String title, String desc) {
        if (infoPopup == null) infoPopup = new MessageDialog(this, 1);
        MessageDialog popup = infoPopup;
        if (popup == null) return;
        popup.setDialogText(title);
        popup.setContentText(desc);
        popup.showAtLocation(getBinding().root, Gravity.TOP, 0, 0);
    }

    /**
     * 选取图片
     */
    public final void pickImage() {
        // Limits ACTION_PICK to image MIME types; the chosen result goes to
        // MainActivityResultHandler(this, 1).
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        pickImageLauncher.launch(intent);
    }

    public final ActivityMainBinding getBinding() {
        return (ActivityMainBinding) binding.getValue();
    }
}
