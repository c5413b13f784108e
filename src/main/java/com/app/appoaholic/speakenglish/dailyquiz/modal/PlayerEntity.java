package com.app.appoaholic.speakenglish.dailyquiz.modal;

import java.io.Serializable;

/**
 * A quiz winner as the winner list shows it.
 */
public class PlayerEntity implements Serializable {

    private String name;
    private String imageUrl;

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
