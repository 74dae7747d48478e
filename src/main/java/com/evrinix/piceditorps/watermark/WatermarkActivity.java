/*
 * Hosts a watermark editor: a PhotoEditor built on the layout's PhotoEditorView shows the image
 * passed in the IMAGE_URI extra, and a two-tab ViewPager2 beneath it is linked to a TabLayout.
 * Saving goes through checkStoragePermission, which either calls save at once or first asks for
 * the write permission, and save runs SaveWatermarkImage in the activity's lifecycle coroutine
 * scope. The view binding is built lazily on the first getBinding call, and photoEditor is usable
 * only after onCreate has assigned it. Editing placed text reuses TextEditorDialog through the
 * OnPhotoEditorListener callbacks, while the other callbacks are left as no-ops.
 */
package com.evrinix.piceditorps.watermark;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import com.evrinix.piceditorps.BindingInitializer;
import androidx.viewpager2.widget.ViewPager2;

import androidx.appcompat.app.AppCompatActivity;

import bindings.WatermarkBinding;
import com.evrinix.piceditorps.R;

import androidx.core.content.ContextCompat;
import compat.PermissionResultCallback;

import com.google.android.material.tabs.TabLayout;

import androidx.lifecycle.LifecycleOwnerKt;
import com.google.android.material.tabs.TabLayoutMediator;

import app.editor.TabTitleStrategy;
import app.editor.EditorTextListener;
import app.editor.SaveWatermarkImage;
import app.editor.TabPagerAdapter;
import app.editor.TextEditorDialog;
import app.editor.StickerHost;
import app.editor.WatermarkClickListener;

import androidx.activity.result.contract.ActivityResultContracts;

import app.listeners.MessageDialog;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

import java.util.List;

import app.common.Lazy;

import ja.burhanrashid52.photoeditor.ViewType;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.OnPhotoEditorListener;

import app.common.AppCompanion;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class WatermarkActivity extends AppCompatActivity implements StickerHost, OnPhotoEditorListener {
    public static final AppCompanion companion = new AppCompanion(26, 0);
    /**
     * Two fixed tab titles, built once in the constructor and never changed afterwards.
     */
    public final List tabTitles;
    /**
     * Created lazily by checkStoragePermission on its rationale branch, then dismissed and cleared
     * in onDestroy.
     */
    public MessageDialog errorPopup;
    /**
     * Created lazily by checkStoragePermission on its request branch, then dismissed and cleared
     * in onDestroy.
     */
    public MessageDialog infoPopup;
    /**
     * Registered in the constructor because registerForActivityResult has to be called before the
     * activity reaches STARTED; the permission answer is delivered to the PermissionResultCallback
     * given there.
     */
    public final ActivityResultLauncher permissionLauncher;
    public PhotoEditor photoEditor;
    /**
     * Holds the binding factory so the layout is inflated once on first access and the same
     * binding is returned afterwards.
     */
    public final Lazy bindingLazy;

    public WatermarkActivity() {
        BindingInitializer bindingInitializer = new BindingInitializer(this, 7);
        // Wrapping the initializer defers inflation until getBinding is first called, which
        // happens in onCreate.
        this.bindingLazy = new Lazy(bindingInitializer);
        this.tabTitles = CollectionsKt.listOf(new String[]{"图案", "文字"});
        ActivityResultLauncher launcher = this.registerForActivityResult(new ActivityResultContracts.RequestPermission(), new PermissionResultCallback(3, this));
        this.permissionLauncher = launcher;
    }

    public final WatermarkBinding getBinding() {
        return (WatermarkBinding) this.bindingLazy.getValue();
    }

    /**
     * Any call before onCreate assigns the editor ends in an UninitializedPropertyAccessException
     * instead of returning null.
     */
    public final PhotoEditor getPhotoEditor() {
        PhotoEditor photoEditor = this.photoEditor;
        if (photoEditor != null) {
            return photoEditor;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mPhotoEditor");
        throw null;
    }

    public final void checkStoragePermission() {
        // On API 29 and above the permission is not checked at all, so save runs at once there as
        // well as when the permission is already granted.
        if ((ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) || Build.VERSION.SDK_INT >= 29) {
            this.save();
            return;
        }
        // A true rationale means the user has denied before; this branch shows only the error
        // popup and makes no new request, so the user must grant the permission in the system
        // settings.
        if (this.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
            MessageDialog popup = this.errorPopup;
            // Creates the popup on first use, then reads the field again so the local variable
            // points at the new instance.
            if (popup == null) {
                this.errorPopup = new MessageDialog(this, 0);
            }
            popup = this.errorPopup;
            if (popup != null) {
                popup.setDialogText("写入存储权限未授权，无法正常使用功能，请前往手机设置开启权限");
                // Calling showAtLocation on a popup that is already showing is skipped, so
                // repeated taps do not stack it.
                if (!popup.isShowing()) {
                    popup.showAtLocation(this.getBinding().root, Gravity.TOP, 0, 0);
                }
            }
            return;
        }
        // First-request path: the explanation popup is shown at the same moment the system
        // permission prompt is launched.
        MessageDialog popup = this.infoPopup;
        if (popup == null) {
            this.infoPopup = new MessageDialog(this, 1);
        }
        popup = this.infoPopup;
        if (popup != null) {
            popup.setDialogText("写入存储权限使用说明");
            popup.setContentText("PS改图编图 想访问您的相册，用于帮助您保存编辑后的图片视频等多媒体内容");
            popup.showAtLocation(this.getBinding().root, Gravity.TOP, 0, 0);
        }
        // The method returns before the user answers; any save after a grant depends on the
        // launcher's callback.
        this.permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first getBinding call here inflates the layout that every later view lookup reads
        // from.
        setContentView(this.getBinding().root);

        // PhotoEditor初始化
        PhotoEditorView photoEditorView = this.getBinding().photoEditorView;
        // The editor must exist before the listener is set below, since getPhotoEditor throws
        // while the field is still null.
        this.photoEditor = new PhotoEditor.Builder(this, photoEditorView).build();
        this.getPhotoEditor().setOnPhotoEditorListener(this);

        View btnSave = this.getBinding().btnSave;
        btnSave.setOnClickListener(new WatermarkClickListener(this, 0));
        View btnSaveToAlbum = this.getBinding().btnSaveToAlbum;
        btnSaveToAlbum.setOnClickListener(new WatermarkClickListener(this, 1));
        ViewPager2 viewPager = this.getBinding().viewPager;
        // Swiping is disabled, so the pages change only when a tab is selected.
        viewPager.setUserInputEnabled(false);
        viewPager.setAdapter(new TabPagerAdapter(this, this));
        TabLayout tabLayout = this.getBinding().tabLayout;
        // The two false flags turn off autoRefresh and smoothScroll, so tabs are built once from
        // the adapter and a tab change jumps straight to its page.
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager, false, false, new TabTitleStrategy(this));
        // The mediator runs TabLayoutMediator.attach(). The adapter must be set before this
        // point, or the check inside throws.
        mediator.attach();

        Intent intent = this.getIntent();
        // Without the extra the editor keeps the default source image from the layout.
        Uri uri = intent.getParcelableExtra("IMAGE_URI");
        if (uri != null) {
            this.getBinding().photoEditorView.getSource().setImageURI(uri);
        }
    }

    /**
     * Saves the edited photo to the gallery in the background.
     */
    public final void save() {
        // The coroutine belongs to the lifecycle scope, so it is cancelled if the activity is
        // destroyed before the save finishes.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveWatermarkImage(this));
    }

    /**
     * A long press on placed text opens the text dialog on it; done applies the edit to that view.
     */
    @Override
    public final void onEditTextChangeListener(View rootView, String text, int colorCode) {
        TextEditorDialog dialog = AppCompanion.showTextEditor(this, text, colorCode);
        // The typeface is copied from the placed text view so the dialog shows the text in the
        // font it already has.
        dialog.typeface = ((TextView) rootView.findViewById(R.id.tvPhotoEditorText)).getTypeface();
        // The listener keeps rootView, so the finished edit is applied to the view that was
        // pressed and not to a new one.
        dialog.listener = new EditorTextListener(this, rootView);
    }

    /**
     * Adding, removing or moving views and touching the source image need no handling here, so
     * these callbacks are empty.
     */
    @Override
    public final void onAddViewListener(ViewType viewType, int numberOfAddedViews) {
    }

    @Override
    public final void onRemoveViewListener(ViewType viewType, int numberOfAddedViews) {
    }

    @Override
    public final void onStartViewChangeListener(ViewType viewType) {
    }

    @Override
    public final void onStopViewChangeListener(ViewType viewType) {
    }

    @Override
    public final void onTouchSourceImage(MotionEvent event) {
    }

    @Override
    public final void onDestroy() {
        // Both dialogs are recreated on demand by checkStoragePermission, so they are closed and
        // dropped here.
        super.onDestroy();
        if (this.errorPopup != null) this.errorPopup.dismiss();
        this.errorPopup = null;
        if (this.infoPopup != null) this.infoPopup.dismiss();
        this.infoPopup = null;
        // The launcher is unregistered after the popups are gone, so no permission answer reaches
        // this destroyed activity.
        this.permissionLauncher.unregister();
    }
}
