package com.app.appoaholic.speakenglish.app.model.grammer;

/**
 * One idiom from the "Idioms" section of grammer.json: the idiom, its meaning and an example.
 */
public class IdiomEntity extends GrammerBaseEntity {

    private String name;
    private String meaning;
    private String example;

    public String getName() {
        return name;
    }

    public String getMeaning() {
        return meaning;
    }

    public String getExample() {
        return example;
    }
}
