/*
 * Keeps a pull history for each banner as a text file in the app's files directory, one
 * "name/category/status" line per pull, and derives statistics from it. saveBannerTo overwrites a
 * file, appendTo adds one line, and deleteHistory and deleteAllHistory empty files. All of these,
 * and prepareData, turn the banner name into a file name the same way. prepareData must run before
 * the public lists, totalPull, pity or the flags are read, since it rebuilds all of them from the
 * file, and getCurrentSixStarRate depends on the pity it leaves.
 */
package com.evtenor.arknigthsgacha;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

public class BannersHistory {
    private final Context context;
    public ArrayList<Operator> sixStarOperators, fiveStarOperators, allOperators;
    /**
     * Both counters are set only by prepareData. totalPull counts every line; pity counts the
     * lines after the last six-star.
     */
    int totalPull, pity;
    public boolean isFeaturedSixStarGuaranteed, isFiveStarGuaranteed;

    public BannersHistory(Context context){
        this.context = context;
    }

    public void prepareData(String bannerName){
        //load history
        File Banner_files = new File(context.getFilesDir(), forbiddenCharacterCheck(bannerName)+".txt");

        //prepare empty variables
        sixStarOperators = new ArrayList<>();
        fiveStarOperators = new ArrayList<>();

        allOperators = new ArrayList<>();

        totalPull = 0;
        pity = 0;

        // Both flags start true and are cleared only by what the history contains, so an empty or
        // missing file leaves both true.
        isFiveStarGuaranteed = true;
        isFeaturedSixStarGuaranteed = true;

        ArrayList<String> lines;
        try {
            lines = new ArrayList<>(FileUtils.readLines(Banner_files));
        } catch (IOException e) {
            // A file that cannot be read is treated as an empty history.
            lines = new ArrayList<>();
        }
        
        // The loop counts from 1, so i equals the number of lines read so far, and i==10 below
        // means the tenth line.
        for(int i=1; i<=lines.size(); i++){
            String[] splitData = lines.get(i-1).split("/");

            // Any line whose name is exactly "Ash" clears this flag for the rest of the history.
            if(splitData[0].equals("Ash")) isFeaturedSixStarGuaranteed = false;

            allOperators.add(new Operator(splitData[0], splitData[1], splitData[0], splitData[2]));
            
            Operator operatorData = new Operator(splitData[0], "");
            // totalPull counts every line. pity counts pulls since the last six-star.
            totalPull++;
            pity++;
            //check if the five star in 10 pull is not guaranteed
            if(i==10) isFiveStarGuaranteed = false;
            //check if the operator is rate-up
            if(splitData[2].equals("rateup")) {
                operatorData.setStatus("rateup");
            }

            if(splitData[1].equals("sixstar")){
                pity=0;
                isFiveStarGuaranteed = false;
                // An empty list gets the operator added first. The loop below then finds it at
                // index 0 and raises its amount by one, instead of adding it a second time.
                if(sixStarOperators.size()==0){
                    sixStarOperators.add(operatorData);
                }
                // The loop either raises the amount of a matching entry or, on reaching the last
                // entry without a match, appends this operator with amount 1. The break is needed
                // because the append grows the list. Two lines for operator A leave one entry
                // whose amount has risen by one.
                for(int j=0; j<sixStarOperators.size(); j++){
                    if(sixStarOperators.get(j).getName().equals(operatorData.getName())){
                        Operator temp = sixStarOperators.get(j);
                        temp.setAmount(temp.getAmount()+1);
                        sixStarOperators.set(j, temp);
                        break;
                    }
                    else if(!sixStarOperators.get(j).getName().equals(operatorData.getName()) &&
                            j == sixStarOperators.size()-1){
                        operatorData.setAmount(1);
                        sixStarOperators.add(operatorData);
                        break;
                    }
                }
            }
            else if(splitData[1].equals("fivestar")){
                isFiveStarGuaranteed = false;
                // Same tally as for six-stars, kept in its own list.
                if(fiveStarOperators.size()==0){
                    fiveStarOperators.add(operatorData);
                }
                for(int j=0; j<fiveStarOperators.size(); j++){
                    if(fiveStarOperators.get(j).getName().equals(operatorData.getName())){
                        Operator temp = fiveStarOperators.get(j);
                        temp.setAmount(temp.getAmount()+1);
                        fiveStarOperators.set(j, temp);
                        break;
                    }
                    else if(!fiveStarOperators.get(j).getName().equals(operatorData.getName()) &&
                            j == fiveStarOperators.size()-1){
                        operatorData.setAmount(1);
                        fiveStarOperators.add(operatorData);
                        break;
                    }
                }
            }
        }
    }

    public int getCurrentSixStarRate(){
        int rate;

        // The rate is 2 for any pity up to 50, then rises by 2 for each pull past 50. Pity 55
        // gives 2+2*5 = 12, and pity 99 gives 100.
        if(pity<=50){
            rate = 2;
        }
        else{
            rate = 2+2*(pity-50);
        }
        return rate;
    }

    public void saveBannerTo(String bannerName, ArrayList<Operator> banner){
        //load history
        File banner_files = new File(context.getFilesDir(), forbiddenCharacterCheck(bannerName)+".txt");

        ArrayList<String> lines = new ArrayList<>();
        // Writes the same three-field format that prepareData splits on "/", replacing the whole
        // file.
        for(Operator data: banner){
            String result = data.getName() + "/" + data.getCategory() + "/" + data.getStatus();
            lines.add(result);
        }

        try {
            //save the list
            FileUtils.writeLines(banner_files, lines);
        } catch (IOException e) {
            System.out.println("Error");
        }
    }

    public void appendTo(String bannerName, Operator data){
        try {
            // openFileOutput writes into the same files directory that prepareData reads, and
            // MODE_APPEND keeps the earlier lines. The trailing newline puts the next append on
            // its own line.
            FileOutputStream stream = context.openFileOutput(forbiddenCharacterCheck(bannerName)+".txt", Context.MODE_APPEND);
            OutputStreamWriter writeString = new OutputStreamWriter(stream);
            String result = data.getName() + "/" + data.getCategory() + "/" + data.getStatus()+"\n";
            writeString.write(result);
            writeString.flush();
            writeString.close();
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void deleteHistory(String bannerName){
        //load history
        File banner_file = new File(context.getFilesDir(), forbiddenCharacterCheck(bannerName)+".txt");

        try {
            // Writing an empty list leaves an empty file, which prepareData reads as no pulls.
            FileUtils.writeLines(banner_file, new ArrayList<String>());
        } catch (IOException e) {
            System.out.println("Error");
        }
    }

    //delete all banners history
    public void deleteAllHistory(String[] bannerList){
        for (String bannerName : bannerList) {
            //load history
            File banner_file = new File(context.getFilesDir(), forbiddenCharacterCheck(bannerName) + ".txt");

            try {
                FileUtils.writeLines(banner_file, new ArrayList<String>());
            } catch (IOException e) {
                System.out.println("Error");
            }
        }
    }

    //to create banner history txt or folder
    private String forbiddenCharacterCheck(String name){
        // "A New Banner (Rerun)" becomes "anewbannerrerun". Names that differ only in the removed
        // characters or in letter case therefore share one file.
        StringBuilder result = new StringBuilder();

        for(int i=0; i<name.length(); i++){
            Character data = name.charAt(i);
            if(data.equals('\'') || data.equals(' ') || data.equals('(') || data.equals(')') ||
                    data.equals('.') || data.equals('-')){

            }
            else result.append(data);
        }

        return result.toString().toLowerCase();
    }
}
