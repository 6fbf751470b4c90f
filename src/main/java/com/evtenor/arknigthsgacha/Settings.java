/*
 * Holds banner pull rates in public fields, read from settings.txt, a file of "name:data" lines.
 * setData parses the file into those fields, and save replaces one named line and rewrites the
 * file.
 */
package com.evtenor.arknigthsgacha;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

public class Settings {

    private ArrayList<String> settings;
    private final File file;
    public double sixStarRate;
    public double fiveStarRate;
    public double fourStarRate;
    public double sixStarRateUpRate;
    public double fiveStarRateUpRate;
    public double fourStarRateUpRate;

    public Settings(File filesDir){
        file = new File(filesDir, "settings.txt");
        setData();
    }

    /**
     * When the file is missing, unreadable or empty, a default Banner Rate line is used in memory
     * only and is not written until save runs. With that default, the fields in declaration order
     * get 0.02, 0.08, 0.5, 0.5, 0.5 and 0.
     */
    public void setData(){
        try {
            settings = new ArrayList<>(FileUtils.readLines(file));
        } catch (IOException e) {
            settings = new ArrayList<>();
        }

        if(settings.size() == 0){
            settings.add("Banner Rate:0.02 0.08 0.5 0.5 0.5 0");
        }

        // Each line: "<name>:<data>"
        for (String setting: settings){
            // A line with an unknown name, or without a colon, matches no case and is skipped; a
            // Banner Rate line with fewer than six numbers throws.
            String[] settingSplit = setting.split(":");
            switch (settingSplit[0]){
                case "Banner Rate":
                    String[] rates = settingSplit[1].split(" ");
                    sixStarRate = Double.parseDouble(rates[0]);
                    fiveStarRate = Double.parseDouble(rates[1]);
                    fourStarRate = Double.parseDouble(rates[2]);
                    sixStarRateUpRate = Double.parseDouble(rates[3]);
                    fiveStarRateUpRate = Double.parseDouble(rates[4]);
                    fourStarRateUpRate = Double.parseDouble(rates[5]);
                    break;
            }
        }
    }

    /**
     * Only a name already present is replaced, and its new line moves to the end of the list. An
     * unknown name changes nothing, yet the file is still rewritten. After a successful write the
     * rate fields keep their old values until setData runs.
     */
    public void save(String name, String data){
        for (int i = 0; i < settings.size(); i++){
            String[] settingsSplit = settings.get(i).split(":");
            if(settingsSplit[0].equals(name)){
                settings.remove(i);
                settings.add(name + ":" + data);
                break;
            }
        }
        try {
            FileUtils.writeLines(file, settings);
        } catch (IOException e) {
            // The lines are read back from the file, so memory matches what is stored
            setData();
        }
    }

}
