/*
 * Handles results of a CredentialActivity's image segmentation. On success, the foreground bitmap
 * is shown over a white background. On failure, the error is logged and a short toast is shown. On
 * completion, the analyzer is stopped, and a true activity result triggers saveImage.
 */
package app.save;

import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.evrinix.piceditorps.R;
import com.evrinix.piceditorps.segment.CredentialActivity;

import java.io.IOException;

/**
 * One object serves as the activity-result callback and the three task listener interfaces, all
 * acting on the same activity.
 */
public final class CredentialCallbacks
    implements ActivityResultCallback, OnSuccessListener, OnFailureListener, OnCompleteListener {
  public final CredentialActivity activity;

  @Override
  public final void onActivityResult(Object obj) {
    CredentialActivity activity = this.activity;
    // saveImage runs only on true; false does nothing.
    if ((Boolean) obj) ((CredentialActivity) activity).saveImage();
  }

  @Override
  public final void onSuccess(final Object result) {
    MLImageSegmentation img = (MLImageSegmentation) result;

    CredentialActivity activity = (CredentialActivity) this.activity;

    // White is set first as the view background, so it shows behind any transparent parts of the
    // foreground bitmap.
    activity.getBinding().resultIv.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
    activity.getBinding().resultIv.setImageBitmap(img.foreground);
  }

  @Override
  public final void onFailure(final Exception e) {
    CredentialActivity activity = this.activity;
    e.printStackTrace();
    // A duration of 0 is Toast.LENGTH_SHORT.
    Toast.makeText(activity, "请求异常", 0).show();
  }

  @Override
  public final void onComplete(final Task task) {
    CredentialActivity activity = this.activity;
    try {
      // onComplete runs after either success or failure, so the analyzer is stopped in both cases;
      // a null analyzer is skipped.
      MLImageSegmentationAnalyzer analyzer = activity.analyzer;
      if (analyzer != null) {
        analyzer.stop();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public CredentialCallbacks(final CredentialActivity activity) {
    this.activity = activity;
  }
}
