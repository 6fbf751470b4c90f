/*
 * Sets up a custom banner on the BannerSetting screen, then pulls from it on the home page. The
 * test first checks the rate panel, the refusal of rate sums that do not add up, the tap cycle on
 * operator rows and the switch between tier grids. It then saves rates under which every pull must
 * be the one 5★ operator left in the pool. That makes the ten results, settings.txt and
 * operators.txt exactly predictable.
 */
package com.evtenor.arknigthsgacha;

import static com.evtenor.arknigthsgacha.UiSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BannerSettingTest {

    /**
     * Only sets the text. Nothing typed is read until setBannerBtn is clicked.
     */
    private static void type(BannerSetting screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    /**
     * Each tap moves the row's status one step along the cycle that the test checks on Ash.
     */
    private static void tapRow(BannerSetting screen, int grid, int row, int times) {
        for (int i = 0; i < times; i++) ((RecyclerView) screen.findViewById(grid)).getChildAt(row).performClick();
    }

    @Test
    public void customBannerIsSetUpAndThenPulled() throws Exception {
        MainActivity activity = startAgreed();
        chooseBanner(activity, "Custom Banner");
        click(activity, R.id.bannersetting);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        BannerSetting screen = Robolectric.buildActivity(BannerSetting.class, intent).setup().get();
        idle();

        // The defaults are 2 for 6★ and 50 for 4★. The panel starts closed, and both the drop-down
        // button and its label toggle it.
        assertEquals("2", text(screen, R.id.sixStarRateTV));
        assertEquals("50", text(screen, R.id.fourStarRateTV));
        assertEquals(View.GONE, screen.findViewById(R.id.RateSettingsLL).getVisibility());
        click(screen, R.id.rateDropDownBtn);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.RateSettingsLL).getVisibility());
        assertEquals("Close", text(screen, R.id.rateDropDownTV));
        click(screen, R.id.rateDropDownTV);
        assertEquals(View.GONE, screen.findViewById(R.id.RateSettingsLL).getVisibility());

        // a base sum over 100 is refused and opens the panel
        type(screen, R.id.fiveStarRateTV, "60");
        // 2 + 60 + 50 = 112, so the banner is refused with a toast and the panel opens on the
        // fields. Then 2 + 8 + 50 = 60 passes that check, but a 4★ rate-up of 101 is still
        // refused. The screen stays open both times.
        click(screen, R.id.setBannerBtn);
        assertEquals("Banner rate error, please check again", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.RateSettingsLL).getVisibility());
        assertFalse(screen.isFinishing());
        type(screen, R.id.fiveStarRateTV, "8");
        type(screen, R.id.fourStarRateUpTV, "101");
        click(screen, R.id.setBannerBtn);
        assertFalse(screen.isFinishing());

        // a tap cycles not in, included, rate-up
        View ash = ((RecyclerView) screen.findViewById(R.id.listBanner)).getChildAt(0);
        // Row tags read "name category status". Ash starts included, so one tap gives rateup, the
        // next false and the next included again.
        tapRow(screen, R.id.listBanner, 0, 1);
        assertEquals("Ash sixstar rateup", ash.getTag());
        tapRow(screen, R.id.listBanner, 0, 1);
        assertEquals("Ash sixstar false", ash.getTag());
        tapRow(screen, R.id.listBanner, 0, 1);
        assertEquals("Ash sixstar included", ash.getTag());

        // The 5★ button shows only the 5★ grid and hides the other two.
        click(screen, R.id.fivetarButtonIV);
        assertEquals(View.GONE, screen.findViewById(R.id.listBanner).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.list2Banner).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.list3Banner).getVisibility());

        // only Brisa stays among the 5★, and every pull is a 5★
        for (int row = 1; row <= 3; row++) tapRow(screen, R.id.list2Banner, row, 2);
        // 0 + 100 + 0 is exactly 100, so these rates pass.
        type(screen, R.id.sixStarRateTV, "0");
        type(screen, R.id.fiveStarRateTV, "100");
        type(screen, R.id.fourStarRateTV, "");
        type(screen, R.id.fiveStarRateUpTV, "0");
        type(screen, R.id.fourStarRateUpTV, "0");
        click(screen, R.id.setBannerBtn);
        assertTrue(screen.isFinishing());
        // The emptied 4★ field is saved as 0 and shown back as "0", and the 100 typed for 5★ is
        // stored as the fraction 1.0.
        assertEquals("0", text(screen, R.id.fourStarRateTV));
        assertEquals(Collections.singletonList("Banner Rate:0.0 1.0 0.0 0.5 0.0 0.0"),
                Files.readAllLines(new File(activity.getFilesDir(), "settings.txt").toPath()));
        List<String> operators = Files.readAllLines(new File(activity.getFilesDir(), "operators.txt").toPath());
        assertTrue(operators.contains("Brisa fivestar included"));
        assertTrue(operators.contains("Calder fivestar false"));

        // With a 0 6★ rate, a 100% 5★ rate and a single 5★ included, every slot from operatorTV1
        // to operatorTV10, looked up by resource name, must show Brisa.
        touch(activity, R.id.gachaBtn);
        for (int i = 1; i <= 10; i++) {
            int id = activity.getResources().getIdentifier("operatorTV" + i, "id", activity.getPackageName());
            assertEquals("Brisa", text(activity, id));
        }
        // the result page's reset starts the custom banner over, with its own rates
        click(activity, R.id.resetBtn2);
        touch(activity, R.id.gachaBtnOne2);
        assertEquals("Brisa", text(activity, R.id.operatorTV1));
        // A total of 1 rather than 11 shows that the reset cleared the ten earlier pulls.
        assertEquals("Total pulls: 1", text(activity, R.id.totalGachaTV));
    }
}
