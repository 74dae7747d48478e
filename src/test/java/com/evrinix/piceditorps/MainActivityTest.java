/*
 * Robolectric tests for MainActivity: the banner and fixed tool entries, and the storage
 * permission flow with an info popup while a request is pending. They also cover a settings popup
 * when permission was refused before, and the routing of a picked image by lastPath to the screen
 * of the entry that was clicked. Permissions are granted on the application before the activity is
 * built, so each test controls what is already granted.
 */
package com.evrinix.piceditorps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.evrinix.piceditorps.crop.ReadyActivity;
import com.evrinix.piceditorps.portrait.PortraitActivity;
import com.evrinix.piceditorps.protocol.MeActivity;
import com.evrinix.piceditorps.segment.CredentialActivity;
import com.evrinix.piceditorps.segment.SegmentActivity;
import com.evrinix.piceditorps.watermark.WatermarkActivity;
import com.zero.magicshow.activity.AlbumActivity;
import com.zero.magicshow.activity.CameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.listeners.MessageDialog;
import databinding.ActivityMainBinding;

/** Banner, tool entries, the permission flow with its two popups, and lastPath routing. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The permission the tool entries check before opening the image picker.
     */
    static final String READ = "android.permission.READ_MEDIA_IMAGES";


    private static MainActivity open(String... granted) {
        // With no arguments nothing is granted, which sends storage entries through the request
        // flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String title(MessageDialog popup) {
        // Reads the popup's title text from its title_tv view.
        return ((TextView) popup.getContentView().findViewById(R.id.title_tv)).getText().toString();
    }

    @Test
    public void bannerMeAndCameraEntries() {
        MainActivity main = open("android.permission.CAMERA");
        assertEquals(2, main.getBinding().banner.getRealCount());
        // Entry 0 opens MeActivity, and entry 1 opens CameraActivity once camera permission is
        // granted.
        main.getBinding().toolEntry0.performClick();
        assertEquals(MeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.getBinding().toolEntry1.performClick();
        assertEquals(CameraActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedPermissionRunsNothingGrantedOneOpensThePicker() {
        // Each outcome gets a fresh activity, so requests and started intents from one pass do not
        // reach the next.
        for (int result : new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            MainActivity main = open();
            main.getBinding().toolEntry8.performClick();
            // The info popup titled as a usage note for reading storage is expected while the
            // request is pending.
            assertTrue(main.infoPopup.isShowing());
            assertEquals("读取存储权限使用说明", title(main.infoPopup));
            ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
            assertEquals(READ, request.requestedPermissions[0]);
            // Drains the system permission screen's intent so the next for-result check sees only
            // the picker, if any.
            shadowOf(main).getNextStartedActivityForResult(); // the system permission screen
            // The result is fed in by hand, and the info popup is dismissed whether or not
            // permission was granted.
            main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {result});
            assertFalse(main.infoPopup.isShowing());
            ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
            if (result == PackageManager.PERMISSION_DENIED) {
                assertNull(pick);
            } else {
                // When granted, the picker is an ACTION_PICK for any image type.
                assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
                assertEquals("image/*", pick.intent.getType());
            }
        }
    }

    @Test
    public void refusedBeforeShowsTheSettingsPopup() {
        // A rationale flag of true stands for an earlier refusal, so no request is made and the
        // error popup shows instead.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(READ, true);
        MainActivity main = open();
        main.getBinding().toolEntry2.performClick();
        assertNull(shadowOf(main).getLastRequestedPermission());
        assertTrue(main.errorPopup.isShowing());
        assertEquals("读取存储权限未授权，无法正常使用功能，请前往手机设置开启权限", title(main.errorPopup));
        // btn_enable opens this app's details page in the system settings, addressed by a package
        // URI.
        main.errorPopup.getContentView().findViewById(R.id.btn_enable).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals(Uri.fromParts("package", main.getPackageName(), null), settings.getData());
        main.errorPopup.getContentView().findViewById(R.id.btn_close).performClick();
        assertFalse(main.errorPopup.isShowing());
    }

    @Test
    public void pickedImageIsRoutedByLastPath() {
        MainActivity main = open(READ);
        ActivityMainBinding b = main.getBinding();
        // Entries 2 to 9 pair by index with the screens and album types below. Album screens get a
        // type, and the others get null.
        View[] entries = {b.toolEntry2, b.toolEntry3, b.toolEntry4, b.toolEntry5, b.toolEntry6, b.toolEntry7,
                b.toolEntry8, b.toolEntry9};
        Class<?>[] screens = {SegmentActivity.class, AlbumActivity.class, AlbumActivity.class, ReadyActivity.class,
                AlbumActivity.class, PortraitActivity.class, WatermarkActivity.class, CredentialActivity.class};
        String[] albumTypes = {null, "adjust", "filter", null, "beauty", null, null, null};
        Uri uri = Uri.parse("content://media/external/images/media/7");
        for (int i = 0; i < entries.length; i++) {
            entries[i].performClick();
            ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
            // Returns the picked image as a successful result, and the activity routes it by the
            // lastPath set by the entry just clicked.
            shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Non-album screens get the URI as IMAGE_URI, while album screens get it as imageUrl
            // along with a type of adjust, filter or beauty.
            if (albumTypes[i] == null) {
                assertEquals(uri, started.getParcelableExtra("IMAGE_URI"));
            } else {
                assertEquals(uri, started.getParcelableExtra("imageUrl"));
                assertEquals(albumTypes[i], started.getStringExtra("type"));
            }
        }
        // A cancelled pick opens nothing.
        b.toolEntry8.performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        // The next started activity is still the picker itself, so no screen was opened for the
        // cancelled pick.
        assertEquals(Intent.ACTION_PICK, shadowOf(main).getNextStartedActivity().getAction());
    }
}
