/*
 * Runs PortraitActivity against a local BaiduAiServer started once for the class. The
 * "baidu.api.base" property points at the server only between setUp and closeBase, so the app
 * reaches it only during a test. pickSendShowAndSave follows the whole path: fetch a token, pick a
 * photo, send it, show the answer and save it. The other tests store the token "24.wrong" and call
 * processImage directly. Those tests check the loading view, which marks a request in flight: a
 * second request must not be sent while it shows, and it must be hidden again on an undecodable
 * file or a rejected token. waitFor pumps the main looper so that results posted from background
 * work arrive.
 */
package com.evrinix.piceditorps.portrait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import baiduai.BaiduAiServer;
import testutil.TestGallery;
import ui.PreferencesHolder;

/** The picked photo goes to selfie_anime with the token; the answer is shown and saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PortraitActivityTest {
    private static BaiduAiServer server;
    /**
     * Recreated in setUp for each test; photo holds the URI of that test's source image.
     */
    private PortraitActivity activity;
    private Uri photo;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BaiduAiServer.start(0, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET");
        // Leaves the base off the server until setUp points it there for a test.
        System.setProperty("baidu.api.base", "http://127.0.0.1:1");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        // Cleared so no access_token carries over between tests; each test either fetches one or
        // stores its own.
        PreferencesHolder.preferences.edit().clear().commit();
        System.setProperty("baidu.api.base", server.baseUrl());
        TestGallery.install();
        Bitmap source = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // An 8x8 image of one colour, so any pixel of the server's answer can be compared with a
        // single value.
        source.eraseColor(Color.rgb(200, 120, 40));
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        photo = Uri.fromFile(file);
        activity = Robolectric.buildActivity(PortraitActivity.class).setup().get();
    }

    @After
    public void closeBase() {
        System.setProperty("baidu.api.base", "http://127.0.0.1:1");
    }

    /**
     * Polls every 20 ms for at most millis / 20 rounds; for example 10000 gives 500 rounds. It
     * idles once more after the loop so work posted just before the condition turned true still
     * runs. It does not assert, so callers check the outcome themselves, which lets a test wait
     * for something that must not happen.
     */
    private static void waitFor(int millis, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < millis / 20 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View loading() {
        return activity.getBinding().loadingView;
    }

    @Test
    public void pickSendShowAndSave() throws Exception {
        // Robolectric created the App before setUp pointed the base at the server, so onCreate is
        // run again here to fetch the token from it.
        RuntimeEnvironment.getApplication().onCreate();
        waitFor(10000, () -> PreferencesHolder.preferences.contains("access_token"));
        // The first action button starts an ACTION_PICK for a result; answering it with the photo
        // URI goes on to send the photo.
        activity.getBinding().actionButton1.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // The loading view must show as soon as the photo is sent, before any answer arrives.
        assertEquals(View.VISIBLE, loading().getVisibility());
        waitFor(10000, () -> activity.bitmap != null);
        assertEquals(View.GONE, loading().getVisibility());
        // The server's colour-quantised copy: 200,120,40 -> 255,85,0.
        assertEquals(Color.rgb(255, 85, 0), activity.bitmap.getPixel(3, 3));
        // The second action button saves the shown result; the wait lasts until the gallery holds
        // an entry that decodes.
        activity.getBinding().actionButton2.performClick();
        waitFor(10000, () -> !TestGallery.inserted.isEmpty() && TestGallery.read(TestGallery.inserted.get(0)) != null);
        Bitmap saved = TestGallery.read(TestGallery.inserted.get(0));
        // The saved pixels must match the bitmap shown.
        assertTrue(saved.sameAs(activity.bitmap));
    }

    @Test
    public void noSecondRequestWhileLoading() throws Exception {
        // Any stored token lets processImage send without fetching one; this value is refused by
        // the server.
        PreferencesHolder.preferences.edit().putString("access_token", "24.wrong").commit();
        // A visible loading view stands for a request already in flight, so processImage must not
        // send another.
        loading().setVisibility(View.VISIBLE);
        activity.processImage(photo);
        // Waits the full second (50 rounds) for a change that should not come.
        waitFor(1000, () -> loading().getVisibility() != View.VISIBLE);
        // No request went out, so nothing answered and nothing hid the loading view.
        assertEquals(View.VISIBLE, loading().getVisibility());
        // No toast and a still visible loading view show that no answer arrived, so nothing was
        // sent.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNotNull(activity.getBinding().previewImage.getDrawable());
    }

    @Test
    public void undecodablePickHidesLoadingSoTheNextPickIsSent() throws Exception {
        PreferencesHolder.preferences.edit().putString("access_token", "24.wrong").commit();
        File notAnImage = File.createTempFile("note", ".png");
        // A text file with a .png name, so decoding fails before anything is sent.
        java.nio.file.Files.writeString(notAnImage.toPath(), "not an image");
        activity.processImage(Uri.fromFile(notAnImage));
        // The loading view must already be gone after the failed decode; otherwise the guard above
        // would block every later pick.
        assertEquals(View.GONE, loading().getVisibility());
        activity.processImage(photo);
        waitFor(10000, () -> ShadowToast.getTextOfLatestToast() != null);
        // This toast comes from the server refusing the token, which proves the second photo was
        // sent.
        assertEquals("请求异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongTokenHidesLoadingAndTells() throws Exception {
        PreferencesHolder.preferences.edit().putString("access_token", "24.wrong").commit();
        activity.processImage(photo);
        waitFor(10000, () -> loading().getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, loading().getVisibility());
        assertEquals("请求异常", ShadowToast.getTextOfLatestToast());
        // A failed request leaves no result bitmap.
        assertNull(activity.bitmap);
        // Saving without a result writes nothing.
        activity.getBinding().actionButton2.performClick();
        // Gives a save one second to happen before checking the gallery is still empty.
        waitFor(1000, () -> !TestGallery.inserted.isEmpty());
        assertTrue(TestGallery.inserted.isEmpty());
    }
}
