package com.app.appoaholic.speakenglish.app.model;

/**
 * A numbered tip from the englishtips.json asset (id, title, desc); the admin complaint list
 * reuses it for one complaint.
 */
public class EnglishTipsEntity {

    private String id;
    private String title;
    private String desc;

    public EnglishTipsEntity() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
