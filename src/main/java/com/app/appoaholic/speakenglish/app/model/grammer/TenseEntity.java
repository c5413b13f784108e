package com.app.appoaholic.speakenglish.app.model.grammer;

/**
 * One tense from the "Tense" section of grammer.json: its name, how it is formed and an example.
 */
public class TenseEntity extends GrammerBaseEntity {

    private String name;
    private String formula;
    private String example;

    public String getName() {
        return name;
    }

    public String getFormula() {
        return formula;
    }

    public String getExample() {
        return example;
    }
}
