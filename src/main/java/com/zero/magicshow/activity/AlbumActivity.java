/*
 * Shows one picked image in a MagicImageView and offers adjust, beauty and filter editing
 * fragments over it. launch starts the screen with the image Uri and a mode string that selects
 * one of the three fragments. onCreate sets MagicGlobals.context, MagicGlobals.view and a new
 * MagicEngine.instance, registers the three fragments in fragmentMap under those same mode keys
 * with a shared AlbumEditCallback, loads the bitmap and posts the rest of the setup to the
 * navigation bar. A single IndexedClickListener serves all four top-bar and modify-bar buttons,
 * and onDestroy releases the process-wide SharedResources instance.
 */
package com.zero.magicshow.activity;

import adjust.AdjustFragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import appbase.IndexedClickListener;

import app.beauty.BeautyFragment;

import callbacks.AlbumEditCallback;

import com.evrinix.piceditorps.MainActivity;
import com.evrinix.piceditorps.R;
import com.zero.magicshow.core.widget.MagicImageView;

import editbase.BaseEditFragment;

import engine.MagicEngine;

import filter.FilterFragment;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import magicbase.BaseMagicActivity;
import magicbase.GLScaleType;

import magiccore.MagicGlobals;
import magiccore.SharedResources;

public class AlbumActivity extends BaseMagicActivity {
    /**
     * Mode 0, which launch maps to the "adjust" fragment.
     */
    public static final int DEFAULT_MODE;

    public ImageView backButton;
    public TextView saveButton;
    public MagicImageView imageView;
    public LinearLayout navigationLayout;
    public View modifyControllerBlock;
    public View topBar;
    public ImageView modifyCloseButton;
    public ImageView modifySaveButton;

    /**
     * Keyed by the same strings launch writes into the "type" extra, so a type value finds its
     * fragment here.
     */
    public final HashMap<String, BaseEditFragment> fragmentMap = new HashMap<>();

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * Modes 0, 1 and 2 become "adjust", "beauty" and "filter"; any other mode leaves the "type"
     * extra unset, e.g. mode 5 starts the activity with only the image Uri.
     */
    public static void launch(MainActivity context, Uri imageUri, int mode) {
        Intent intent = new Intent(context, AlbumActivity.class);
        intent.putExtra("imageUrl", imageUri);
        switch (mode) {
            case  0: intent.putExtra("type", "adjust" ); break;
            case  1: intent.putExtra("type", "beauty" ); break;
            case  2: intent.putExtra("type", "filter" ); break;
        }
        context.startActivity(intent);
    }

    /**
     * HashMap iteration order is unspecified, so if several fragments were visible the one
     * returned is arbitrary; null means none is visible.
     */
    public final Fragment getVisibleFragment() {
        for (Map.Entry<String, BaseEditFragment> entry : this.fragmentMap.entrySet()) {
            if (entry.getValue().isVisible()) {
                return (Fragment)entry.getValue();
            }
        }
        return null;
    }

    /**
     * One listener instance is shared by the back, save, modify-close and modify-save buttons.
     */
    public final IndexedClickListener clickListener = new IndexedClickListener(6, this);

    /**
     * Shared by all three fragments, so their results come back through one callback object.
     */
    public final AlbumEditCallback editCallback = new AlbumEditCallback(this);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_image);
        getWindow().setStatusBarColor(Color.BLACK);

        backButton = (ImageView)findViewById(R.id.image_edit_back);
        saveButton = (TextView)findViewById(R.id.image_edit_save);
        TextView title = (TextView)findViewById(R.id.image_edit_title);
        imageView = (MagicImageView)findViewById(R.id.image_edit_magicimageview);
        navigationLayout = (LinearLayout)findViewById(R.id.image_edit_navigation);
        modifyControllerBlock = findViewById(R.id.image_edit_modify_controller_block);
        topBar = findViewById(R.id.image_edit_topbar);
        modifyCloseButton = (ImageView)findViewById(R.id.image_edit_modify_controller_close);
        modifySaveButton = (ImageView)findViewById(R.id.image_edit_modify_controller_save);

        // 初始化MagicImageView
        MagicGlobals.context = imageView.getContext();
        MagicGlobals.view = imageView;
        // The global view and context are set before the engine is created, so the engine finds
        // them already in place.
        MagicEngine.instance = new MagicEngine();

        // 初始化Fragment
        AdjustFragment adjustFragment = new AdjustFragment();
        adjustFragment.callback = editCallback;
        fragmentMap.put("adjust", adjustFragment);
        BeautyFragment beautyFragment = new BeautyFragment();
        beautyFragment.callback = editCallback;
        fragmentMap.put("beauty", beautyFragment);
        FilterFragment filterFragment = new FilterFragment();
        filterFragment.callback = editCallback;
        fragmentMap.put("filter", filterFragment);

        // CENTER_INSIDE scales the image down to fit the view without cropping.
        imageView.setGLScaleType(GLScaleType.CENTER_INSIDE);

        // 加载传入的图片
        Bitmap bitmap;
        Intent intent = this.getIntent();
        Uri uri = (Uri)intent.getParcelableExtra("imageUrl");
        try {
            // If loading throws, the error is shown and the screen closes, as a crop error does.
            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
            imageView.setImageBitmap(bitmap);
        } catch (IOException e) {
            // finish() does not return early, so after a load failure the listeners below are
            // still attached and the runnable is still posted.
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            finish();
        }

        backButton.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);
        modifyCloseButton.setOnClickListener(clickListener);
        modifySaveButton.setOnClickListener(clickListener);

        // Posting to the navigation bar delays this step until the layout has been attached and
        // queued for drawing.
        navigationLayout.post(new AlbumRunnable(13, this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SharedResources resources;
        // Locking on the class lets only one caller create the singleton, so two destroys at once
        // still release the same instance.
        synchronized (SharedResources.class) {
            if (SharedResources.instance == null) {
                SharedResources.instance = new SharedResources();
            }
            resources = SharedResources.instance;
        }
        resources.release();
    }
}
