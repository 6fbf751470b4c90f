/*
 * Reaches the About screen and the operator list editor from the home page's menu, under
 * Robolectric. Each test starts the home page with startAgreed, takes the intent the menu item
 * fires with getNextStartedActivity and builds the next activity from that intent, so each screen
 * is reached the way a tap would reach it. The operator test then checks both the visible grids
 * and the saved file operators.txt after every add, edit, move and remove. A change to the
 * adapters, to the dialog's choices or to the file's line format therefore fails here.
 */
package com.evtenor.arknigthsgacha;

import static com.evtenor.arknigthsgacha.UiSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AboutAndOperatorListTest {

    @Test
    public void aboutScreenSectionsOpenAndLinksBrowse() {
        MainActivity activity = startAgreed();
        shadowOf(activity).clickMenuItem(R.id.more);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        SettingsActivity about = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // The About screen is titled "Settings" and shows the up arrow, which is tested again at
        // the end.
        assertEquals("Settings", about.getSupportActionBar().getTitle());
        assertTrue((about.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // Section 0 starts folded and stays folded while section 1 opens, so each header toggles
        // only its own content and its own arrow.
        assertEquals(View.GONE, about.findViewById(R.id.contentLL0).getVisibility());
        assertEquals("▼", text(about, R.id.arrowTV1));
        click(about, R.id.settingLL1);
        assertEquals(View.VISIBLE, about.findViewById(R.id.contentLL1).getVisibility());
        assertEquals("▲", text(about, R.id.arrowTV1));
        assertEquals(View.GONE, about.findViewById(R.id.contentLL0).getVisibility());
        click(about, R.id.settingLL1);
        assertEquals(View.GONE, about.findViewById(R.id.contentLL1).getVisibility());
        assertEquals("▼", text(about, R.id.arrowTV1));

        // The loop reads the next started activity after each click, so any one of the three links
        // that starts nothing, or starts something other than an ACTION_VIEW to an https address,
        // fails on its own.
        int[] links = {R.id.privacyPolicyTV, R.id.websiteTV0, R.id.websiteTV1};
        for (int link : links) {
            click(about, link);
            Intent browse = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browse.getAction());
            assertTrue(browse.getDataString(), browse.getDataString().startsWith("https://"));
        }

        // the up arrow is handled, and leads to the home page
        assertTrue(shadowOf(about).clickMenuItem(android.R.id.home));
        // The parent activity intent must name MainActivity, so the up arrow lands on the home
        // page.
        assertEquals(MainActivity.class.getName(), about.getParentActivityIntent().getComponent().getClassName());
    }

    /**
     * Fills whichever add or edit dialog was shown last. The spinner position picks the tier, and
     * the saved lines below show 1 giving fivestar and 2 giving fourstar. idle is called after the
     * selection and before the caller presses OK.
     */
    private static AlertDialog fillOperatorDialog(CharacterList list, String name, int rarityPosition) {
        AlertDialog dialog = (AlertDialog) latestDialog();
        ((EditText) dialog.findViewById(R.id.InputName)).setText(name);
        ((Spinner) dialog.findViewById(R.id.raritySpinner)).setSelection(rarityPosition);
        idle();
        return dialog;
    }

    /**
     * A tap on a grid row opens a list dialog. As this test uses it, choice 0 opens the edit
     * dialog and choice 1 removes the operator. performItemClick gets a null view and the same
     * number as both position and id.
     */
    private static void chooseFromOperatorMenu(CharacterList list, int grid, int row, int choice) {
        ((RecyclerView) list.findViewById(grid)).getChildAt(row).performClick();
        idle();
        ((AlertDialog) latestDialog()).getListView().performItemClick(null, choice, choice);
        idle();
    }

    /**
     * operators.txt holds one "name category status" line per operator, and the assertions below
     * match whole lines.
     */
    private static List<String> saved(CharacterList list) throws Exception {
        return Files.readAllLines(new File(list.getFilesDir(), "operators.txt").toPath());
    }

    @Test
    public void operatorListAddsEditsMovesAndRemoves() throws Exception {
        MainActivity activity = startAgreed();
        shadowOf(activity).clickMenuItem(R.id.characterlist);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CharacterList.class.getName(), intent.getComponent().getClassName());
        CharacterList list = Robolectric.buildActivity(CharacterList.class, intent).setup().get();
        idle();

        RecyclerView sixStars = list.findViewById(R.id.list);
        // The default data gives five 6★ operators in the first grid, with Ash first, and three in
        // list4. A non-null drawable shows that Ash's picture name resolved to a drawable.
        assertEquals(5, sixStars.getAdapter().getItemCount());
        assertEquals("Ash\n", texts(sixStars.getChildAt(0)));
        assertTrue(((ImageView) sixStars.getChildAt(0).findViewById(R.id.picture)).getDrawable() != null);
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.list4)).getAdapter().getItemCount());

        click(list, R.id.buttonAdd);
        fillOperatorDialog(list, "Zed", 1).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // A newly added operator is saved with status false, so no banner includes it yet.
        assertTrue(saved(list).contains("Zed fivestar false"));
        RecyclerView fiveStars = list.findViewById(R.id.list2);
        // Zed is appended at index 4, after the four 5★ operators already listed.
        assertEquals("Zed\n", texts(fiveStars.getChildAt(4)));

        // edit in the same tier: replaced in place
        chooseFromOperatorMenu(list, R.id.list2, 4, 0);
        // The edit dialog opens filled with the current name.
        assertEquals("Zed", ((EditText) latestDialog().findViewById(R.id.InputName)).getText().toString());
        fillOperatorDialog(list, "Zara", 1).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Zara\n", texts(fiveStars.getChildAt(4)));
        // In the file, the old line is replaced by the new one, and no Zed line is left behind.
        assertTrue(saved(list).contains("Zara fivestar false"));
        assertFalse(saved(list).contains("Zed fivestar false"));

        // edit into another tier: moved there
        chooseFromOperatorMenu(list, R.id.list2, 4, 0);
        fillOperatorDialog(list, "Zara", 2).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Moving Zara to the 4★ tier takes the 5★ list back to four rows and puts her into list3.
        assertEquals(4, fiveStars.getAdapter().getItemCount());
        assertEquals(4, ((RecyclerView) list.findViewById(R.id.list3)).getAdapter().getItemCount());
        assertTrue(saved(list).contains("Zara fourstar false"));

        // remove
        chooseFromOperatorMenu(list, R.id.list, 0, 1);
        assertEquals(4, sixStars.getAdapter().getItemCount());
        // The trailing space in "Ash " keeps the check from matching other names that begin with
        // Ash.
        assertFalse(saved(list).stream().anyMatch(line -> line.startsWith("Ash ")));

        // one column, then two again
        click(list, R.id.toggleButton);
        assertFalse(sixStars.getLayoutManager() instanceof GridLayoutManager);
        click(list, R.id.toggleButton);
        // Toggled back, the layout is a grid with two spans.
        assertEquals(2, ((GridLayoutManager) sixStars.getLayoutManager()).getSpanCount());
    }
}
