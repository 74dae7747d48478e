package portraitui;

import android.content.Intent;
import android.view.View;

import com.evrinix.piceditorps.portrait.PortraitActivity;

/**
 * Kind 0 closes the screen, kind 1 picks another image, and every other kind saves the result.
 */
public final class PortraitClickListener implements View.OnClickListener {
    public final PortraitActivity activity;

    public PortraitClickListener(PortraitActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    public final int kind;

    @Override
    public final void onClick(View v) {
        switch(kind) {
            case 0:
                activity.finish();
                return;
            case 1:
                // The chosen image comes back to PortraitResultHandler kind 0.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                activity.pickImageLauncher.launch(intent);
                return;
            default:
                activity.checkStoragePermission();
                return;
        }
    }
}
