/*
 * Runs the action that a main-screen button left pending until permission was granted. Kind 4
 * opens the camera screen, and every other kind asks the activity to pick an image.
 */
package ui;

import android.content.Intent;

import com.evrinix.piceditorps.MainActivity;
import com.zero.magicshow.activity.CameraActivity;

public final class MainRunnable implements Runnable {
    public final MainActivity activity;

    public MainRunnable(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    public final int kind;

    @Override
    public final void run() {
        switch(kind) {
            case 0:
                activity.pickImage();
                return;
            case 1:
                activity.pickImage();
                return;
            case 2:
                activity.pickImage();
                return;
            case 3:
                activity.pickImage();
                return;
            case 4:
                Intent cameraIntent;
                // The camera screen is started with a plain Intent and no request code, so no
                // result comes back through this runnable.
                cameraIntent = new Intent(activity, CameraActivity.class);
                activity.startActivity(cameraIntent);
                return;
            case 5:
                activity.pickImage();
                return;
            case 6:
                activity.pickImage();
                return;
            case 7:
                activity.pickImage();
                return;
            default:
                activity.pickImage();
                return;
        }
    }
}
