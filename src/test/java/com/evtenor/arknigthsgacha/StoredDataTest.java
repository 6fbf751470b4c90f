/*
 * Exercises the three stored-data classes against the Robolectric application's files directory.
 * OperatorsData is built either for a banner index from resources or from operators.txt, which is
 * synchronised with the resource roster and then saved. BannersHistory appends pulls to a
 * per-banner file, and each prepareData call recomputes pity, totals, amounts, guarantees and the
 * current 6★ rate. Settings reads its defaults until save writes a "key:values" line to
 * settings.txt.
 */
package com.evtenor.arknigthsgacha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import java.util.stream.Collectors;

/**
 * OperatorsData, BannersHistory and Settings: the rules of the data the pulls rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class StoredDataTest {
    /**
     * All three classes read and write inside this context's files directory, the same dir the
     * helpers read back from.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final File dir = context.getFilesDir();

    /**
     * Joins names with "/" in list order, so an empty list gives "" and any reordering shows in
     * the assertion.
     */
    private static String names(List<Operator> operators) {
        return operators.stream().map(Operator::getName).collect(Collectors.joining("/"));
    }

    /**
     * Reads a file in dir line by line and throws if the file does not exist.
     */
    private List<String> read(String file) throws Exception {
        return Files.readAllLines(new File(dir, file).toPath());
    }

    @Test
    public void officialBannerDataFromResources() {
        // Twin Stars: rate-up names are left out of the included lists; a second 6★ group
        OperatorsData twinStars = new OperatorsData(dir, context.getResources(), 1);
        // In the constructor, the third argument picks a banner entry from resources: 1 is Twin
        // Stars, 0 is Standard and 3 is Custom Banner.
        assertEquals("Oriel", names(twinStars.getRateUpSixStarOperators()));
        assertEquals("Solenne/Varkas", names(twinStars.getIncludedSixStarOperators()));
        assertEquals("Thessaly", names(twinStars.getRateUpSixStarOperators2()));
        assertEquals("Fenwick", names(twinStars.getRateUpFourStarOperators()));
        assertEquals("Garrow/Hollis", names(twinStars.getIncludedFourStarOperators()));

        // Standard: "null" leaves no featured 4★ and no second group
        OperatorsData standard = new OperatorsData(dir, context.getResources(), 0);
        assertEquals("", names(standard.getRateUpFourStarOperators()));
        assertEquals("Fenwick/Garrow/Hollis", names(standard.getIncludedFourStarOperators()));
        // With no second group, the list is empty rather than null.
        assertNotNull(standard.getRateUpSixStarOperators2());
        assertTrue(standard.getRateUpSixStarOperators2().isEmpty());

        // Custom Banner's entry has no featured 6★: an empty list, not one nameless operator
        assertTrue(new OperatorsData(dir, context.getResources(), 3).getRateUpSixStarOperators().isEmpty());
    }

    @Test
    public void customOperatorsAreSynchronisedReadAndSaved() throws Exception {
        // Seeds the file with a known rate-up name, a name in no roster and a 5★ with status
        // false. This lets the sync show which lines it keeps.
        Files.write(new File(dir, "operators.txt").toPath(), Arrays.asList("Varkas sixstar rateup", "Gone sixstar included", "Brisa fivestar false"));
        OperatorsData data = new OperatorsData(dir, context.getResources());
        data.synchronizeDataFromResource();
        List<String> lines = read("operators.txt");
        assertEquals("Ash sixstar included", lines.get(0));
        assertTrue(lines.contains("Varkas sixstar rateup"));
        assertTrue(lines.contains("Brisa fivestar false"));
        assertFalse("names in no roster are dropped", lines.contains("Gone sixstar included"));
        // After syncing, the file holds the 12 roster operators, with Ash first and the seeded
        // statuses kept.
        assertEquals(12, lines.size());

        // A new instance re-reads the synchronised file instead of reusing the earlier lists.
        data = new OperatorsData(dir, context.getResources());
        // The full 6★ list is expected alphabetically, while the included list below keeps a
        // different order, so both orders are pinned.
        assertEquals("Ash/Oriel/Solenne/Thessaly/Varkas", names(data.getSixStarOperators()));
        assertEquals("Varkas", names(data.getRateUpSixStarOperators()));
        assertEquals("Ash/Solenne/Oriel/Thessaly", names(data.getIncludedSixStarOperators()));
        // Brisa, whose status is false, appears in no included 5★ list.
        assertEquals("Calder/Dunmore/Elsker", names(data.getIncludedFiveStarOperators()));
        assertEquals("Ivo/Jessamy/Korin", names(data.getThreeStarOperators()));

        // save replaces the whole file with the given list and also updates the in-memory lists,
        // as the next two assertions check.
        data.save(new ArrayList<>(Arrays.asList(new Operator("Ash", "sixstar", "Ash", "rateup"))));
        assertEquals(Collections.singletonList("Ash sixstar rateup"), read("operators.txt"));
        assertEquals("Ash", names(data.getRateUpSixStarOperators()));
    }

    @Test
    public void historyCountsPityTotalsAmountsAndGuarantees() throws Exception {
        // With no history file, the banner has 0 pulls and both guarantees still stand.
        BannersHistory history = new BannersHistory(context);
        history.prepareData("Ash's Drill");
        assertEquals(0, history.totalPull);
        assertTrue(history.isFiveStarGuaranteed);
        assertTrue(history.isFeaturedSixStarGuaranteed);

        for (Operator pulled : Arrays.asList(new Operator("Solenne", "sixstar"), new Operator("Ivo", "threestar"),
                new Operator("Solenne", "sixstar"), new Operator("Brisa", "fivestar"), new Operator("Korin", "threestar"))) {
            history.appendTo("Ash's Drill", pulled);
        }
        // the name loses its apostrophe and space and is lower case
        assertEquals(5, read("ashsdrill.txt").size());
        history.prepareData("Ash's Drill");
        assertEquals(5, history.totalPull);
        // Pity counts pulls since the last 6★: that was pull 3, followed by Brisa and Korin, so it
        // is 2.
        assertEquals(2, history.pity);
        assertEquals("Solenne", names(history.sixStarOperators));
        // Repeated names collapse into one entry with an amount, while allOperators keeps each of
        // the 5 pulls.
        assertEquals(2, history.sixStarOperators.get(0).getAmount());
        assertEquals(1, history.fiveStarOperators.get(0).getAmount());
        assertEquals(5, history.allOperators.size());
        // A 5★ among the pulls ends the 5★ guarantee, but the featured 6★ guarantee stands because
        // neither Solenne was rate-up.
        assertFalse(history.isFiveStarGuaranteed);
        assertTrue(history.isFeaturedSixStarGuaranteed);

        Operator ash = new Operator("Ash", "sixstar");
        ash.setStatus("rateup");
        history.appendTo("Ash's Drill", ash);
        history.prepareData("Ash's Drill");
        // A pulled rate-up 6★ ends the featured guarantee, and its status survives the round trip
        // through the file.
        assertFalse(history.isFeaturedSixStarGuaranteed);
        assertEquals("rateup", history.sixStarOperators.get(1).getStatus());

        // ten pulls without a 5★ also end the 10th-pull guarantee
        history.saveBannerTo("Twin Stars", new ArrayList<>(Collections.nCopies(60, new Operator("Ivo", "threestar"))));
        history.prepareData("Twin Stars");
        assertFalse(history.isFiveStarGuaranteed);
        assertEquals(60, history.pity);
        // The rate is in whole percent: 22 at pity 60 against the base 2 at pity 0.
        assertEquals(22, history.getCurrentSixStarRate());
        // Deleting the history resets pity and brings the rate back to the base.
        history.deleteHistory("Twin Stars");
        history.prepareData("Twin Stars");
        assertEquals(0, history.pity);
        assertEquals(2, history.getCurrentSixStarRate());
    }

    @Test
    public void settingsDefaultParseAndSave() throws Exception {
        // With no settings.txt, the defaults apply: 2% for a 6★ and half of those featured.
        Settings settings = new Settings(dir);
        assertEquals(0.02, settings.sixStarRate, 0);
        assertEquals(0.5, settings.sixStarRateUpRate, 0);
        assertFalse("the default is written only on save", new File(dir, "settings.txt").exists());

        // save stores the key and its space-separated values as one "key:values" line, replacing
        // earlier contents.
        settings.save("Banner Rate", "0.1 0.2 0.3 0.4 0.5 0.6");
        assertEquals(Collections.singletonList("Banner Rate:0.1 0.2 0.3 0.4 0.5 0.6"), read("settings.txt"));
        settings = new Settings(dir);
        // The values map by position: first to sixStarRate, third to fourStarRate and sixth to
        // fourStarRateUpRate.
        assertEquals(0.1, settings.sixStarRate, 0);
        assertEquals(0.3, settings.fourStarRate, 0);
        assertEquals(0.6, settings.fourStarRateUpRate, 0);
    }
}
