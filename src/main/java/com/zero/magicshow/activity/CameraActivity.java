package com.zero.magicshow.activity;

import adapters.FilterAdapter;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import animation.ViewAnimations;

import app.filter.FilterType;

import appbase.IndexedClickListener;

import callbacks.CameraActionCallback;
import callbacks.CameraCallback;

import com.evrinix.piceditorps.R;
import com.zero.magicshow.core.widget.MagicCameraView;

import engine.CameraHolder;
import engine.MagicEngine;

import magicbase.BaseGLView;
import magicbase.BaseMagicActivity;

import magiccore.MagicGlobals;
import magiccore.OrientationWatcher;
import magiccore.PictureFiles;
import magiccore.SavePictureTask;
import magiccore.SharedResources;

/**
 * Drives a live camera preview with photo capture, video recording and a horizontal filter picker.
 * onCreate places the MagicCameraView in MagicGlobals, stores a new MagicEngine in both
 * MagicEngine.instance and cameraHelper, fills the filter list with every FilterType and wires all
 * six buttons to one IndexedClickListener. takePhoto hands a SavePictureTask to the global view,
 * and toggleRecording flips the recording flag and the view's recordingEnabled while spinning the
 * shutter icon. handleBack closes the filter panel first if it is open, and onDestroy releases the
 * camera, the orientation listeners, the SharedResources instance and the permission launcher.
 */
public class CameraActivity extends BaseMagicActivity {
    public LinearLayout filterLayout;
    public ImageView closeFilterButton;
    public RecyclerView filterList;

    public ImageView backButton;
    public ImageView shutterButton;
    public ImageView modeButton;
    public TextView filterButton;
    public TextView switchButton;
    /**
     * Spins the shutter icon forever while recording; toggleRecording starts and ends it.
     */
    public ObjectAnimator shutterAnimator;

    public MagicEngine cameraHelper;

    /**
     * Tracks recording state; toggleRecording flips it after updating the animator and the view.
     */
    public boolean recording = false;
    public int mode = 1;

    public FilterAdapter filterAdapter;

    @Override
    public final void handleBack() {
        // With the panel open, back animates the panel by its own height instead of leaving, and
        // the CameraActionCallback runs when that animation completes.
        if (filterLayout.getVisibility() == View.VISIBLE) {
            ViewAnimations.animateY(
                filterLayout, 0,
                    filterLayout.getHeight(), new CameraActionCallback(this, 1));
        } else {
            finish();
        }
    }

    public final void takePhoto() {
        // Names the file by the current time in milliseconds, e.g. 12345 becomes "12345.png", so
        // two photos taken in the same millisecond would share a name.
        String fileName = System.currentTimeMillis() + ".png";
        MagicGlobals.view.savePicture(new SavePictureTask(
                PictureFiles.create(fileName),
                new CameraCallback(this)));
    }

    public final void toggleRecording() {
        if (recording) {
            shutterAnimator.end();
            BaseGLView view = MagicGlobals.view;
            // recordingEnabled is only set when the global view is a MagicCameraView; for any
            // other view only the animator and the flag change.
            if (view instanceof MagicCameraView) {
                ((MagicCameraView) view).recordingEnabled = false;
            }
        } else {
            shutterAnimator.start();
            BaseGLView view = MagicGlobals.view;
            if (view instanceof MagicCameraView) {
                ((MagicCameraView) view).recordingEnabled = true;
            }
        }
        // Flipped last, so both branches test the state from before this call.
        recording = !recording;
    }

    /**
     * Registered as a field initializer so registration happens during construction, before the
     * activity is started.
     */
    public final ActivityResultLauncher
    permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), new CameraCallback(this));

    /**
     * Given to the filter adapter in onCreate, so a picked filter is reported to this
     * CameraCallback.
     */
    public final CameraCallback filterListener = new CameraCallback(this);

    /**
     * Field initializers run in the order they are written, so this listener exists before
     * onCreate attaches it to the six buttons.
     */
    public final IndexedClickListener clickListener = new IndexedClickListener(7, this);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_camera);

        filterLayout = (LinearLayout) findViewById(R.id.layout_filter);
        filterList = (RecyclerView)findViewById(R.id.filter_listView);
        backButton = (ImageView) findViewById(R.id.back_iv);
        shutterButton = (ImageView) findViewById(R.id.camera_shutter);
        modeButton = (ImageView) findViewById(R.id.camera_mode);
        filterButton = (TextView)findViewById(R.id.camera_filter);
        closeFilterButton = (ImageView)findViewById(R.id.camera_closefilter);
        switchButton = (TextView)findViewById(R.id.camera_switch);
        MagicCameraView magicCameraView = (MagicCameraView)findViewById(R.id.camera_camera_view);

        // 初始化MagicCameraView和它的包装类
        MagicGlobals.context = magicCameraView.getContext();
        MagicGlobals.view = magicCameraView;
        // The same engine is kept locally and as the global instance, so both refer to one object.
        cameraHelper = MagicEngine.instance = new MagicEngine();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so filters scroll sideways.
        layoutManager.setOrientation(0);
        filterList.setLayoutManager(layoutManager);
        filterAdapter = new FilterAdapter(this, FilterType.ALL);
        filterList.setAdapter(filterAdapter);
        filterAdapter.listener = filterListener;

        /// 初始化view的特殊效果 ///
        ObjectAnimator animator =
                ObjectAnimator.ofFloat(shutterButton, "rotation", new float[]{0.0f, 360.0f});
        animator.setDuration(500L);
        // A repeat count of -1 is ValueAnimator.INFINITE, so the icon keeps turning through 360
        // degrees every 500 ms until end() is called.
        animator.setRepeatCount(-1);
        shutterAnimator = animator;

        backButton.setOnClickListener(clickListener);
        filterButton.setOnClickListener(clickListener);
        closeFilterButton.setOnClickListener(clickListener);
        shutterButton.setOnClickListener(clickListener);
        switchButton.setOnClickListener(clickListener);
        modeButton.setOnClickListener(clickListener);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The camera is released before the orientation listeners and shared resources are torn
        // down.
        CameraHolder.release(true);
        OrientationWatcher watcher = OrientationWatcher.instance;
        Log.d("f", "stop orientation listener.");
        // Both the sensor listener and the orientation listener are unregistered, so neither keeps
        // receiving events after the screen closes.
        watcher.sensorManager.unregisterListener(watcher.sensorListener);
        watcher.orientationManager.unregisterListener(watcher.orientationListener);
        SharedResources resources;
        // Locking on the class lets only one caller create the singleton, so every destroy
        // releases the same instance.
        synchronized (SharedResources.class) {
            if (SharedResources.instance == null) {
                SharedResources.instance = new SharedResources();
            }
            resources = SharedResources.instance;
        }
        resources.release();
        permissionLauncher.unregister();
    }
}
