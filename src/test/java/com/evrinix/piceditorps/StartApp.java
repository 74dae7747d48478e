package com.evrinix.piceditorps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import baiduai.BaiduAiServer;

import ui.PreferencesHolder;

/**
 * The start command (README): the app as a phone starts it, App.onCreate then LauncherActivity,
 * against the local Baidu stand-in server. Prints the texts of the screen shown and writes it as a PNG
 * to target/screen.png. Not a test: Surefire runs it only when named (-Dtest=StartApp).
 * -Daccepted=true starts as if the consent had been given on an earlier launch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static BaiduAiServer server;

    /** Runs before Robolectric creates the App, so App.onCreate asks the local server for its token. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = BaiduAiServer.start(0, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET");
        System.setProperty("baidu.api.base", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("accepted")) {
            PreferencesHolder.preferences.edit().putBoolean("have_protocol_accepted", true).commit();
        }
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Activity shown = launcher;
        Activity next = shadowOf(launcher).peekNextStartedActivity() == null ? null
                : Robolectric.buildActivity(Class.forName(shadowOf(launcher).getNextStartedActivity()
                        .getComponent().getClassName()).asSubclass(Activity.class)).setup().get();
        if (next != null) shown = next;
        shadowOf(Looper.getMainLooper()).idle();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : shown.getWindow().getDecorView();
        System.out.println("== Screen: " + (root == shown.getWindow().getDecorView()
                ? shown.getClass().getSimpleName() : "dialog over " + shown.getClass().getSimpleName()));
        printTexts(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Written: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
