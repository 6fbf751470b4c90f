/*
 * Simulates one pull on a banner with two featured 6* lists. It draws a number in [0, 1) and walks
 * cumulative probability buckets from 6* down to 3* until the running total exceeds that number.
 * The constructor reads the banner's rates from a slash-separated resource string and restores the
 * pity counter, the total pull count and the 5* guarantee flag from BannersHistory. getCharacter
 * then advances and updates that state on every pull: past count 50 it raises the 6* rate, and on
 * the tenth total pull, while the guarantee is pending, it limits the draw to 6* or 5*. The
 * getters expose the state for display.
 */
package com.evtenor.arknigthsgacha;

import android.content.Context;

import java.util.Random;

public class GachaSpecialBanner1 {

    /**
     * Base rarity probabilities as fractions of 1; the 3* rate is whatever these three leave.
     */
    private final double initialSixStar; // 6*
    private final double initialFiveStar; // 5*
    private final double initialFourStar; // 4*

    /**
     * Fraction of each rarity's probability reserved for its rate-up list, split evenly among that
     * list's entries.
     */
    private final double sixStarRateUpRate; // 6*
    private final double fiveStarRateUpRate; // 5*
    private final double fourStarRateUpRate; // 4*

    /**
     * Weight of each operator in the second featured 6* list, counted in shares of the
     * non-featured 6* pool; the constructor parses it as an integer.
     */
    private final double secondFeaturedSixStarMultiplier;

    /**
     * Pulls since the last 6*. It is incremented before each draw, reset to 0 on any 6* result,
     * and drives the pity increase.
     */
    private int count;
    /**
     * Pulls made on this banner overall and never reset here, so the forced 6*-or-5* check matches
     * only on exactly the tenth pull.
     */
    private int totalcount;
    /**
     * True while the tenth-pull 6*-or-5* guarantee is pending; on the normal path any 5* or 6*
     * result clears it.
     */
    private boolean guaranteedFiveStar;

    OperatorsData data;
    public GachaSpecialBanner1(Context context, OperatorsData data, int bannerIndex) {
        this.data = data;

        // The resource string for bannerIndex must hold at least seven slash-separated numbers in
        // the order assigned below, or parsing throws; the same index selects the banner name in
        // R.array.bannerName.
        String[] parts = context.getResources().getStringArray(R.array.rate)[bannerIndex].split("/");
        initialSixStar = Double.parseDouble(parts[0]);
        initialFiveStar = Double.parseDouble(parts[1]);
        initialFourStar = Double.parseDouble(parts[2]);
        sixStarRateUpRate = Double.parseDouble(parts[3]);
        fiveStarRateUpRate = Double.parseDouble(parts[4]);
        fourStarRateUpRate = Double.parseDouble(parts[5]);
        secondFeaturedSixStarMultiplier = Integer.parseInt(parts[6]);

        // Loads the saved history for this banner name, so a new object continues from the stored
        // counters instead of starting at zero.
        BannersHistory bannersHistory = new BannersHistory(context);
        bannersHistory.prepareData(context.getResources().getStringArray(R.array.bannerName)[bannerIndex]);
        totalcount = bannersHistory.totalPull;
        count = bannersHistory.pity;
        guaranteedFiveStar = bannersHistory.isFiveStarGuaranteed;
    }

    public Operator getCharacter() {
        // rand is compared against the running sum of bucket widths, so each operator's chance
        // equals the width of its bucket.
        double rand = (new Random()).nextDouble();
        double sixStarRate = initialSixStar;
        double fiveStarRate = initialFiveStar;
        double fourStarRate = initialFourStar;
        double threeStarRate;
        Operator operator;

        double cumulativeRate = 0;

        // Because of the increment, the rates below already count this pull, and the first pity
        // increase applies on pull 51.
        count++;
        totalcount++;

        // Past 50 pulls without a 6*, each pull moves 2% from the lower rarities to 6*
        if (count > 50) {
            // These lines read sixStarRate before it is raised, so each lower rarity, 3* included,
            // gives up a share in proportion to its part of 1 - sixStarRate. Example: with a base
            // of 0.02/0.08/0.50 at count 55 the shift is 0.1. 5* loses 0.08/0.98*0.1 ≈ 0.0082, 4*
            // loses ≈ 0.0510, 3* falls from 0.40 to ≈ 0.3592, and 6* rises to 0.12.
            fiveStarRate -= fiveStarRate / (1 - sixStarRate) * 0.02 * (count - 50);
            fourStarRate -= fourStarRate / (1 - sixStarRate) * 0.02 * (count - 50);
            sixStarRate += 0.02 * (count - 50);
        }
        threeStarRate = 1 - (sixStarRate + fiveStarRate + fourStarRate);
        System.out.println("Count: " + count + " || 6 Star: " + (sixStarRate * 100) + "% || 5 Star: " +
                (fiveStarRate * 100) + "% || 4 Star: " + (fourStarRate * 100) + "% || 3 Star: " +
                ((1 - sixStarRate - fiveStarRate - fourStarRate) * 100) + "% || Rand: " + rand);

        // Width of one non-featured 6* bucket. The part of the 6* rate not reserved for the first
        // rate-up list is split into shares: one per included 6* and
        // secondFeaturedSixStarMultiplier shares per second-list 6*. Example: 6* 0.02, rate-up
        // 0.5, 20 included, one second-list operator and a multiplier of 5 give 0.01 / 25 =
        // 0.0004, so the second-list operator gets 0.002.
        double otherSixStarShare = (1 - sixStarRateUpRate) * sixStarRate / (data.getIncludedSixStarOperators().size() + data.getRateUpSixStarOperators2().size() * secondFeaturedSixStarMultiplier);

        // Guarantee 5*
        if(guaranteedFiveStar && totalcount == 10) {
            // On the 10th pull only, with the guarantee pending, 6* and 5* buckets are tried
            // first, and the 5* buckets together span what the 6* leaves, 1 - sixStarRate, so
            // together they cover the whole range.
            for(int i = 0; i < data.getRateUpSixStarOperators().size(); i++) {
                cumulativeRate += sixStarRate * sixStarRateUpRate / data.getRateUpSixStarOperators().size();
                // This is cleared on the first pass of this loop, so with a non-empty first
                // rate-up list the guarantee is used up on this pull whatever rarity is drawn.
                guaranteedFiveStar = false;
                if(rand < cumulativeRate) {
                    count = 0;
                    operator = new Operator(data.getRateUpSixStarOperators().get(i).getName(), "sixstar");
                    operator.setStatus("rateup");
                    return operator;
                }
            }

            for(int i = 0; i < data.getRateUpSixStarOperators2().size(); i++) {
                cumulativeRate += secondFeaturedSixStarMultiplier * otherSixStarShare;
                if(rand < cumulativeRate) {
                    count = 0;
                    operator = new Operator(data.getRateUpSixStarOperators2().get(i).getName(), "sixstar");
                    operator.setStatus("rateup");
                    return operator;
                }
            }

            for(int i = 0; i < data.getIncludedSixStarOperators().size(); i++) {
                cumulativeRate += otherSixStarShare;
                if(rand < cumulativeRate) {
                    count = 0;
                    return new Operator(data.getIncludedSixStarOperators().get(i).getName(), "sixstar");

                }
            }

            // Only 6* results reset count; the 5* results in this block leave the pity counter
            // running.
            for(int i = 0; i < data.getRateUpFiveStarOperators().size(); i++) {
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

        // Rateup 6* banner 1
        for (int i = 0; i < data.getRateUpSixStarOperators().size(); i++) {
            // Buckets are laid end to end in this order: first rate-up 6*, second rate-up 6*,
            // other 6*, rate-up 5*, other 5*, rate-up 4*, other 4*, then 3*. The first bucket
            // whose running total exceeds rand wins.
            cumulativeRate += sixStarRate * sixStarRateUpRate / data.getRateUpSixStarOperators().size();
            if (rand < cumulativeRate) {
                count = 0;
                guaranteedFiveStar = false;
                operator = new Operator(data.getRateUpSixStarOperators().get(i).getName(), "sixstar");
                operator.setStatus("rateup");
                return operator;
            }
        }

        // Rateup 6* banner 2
        for (int i = 0; i < data.getRateUpSixStarOperators2().size(); i++) {
            cumulativeRate += (secondFeaturedSixStarMultiplier) * otherSixStarShare;
            if (rand < cumulativeRate) {
                count = 0;
                guaranteedFiveStar = false;
                operator = new Operator(data.getRateUpSixStarOperators2().get(i).getName(), "sixstar");
                operator.setStatus("rateup");
                return operator;
            }
        }


        // Others
        for (int i = 0; i < data.getIncludedSixStarOperators().size(); i++) {
            cumulativeRate += otherSixStarShare;
            if (rand < cumulativeRate) {
                count = 0;
                guaranteedFiveStar = false;
                return new Operator(data.getIncludedSixStarOperators().get(i).getName(), "sixstar");
            }
        }

        for (int i = 0; i < data.getRateUpFiveStarOperators().size(); i++) {
            // On this path the 5* buckets together span the pity-adjusted fiveStarRate.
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

        // 4* and 3* results change neither count nor the guarantee.
        for (int i = 0; i < data.getRateUpFourStarOperators().size(); i++) {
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


        // Reached when rand is not below the final running total, since floating-point rounding
        // can leave the sum just under 1; the 3* list must not be empty.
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
        // Uses count as the last pull left it, while getCharacter adds one to count before
        // applying its shift.
        if (count > 50)
            return (int) Math.round(initialSixStar * 100) + (count - 50) * 2;
        return (int) Math.round(initialSixStar * 100);
    }
}
