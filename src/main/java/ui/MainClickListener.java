/*
 * Handles the main screen's buttons, with one listener per button told apart by kind. Most kinds
 * record a function name in the activity's lastPath, store a MainRunnable as the pending action
 * and ask for storage permission. The picked image that follows is then routed by lastPath. Kind 0
 * opens MeActivity directly, and kind 1 handles the camera with its own permission check.
 */
package ui;

import android.content.pm.PackageManager;
import android.view.View;

import com.evrinix.piceditorps.MainActivity;
import com.evrinix.piceditorps.protocol.MeActivity;

import androidx.core.content.ContextCompat;

public final class MainClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainClickListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    public final int kind;

    @Override
    public final void onClick(View view) {

        switch(kind) {
            case 8:
                // lastPath is set before the request so the image result can be routed to the
                // right screen. Each click overwrites the previous pending action.
                activity.lastPath = "FUNC_WATERMARK";
                activity.onPermissionGranted = new MainRunnable(activity, 6);
                activity.requestStoragePermission();
                return;
            case 3:
                activity.lastPath = "FUNC_COLOR";
                activity.onPermissionGranted = new MainRunnable(activity, 2);
                activity.requestStoragePermission();
                return;

            case 6:
                activity.lastPath = "FUNC_BEAUTY";
                activity.onPermissionGranted = new MainRunnable(activity, 3);
                activity.requestStoragePermission();
                return;

            case 4:
                activity.lastPath = "FUNC_FILTER";
                // The runnable kinds differ per button, but MainRunnable treats only kind 4
                // differently, so every storage branch ends in an image pick.
                activity.onPermissionGranted = new MainRunnable(activity, 8);
                activity.requestStoragePermission();
                return;

            case 0:
                MeActivity.Companion.start(activity);
                return;
            case 1:
                // The camera branch stores runnable kind 4, which starts the camera screen, and
                // leaves lastPath unchanged.
                activity.onPermissionGranted = new MainRunnable(activity, 4);
                // If camera access is already granted, the
                // action runs at once without a request.
                if (ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                    MainRunnable onGranted = activity.onPermissionGranted;
                    if (onGranted != null) {
                        onGranted.run();
                    }

                } else if (activity.shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
                    // This branch is reached after an earlier refusal. The user only sees an error
                    // message pointing to the settings, and no request is made.
                    activity.showErrorMessage("相机权限未授权，无法正常使用功能，请前往手机设置开启权限");
                } else {
                    // On a first ask, a rationale with a title and text is shown, and then the
                    // system permission request is launched.
                    activity.showPermissionRationale("相机权限使用说明", "PS改图编图 想访问您的相机，用于帮助您拍摄照片");
                    activity.permissionLauncher.launch("android.permission.CAMERA");
                }
                return;
            case 5:
                activity.lastPath = "FUNC_CROP";
                activity.onPermissionGranted = new MainRunnable(activity, 7);
                activity.requestStoragePermission();
                return;

            case 2:
                activity.lastPath = "FUNC_SEGMENT";
                activity.onPermissionGranted = new MainRunnable(activity, 5);
                activity.requestStoragePermission();
                return;

            case 7:
                activity.lastPath = "FUNC_PORTRAIT";
                activity.onPermissionGranted = new MainRunnable(activity, 0);
                activity.requestStoragePermission();
                return;

            // Any kind not listed above, such as 9, opens the credential function.
            default:
                activity.lastPath = "FUNC_CREDENTIAL";
                activity.onPermissionGranted = new MainRunnable(activity, 1);
                activity.requestStoragePermission();
                return;
        }
    }
}
