package com.zero.magicshow.activity;

import static com.zero.magicshow.activity.CameraActivityTest.idleUntil;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.filter.FilterType;

import com.evrinix.piceditorps.R;

import engine.MagicEngine;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {

    /** Opens the album screen on a 40x30 red picture with the panel named by type. */
    public static AlbumActivity open(String type) throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        File picture = new File(context.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(context, AlbumActivity.class)
                .putExtra("imageUrl", Uri.fromFile(picture)).putExtra("type", type);
        AlbumActivity a = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
        idleUntil(() -> a.getVisibleFragment() != null);
        return a;
    }

    @Test
    public void filterPanelChoiceThenSavePicture() throws Exception {
        AlbumActivity a = open("filter");
        assertEquals(View.VISIBLE, a.modifyControllerBlock.getVisibility());
        assertEquals(View.GONE, a.topBar.getVisibility());
        RecyclerView list = a.findViewById(R.id.filter_recycler);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(FilterType.BLACKCAT, MagicEngine.instance.filterType);

        a.modifySaveButton.performClick();
        idleUntil(() -> a.getVisibleFragment() == null);
        assertEquals(View.VISIBLE, a.topBar.getVisibility());
        assertEquals(View.GONE, a.modifyControllerBlock.getVisibility());
        assertEquals(FilterType.BLACKCAT, MagicEngine.instance.filterType);

        a.saveButton.performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        assertTrue(new File(text.substring(text.indexOf('/'))).length() > 0);
        a.backButton.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void closingPanelDropsItsChange() throws Exception {
        AlbumActivity a = open("filter");
        RecyclerView list = a.findViewById(R.id.filter_recycler);
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        a.modifyCloseButton.performClick();
        idleUntil(() -> a.getVisibleFragment() == null);
        assertEquals(FilterType.NONE, MagicEngine.instance.filterType);
        assertEquals(View.VISIBLE, a.navigationLayout.getVisibility());
    }
}
