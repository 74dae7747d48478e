package com.evrinix.piceditorps.watermark;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.p0_2;
import androidx.viewpager2.widget.ViewPager2;

import appbase.BaseCompatActivity;

import bindings.WatermarkBinding;

import builder.PhotoEditorBuilder;

import com.google.android.material.tabs.TabLayout;

import compat.ColorValues;
import compat.PermissionResultCallback;

import app.editor.ActivityHolder;
import app.editor.SaveWatermarkImage;
import app.editor.TabPagerAdapter;
import components.WatermarkCallback;
import app.editor.WatermarkClickListener;

import contracts.ResultContract;

import app.listeners.MessageDialog;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

import java.util.ArrayList;
import java.util.List;

import lazyinit.LazyValue;

import photoeditor.EditorState;
import photoeditor.PhotoEditor;
import photoeditor.StickerConfig;

import shared.WatermarkLog;

import support.KotlinHelpers;

import tabs.TabMediator;
import tabs.TabPageChangeCallback;
import tabs.TabSelectedPagerListener;

/**
 * Watermark editor screen. It registers itself as listener on the photo editor state, its brush
 * view and its graphic manager, and receives callbacks from the tab pages.
 */
public final class WatermarkActivity extends BaseCompatActivity implements WatermarkCallback, StickerConfig {
    public static final WatermarkLog companion = new WatermarkLog(26, 0);
    public final List tabTitles;
    public MessageDialog rationaleDialog;
    public MessageDialog permissionDialog;
    public final ActivityResultLauncher permissionLauncher;
    public PhotoEditor photoEditor;
    public final LazyValue bindingLazy;

    public WatermarkActivity() {
        p0_2 bindingInitializer = new p0_2(this, 7);
        this.bindingLazy = new LazyValue(bindingInitializer);
        this.tabTitles = KotlinHelpers.listOf(new String[]{"图案", "文字"});
        // This runs during construction, which AndroidX requires: registerForActivityResult must
        // be called before the activity reaches STARTED, and later calls throw.
        ActivityResultLauncher launcher = this.registerForActivityResult(new ResultContract(0), new PermissionResultCallback(3, this));
        KotlinHelpers.checkNotNullValue(launcher, "registerForActivityResul…     if (it) save()\n    }");
        this.permissionLauncher = launcher;
    }

    public final WatermarkBinding getBinding() {
        return (WatermarkBinding) this.bindingLazy.getValue();
    }

    /**
     * Throws if read before onCreate has built the editor.
     */
    public final PhotoEditor getPhotoEditor() {
        PhotoEditor photoEditor = this.photoEditor;
        if (photoEditor != null) {
            return photoEditor;
        }
        KotlinHelpers.throwUninitialized("mPhotoEditor");
        throw null;
    }

    /**
     * On API 29 and above, scoped storage makes WRITE_EXTERNAL_STORAGE unnecessary, so saving
     * starts straight away there as well as when the permission is already held.
     */
    public final void checkStoragePermission() {
        if ((ColorValues.checkPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) || Build.VERSION.SDK_INT >= 29) {
            com.bumptech.glide.d_2.D(com.bumptech.glide.d_2.q(this), null, new SaveWatermarkImage(this, null), 3);
            return;
        }
        // A rationale flag means the user has denied before. Only the settings hint is shown, and
        // no new request is launched.
        if (this.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
            MessageDialog msg1Dialog = this.rationaleDialog;
            if (msg1Dialog == null) {
                // The dialog is created once and reused. The isShowing check below keeps repeated
                // taps from stacking it.
                this.rationaleDialog = new MessageDialog(this, 0);
            }
            msg1Dialog = this.rationaleDialog;
            if (msg1Dialog != null) {
                msg1Dialog.setTitle("写入存储权限未授权，无法正常使用功能，请前往手机设置开启权限");
                if (!msg1Dialog.isShowing()) {
                    msg1Dialog.showAtLocation(this.getBinding().root, 48, 0, 0);
                }
            }
            return;
        }
        // First request: the usage explanation is shown at the top of the screen (gravity 48 is
        // Gravity.TOP) while the system prompt runs.
        MessageDialog msg2Dialog = this.permissionDialog;
        if (msg2Dialog == null) {
            this.permissionDialog = new MessageDialog(this, 1);
        }
        msg2Dialog = this.permissionDialog;
        if (msg2Dialog != null) {
            msg2Dialog.setTitle("写入存储权限使用说明");
            msg2Dialog.setMessage("PS改图编图 想访问您的相册，用于帮助您保存编辑后的图片视频等多媒体内容");
            msg2Dialog.showAtLocation(this.getBinding().root, 48, 0, 0);
        }
        // The answer arrives in the callback registered in the constructor.
        this.permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(this.getBinding().root);

        // PhotoEditor初始化
        PhotoEditorView mPhotoEditorView = this.getBinding().photoEditorView;
        KotlinHelpers.checkNotNullValue(mPhotoEditorView, "binding.photoEditorView");
        this.photoEditor = new EditorState(new PhotoEditorBuilder(this, mPhotoEditorView));
        // This cast holds only because photoEditor was just built as an EditorState.
        EditorState state = (EditorState) this.getPhotoEditor();
        StickerConfig listener = this;
        state.listener = listener;
        state.brushView.listener = listener;
        state.graphicManager.listener = listener;

        View btnSave = this.getBinding().btnSave;
        btnSave.setOnClickListener(new WatermarkClickListener(this, 0));
        View btnSaveToAlbum = this.getBinding().btnSaveToAlbum;
        btnSaveToAlbum.setOnClickListener(new WatermarkClickListener(this, 1));
        ViewPager2 mVpTab = this.getBinding().viewPager;
        // Swiping is disabled, so pages change only through the tabs.
        mVpTab.setUserInputEnabled(false);
        mVpTab.setAdapter(new TabPagerAdapter(this, this));
        TabLayout mTlTabs = this.getBinding().tabLayout;
        TabMediator mediator = new TabMediator(mTlTabs, mVpTab, new ActivityHolder(this));
        // These steps follow TabLayoutMediator.attach(). The adapter must be set before this
        // point, or the check below throws.
        if (mediator.attached) {
            throw new IllegalStateException("TabLayoutMediator is already attached");
        }
        if ((mediator.adapter = mVpTab.getAdapter()) == null) {
            throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
        }
        mediator.attached = true;
        mVpTab.registerOnPageChangeCallback(new TabPageChangeCallback(mTlTabs));
        TabSelectedPagerListener tabSelectedListener = new TabSelectedPagerListener(mVpTab, false);
        ArrayList selectedListeners = mTlTabs.selectedListeners;
        // The contains check keeps the same listener from being added twice.
        if (!selectedListeners.contains(tabSelectedListener)) {
            selectedListeners.add(tabSelectedListener);
        }
        mediator.populateTabs();
        // Moves the tab indicator to the page ViewPager2 currently shows.
        mTlTabs.setScrollPosition(mVpTab.getCurrentItem(), 0.0f, true, true);

        Intent intent = this.getIntent();
        // The image extra is optional. Without it, the editor keeps its default source.
        Uri uri = (Uri) intent.getParcelableExtra("IMAGE_URI");
        if (uri != null) {
            this.getBinding().photoEditorView.getSource().setImageURI(uri);
        }
    }

    @Override
    public final void onDestroy() {
        // Both dialogs are recreated on demand by checkStoragePermission, so dropping the
        // references here is enough.
        super.onDestroy();
        this.rationaleDialog = null;
        this.permissionDialog = null;
        this.permissionLauncher.unregister();
    }
}
