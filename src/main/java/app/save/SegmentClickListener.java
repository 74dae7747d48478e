/*
 * Click handler for a SegmentActivity whose action is fixed by the mode passed at construction.
 */
package app.save;

import android.content.Intent;
import android.view.View;

import com.evrinix.piceditorps.segment.SegmentActivity;

/**
 * Mode 0 closes the activity, 1 opens the image picker, and any other value runs saveImage.
 */
public final class SegmentClickListener implements View.OnClickListener {
  public final int mode;

  public final SegmentActivity activity;

  public SegmentClickListener(SegmentActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    switch (mode) {
      case 0:
      {
        // finish ends the activity without saving.
        this.activity.finish();
        return;
      }
      case 1:
        {
          // The pick action is limited to image MIME types, and the chosen item comes back through
          // imagePickerLauncher's registered callback rather than through this method.
          final var intent = new Intent("android.intent.action.PICK");
          intent.setType("image/*");
          ((SegmentActivity) this.activity).imagePickerLauncher.launch(intent);
          return;
        }
      default:
        {
          ((SegmentActivity) this.activity).saveImage();
          return;
        }
    }
  }
}
