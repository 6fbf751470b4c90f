/*
 * Opens History from the home page after writing a 44-line standard-banner history, then checks
 * its tabs. The test covers the grouped 6★ and 5★ lists with counts and tint, a column choice that
 * lasts across reopening, the up arrow returning to a home page that keeps its banner, and the
 * numbered All Operator list with its scroll-to-top button. The last check is that the lists
 * survive a recreate. The two activities' lifecycles are driven by hand, as a device would drive
 * them.
 */
package com.evtenor.arknigthsgacha;

import static com.evtenor.arknigthsgacha.UiSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryScreenTest {

    /**
     * Builds History from the intent the home page fired and idles once, so the lists are bound
     * before any row is read.
     */
    private ActivityController<GachaResultActivity> open(Intent intent) {
        ActivityController<GachaResultActivity> history = Robolectric.buildActivity(GachaResultActivity.class, intent).setup();
        idle();
        return history;
    }

    @Test
    public void historyShowsTabsGridChoiceAndScrollsBackToTop() throws Exception {
        ActivityController<MainActivity> home = startAgreedHome();
        MainActivity activity = home.get();
        // The file is oldest first: 40 3★ lines, two Solenne rate-up, one Oriel and one Brisa, 44
        // pulls in all, with Brisa as pull 44.
        List<String> pulls = new ArrayList<>(Collections.nCopies(40, "Ivo/threestar/included"));
        pulls.add("Solenne/sixstar/rateup");
        pulls.add("Solenne/sixstar/rateup");
        pulls.add("Oriel/sixstar/included");
        pulls.add("Brisa/fivestar/included");
        Files.write(new File(activity.getFilesDir(), "standardheadhunting.txt").toPath(), pulls);
        chooseBanner(activity, "Standard Headhunting");

        click(activity, R.id.historyBtn);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GachaResultActivity.class.getName(), intent.getComponent().getClassName());
        // the home page is paused and stopped while History shows, as on a device
        home.pause().stop();
        ActivityController<GachaResultActivity> historyScreen = open(intent);
        GachaResultActivity history = historyScreen.get();
        assertEquals("History", history.getSupportActionBar().getTitle());
        assertTrue((history.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // 6★ tab: each operator once, with its amount and the featured tint
        View solenne = history.recyclerView1.getChildAt(0);
        assertEquals("Solenne\nx 2\n", texts(solenne));
        // Solenne is rateup in the file, which is what this card tint marks. Oriel and Brisa, both
        // included, follow with x 1 in the 6★ and 5★ tabs.
        assertEquals(Color.parseColor("#FDF3D4"), ((CardView) solenne).getCardBackgroundColor().getDefaultColor());
        assertEquals("Oriel\nx 1\n", texts(history.recyclerView1.getChildAt(1)));
        assertEquals("Brisa\nx 1\n", texts(history.recyclerView2.getChildAt(0)));

        // grid icon: two columns on this tab only, kept for the next time
        shadowOf(history).clickMenuItem(R.id.grid);
        assertEquals(2, ((GridLayoutManager) history.recyclerView1.getLayoutManager()).getSpanCount());

        // the up arrow closes History and the home page comes back
        shadowOf(history).clickMenuItem(android.R.id.home);
        assertTrue(history.isFinishing());
        // History is destroyed and home is restarted and resumed, so the spinner's banner choice
        // must survive a stop and restart.
        historyScreen.pause().stop().destroy();
        home.restart().resume();
        idle();
        assertEquals("Standard Headhunting", ((Spinner) activity.findViewById(R.id.bannerSpinner)).getSelectedItem());

        click(activity, R.id.historyBtn);
        home.pause().stop();
        historyScreen = open(shadowOf(activity).getNextStartedActivity());
        history = historyScreen.get();
        assertEquals(2, ((GridLayoutManager) history.recyclerView1.getLayoutManager()).getSpanCount());
        // Only the 6★ tab took the two-column choice. The 5★ tab stays at one column.
        assertEquals(1, ((GridLayoutManager) history.recyclerView2.getLayoutManager()).getSpanCount());

        // All Operator: every pull, newest first, numbered
        history.viewPager.setCurrentItem(2);
        idle();
        // Newest first: Brisa is pull 44 at row 0, Oriel 43 at row 1, and the later Solenne, 42,
        // at row 2, marked featured.
        assertEquals("44. (5★) Brisa\n", texts(history.recyclerView3.getChildAt(0)));
        assertEquals("42. (6★) Solenne (featured)\n", texts(history.recyclerView3.getChildAt(2)));
        // Scrolling down shows fabResult. Tapping it brings row 0 back into view and hides the
        // button again.
        history.recyclerView3.scrollBy(0, 2000);
        idle();
        assertEquals(View.VISIBLE, history.fabResult.getVisibility());
        history.fabResult.performClick();
        idle();
        assertEquals(View.GONE, history.fabResult.getVisibility());
        assertEquals("44. (5★) Brisa\n", texts(history.recyclerView3.getChildAt(0)));

        // turned on this tab: the lists come back
        historyScreen.recreate();
        idle();
        history = historyScreen.get();
        // Both this tab's list and the 5★ tab's list come back with their rows after the recreate.
        assertEquals("44. (5★) Brisa\n", texts(history.recyclerView3.getChildAt(0)));
        assertEquals("Brisa\nx 1\n", texts(history.recyclerView2.getChildAt(0)));
    }
}
