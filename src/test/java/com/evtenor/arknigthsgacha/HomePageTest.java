/*
 * Runs the home page under Robolectric: the banner spinner, ten and single pulls with their
 * history files, the orundum balance, the two details dialogs, the resets and the back key. Pull
 * histories are written straight into a banner's file before pulling, one "name/category/status"
 * line per pull. This puts the 10-pull guarantee and the pity counters in a known state without
 * depending on random draws. The assertions then read both the screen and the same file. The
 * figures seen here come to 600 orundum and $1.802 a pull.
 */
package com.evtenor.arknigthsgacha;

import static com.evtenor.arknigthsgacha.UiSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    /**
     * Reads a banner's history file from the app's files directory, one line per pull, oldest
     * first.
     */
    private static List<String> history(MainActivity activity, String file) throws Exception {
        return Files.readAllLines(new File(activity.getFilesDir(), file).toPath());
    }

    @Test
    public void bannersAreListedNewestFirstAndChoosingOneShowsIt() {
        MainActivity activity = startAgreed();
        android.widget.Spinner spinner = activity.findViewById(R.id.bannerSpinner);
        // The spinner order is Ash's Drill, Twin Stars, Standard Headhunting, then Custom Banner.
        assertEquals("Ash's Drill", spinner.getItemAtPosition(0));
        assertEquals("Twin Stars", spinner.getItemAtPosition(1));
        assertEquals("Standard Headhunting", spinner.getItemAtPosition(2));
        assertEquals("Custom Banner", spinner.getItemAtPosition(3));
        // A drop-down row shows the banner name and, for a limited banner, a "Limited" note. The
        // standard banner's row hides that note.
        View twinStarsRow = spinner.getAdapter().getDropDownView(1, null, spinner);
        assertEquals("Twin Stars\nLimited\n", texts(twinStarsRow));
        View standardRow = spinner.getAdapter().getDropDownView(2, null, spinner);
        assertEquals(View.GONE, standardRow.findViewById(R.id.banner_note).getVisibility());

        chooseBanner(activity, "Twin Stars");
        String description = text(activity, R.id.bannerDescriptionTV);
        assertTrue(description, description.contains("Thessaly\n(5 times the weight value"));
        assertTrue(description, description.contains("Fenwick\n(Accounts for 50%"));
        // The banner-settings button is hidden for Twin Stars and shown only once Custom Banner is
        // chosen.
        assertEquals(View.GONE, activity.findViewById(R.id.bannersetting).getVisibility());

        chooseBanner(activity, "Custom Banner");
        assertTrue(text(activity, R.id.bannerDescriptionTV).startsWith("With this feature"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bannersetting).getVisibility());
    }

    @Test
    public void tenPullShowsResultsAndAppendsHistory() throws Exception {
        MainActivity activity = startAgreed();
        chooseBanner(activity, "Standard Headhunting");
        // gachaBtn is the ten-pull. It hides the home fragment, shows the results and sets the
        // title to the banner name.
        touch(activity, R.id.gachaBtn);

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.homeFragment).isHidden());
        assertEquals("Standard Headhunting", activity.getSupportActionBar().getTitle());
        // Ten pulls cost 6000 orundum, 600 each, and $18.02, or $1.802 each.
        assertEquals("Total pulls: 10", text(activity, R.id.totalGachaTV));
        assertEquals("Orundum spent: 6000", text(activity, R.id.orundumSpentTV));
        assertEquals("Money spent: $18.02", text(activity, R.id.moneySpentTV));
        List<String> lines = history(activity, "standardheadhunting.txt");
        assertEquals(10, lines.size());
        // The file gets exactly ten lines, and the name before the first "/" of the tenth line is
        // the one shown in slot 10.
        assertEquals(lines.get(9).split("/")[0], text(activity, R.id.operatorTV10));
        assertTrue("picture and rarity border", ((android.widget.ImageView) activity.findViewById(R.id.operatorIV10)).getDrawable() != null
                && activity.findViewById(R.id.gachaFL10).getBackground() != null);
        // At least one of the ten lines must be 5★ or 6★.
        assertTrue("the 10th pull guarantees a 5★ or better", lines.stream().anyMatch(l -> l.contains("/fivestar/") || l.contains("/sixstar/")));
    }

    /**
     * Replaces the whole file with times copies of line, so earlier history in that file is lost.
     */
    private static void writeHistory(MainActivity activity, String file, String line, int times) throws Exception {
        Files.write(new File(activity.getFilesDir(), file).toPath(), java.util.Collections.nCopies(times, line));
    }

    @Test
    public void singlePullCarriesGuaranteesOnFromSavedHistory() throws Exception {
        MainActivity activity = startAgreed();
        // special1: nine 3★ pulls saved, so the 10th pull is a 5★ or better
        writeHistory(activity, "twinstars.txt", "Ivo/threestar/included", 9);
        chooseBanner(activity, "Twin Stars");
        touch(activity, R.id.gachaBtnOne1);
        assertEquals("Total pulls: 10", text(activity, R.id.totalGachaTV));
        // A single pull leaves the gachaResultLL2 row invisible, so the tenth result is checked in
        // the file instead.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.gachaResultLL2).getVisibility());
        String tenth = history(activity, "twinstars.txt").get(9);
        assertTrue(tenth, tenth.contains("/fivestar/") || tenth.contains("/sixstar/"));
        activity.onBackPressed();
        idle();

        // tacticalcollide: 119 pulls without Ash, so the 120th is Ash
        writeHistory(activity, "ashsdrill.txt", "Korin/threestar/included", 119);
        chooseBanner(activity, "Ash's Drill");
        touch(activity, R.id.gachaBtnOne1);
        assertEquals("Ash", text(activity, R.id.operatorTV1));
        assertEquals("Total pulls: 120", text(activity, R.id.totalGachaTV));
        // Ash is saved as rate-up at index 119, the 120th line, and the 6★ streak drops to 0.
        assertEquals("Ash/sixstar/rateup", history(activity, "ashsdrill.txt").get(119));
        assertEquals("Streak without 6★: 0", text(activity, R.id.streakGachaTV));
    }

    @Test
    public void customBannerPullsGoOnFromTheResultPage() throws Exception {
        MainActivity activity = startAgreed();
        chooseBanner(activity, "Custom Banner");
        touch(activity, R.id.gachaBtn);
        touch(activity, R.id.gachaBtn2);
        touch(activity, R.id.gachaBtnOne2);
        // That makes 10 from home, then 10 and 1 from the result page's buttons, for 21, all saved
        // to custombanner.txt.
        assertEquals("Total pulls: 21", text(activity, R.id.totalGachaTV));
        assertEquals(21, history(activity, "custombanner.txt").size());

        activity.onBackPressed();
        idle();
        touch(activity, R.id.gachaBtnOne1);
        // Back on the home page, one more single pull continues the same count, 22.
        assertEquals("Total pulls: 22", text(activity, R.id.totalGachaTV));
    }

    /** Taps the balance, types the amount and presses OK. */
    private static void enterOrundum(MainActivity activity, String amount) {
        click(activity, R.id.setableOrundumFL);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) latestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.inputOrundumET)).setText(amount);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void orundumIsSpentKeptAndChecked() {
        MainActivity activity = startAgreed();
        // ∞ stands for no balance being set, and pulls are not limited then.
        assertEquals("∞", text(activity, R.id.setableOrundumTV));

        enterOrundum(activity, "6500");
        // The entered balance shows as typed.
        assertEquals("6500", text(activity, R.id.setableOrundumTV));

        touch(activity, R.id.gachaBtn);
        // 6500 − 6000 for the ten-pull leaves 500, shown in the result page's own balance field.
        assertEquals("500", text(activity, R.id.setableOrundumTV2));
        touch(activity, R.id.gachaBtnOne2);
        // A single pull needs 600, more than the 500 left, so it is refused with a toast and the
        // total stays 10.
        assertEquals("Not enough orundum", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("Total pulls: 10", text(activity, R.id.totalGachaTV));

        MainActivity restarted = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        // A freshly built activity reads back 500, so the balance is kept between launches.
        assertEquals("500", text(restarted, R.id.setableOrundumTV));

        enterOrundum(restarted, "");
        // An empty entry sets the balance to 0, not to ∞.
        assertEquals("0", text(restarted, R.id.setableOrundumTV));

        // more digits than a balance holds: the field keeps nine, and pulls go on
        enterOrundum(restarted, "12345678901");
        touch(restarted, R.id.gachaBtn);
        // The first nine digits, 123456789, are kept, and the ten-pull takes 6000, so 123456789 −
        // 6000 = 123450789.
        assertEquals("123450789", text(restarted, R.id.setableOrundumTV2));
        restarted.onBackPressed();
        idle();

        click(restarted, R.id.setableOrundumFL);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) latestDialog();
        // Cancelling the dialog returns the balance to ∞, and a later ten-pull leaves it at ∞.
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("∞", text(restarted, R.id.setableOrundumTV2));
        touch(restarted, R.id.gachaBtn);
        assertEquals("∞", text(restarted, R.id.setableOrundumTV2));
    }

    @Test
    public void pullAndBannerDetailsDialogs() throws Exception {
        org.robolectric.android.controller.ActivityController<MainActivity> home = startAgreedHome();
        MainActivity activity = home.get();
        // Worked numbers for 55 3★ pulls: the streak is 55 and the rate is 12% = 2 + 2 × 5, for
        // the five pulls past 50. Orundum is 55 × 600 = 33000, and money is 55 × $1.802 = $99.11.
        writeHistory(activity, "standardheadhunting.txt", "Ivo/threestar/included", 55);
        chooseBanner(activity, "Standard Headhunting");
        click(activity, R.id.pullDetailBtn);
        String shown = texts(latestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("Streak without 6★: 55\nCurrent 6★ rate: 12%\nTotal pulls: 55\nOrundum spent: 33000\nMoney spent: $99.11"));

        click(activity, R.id.detailsTV);
        android.app.Dialog details = latestDialog();
        // The banner details give the base 6★ rate and each tier's pool, with names joined by "/".
        assertEquals("★6 Operators: 2%", ((android.widget.TextView) details.findViewById(R.id.sixStarDetailTV)).getText().toString());
        assertEquals("Oriel/Thessaly/Solenne/Varkas", ((android.widget.TextView) details.findViewById(R.id.SixStarPoolTV)).getText().toString());
        assertEquals("Dunmore/Elsker/Brisa/Calder", ((android.widget.TextView) details.findViewById(R.id.FiveStarPoolTV)).getText().toString());
        assertEquals("Fenwick/Garrow/Hollis", ((android.widget.TextView) details.findViewById(R.id.FourStarPoolTV)).getText().toString());

        // turned while the details show: they show again
        home.recreate();
        idle();
        details = latestDialog();
        // After the recreate, a dialog is showing again with the same 6★ pool.
        assertTrue(details.isShowing());
        assertEquals("Oriel/Thessaly/Solenne/Varkas", ((android.widget.TextView) details.findViewById(R.id.SixStarPoolTV)).getText().toString());
    }

    @Test
    public void resetsClearHistory() throws Exception {
        MainActivity activity = startAgreed();
        chooseBanner(activity, "Standard Headhunting");
        touch(activity, R.id.gachaBtn);
        // On the result page, resetBtn2 clears at once, with no question asked. It shows "Done!",
        // empties the banner's file and sets the total to 0, so the next single pull is pull 1.
        click(activity, R.id.resetBtn2);
        assertEquals("Done!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("Total pulls: 0", text(activity, R.id.totalGachaTV));
        assertEquals(0, history(activity, "standardheadhunting.txt").size());
        touch(activity, R.id.gachaBtnOne2);
        assertEquals("Total pulls: 1", text(activity, R.id.totalGachaTV));
        activity.onBackPressed();
        idle();

        click(activity, R.id.resetBtn);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) latestDialog();
        // The home page's reset asks first. The negative button keeps the one saved line, and the
        // positive button empties the file.
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(1, history(activity, "standardheadhunting.txt").size());
        click(activity, R.id.resetBtn);
        ((androidx.appcompat.app.AlertDialog) latestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, history(activity, "standardheadhunting.txt").size());

        writeHistory(activity, "twinstars.txt", "Ivo/threestar/included", 3);
        writeHistory(activity, "ashsdrill.txt", "Ivo/threestar/included", 3);
        // resetall also empties the other banners' files, here the two seeded with three lines
        // each.
        org.robolectric.Shadows.shadowOf(activity).clickMenuItem(R.id.resetall);
        ((androidx.appcompat.app.AlertDialog) latestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, history(activity, "twinstars.txt").size());
        assertEquals(0, history(activity, "ashsdrill.txt").size());
        click(activity, R.id.historyBtn);
        // With no history, the History button shows an "Empty" toast.
        assertEquals("Empty", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backReturnsHomeThenTwoPressesExit() {
        MainActivity activity = startAgreed();
        touch(activity, R.id.gachaBtnOne1);
        // One back from the results returns home: the home fragment shows, the app title is back
        // and the up arrow is off.
        activity.onBackPressed();
        idle();
        assertFalse(activity.getSupportFragmentManager().findFragmentById(R.id.homeFragment).isHidden());
        assertEquals("Arknights Headhunt Simulator", activity.getSupportActionBar().getTitle());
        assertEquals(0, activity.getSupportActionBar().getDisplayOptions() & androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP);

        activity.onBackPressed();
        // From the home page, the first back only shows a toast and the second closes the
        // activity.
        assertEquals("Press BACK again to exit", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
