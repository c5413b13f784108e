package com.app.appoaholic.speakenglish.app.model;

/**
 * A country in the country picker: ISO code, display name and whether it is selected
 * (excluded from calls).
 */
public class CountryEntity {

    private String code;
    private String name;
    private boolean selected;

    public CountryEntity(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
