/*
 * Opens ProtocolActivity with or without a PROTOCOL_TYPE extra and reads its title and content
 * through the binding. Type 2 must give a title and content rendered from HTML. Every other value,
 * including no extra at all, must give the plain user agreement.
 */
package com.evrinix.piceditorps.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import databinding.ProtocolBinding;

/** PROTOCOL_TYPE 2 shows the privacy policy (HTML), any other the plain user agreement. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolActivityTest {

    /**
     * A null type leaves the extra out, which tests the default path rather than a value.
     */
    private static ProtocolActivity open(Integer type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProtocolActivity.class);
        if (type != null) intent.putExtra("PROTOCOL_TYPE", type);
        return Robolectric.buildActivity(ProtocolActivity.class, intent).setup().get();
    }

    @Test
    public void privacyPolicyIsRenderedHtmlAndBackCloses() {
        ProtocolActivity activity = open(2);
        ProtocolBinding binding = activity.getBinding();
        assertEquals("隐私政策", binding.titleText.getText().toString());
        CharSequence content = binding.contentText.getText();
        // Spanned content with no raw "<p>" shows the HTML was parsed rather than shown as source.
        assertTrue(content instanceof Spanned);
        String shown = content.toString();
        assertTrue(shown.startsWith("尊敬的用户，欢迎您使用PS改图编图软件"));
        assertFalse(shown.contains("<p>"));
        binding.backButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void everyOtherTypeShowsThePlainUserAgreement() {
        // No extra, values below 2 and a value above 2 must all fall to the user agreement.
        for (Integer type : new Integer[] {null, 0, 1, 3}) {
            ProtocolBinding binding = open(type).getBinding();
            assertEquals("用户协议", binding.titleText.getText().toString());
            String shown = binding.contentText.getText().toString();
            assertTrue(shown.startsWith("感谢您选择PS改图编图软件。"));
            // The headings are separated by plain newlines, so the agreement is shown as plain
            // text.
            assertTrue(shown.contains("\n1.服务内容\n"));
        }
    }
}
