package com.app.appoaholic.speakenglish.app.model.grammer;

import java.util.Map;

/**
 * One direct/indirect speech rule from the "Speech" section of grammer.json, with its examples
 * keyed "1", "2".
 */
public class SpeechEntity extends GrammerBaseEntity {

    private String formula;
    private Map<String, SpeechExampleEntity> example;

    public String getFormula() {
        return formula;
    }

    public Map<String, SpeechExampleEntity> getExample() {
        return example;
    }
}
