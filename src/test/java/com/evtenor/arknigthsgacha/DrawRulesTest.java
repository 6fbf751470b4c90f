package com.evtenor.arknigthsgacha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The pull rules of the three draw classes. Each case uses data that leaves one outcome.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private void write(String file, List<String> lines) throws Exception {
        Files.write(new File(context.getFilesDir(), file).toPath(), lines);
    }

    private List<String> pulls(String line, int times) {
        return new ArrayList<>(Collections.nCopies(times, line));
    }

    /** Custom banner: one operator per tier, and every base rate 0, so only pity brings a 6★. */
    private Gacha customGacha(int pulledBefore) throws Exception {
        write("operators.txt", Arrays.asList("Alpha sixstar rateup", "Beta fivestar included", "Gamma fourstar included"));
        write("settings.txt", Collections.singletonList("Banner Rate:0 0 0 1 0 0"));
        write("custombanner.txt", pulls("Ivo/threestar/included", pulledBefore));
        return new Gacha(context, new OperatorsData(context.getFilesDir(), context.getResources()), new Settings(context.getFilesDir()));
    }

    @Test
    public void sixStarRateRisesOnlyPastPityFifty() throws Exception {
        Gacha gacha = customGacha(49);
        assertEquals("threestar", gacha.getCharacter().getCategory());
        assertEquals(0, gacha.getCurrentSixStarRate());

        gacha = customGacha(99);
        Operator sixStar = gacha.getCharacter();
        assertEquals("Alpha", sixStar.getName());
        assertEquals("rateup", sixStar.getStatus());
        assertEquals(0, gacha.getCount());
        assertEquals(100, gacha.getTotalcount());
    }

    @Test
    public void tenthPullIsAFiveStarOnlyWhileTheGuaranteeHolds() throws Exception {
        assertEquals("Beta", customGacha(9).getCharacter().getName());
        // a 5★ among the first nine uses the guarantee up
        write("custombanner.txt", Arrays.asList("Beta/fivestar/included", "Ivo/threestar/included", "Ivo/threestar/included",
                "Ivo/threestar/included", "Ivo/threestar/included", "Ivo/threestar/included", "Ivo/threestar/included",
                "Ivo/threestar/included", "Ivo/threestar/included"));
        Gacha gacha = new Gacha(context, new OperatorsData(context.getFilesDir(), context.getResources()), new Settings(context.getFilesDir()));
        assertEquals("threestar", gacha.getCharacter().getCategory());
    }

    @Test
    public void special1SecondGroupCountsWithItsWeight() throws Exception {
        // Twin Stars: 70% of 6★ to Oriel, the rest shared by Thessaly (weight 5) and the others
        write("twinstars.txt", pulls("Ivo/threestar/included", 249));
        for (int i = 0; i < 10; i++) {
            OperatorsData data = new OperatorsData(context.getFilesDir(), context.getResources(), 1);
            data.getRateUpSixStarOperators().clear();
            data.getIncludedSixStarOperators().remove(1);
            // one other 6★ beside Thessaly: her five slots of six take the whole 6★ rate at pity 250
            Operator pulled = new GachaSpecialBanner1(context, data, 1).getCharacter();
            assertEquals("Thessaly", pulled.getName());
            assertEquals("rateup", pulled.getStatus());
        }
    }

    @Test
    public void special1TenthPullKeepsTheSixStarRate() throws Exception {
        // nine 3★ pulls saved: the 10th is a 5★ or better, a 6★ at its 2% rate (200 in 10000)
        write("twinstars.txt", pulls("Ivo/threestar/included", 9));
        OperatorsData data = new OperatorsData(context.getFilesDir(), context.getResources(), 1);
        int sixStars = 0;
        for (int i = 0; i < 10000; i++) {
            String category = new GachaSpecialBanner1(context, data, 1).getCharacter().getCategory();
            assertTrue(category, category.equals("sixstar") || category.equals("fivestar"));
            if (category.equals("sixstar")) sixStars++;
        }
        assertTrue(sixStars + " 6★ of 10000", sixStars < 300);
    }

    @Test
    public void tacticalCollideGivesNoAshAtPull120WhenAshCameBefore() throws Exception {
        // (Ash at pull 120 without one before is tested from the home page)
        List<String> history = pulls("Korin/threestar/included", 118);
        history.add(0, "Ash/sixstar/rateup");
        write("ashsdrill.txt", history);
        OperatorsData data = new OperatorsData(context.getFilesDir(), context.getResources(), 2);
        // the forced Ash would take the first of this emptied list and fail
        data.getRateUpSixStarOperators().clear();
        assertNotEquals("Ash", new GachaTacticalCollide(context, data, 2).getCharacter().getName());
    }
}
