/*
 * Receives results from MainActivity's launchers and acts on them. Kind 0 handles a permission
 * reply: it closes the info popup and then runs the action stored in onPermissionGranted. Other
 * kinds take a picked image Uri and open the editor screen chosen by the activity's lastPath,
 * which a button click sets before the pick starts.
 */
package ui;

import android.content.Intent;
import android.net.Uri;
import android.widget.PopupWindow;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.evrinix.piceditorps.MainActivity;
import com.evrinix.piceditorps.crop.ReadyActivity;
import com.evrinix.piceditorps.portrait.PortraitActivity;
import com.evrinix.piceditorps.segment.CredentialActivity;
import com.evrinix.piceditorps.segment.SegmentActivity;
import com.evrinix.piceditorps.watermark.WatermarkActivity;
import com.zero.magicshow.activity.AlbumActivity;

/**
 * Kind 0 receives a Boolean permission result. Every other kind receives an ActivityResult whose data field holds
 * the returned Intent.
 */
public final class MainActivityResultHandler implements ActivityResultCallback {
    public final MainActivity activity;

    public MainActivityResultHandler(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    public final int kind;

    @Override
    public final void onActivityResult(Object value) {
        // The kind is fixed at construction, so each launcher needs its own handler instance with
        // the matching kind.
        if(kind == 0) {
            // Permission result: run the pending action once granted.
            Boolean granted = (Boolean) value;
            // The popup is dismissed before the grant is checked, so a denial closes it too.
            PopupWindow popup = activity.infoPopup;
            if (popup != null) {
                popup.dismiss();
            }
            if (granted) {
                MainRunnable onGranted = activity.onPermissionGranted;
                if (onGranted != null) {
                    onGranted.run();
                }
            }
        } else {
            ActivityResult result = (ActivityResult) value;
            Intent data;
            // A cancelled pick with no data Intent, or an Intent with no Uri, does nothing.
            if (result != null && (data = result.getData()) != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    // lastPath selects the target screen, and any value not listed here opens
                    // nothing.
                    switch (activity.lastPath) {
                        case "FUNC_WATERMARK":
                            WatermarkActivity.companion.start(activity, uri);
                            break;
                        case "FUNC_CREDENTIAL":
                            CredentialActivity.companion.start(activity, uri);
                            break;
                        case "FUNC_PORTRAIT":
                            PortraitActivity.Companion.start(activity, uri);
                            break;
                        case "FUNC_SEGMENT":
                            SegmentActivity.companion.start(activity, uri);
                            break;
                        case "FUNC_CROP":
                            ReadyActivity.Companion.start(activity, uri);
                            break;
                        // Color, filter and beauty share the album screen and differ only in the
                        // number passed: 0, 2 and 1.
                        case "FUNC_COLOR":
                            AlbumActivity.launch(activity, uri, 0);
                            break;
                        case "FUNC_FILTER":
                            AlbumActivity.launch(activity, uri, 2);
                            break;
                        case "FUNC_BEAUTY":
                            AlbumActivity.launch(activity, uri, 1);
                    }
                }
            }
        }
    }
}
