/*
 * Builds a dialog whose body text turns two substrings, the user agreement and privacy policy
 * names, into clickable links. The agree and disagree buttons are wired to listeners tied to the
 * launching activity.
 */
package app.listeners;

import android.app.Dialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.evrinix.piceditorps.LauncherActivity;
import com.evrinix.piceditorps.R;

/**
 * 首次启动的协议弹窗：正文链接《用户协议》与《隐私政策》，“同意”记下并进入主界面，“不同意”关闭应用。
 */
public final class ProtocolDialog extends Dialog {
    public ProtocolDialog(LauncherActivity activity) {
        super(activity);
        setContentView(R.layout.dialog_protocol);
        // The dialog is not cancelable, so back presses and outside taps cannot close it; only the
        // two buttons lead on.
        setCancelable(false);
        String text = activity.getString(R.string.protocol_dialog_content);
        SpannableString content = new SpannableString(text);
        String agreement = activity.getString(R.string.protocol_user_agreement);
        String privacy = activity.getString(R.string.protocol_privacy_policy);
        // indexOf gives each link's start at the first place its name appears, so the body string
        // must contain both names.
        int agreementStart = text.indexOf(agreement);
        int privacyStart = text.indexOf(privacy);
        content.setSpan(new LinkClickableSpan(activity, 1), agreementStart, agreementStart + agreement.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new LinkClickableSpan(activity, 0), privacyStart, privacyStart + privacy.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView contentText = findViewById(R.id.protocol_content);
        contentText.setText(content);
        // LinkMovementMethod is what lets the ClickableSpans in a TextView respond to taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.btn_agree).setOnClickListener(new DispatchClickListener(activity, 0, this));
        findViewById(R.id.btn_disagree).setOnClickListener(new SettingsOrFinishClickListener(activity, 1));
    }
}
