package com.evtenor.arknigthsgacha;

import java.io.Serializable;

/**
 * One operator: name, category ("sixstar" to "threestar"), picture (its drawable name), status
 * ("false", "included" or "rateup") and, in the history lists, how many times it was pulled.
 */
public class Operator implements Serializable {
    private final String name;
    private final String category;
    private final String picture;
    private String status;
    private int amount;

    // A pulled operator: its picture is its name, and it counts as included until set otherwise
    public Operator(String name, String category) {
        this(name, category, name, "included");
    }

    public Operator(String name, String category, String picture, String status) {
        this.name = name;
        this.category = category;
        this.picture = picture;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Drawable names are lower case without the characters MainActivity.forbiddenCharacterCheck
     * drops, so "Ash" gives "ash".
     */
    public String getPicture() {
        return picture.replaceAll("['() .,-]", "").toLowerCase();
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
