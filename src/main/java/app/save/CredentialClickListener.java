/*
 * Click handler for a CredentialActivity whose action is fixed by the mode given at construction,
 * so one class can back several buttons.
 */
package app.save;

import android.view.View;

import com.evrinix.piceditorps.segment.CredentialActivity;

/**
 * Mode 0 closes the activity, and every other value runs saveImage.
 */
public final class CredentialClickListener implements View.OnClickListener {
  public final int mode;

  public final CredentialActivity activity;

  public CredentialClickListener(CredentialActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public final void onClick(final View v) {
    // Any mode other than 0, not just 1, falls through to saveImage.
    switch (mode) {
      case 0:
      {
        this.activity.finish();
        return;
      }
      default:
        {
          ((CredentialActivity) this.activity).saveImage();
          return;
        }
    }
  }
}
