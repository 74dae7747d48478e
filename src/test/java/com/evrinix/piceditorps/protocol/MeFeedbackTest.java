/*
 * Checks the rows of MeActivity and the FeedbackActivity screen by clicking views through their
 * bindings. Contact opens a dialog with the contact text, privacy starts ProtocolActivity with
 * PROTOCOL_TYPE 2, feedback starts FeedbackActivity, and back finishes the screen. On the feedback
 * screen, empty content is refused with a toast and the screen stays open. Text is thanked and
 * closes it, and back closes it with no toast at all.
 */
package com.evrinix.piceditorps.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The "me" screen and the feedback screen. */
@RunWith(RobolectricTestRunner.class)
public class MeFeedbackTest {

    @Test
    public void meScreenRowsOpenContactPrivacyFeedbackAndBack() {
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();

        me.binding.contactItem.performClick();
        // The dialog is shown through the main looper, so it is idled before being fetched.
        ShadowLooper.idleMainLooper();
        Dialog contact = ShadowDialog.getLatestDialog();
        assertTrue(contact.isShowing());
        // The contact text sits in the alert dialog's standard message view.
        TextView message = contact.findViewById(android.R.id.message);
        assertEquals("邮箱：contact@mail.example", message.getText().toString());

        me.binding.privacyItem.performClick();
        // getNextStartedActivity removes the intent it returns, so the feedback check below sees
        // only the intent that the feedback row started.
        Intent privacy = shadowOf(me).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), privacy.getComponent().getClassName());
        // Type 2 is the one ProtocolActivity shows as the privacy policy.
        assertEquals(2, privacy.getIntExtra("PROTOCOL_TYPE", -1));

        me.binding.feedbackItem.performClick();
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(me).getNextStartedActivity().getComponent().getClassName());

        me.binding.backButton.performClick();
        assertTrue(me.isFinishing());
    }

    @Test
    public void emptyFeedbackIsRefusedAndTextIsThankedAndCloses() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        feedback.binding.submitButton.performClick();
        assertEquals("内容为空", ShadowToast.getTextOfLatestToast());
        // A refused submit leaves the screen open for more input.
        assertFalse(feedback.isFinishing());

        feedback.binding.contentEt.setText("滤镜再多一些");
        feedback.binding.submitButton.performClick();
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void feedbackBackClosesWithoutToast() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        feedback.binding.backButton.performClick();
        assertTrue(feedback.isFinishing());
        // Closing by back must show no toast.
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
