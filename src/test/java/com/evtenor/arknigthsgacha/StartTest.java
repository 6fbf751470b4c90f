/*
 * Two Robolectric tests of the first launch. The first ticks the disclaimer's checkbox and
 * confirms, then checks that the agreement is stored in preferences and that the home page opens
 * on the newest banner. The second cancels the disclaimer, which finishes the activity, then
 * records agreement and checks that a fresh launch shows no dialog.
 */
package com.evtenor.arknigthsgacha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartShowsDisclaimerThenHomePageWithNewestBanner() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Runs pending main-looper work so the disclaimer is up before the test looks for the
        // latest dialog.
        ShadowLooper.idleMainLooper();

        AlertDialog disclaimer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(disclaimer.isShowing());
        disclaimer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue("OK without the box keeps the disclaimer", disclaimer.isShowing());

        ((CheckBox) disclaimer.findViewById(R.id.agreeBox)).setChecked(true);
        // Only after the checkbox is ticked does the positive button close the dialog and store
        // the agreement.
        disclaimer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(disclaimer.isShowing());
        // The flag is read from preferences named after the package, with false as the default, so
        // a missing key fails the test.
        assertTrue(activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE)
                .getBoolean("agreeToDisclaimer", false));

        // The spinner must open on Ash's Drill, and its description must carry the date range and
        // Ash's 70% share.
        assertEquals("Ash's Drill", ((Spinner) activity.findViewById(R.id.bannerSpinner)).getSelectedItem());
        String description = ((TextView) activity.findViewById(R.id.bannerDescriptionTV)).getText().toString();
        assertTrue(description, description.contains("01 May - 15 May") && description.contains("Ash\n(Accounts for 70%"));
        // Starting the home page also leaves operators.txt in the app's files directory.
        assertTrue(activity.getFileStreamPath("operators.txt").exists());
    }

    @Test
    public void cancelClosesAndAgreeingIsRemembered() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The negative button finishes the activity instead of only closing the dialog.
        assertTrue(activity.isFinishing());

        // Agreement is recorded directly, and the shadow's dialog record is cleared. A null latest
        // dialog after the second launch then proves that launch showed none.
        activity.onAgree();
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
