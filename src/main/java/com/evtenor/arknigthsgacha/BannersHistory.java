package com.evtenor.arknigthsgacha;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

/**
 * Pull history per banner, stored in the app files directory as one text file per banner with one
 * "name/category/status" line per pull.
 */
public class BannersHistory {
    private final Context context;
    public ArrayList<Operator> getSixStarOperator, getFiveStarOperator, getAllOperator;
    int getTotalPull, getPity;
    public boolean isFeaturedSixStarGuaranteed, isFiveStarGuaranteed;

    public BannersHistory(Context context){
        this.context = context;
    }

    /**
     * Rebuilds every counter and list from the file. A missing or unreadable file gives an empty
     * history with both guarantee flags still true.
     */
    public void prepareData(String bannerName){
        //load history
        File Banner_files = new File(context.getFilesDir(), forbiddenCharacterCheck(bannerName)+".txt");

        //prepare empty variables
        getSixStarOperator = new ArrayList<>();
        getFiveStarOperator = new ArrayList<>();

        getAllOperator = new ArrayList<>();

        getTotalPull = 0;
        getPity = 0;

        isFiveStarGuaranteed = true;
        isFeaturedSixStarGuaranteed = true;

        ArrayList<String> getDate;
        try {
            getDate = new ArrayList<>(FileUtils.readLines(Banner_files));
        } catch (IOException e) {
            getDate = new ArrayList<>();
        }
        
        // i counts from 1, so the tenth line is i == 10.
        for(int i=1; i<=getDate.size(); i++){
            String[] splitData = getDate.get(i-1).split("/");

            // Any "Ash" pull clears the featured six-star guarantee.
            if(splitData[0].equals("Ash")) isFeaturedSixStarGuaranteed = false;

            getAllOperator.add(new Operator(splitData[0], splitData[1], splitData[0], splitData[2]));
            
            Operator operatorData = new Operator(splitData[0], "");
            // getTotalPull counts every line. getPity counts pulls since the last six-star.
            getTotalPull++;
            getPity++;
            //check if the five star in 10 pull is not guaranteed
            if(i==10) isFiveStarGuaranteed = false;
            //check if the operator is rate-up
            if(splitData[2].equals("rateup")) {
                operatorData.setStatus("rateup");
            }

            // A six-star resets pity and clears the five-star guarantee. A five-star, or reaching
            // the tenth pull, also clears it.
            if(splitData[1].equals("sixstar")){
                getPity=0;
                isFiveStarGuaranteed = false;
                // The first operator is added here, and the loop below then finds that same object
                // and increments its amount. Later new names are appended with amount 1.
                if(getSixStarOperator.size()==0){
                    getSixStarOperator.add(operatorData);
                }
                // Keeps one entry per name. A repeat name only increases that entry's amount.
                for(int j=0; j<getSixStarOperator.size(); j++){
                    if(getSixStarOperator.get(j).getName().equals(operatorData.getName())){
                        Operator temp = getSixStarOperator.get(j);
                        temp.setAmount(temp.getAmount()+1);
                        getSixStarOperator.set(j, temp);
                        break;
                    }
                    else if(!getSixStarOperator.get(j).getName().equals(operatorData.getName()) &&
                            j == getSixStarOperator.size()-1){
                        operatorData.setAmount(1);
                        getSixStarOperator.add(operatorData);
                        break;
                    }
                }
            }
            else if(splitData[1].equals("fivestar")){
                isFiveStarGuaranteed = false;
                if(getFiveStarOperator.size()==0){
                    getFiveStarOperator.add(operatorData);
                }
                for(int j=0; j<getFiveStarOperator.size(); j++){
                    if(getFiveStarOperator.get(j).getName().equals(operatorData.getName())){
                        Operator temp = getFiveStarOperator.get(j);
                        temp.setAmount(temp.getAmount()+1);
                        getFiveStarOperator.set(j, temp);
                        break;
                    }
                    else if(!getFiveStarOperator.get(j).getName().equals(operatorData.getName()) &&
                            j == getFiveStarOperator.size()-1){
                        operatorData.setAmount(1);
                        getFiveStarOperator.add(operatorData);
                        break;
                    }
                }
            }
        }
    }

    /**
     * The rate stays at 2 through pity 50, then rises by 2 per extra pull: pity 51 gives 4 and
     * pity 60 gives 22.
     */
    public int getCurrentSixStarRate(){
        int rate;

        if(getPity<=50){
            rate = 2;
        }
        else{
            rate = 2+2*(getPity-50);
        }
        return rate;
    }

    /**
     * Overwrites the banner's file with the given list in the same line format that prepareData
     * reads.
     */
    public void saveBannerTo(String bannerName, ArrayList<Operator> banner){
        //load history
        File banner_files = new File(context.getFilesDir(), forbiddenCharacterCheck(bannerName)+".txt");

        ArrayList<String> getDate = new ArrayList<>();
        for(Operator data: banner){
            String result = data.getName() + "/" + data.getCategory() + "/" + data.getStatus();
            getDate.add(result);
        }

        try {
            //save the list
            FileUtils.writeLines(banner_files, getDate);
        } catch (IOException e) {
            System.out.println("Error");
        }
    }

    /**
     * openFileOutput writes to the same files directory as the File-based methods, so the names
     * match. MODE_APPEND creates the file if it is missing.
     */
    public void appendTo(String bannerName, Operator data){
        try {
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

    /**
     * Leaves an empty file rather than deleting it, so prepareData reads zero pulls.
     */
    public void deleteHistory(String bannerName){
        //load history
        File banner_file = new File(context.getFilesDir(), forbiddenCharacterCheck(bannerName)+".txt");

        try {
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
