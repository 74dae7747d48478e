/*
 * Portrait anime screen: an incoming IMAGE_URI, or an image chosen through pickImageLauncher, is
 * shown in the preview. processImage then sends it as a URL-encoded form with type anime and a
 * Base64 JPEG to AnimeRequest.post, using the stored access_token, and PortraitResultHandler(this,
 * 2) gets the answer. Three action buttons share PortraitClickListener with indices 0 to 2.
 * checkStoragePermission saves through SavePortraitTask or asks for write permission, whose reply
 * goes to PortraitResultHandler(this, 1).
 */
package com.evrinix.piceditorps.portrait;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.LifecycleOwnerKt;
import com.evrinix.piceditorps.BindingInitializer;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;

import ui.PreferencesHolder;

import app.common.AppCompanion;

import portraitui.PortraitClickListener;
import portraitui.PortraitResultHandler;
import portraitui.SavePortraitTask;

import app.listeners.MessageDialog;

import databinding.ActivityPortraitBinding;

import app.common.Lazy;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import androidx.core.content.ContextCompat;

/**
 * 人像动漫化Activity
 */
public final class PortraitActivity extends AppCompatActivity {
    public static final AppCompanion Companion = new AppCompanion(18, 0);

    public MessageDialog errorPopup;

    public MessageDialog infoPopup;

    public Bitmap bitmap;

    public final Lazy binding = new Lazy(new BindingInitializer(this, 4));

    /**
     * Registered during construction, as the Activity Result API requires before the activity
     * starts; handler index 0 takes picked images and index 1 takes permission replies.
     */
    public final ActivityResultLauncher<Intent> pickImageLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new PortraitResultHandler(this,0));

    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), new PortraitResultHandler(this,1));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getBinding().root);
        getBinding().actionButton0.setOnClickListener(new PortraitClickListener(this, 0));
        getBinding().actionButton1.setOnClickListener(new PortraitClickListener(this, 1));
        getBinding().actionButton2.setOnClickListener(new PortraitClickListener(this, 2));
        Uri uri = getIntent().getParcelableExtra("IMAGE_URI");
        if (uri != null) processImage(uri);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (errorPopup != null) errorPopup.dismiss();
        errorPopup = null;
        if (infoPopup != null) infoPopup.dismiss();
        infoPopup = null;
        pickImageLauncher.unregister();
        permissionLauncher.unregister();
    }

    public final void processImage(Uri uri) {
        getBinding().previewImage.setImageURI(uri);
        // A visible loading view means a request is already in flight, so a second call only
        // updates the preview and sends nothing.
        if (getBinding().loadingView.getVisibility() == View.VISIBLE) return;
        getBinding().loadingView.setVisibility(View.VISIBLE);
        Bitmap bitmap;
        try (InputStream input = getContentResolver().openInputStream(uri)) {
            // decodeStream returns null for undecodable data. The exception that then follows is
            // caught below, where the loading view is hidden again.
            bitmap = BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            // An IOException from opening or reading the stream is rethrown unchecked, so
            // processImage needs no throws clause.
            throw sneakyThrow(e);
        }
        PortraitResultHandler callback = new PortraitResultHandler(this, 2);
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            byte[] postData = output.toByteArray();
            // Base64.DEFAULT wraps its output with newlines and uses +, / and =, which URL
            // encoding turns into %0A, %2B, %2F and %3D; for example, ab+/= becomes ab%2B%2F%3D.
            String encodedImage = Base64.encodeToString(postData, Base64.DEFAULT);
            String body = "type=anime&image=" + URLEncoder.encode(encodedImage, "UTF-8");
            // The token is read from the shared preferences on every call.
            String token = PreferencesHolder.preferences.getString("access_token", "");
            AnimeRequest.post(token, body, callback);
        } catch (Exception e) {
            e.printStackTrace();
            getBinding().loadingView.setVisibility(View.GONE);
        }
    }

    public final void checkStoragePermission() {
        boolean isGranted;
        // From API 29 no WRITE_EXTERNAL_STORAGE grant is needed and isGranted is true; SDK 28
        // without the grant goes on to the rationale checks.
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED)
            isGranted = true;
        else isGranted = Build.VERSION.SDK_INT >= 29;
        if (isGranted) {
            BuildersKt.launch(LifecycleOwnerKt
                    .getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SavePortraitTask(this));
        } else if (shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
            if (errorPopup == null) errorPopup = new MessageDialog(this, 0);
            MessageDialog popup = errorPopup;
            if (popup == null) return;
            popup.setDialogText("写入存储权限未授权，无法正常使用功能，请前往手机设置开启权限");
            if (!popup.isShowing()) popup.showAtLocation(getBinding().root, Gravity.TOP, 0, 0);
        } else {
            if (infoPopup == null) infoPopup = new MessageDialog(this, 1);
            MessageDialog popup = infoPopup;
            if (popup != null) {
                popup.setDialogText("写入存储权限使用说明");
                popup.setContentText("PS改图编图 想访问您的相册，用于帮助您保存编辑后的图片视频等多媒体内容");
                popup.showAtLocation(getBinding().root, Gravity.TOP, 0, 0);
            }
            // Asked after the rationale popup is shown; the reply reaches
            // PortraitResultHandler(this, 1).
            permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
        }
    }

    public final ActivityPortraitBinding getBinding() {
        return (ActivityPortraitBinding) this.binding.getValue();
    }

    // 不声明受检异常地重新抛出原异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, and the erased cast lets the
        // original checked exception escape unchanged; the method never returns, and its return
        // type exists only so callers can write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
