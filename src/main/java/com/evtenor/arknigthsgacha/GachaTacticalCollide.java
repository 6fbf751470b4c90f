/*
 * Simulates one pull on a banner with a single featured 6* list. It draws a number in [0, 1) and
 * walks cumulative probability buckets from 6* down to 3*. The constructor reads six
 * slash-separated rates for the banner and restores from BannersHistory the pity counter, the
 * total pull count and two guarantee flags. getCharacter increments the counters and raises the 6*
 * rate past count 50. It then checks, in order, the tenth-pull 6*-or-5* guarantee, the 120th-pull
 * featured 6* guarantee and the normal draw, updating the flags from the result.
 */
package com.evtenor.arknigthsgacha;

import android.content.Context;

import java.util.Random;

public class GachaTacticalCollide {

    /**
     * Base probabilities per rarity as fractions of 1; 3* takes what remains.
     */
    private final double initialSixStar; // 6*
    private final double initialFiveStar; // 5*
    private final double initialFourStar; // 4*
    /**
     * Share of each rarity reserved for its rate-up list, split evenly across that list.
     */
    private final double sixStarRateUpRate; // 6*
    private final double fiveStarRateUpRate; // 5*
    private final double fourStarRateUpRate; // 4*

    /**
     * Pulls since the last 6*, reset to 0 on every 6* result.
     */
    private int count;
    /**
     * All pulls on this banner; the two guarantees fire only when it equals exactly 10 or 120.
     */
    private int totalcount;
    private boolean guaranteedFiveStar;
    /**
     * Stays set until a rate-up 6* named "Ash" is drawn or the 120th-pull guarantee fires.
     */
    private boolean guaranteedFeaturedSixStar;
    OperatorsData data;

    public GachaTacticalCollide(Context context, OperatorsData data, int bannerIndex) {
        this.data = data;

        // The string must hold at least six numbers in the order read below, and the same
        // bannerIndex picks the name used to load the saved history.
        String[] parts = context.getResources().getStringArray(R.array.rate)[bannerIndex].split("/");
        initialSixStar = Double.parseDouble(parts[0]);
        initialFiveStar = Double.parseDouble(parts[1]);
        initialFourStar = Double.parseDouble(parts[2]);
        sixStarRateUpRate = Double.parseDouble(parts[3]);
        fiveStarRateUpRate = Double.parseDouble(parts[4]);
        fourStarRateUpRate = Double.parseDouble(parts[5]);

        BannersHistory bannersHistory = new BannersHistory(context);
        bannersHistory.prepareData(context.getResources().getStringArray(R.array.bannerName)[bannerIndex]);
        totalcount = bannersHistory.totalPull;
        count = bannersHistory.pity;
        guaranteedFiveStar = bannersHistory.isFiveStarGuaranteed;
        guaranteedFeaturedSixStar = bannersHistory.isFeaturedSixStarGuaranteed;
    }

    public Operator getCharacter() {
        // rand is compared against a running sum of bucket widths, so each operator's chance
        // equals the width of its bucket.
        double rand = (new Random()).nextDouble();
        double sixStarRate = initialSixStar;
        double fiveStarRate = initialFiveStar;
        double fourStarRate = initialFourStar;
        double threeStarRate;
        Operator operator;

        double cumulativeRate = 0;

        // The counters rise before the draw, so the pity increase first applies on pull 51 and the
        // guarantees test this pull's number.
        count++;
        totalcount++;

        // Past 50 pulls without a 6*, each pull moves 2% from the lower rarities to 6*
        if (count > 50) {
            // These lines read sixStarRate before it is raised, so each lower rarity loses in
            // proportion to its part of 1 - sixStarRate. Example: 0.02/0.08/0.50 at count 51 moves
            // 0.02, and 5* drops by 0.08/0.98*0.02 ≈ 0.0016.
            fiveStarRate -= fiveStarRate / (1 - sixStarRate) * 0.02 * (count - 50);
            fourStarRate -= fourStarRate / (1 - sixStarRate) * 0.02 * (count - 50);
            sixStarRate += 0.02 * (count - 50);
        }
        threeStarRate = 1 - (sixStarRate + fiveStarRate + fourStarRate);
        System.out.println("Count: " + count + " || 6 Star: " + (sixStarRate * 100) + "% || 5 Star: " +
                (fiveStarRate * 100) + "% || 4 Star: " + (fourStarRate * 100) + "% || 3 Star: " +
                ((1 - sixStarRate - fiveStarRate - fourStarRate) * 100) + "% || Rand: " + rand);

        // Guarantee 5*
        if(guaranteedFiveStar && totalcount == 10) {
            // The flag is cleared before any bucket is tried, so the guarantee is spent on this
            // pull whatever is drawn, even a 6*.
            guaranteedFiveStar = false;
            for(int i = 0; i < data.getRateUpSixStarOperators().size(); i++) {
                cumulativeRate += sixStarRate * sixStarRateUpRate / data.getRateUpSixStarOperators().size();
                if(rand < cumulativeRate) {
                    count = 0;
                    operator = new Operator(data.getRateUpSixStarOperators().get(i).getName(), "sixstar");
                    operator.setStatus("rateup");
                    // Only a rate-up 6* with this exact name clears the featured guarantee; other
                    // rate-up entries leave it pending.
                    if(operator.getName().equals("Ash")) {
                        guaranteedFeaturedSixStar = false;
                    }
                    return operator;
                }
            }

            // Other 6* results here reset count but leave the featured guarantee pending.
            for(int i = 0; i < data.getIncludedSixStarOperators().size(); i++) {
                cumulativeRate += (1 - sixStarRateUpRate) * sixStarRate / data.getIncludedSixStarOperators().size();
                if(rand < cumulativeRate) {
                    count = 0;
                    return new Operator(data.getIncludedSixStarOperators().get(i).getName(), "sixstar");

                }
            }

            for(int i = 0; i < data.getRateUpFiveStarOperators().size(); i++) {
                // In this block the 5* buckets together span what the 6* leaves, 1 -
                // sixStarRate, not fiveStarRate.
                cumulativeRate += (1 - sixStarRate) * fiveStarRateUpRate / data.getRateUpFiveStarOperators().size();
                if(rand < cumulativeRate){
                    operator = new Operator(data.getRateUpFiveStarOperators().get(i).getName(), "fivestar");
                    operator.setStatus("rateup");
                    return operator;
                }
            }

            for(int i = 0; i < data.getIncludedFiveStarOperators().size(); i++) {
                cumulativeRate += (1 - sixStarRate) * (1 - fiveStarRateUpRate) /
                        data.getIncludedFiveStarOperators().size();
                if(rand < cumulativeRate) {
                    return new Operator(data.getIncludedFiveStarOperators().get(i).getName(), "fivestar");
                }
            }
        }

        // Rateup Ash 120 pull
        if(guaranteedFeaturedSixStar && totalcount == 120) {
            // On the 120th pull with the guarantee pending, index 0 of the rate-up 6* list is
            // returned without using rand. That list must not be empty. Like any 6* it resets
            // count; guaranteedFiveStar is left unchanged.
            guaranteedFeaturedSixStar = false;
            count = 0;
            operator = new Operator(data.getRateUpSixStarOperators().get(0).getName(), "sixstar");
            operator.setStatus("rateup");
            return operator;

        }

        // Rateup 6*
        for (int i = 0; i < data.getRateUpSixStarOperators().size(); i++) {
            // Buckets for the normal draw are laid end to end: rate-up 6*, other 6*, rate-up 5*,
            // other 5*, rate-up 4*, other 4*, then 3*. The first bucket whose running total
            // exceeds rand is returned.
            cumulativeRate += sixStarRate * sixStarRateUpRate / data.getRateUpSixStarOperators().size();
            if (rand < cumulativeRate) {
                count = 0;
                guaranteedFiveStar = false;
                operator = new Operator(data.getRateUpSixStarOperators().get(i).getName(), "sixstar");
                operator.setStatus("rateup");
                if(operator.getName().equals("Ash")) {
                    guaranteedFeaturedSixStar = false;
                }
                return operator;
            }
        }

        // Others
        for (int i = 0; i < data.getIncludedSixStarOperators().size(); i++) {
            // Non-featured 6* operators share the rest of the 6* rate equally. Example: 0.02 with
            // a rate-up of 0.5 over 20 operators gives 0.0005 each.
            cumulativeRate += (1 - sixStarRateUpRate) * sixStarRate / data.getIncludedSixStarOperators().size();
            if (rand < cumulativeRate) {
                count = 0;
                guaranteedFiveStar = false;
                return new Operator(data.getIncludedSixStarOperators().get(i).getName(), "sixstar");
            }
        }

        for (int i = 0; i < data.getRateUpFiveStarOperators().size(); i++) {
            // Normal-path 5* buckets span the pity-adjusted fiveStarRate, and drawing one clears
            // the tenth-pull guarantee.
            cumulativeRate += fiveStarRate * fiveStarRateUpRate / data.getRateUpFiveStarOperators().size();
            if (rand < cumulativeRate) {
                guaranteedFiveStar = false;
                operator = new Operator(data.getRateUpFiveStarOperators().get(i).getName(), "fivestar");
                operator.setStatus("rateup");
                return operator;
            }
        }

        for (int i = 0; i < data.getIncludedFiveStarOperators().size(); i++) {
            cumulativeRate += fiveStarRate * (1 - fiveStarRateUpRate) / data.getIncludedFiveStarOperators().size();
            if (rand < cumulativeRate) {
                guaranteedFiveStar = false;
                return new Operator(data.getIncludedFiveStarOperators().get(i).getName(), "fivestar");
            }

        }

        for (int i = 0; i < data.getRateUpFourStarOperators().size(); i++) {
            // 4* and 3* results change no counter or flag.
            cumulativeRate += fourStarRate * fourStarRateUpRate / data.getRateUpFourStarOperators().size();
            if (rand < cumulativeRate) {
                operator = new Operator(data.getRateUpFourStarOperators().get(i).getName(), "fourstar");
                operator.setStatus("rateup");
                return operator;
            }

        }

        for (int i = 0; i < data.getIncludedFourStarOperators().size(); i++) {
            cumulativeRate += fourStarRate * (1 - fourStarRateUpRate) / data.getIncludedFourStarOperators().size();
            if (rand < cumulativeRate) {
                return new Operator(data.getIncludedFourStarOperators().get(i).getName(), "fourstar");
            }

        }

        for (int i = 0; i < data.getThreeStarOperators().size(); i++) {
            cumulativeRate += threeStarRate / data.getThreeStarOperators().size();
            if (rand < cumulativeRate) {
                return new Operator(data.getThreeStarOperators().get(i).getName(), "threestar");
            }

        }


        // Reached when rand is not below the final running total, since rounding can leave the sum
        // just under 1; the 3* list must not be empty.
        return new Operator(data.getThreeStarOperators().get(data.getThreeStarOperators().size() - 1).getName(), "threestar");
    }

    public int getCount() {
        return count;
    }

    public int getTotalcount() {
        return totalcount;
    }

    /**
     * Whole-number percent, the base rate up to count 50. Example: count 60 with a base of 0.02
     * gives 2 + 20 = 22.
     */
    public int getCurrentSixStarRate() {
        // Computed from count as the last pull left it, while getCharacter adds one to count
        // before applying its shift.
        if (count > 50)
            return (int) Math.round(initialSixStar * 100) + (count - 50) * 2;
        return (int) Math.round(initialSixStar * 100);
    }
}
