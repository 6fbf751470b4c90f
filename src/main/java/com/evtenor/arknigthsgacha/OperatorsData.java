/*
 * Builds per-tier operator lists for a gacha banner from two sources: the space-separated text
 * file operators.txt in the app files directory, and string-array resources. setCustomBannerData
 * fills every tier, included and rate-up list from the file, plus three-star names from resources.
 * When a banner index is given, setOfficialBannerData then replaces the included and rate-up lists
 * with that banner's resource entries. save rewrites the file from a list and reloads it, while
 * synchronizeDataFromResource rebuilds the file from the resource rosters and keeps existing
 * statuses. The getters expose all lists by reference.
 */
package com.evtenor.arknigthsgacha;

import android.content.res.Resources;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.apache.commons.io.FileUtils;

public class OperatorsData {
    private Resources resources;
    private File filesDir;
    int index;
    private ArrayList<Operator> allOperator;
    /**
     * Each tier list holds every operator of that tier found in the file, whatever its status; the
     * three-star list comes from resources only.
     */
    private ArrayList<Operator> sixStarOperators;
    private ArrayList<Operator> fiveStarOperators;
    private ArrayList<Operator> fourStarOperators;
    private ArrayList<Operator> threeStarOperators;
    /**
     * Filled either from the file or, with a banner index, from the banner resources. Each later
     * load replaces the whole list, so entries from the two sources are never mixed.
     */
    private ArrayList<Operator> includedSixStarOperators;
    private ArrayList<Operator> includedFiveStarOperators;
    private ArrayList<Operator> includedFourStarOperators;
    private ArrayList<Operator> rateUpSixStarOperators;
    /**
     * Second group of rate-up six-star operators; only setOfficialBannerData assigns it.
     */
    private ArrayList<Operator> rateUpSixStarOperators2;
    private ArrayList<Operator> rateUpFiveStarOperators;
    private ArrayList<Operator> rateUpFourStarOperators;


    /**
     * Loads the custom banner only, so rateUpSixStarOperators2 stays null and index stays 0.
     */
    public OperatorsData(File filesDir, Resources resources){
        this.filesDir = filesDir;
        this.resources = resources;
        setCustomBannerData();
    }

    /**
     * The banner data is loaded second, so its included and rate-up lists replace those read from
     * the file, while the tier and all-operator lists still come from the file. index must be a
     * valid position in every banner array read, or the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    public OperatorsData(File filesDir, Resources resources, int index){
        this.filesDir = filesDir;
        this.resources = resources;
        this.index = index;
        setCustomBannerData();
        setOfficialBannerData(index);
    }

    /**
     * Reads operators.txt and fills every list except rateUpSixStarOperators2, building all lists
     * locally and assigning them to the fields at the end. A missing or unreadable file gives
     * empty file-based lists, so only the three-star resource list is filled.
     */
    private void setCustomBannerData() {
        File file = new File(filesDir, "operators.txt");

        ArrayList<String> datas;
        try {
            datas = new ArrayList<>(FileUtils.readLines(file));
        } catch (IOException e) {
            datas = new ArrayList<>();
        }

        ArrayList<Operator> allOperators = new ArrayList<>();
        ArrayList<Operator> sixStarOperators = new ArrayList<>();
        ArrayList<Operator> fiveStarOperators = new ArrayList<>();
        ArrayList<Operator> fourStarOperators = new ArrayList<>();
        ArrayList<Operator> threeStarOperators = new ArrayList<>();
        ArrayList<Operator> includedSixStarOperators = new ArrayList<>();
        ArrayList<Operator> includedFiveStarOperators = new ArrayList<>();
        ArrayList<Operator> includedFourStarOperators = new ArrayList<>();
        ArrayList<Operator> rateUpSixStarOperators = new ArrayList<>();
        ArrayList<Operator> rateUpFiveStarOperators = new ArrayList<>();
        ArrayList<Operator> rateUpFourStarOperators = new ArrayList<>();
        // Each line: "<name> <category> <status>"
        for (String data: datas){
            // A line with fewer than three space-separated fields, including an empty line, throws
            // ArrayIndexOutOfBoundsException here or just below. Example: "Foo sixstar rateup"
            // adds Foo to the all, six-star and rate-up six-star lists, each as its own Operator
            // object.
            String[] datasSplit = data.split(" ");
            allOperators.add(new Operator(datasSplit[0], datasSplit[1], datasSplit[0], datasSplit[2]));
            // A category other than the three listed lands only in the all-operators list; a
            // status other than included or rateup lands only in the all-operators and tier lists.
            switch (datasSplit[1]) {
                case "sixstar":
                    sixStarOperators.add(new Operator(datasSplit[0], datasSplit[1], datasSplit[0], datasSplit[2]));
                    if (datasSplit[2].equals("included")) {
                        includedSixStarOperators.add(new Operator(datasSplit[0], datasSplit[1], datasSplit[0], datasSplit[2]));
                    }
                    if (datasSplit[2].equals("rateup")) {
                        rateUpSixStarOperators.add(new Operator(datasSplit[0], datasSplit[1], datasSplit[0], datasSplit[2]));
                    }
                    break;
                case "fivestar":
                    fiveStarOperators.add(new Operator(datasSplit[0], datasSplit[1], datasSplit[0], datasSplit[2]));
                    if (datasSplit[2].equals("included")) {
                        includedFiveStarOperators.add(new Operator(datasSplit[0], datasSplit[1], datasSplit[0], datasSplit[2]));
                    }
                    if (datasSplit[2].equals("rateup")) {
                        rateUpFiveStarOperators.add(new Operator(datasSplit[0], datasSplit[1], datasSplit[0], datasSplit[2]));
                    }
                    break;
                case "fourstar":
                    fourStarOperators.add(new Operator(datasSplit[0], datasSplit[1], datasSplit[0], datasSplit[2]));
                    if (datasSplit[2].equals("included")) {
                        includedFourStarOperators.add(new Operator(datasSplit[0], datasSplit[1], datasSplit[0], datasSplit[2]));
                    }
                    if (datasSplit[2].equals("rateup")) {
                        rateUpFourStarOperators.add(new Operator(datasSplit[0], datasSplit[1], datasSplit[0], datasSplit[2]));
                    }
                    break;
            }
        }

        // Three-star operators are never read from the file; each resource name is added as
        // included, in resource order and unsorted.
        for (String operator : resources.getStringArray(R.array.ThreeStarOperator)) {
            threeStarOperators.add(new Operator(operator, "threestar", operator, "included"));
        }

        this.includedSixStarOperators = includedSixStarOperators;
        this.includedFiveStarOperators = includedFiveStarOperators;
        this.includedFourStarOperators = includedFourStarOperators;
        this.rateUpSixStarOperators = rateUpSixStarOperators;
        this.rateUpFiveStarOperators = rateUpFiveStarOperators;
        this.rateUpFourStarOperators = rateUpFourStarOperators;
        // Only the tier and all-operator lists are sorted by name, using String.compareTo, which
        // is case-sensitive, so uppercase names come before lowercase ones; the included and
        // rate-up lists keep file order.
        this.sixStarOperators = sixStarOperators;
        sortData(this.sixStarOperators);
        this.fiveStarOperators = fiveStarOperators;
        sortData(this.fiveStarOperators);
        this.fourStarOperators = fourStarOperators;
        sortData(this.fourStarOperators);
        this.threeStarOperators = threeStarOperators;
        this.allOperator = allOperators;
        sortData(this.allOperator);

    }

    /**
     * Each banner array holds one string per banner, and the entry at index is split on "/" into
     * names, e.g. "A/B" gives A and B. Every list built here is new, and the six-, five- and
     * four-star tier lists stay as the file loaded them.
     */
    private void setOfficialBannerData(int index) {
        ArrayList<Operator> includedSixStarOperators = new ArrayList<>();
        ArrayList<Operator> includedFiveStarOperators = new ArrayList<>();
        ArrayList<Operator> includedFourStarOperators = new ArrayList<>();
        ArrayList<Operator> rateUpSixStarOperators = new ArrayList<>();
        ArrayList<Operator> rateUpFiveStarOperators = new ArrayList<>();
        ArrayList<Operator> rateUpFourStarOperators = new ArrayList<>();
        rateUpSixStarOperators2 = new ArrayList<>();
        String[] rateUpSixStarOperatorsDatas = resources.getStringArray(R.array.featuredSixStar)[index].split("/");
        String[] rateUpSixStarOperatorsDatas2 = resources.getStringArray(R.array.featuredSixStar2)[index].split("/");
        String[] rateUpFiveStarOperatorsDatas = resources.getStringArray(R.array.featuredFiveStar)[index].split("/");
        String[] rateUpFourStarOperatorsDatas = resources.getStringArray(R.array.featuredFourStar)[index].split("/");
        String[] includedSixStarOperatorsDatas = resources.getStringArray(R.array.includedSixStar)[index].split("/");
        String[] includedFiveStarOperatorsDatas = resources.getStringArray(R.array.includedFiveStar)[index].split("/");
        String[] includedFourStarOperatorsDatas = resources.getStringArray(R.array.includedFourStar)[index].split("/");

        // The rate-up lists are built first because the included loops below check each name
        // against them.
        for (String name : rateUpSixStarOperatorsDatas) {
            rateUpSixStarOperators.add(new Operator(name, "sixstar", name, "rateup"));
        }
        for (String name : rateUpFiveStarOperatorsDatas) {
            rateUpFiveStarOperators.add(new Operator(name, "fivestar", name, "rateup"));
        }
        for (String name : rateUpFourStarOperatorsDatas) {
            rateUpFourStarOperators.add(new Operator(name, "fourstar", name, "rateup"));
        }

        // "null" marks a banner without featured four-star operators
        if (rateUpFourStarOperatorsDatas[0].equals("null")) {
            rateUpFourStarOperators.clear();
        }


        // Operators that are rate-up are left out of the included lists
        for (String name : includedSixStarOperatorsDatas) {
            // Each name is added and then removed again if a rate-up name matches, so included
            // "A/B/C" with rate-up "B" leaves A and C.
            includedSixStarOperators.add(new Operator(name, "sixstar", name, "included"));
            for (int i = 0; i < rateUpSixStarOperators.size(); i++){
                if (rateUpSixStarOperators.get(i).getName().equals(name)){
                    includedSixStarOperators.remove(includedSixStarOperators.size() - 1);
                }
            }
        }

        for (String name : includedFiveStarOperatorsDatas) {
            includedFiveStarOperators.add(new Operator(name, "fivestar", name, "included"));
            for (int i = 0; i < rateUpFiveStarOperators.size(); i++){
                if (rateUpFiveStarOperators.get(i).getName().equals(name)){
                    includedFiveStarOperators.remove(includedFiveStarOperators.size() - 1);
                }
            }
        }

        for (String name : includedFourStarOperatorsDatas) {
            includedFourStarOperators.add(new Operator(name, "fourstar", name, "included"));
            for (int i = 0; i < rateUpFourStarOperators.size(); i++){
                if (rateUpFourStarOperators.get(i).getName().equals(name)){
                    includedFourStarOperators.remove(includedFourStarOperators.size() - 1);
                }
            }
        }

        // When the entry is the text null, this list stays empty rather than null, because it was
        // created at the top of the method.
        if (!resources.getStringArray(R.array.featuredSixStar2)[index].equals("null")){
            for (String name : rateUpSixStarOperatorsDatas2) {
                this.rateUpSixStarOperators2.add(new Operator(name, "sixstar", name, "rateup"));
            }

        }

        // An empty six-star entry still splits into one empty name, which the loop above turned
        // into an Operator with an empty name; this check swaps that list for an empty one.
        if (resources.getStringArray(R.array.featuredSixStar)[index].isEmpty()){
            this.rateUpSixStarOperators = new ArrayList<>();
        } else {
            this.rateUpSixStarOperators = rateUpSixStarOperators;
        }
        this.rateUpFiveStarOperators = rateUpFiveStarOperators;
        this.rateUpFourStarOperators = rateUpFourStarOperators;
        this.includedSixStarOperators = includedSixStarOperators;
        this.includedFiveStarOperators = includedFiveStarOperators;
        this.includedFourStarOperators = includedFourStarOperators;
    }

    /**
     * Writes one "name category status" line per operator, replacing the whole file, then reloads
     * the file data. The reload also reassigns the included and rate-up lists, so after save they
     * reflect the file rather than a banner loaded by the index constructor;
     * rateUpSixStarOperators2 is left as it was. A write failure only prints a message, and the
     * reload then reads whatever the file still holds.
     */
    public void save(ArrayList<Operator> operators){
        File file = new File(filesDir, "operators.txt");

        ArrayList<String> toSave = new ArrayList<>();

        for (Operator operator: operators){
            toSave.add(operator.getName() + " " + operator.getCategory() + " " + operator.getStatus());
        }
        try {
            FileUtils.writeLines(file, toSave);
        } catch (IOException e){
            System.out.println("Error");
        }
        setCustomBannerData();
    }

    /**
     * Rebuilds operators.txt so it lists exactly the operators named in the six-, five- and
     * four-star resource arrays, in that order. For each resource name, the first file line with
     * the same name is kept unchanged, including its category and status; a name absent from the
     * file is written as included. File lines whose names are not in the resources are dropped.
     * The in-memory lists are not reloaded here.
     */
    public void synchronizeDataFromResource(){
        File file = new File(filesDir, "operators.txt");

        ArrayList<String> toSave = new ArrayList<>();
        ArrayList<String> datas;
        try {
            datas = new ArrayList<>(FileUtils.readLines(file));
        } catch (IOException e) {
            datas = new ArrayList<>();
        }

        String[] sixStarOperatorsData = resources.getStringArray(R.array.SixStarOperator);
        for (String sixStarOperatorData : sixStarOperatorsData) {
            // Six-star resource entries are split on spaces and only the first word is matched,
            // whereas five- and four-star entries below are compared whole.
            String[] sixStarOperatorDataSplit = sixStarOperatorData.split(" ");
            boolean nameFound = false;
            for (String data : datas) {
                String[] dataSplit = data.split(" ");
                if (sixStarOperatorDataSplit[0].equals(dataSplit[0])) {
                    toSave.add(data);
                    nameFound = true;
                    break;
                }
            }
            if (!nameFound) {
                toSave.add(sixStarOperatorDataSplit[0] + " sixstar included");
            }
        }

        String[] fiveStarOperatorsData = resources.getStringArray(R.array.FiveStarOperator);
        for (String fiveStarOperatorData : fiveStarOperatorsData) {
            boolean nameFound = false;
            for (String data : datas) {
                String[] dataSplit = data.split(" ");
                if (fiveStarOperatorData.equals(dataSplit[0])) {
                    toSave.add(data);
                    nameFound = true;
                    break;
                }
            }
            if (!nameFound) {
                toSave.add(fiveStarOperatorData + " fivestar included");
            }
        }

        String[] fourStarOperatorsData = resources.getStringArray(R.array.FourStarOperator);
        for (String fourStarOperatorData : fourStarOperatorsData) {
            boolean nameFound = false;
            for (String data : datas) {
                String[] dataSplit = data.split(" ");
                if (fourStarOperatorData.equals(dataSplit[0])) {
                    toSave.add(data);
                    nameFound = true;
                    break;
                }
            }
            if (!nameFound) {
                toSave.add(fourStarOperatorData + " fourstar included");
            }
        }

        // On a write failure the file keeps its previous contents and only a message is printed.
        try {
            FileUtils.writeLines(file, toSave);
        } catch (IOException e){
            System.out.println("Error");
        }
    }

    /**
     * Sorts in place, so the list passed in is the one reordered.
     */
    private void sortData(ArrayList<Operator> operators){
        Collections.sort(operators, (o1, o2) -> o1.getName().compareTo(o2.getName()));
    }

    /**
     * Each getter returns the internal list itself, so a caller's changes show up here until the
     * next load replaces that list.
     */
    public ArrayList<Operator> getAllOperator(){
        return allOperator;
    }
    public ArrayList<Operator> getSixStarOperators(){
        return sixStarOperators;
    }
    public ArrayList<Operator> getFiveStarOperators(){
        return fiveStarOperators;
    }
    public ArrayList<Operator> getFourStarOperators(){
        return fourStarOperators;
    }
    public ArrayList<Operator> getThreeStarOperators(){
        return threeStarOperators;
    }

    public ArrayList<Operator> getIncludedSixStarOperators(){
        return includedSixStarOperators;
    }
    public ArrayList<Operator> getIncludedFiveStarOperators(){
        return includedFiveStarOperators;
    }
    public ArrayList<Operator> getIncludedFourStarOperators(){
        return includedFourStarOperators;
    }

    public ArrayList<Operator> getRateUpSixStarOperators(){
        return rateUpSixStarOperators;
    }

    public ArrayList<Operator> getRateUpSixStarOperators2() {
        return rateUpSixStarOperators2;
    }

    public ArrayList<Operator> getRateUpFiveStarOperators(){
        return rateUpFiveStarOperators;
    }
    public ArrayList<Operator> getRateUpFourStarOperators(){
        return rateUpFourStarOperators;
    }
}
