/*
 * One class serves both Gson parsing and the Room table. Because there is no @ColumnInfo, each
 * field name is its column name, so renaming a field renames its column in the stored table and
 * its key in the asset JSON.
 */
package com.app.appoaholic.speakenglish.app.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One vocabulary word. Read by Gson from the vocabulary.json asset and stored in the WordEntity
 * table; the field names are both the JSON keys and the column names.
 */
@Entity
public class WordEntity {

    /**
     * Words parsed from the asset leave key at 0. With autoGenerate, Room treats 0 as unset and
     * assigns the next id on insert, so a word has a usable key only after it has been inserted.
     */
    @PrimaryKey(autoGenerate = true)
    private long key;
    private String word;
    private String meaning;
    private String line1;
    private String line2;
    private String type;
    private boolean shown;
    private String fetchedDate;
    /**
     * The column and JSON key are "isFavourite", taken from the field name. The accessors are
     * isFavourite and setFavourite without the extra prefix, so changing the field name changes
     * the column.
     */
    private boolean isFavourite;
    private String extra1;
    private String extra2;
    private String extra3;

    public long getKey() {
        return key;
    }

    public void setKey(long key) {
        this.key = key;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public String getLine1() {
        return line1;
    }

    public void setLine1(String line1) {
        this.line1 = line1;
    }

    public String getLine2() {
        return line2;
    }

    public void setLine2(String line2) {
        this.line2 = line2;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public String getFetchedDate() {
        return fetchedDate;
    }

    public void setFetchedDate(String fetchedDate) {
        this.fetchedDate = fetchedDate;
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    public void setFavourite(boolean favourite) {
        isFavourite = favourite;
    }

    public String getExtra1() {
        return extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public String getExtra3() {
        return extra3;
    }

    public void setExtra3(String extra3) {
        this.extra3 = extra3;
    }
}
