/*
 * Serves three callbacks of the portrait screen, chosen by kind. Kind 0 receives the picked image
 * and hands its uri to processImage. Any other kind used as an activity result closes the
 * explanation popup and, on a grant, runs the permission check again. The OkHttp callbacks decode
 * the response image. Network callbacks run off the main thread, so every view change is posted
 * with runOnUiThread.
 */
package portraitui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.evrinix.piceditorps.portrait.PortraitActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Kind 0 receives the picked image, kind 1 the storage permission result, and kind 2 is the
 * callback of the selfie-anime request.
 */
public final class PortraitResultHandler implements ActivityResultCallback, Callback {
    public final PortraitActivity activity;

    public PortraitResultHandler(PortraitActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    public final int kind;

    @Override
    public final void onActivityResult(Object value) {
        switch(kind) {
            case 0:
                Intent data = ((ActivityResult) value).getData();
                // A cancelled pick or a missing uri leaves the screen as it is.
                if (data != null && data.getData() != null) activity.processImage(data.getData());
                return;
            default:
                PopupWindow popup = activity.infoPopup;
                if (popup != null) popup.dismiss();
                // On a grant the activity's permission check runs again; a denial only closes the
                // popup.
                if ((Boolean) value) activity.checkStoragePermission();
                return;
        }
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // OkHttp calls this on its own thread, so the failure message is posted to the main
        // thread.
        activity.runOnUiThread(this::showFailure);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        Bitmap result = null;
        try {
            // The body is read whole as a string and parsed as JSON; a body that is not JSON is
            // caught below and leaves result null.
            JSONObject json = new JSONObject(response.body().string());
            // An error answer (e.g. a wrong token) carries no image.
            if (json.has("image")) {
                // Malformed Base64 throws IllegalArgumentException, which is caught below. Bytes
                // that do not decode to a bitmap give null. Either way the request ends in
                // showFailure.
                byte[] bytes = Base64.decode(json.getString("image"), Base64.DEFAULT);
                result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        } catch (JSONException | IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the response even when reading or parsing fails.
            response.close();
        }
        if (result == null) {
            activity.runOnUiThread(this::showFailure);
            return;
        }
        // Copied into a final local because result is reassigned and so cannot be captured by the
        // lambda.
        Bitmap bitmap = result;
        activity.runOnUiThread(() -> {
            // Kept on the activity as its current bitmap, then shown, and the loading view hidden.
            activity.bitmap = bitmap;
            activity.getBinding().previewImage.setImageBitmap(bitmap);
            activity.getBinding().loadingView.setVisibility(View.GONE);
        });
    }

    /**
     * Runs on the main thread: it hides the loading view and shows a short toast for every kind of
     * failure.
     */
    private void showFailure() {
        activity.getBinding().loadingView.setVisibility(View.GONE);
        Toast.makeText(activity, "请求异常", Toast.LENGTH_SHORT).show();
    }
}
