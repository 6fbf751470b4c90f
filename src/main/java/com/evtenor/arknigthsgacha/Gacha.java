/*
 * Simulates single pulls on a banner: each getCharacter call draws one uniform number in [0, 1)
 * and walks cumulative probability slices from rarest to most common, returning the first Operator
 * whose slice contains the draw. Base rates come either from Settings or from a slash-separated
 * entry in a string array resource. Both constructors then restore the pity counter, the total
 * pull count and the five-star guarantee flag from BannersHistory, under the banner's name. Those
 * three counters are the only mutable state and carry from one pull to the next.
 * getCurrentSixStarRate applies the same soft-pity step as getCharacter, so the displayed rate
 * tracks the next draw.
 */
package com.evtenor.arknigthsgacha;

import android.content.Context;

import java.util.Random;

public class Gacha {
    OperatorsData data;
    /**
     * Base rarity probabilities as fractions (0.02 means 2%), before any soft-pity adjustment;
     * they are never modified after construction.
     */
    private final double initialSixStar, initialFiveStar, initialFourStar;
    /**
     * Fraction of each rarity's probability given to that rarity's rate-up operators; the rest, 1
     * - share, is spread over the included operators of the same rarity.
     */
    private final double sixStarRateUpRate, fiveStarRateUpRate, fourStarRateUpRate;
    /**
     * count is pulls since the last six star and drops to 0 on any six-star result; totalcount
     * grows on every pull and is never reset here.
     */
    private int count, totalcount;
    /**
     * Cleared by any five or six star result; while it stays true, the tenth total pull takes the
     * guarantee branch.
     */
    private boolean guaranteedFiveStar;

    // Settings Based Gacha Rate, pity state from the custom banner's history
    public Gacha(Context context, OperatorsData data, Settings settings) {
        this.data = data;
        initialSixStar = settings.sixStarRate;
        initialFiveStar = settings.fiveStarRate;
        initialFourStar = settings.fourStarRate;
        sixStarRateUpRate = settings.sixStarRateUpRate;
        fiveStarRateUpRate = settings.fiveStarRateUpRate;
        fourStarRateUpRate = settings.fourStarRateUpRate;
        restoreFromHistory(context, "Custom Banner");
    }

    // Rates from the banner's entry in the rate resource array, pity state from the banner history
    public Gacha(Context context, OperatorsData data, int banner) {
        this.data = data;
        // The entry must hold six "/"-separated numbers in this order: six, five and four star
        // base rates, then the six, five and four star rate-up shares; fewer fields throw an index
        // exception, and non-numeric text throws NumberFormatException.
        String[] rate = context.getResources().getStringArray(R.array.rate)[banner].split("/");
        initialSixStar = Double.parseDouble(rate[0]);
        initialFiveStar = Double.parseDouble(rate[1]);
        initialFourStar = Double.parseDouble(rate[2]);
        sixStarRateUpRate = Double.parseDouble(rate[3]);
        fiveStarRateUpRate = Double.parseDouble(rate[4]);
        fourStarRateUpRate = Double.parseDouble(rate[5]);
        // The same index selects the banner name, so the rate and bannerName arrays must stay
        // aligned by position.
        restoreFromHistory(context, context.getResources().getStringArray(R.array.bannerName)[banner]);
    }

    /**
     * Overwrites the counters with the stored history for this banner name, so pity and the
     * guarantee carry across Gacha instances.
     */
    private void restoreFromHistory(Context context, String bannerName) {
        BannersHistory bannersHistory = new BannersHistory(context);
        bannersHistory.prepareData(bannerName);
        totalcount = bannersHistory.totalPull;
        count = bannersHistory.pity;
        guaranteedFiveStar = bannersHistory.isFiveStarGuaranteed;
    }

    public Operator getCharacter() {
        Random rand = new Random();
        double random = rand.nextDouble();
        // Local copies keep the soft-pity adjustment from building up in the base fields across
        // calls.
        double sixStarRate = initialSixStar, fiveStarRate = initialFiveStar, fourStarRate = initialFourStar;

        // Increment pity and total count
        count++;
        // Incremented before the rates are computed, so pull 51 after a six star sees count 51 and
        // gets the first 0.02 step.
        totalcount++;

        // Probability Setting
        int softPityStart = 50;
        // Past 50 pulls, the six star rate grows by 0.02 per extra pull. Five and four star give
        // up their share of that growth, scaled by 1 - sixStarRate, and three star takes what
        // remains. Example: six 0.02, five 0.08, count 55 gives pullsPastSoftPity 5, six 0.12 and
        // five 0.08 - 0.08/0.98*0.1 ≈ 0.0718.
        int pullsPastSoftPity = count - softPityStart;
        // At the top of the range, a base of 0.02 at count 99 gives a six star rate of 1.0 and
        // five and four star rates of 0, so the six star slices cover the whole draw.
        if (count > softPityStart) {
            fiveStarRate -= fiveStarRate / (1 - sixStarRate) * 0.02 * pullsPastSoftPity;
            fourStarRate -= fourStarRate / (1 - sixStarRate) * 0.02 * pullsPastSoftPity;
            sixStarRate += (0.02 * pullsPastSoftPity);
        }
        // Three star takes whatever the other three rarities leave, so the four rates always sum
        // to 1.
        double threeStarRate = 1 - sixStarRate - fiveStarRate - fourStarRate;

        System.out.println("Count: " + count + " || 6 Star: " + (sixStarRate * 100) + "% || 5 Star: " + (fiveStarRate * 100)
                + "% || 4 Star: " + (fourStarRate * 100) + "% || 3 Star: " + (threeStarRate * 100) + "% || Rand: " + random);

        //Probability Baseline
        double baseline = 0;

        // First 10 Pulls 5 Star Guarantee (10th Pull guaranteed up)
        if (guaranteedFiveStar && totalcount == 10) {

            // 6 Star Rate Up
            for (int i = 0; i < data.getRateUpSixStarOperators().size(); i++) {
                // In this branch, the six star slices total sixStarRate and the five star slices
                // total 1 - sixStarRate, so with non-empty lists every draw returns a five or six
                // star. If the branch falls through, the accumulated baseline carries into the
                // normal slices below.
                baseline += ((sixStarRateUpRate * sixStarRate) / data.getRateUpSixStarOperators().size());
                if (random < baseline) {
                    // Any six star resets pity, inside or outside the guarantee branch.
                    count = 0;
                    guaranteedFiveStar = false;
                    Operator operator = new Operator(data.getRateUpSixStarOperators().get(i).getName(), "sixstar");
                    operator.setStatus("rateup");
                    return operator;
                }
            }

            // 6 Star
            for (int i = 0; i < data.getIncludedSixStarOperators().size(); i++) {
                baseline += (((1 - sixStarRateUpRate) * sixStarRate) / data.getIncludedSixStarOperators().size());
                if (random < baseline) {
                    count = 0;
                    guaranteedFiveStar = false;
                    return new Operator(data.getIncludedSixStarOperators().get(i).getName(), "sixstar");
                }
            }

            // 5 Star Rate Up
            for (int i = 0; i < data.getRateUpFiveStarOperators().size(); i++) {
                // In this branch all five star slices share what the six star leaves, 1 -
                // sixStarRate, e.g. 0.98 for a base of 0.02, instead of fiveStarRate.
                baseline += ((fiveStarRateUpRate * (1 - sixStarRate)) / data.getRateUpFiveStarOperators().size());
                if (random < baseline) {
                    // A five star ends the guarantee but leaves the pity count running.
                    guaranteedFiveStar = false;
                    Operator operator = new Operator(data.getRateUpFiveStarOperators().get(i).getName(), "fivestar");
                    operator.setStatus("rateup");
                    return operator;
                }
            }

            // 5 Star
            for (int i = 0; i < data.getIncludedFiveStarOperators().size(); i++) {
                baseline += (((1 - fiveStarRateUpRate) * (1 - sixStarRate)) / data.getIncludedFiveStarOperators().size());
                if (random < baseline) {
                    guaranteedFiveStar = false;
                    return new Operator(data.getIncludedFiveStarOperators().get(i).getName(), "fivestar");
                }
            }
        }

        // 6 Star Rate Up
        for (int i = 0; i < data.getRateUpSixStarOperators().size(); i++) {
            // Normal order is six rate-up, six, five rate-up, five, four rate-up, four, three.
            // Each group's probability is split evenly among its operators. Example: six 0.02,
            // rate-up share 0.5 and two rate-up operators give each operator 0.005.
            baseline += ((sixStarRateUpRate * sixStarRate) / data.getRateUpSixStarOperators().size());
            if (random < baseline) {
                count = 0;
                guaranteedFiveStar = false;
                Operator operator = new Operator(data.getRateUpSixStarOperators().get(i).getName(), "sixstar");
                operator.setStatus("rateup");
                return operator;
            }
        }

        // 6 Star
        for (int i = 0; i < data.getIncludedSixStarOperators().size(); i++) {
            baseline += (((1 - sixStarRateUpRate) * sixStarRate) / data.getIncludedSixStarOperators().size());
            if (random < baseline) {
                count = 0;
                guaranteedFiveStar = false;
                return new Operator(data.getIncludedSixStarOperators().get(i).getName(), "sixstar");
            }
        }

        // 5 Star Rate Up
        for (int i = 0; i < data.getRateUpFiveStarOperators().size(); i++) {
            baseline += ((fiveStarRateUpRate * fiveStarRate) / data.getRateUpFiveStarOperators().size());
            if (random < baseline) {
                guaranteedFiveStar = false;
                Operator operator = new Operator(data.getRateUpFiveStarOperators().get(i).getName(), "fivestar");
                operator.setStatus("rateup");
                return operator;
            }
        }

        // 5 Star
        for (int i = 0; i < data.getIncludedFiveStarOperators().size(); i++) {
            baseline += (((1 - fiveStarRateUpRate) * fiveStarRate) / data.getIncludedFiveStarOperators().size());
            if (random < baseline) {
                guaranteedFiveStar = false;
                return new Operator(data.getIncludedFiveStarOperators().get(i).getName(), "fivestar");
            }
        }

        // 4 Star Rate Up
        for (int i = 0; i < data.getRateUpFourStarOperators().size(); i++) {
            // Four and three star results change neither pity nor the guarantee.
            baseline += ((fourStarRateUpRate * fourStarRate) / data.getRateUpFourStarOperators().size());
            if (random < baseline) {
                Operator operator = new Operator(data.getRateUpFourStarOperators().get(i).getName(), "fourstar");
                operator.setStatus("rateup");
                return operator;
            }
        }

        // 4 Star
        for (int i = 0; i < data.getIncludedFourStarOperators().size(); i++) {
            baseline += (((1 - fourStarRateUpRate) * fourStarRate) / data.getIncludedFourStarOperators().size());
            if (random < baseline) {
                return new Operator(data.getIncludedFourStarOperators().get(i).getName(), "fourstar");
            }
        }

        // 3 Star
        for (int i = 0; i < data.getThreeStarOperators().size(); i++) {
            baseline += (threeStarRate / data.getThreeStarOperators().size());
            if (random < baseline) {
                return new Operator(data.getThreeStarOperators().get(i).getName(), "threestar");
            }
        }
        // Reached only when floating-point rounding leaves the draw at or above the final
        // baseline; it returns the last three star and throws if that list is empty.
        return new Operator(data.getThreeStarOperators().get(data.getThreeStarOperators().size() - 1).getName(), "threestar");
    }

    public int getCount() {
        return count;
    }

    public int getTotalcount() {
        return totalcount;
    }

    /**
     * Whole-percent value for display. Up to a count of 50 it is the base rate. Example: count 55
     * with initialSixStar 0.02 gives 2 + 10 = 12.
     */
    public int getCurrentSixStarRate() {
        int current = 0;
        if (count > 50) {
            // Rises by 2 points per pull past 50, matching the 0.02 step in getCharacter. Rounding
            // instead of a plain cast keeps a product that floating point leaves just under a
            // whole number from losing a point.
            current = (int)Math.round(initialSixStar * 100) + (count - 50) * 2;
        }
        else {
            current = (int)Math.round(initialSixStar * 100);
        }
        return current;
    }
}
