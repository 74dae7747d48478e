/*
 * Maps a kind number to an activity to start, optionally passing an image Uri, and also serves as
 * an OkHttp Callback that stores an access token and its expiry in shared preferences. Static
 * helpers return the application context, open ProtocolActivity with a protocol type, and show a
 * TextEditorDialog prefilled with text and a colour code.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.evrinix.piceditorps.App;
import com.evrinix.piceditorps.MainActivity;
import com.evrinix.piceditorps.crop.ReadyActivity;
import com.evrinix.piceditorps.portrait.PortraitActivity;
import com.evrinix.piceditorps.protocol.FeedbackActivity;
import com.evrinix.piceditorps.protocol.MeActivity;
import com.evrinix.piceditorps.protocol.ProtocolActivity;
import com.evrinix.piceditorps.segment.CredentialActivity;
import com.evrinix.piceditorps.segment.SegmentActivity;
import com.evrinix.piceditorps.watermark.WatermarkActivity;

import java.io.IOException;

import org.json.JSONObject;

import app.editor.TextEditorDialog;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import ui.PreferencesHolder;

/**
 * The activities' companion objects (each kind starts one screen) and kind 17, the callback that
 * stores the Baidu access token.
 */
public final class AppCompanion implements Callback {
    /**
     * Picks the screen in screen(); any kind not listed there, including 17, starts
     * WatermarkActivity.
     */
    public final int kind;

    public AppCompanion(int kind) {
        this.kind = kind;
    }

    /**
     * The second argument is ignored, so this behaves exactly like the one-argument constructor.
     */
    public AppCompanion(int kind, int marker) {
        this(kind);
    }

    private Class<?> screen() {
        switch (kind) {
            case 15: return MainActivity.class;
            case 16: return ReadyActivity.class;
            case 18: return PortraitActivity.class;
            case 19: return MeActivity.class;
            case 20: return FeedbackActivity.class;
            case 21: return CredentialActivity.class;
            case 22: return SegmentActivity.class;
            default: return WatermarkActivity.class;
        }
    }

    public final void start(Activity activity) {
        activity.startActivity(new Intent(activity, screen()));
    }

    public final void start(Activity activity, Uri uri) {
        // The Uri is attached as an extra under the key IMAGE_URI.
        activity.startActivity(new Intent(activity, screen()).putExtra("IMAGE_URI", uri));
    }

    public static Context getContext() {
        return App.instance;
    }

    public static void openProtocol(Context context, int type) {
        context.startActivity(new Intent(context, ProtocolActivity.class).putExtra("PROTOCOL_TYPE", type));
    }

    public static TextEditorDialog showTextEditor(FragmentActivity activity, String text, int colorCode) {
        Bundle arguments = new Bundle();
        arguments.putString("extra_input_text", text);
        arguments.putInt("extra_color_code", colorCode);
        TextEditorDialog dialog = new TextEditorDialog();
        dialog.setArguments(arguments);
        // show commits a fragment transaction, so the dialog appears after this returns; the
        // instance is returned so the caller can keep a reference to it.
        dialog.show(activity.getSupportFragmentManager(), TextEditorDialog.Companion.getTAG());
        return dialog;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // Without a token nothing is stored, and the next start asks again.
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        try {
            JSONObject json = new JSONObject(response.body().string());
            // A reply without access_token, such as an error body, stores nothing.
            if (!json.has("access_token")) return;
            SharedPreferences.Editor editor = PreferencesHolder.preferences.edit();
            editor.putString("access_token", json.getString("access_token"));
            // The expiry is stored as absolute epoch seconds: the current time in seconds plus
            // expires_in. For example, a current time of 1000 and expires_in of 2592000 give
            // 2593000.
            editor.putLong("expire_time", System.currentTimeMillis() / 1000 + json.getLong("expires_in"));
            editor.apply();
        } catch (org.json.JSONException e) {
            // An answer that is not a token is ignored.
        } finally {
            // Closing in finally releases the response on every path, including the early return
            // and a JSON parse error.
            response.close();
        }
    }
}
