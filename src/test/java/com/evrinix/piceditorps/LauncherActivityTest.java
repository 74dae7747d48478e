/*
 * Tests LauncherActivity's first-launch consent flow. Whether have_protocol_accepted is stored
 * decides whether the launcher shows the ProtocolDialog or goes straight to MainActivity. The
 * dialog's two links open ProtocolActivity with types 1 and 2, agree stores the flag and opens
 * main, and disagree finishes the launcher with nothing stored.
 */
package com.evrinix.piceditorps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.evrinix.piceditorps.protocol.ProtocolActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.listeners.ProtocolDialog;
import ui.PreferencesHolder;

/** The consent dialog on first launch; the stored flag decides the launcher's path. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Before
    public void clearPrefs() {
        // Clears the preferences so every test starts without the accepted flag.
        PreferencesHolder.preferences.edit().clear().commit();
    }

    @Test
    public void firstLaunchLinksBothDocumentsAndAgreeOpensMain() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProtocolDialog);
        assertTrue(dialog.isShowing());

        TextView content = dialog.findViewById(R.id.protocol_content);
        Spanned text = (Spanned) content.getText();
        // The two spans are expected to cover the user agreement and privacy policy titles, in
        // that text order.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        int[] expectedTypes = {1, 2};
        for (int i = 0; i < 2; i++) {
            assertEquals(i == 0 ? "《用户协议》" : "《隐私政策》",
                    text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            // Clicking a link starts ProtocolActivity with PROTOCOL_TYPE 1 for the agreement and 2
            // for the policy.
            links[i].onClick(content);
            Intent doc = shadowOf(launcher).getNextStartedActivity();
            assertEquals(ProtocolActivity.class.getName(), doc.getComponent().getClassName());
            assertEquals(expectedTypes[i], doc.getIntExtra("PROTOCOL_TYPE", -1));
        }

        dialog.findViewById(R.id.btn_agree).performClick();
        // Agreeing stores the flag, starts MainActivity and dismisses the dialog.
        assertTrue(PreferencesHolder.preferences.getBoolean("have_protocol_accepted", false));
        assertEquals(MainActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void disagreeClosesTheLauncherAndStoresNothing() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_disagree).performClick();
        // Disagreeing finishes the launcher, stores no flag and starts no activity.
        assertTrue(launcher.isFinishing());
        assertFalse(PreferencesHolder.preferences.getBoolean("have_protocol_accepted", false));
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void acceptedFlagGoesStraightToMain() {
        PreferencesHolder.preferences.edit().putBoolean("have_protocol_accepted", true).commit();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // With the flag already stored, no dialog is created and main opens at once.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
