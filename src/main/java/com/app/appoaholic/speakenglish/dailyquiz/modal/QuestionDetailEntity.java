/*
 * Read-only holder of one quiz question: its id, its text, the option strings and the answer. It
 * has only getters, so nothing in this class changes a field after the object is created.
 */
package com.app.appoaholic.speakenglish.dailyquiz.modal;

import java.io.Serializable;
import java.util.List;

/**
 * The day's question, its options and the right answer.
 */
public class QuestionDetailEntity implements Serializable {

    private String questionID;
    private String question;
    private List<String> options;
    private String answer;

    public String getQuestionID() {
        return questionID;
    }

    public String getQuestion() {
        return question;
    }

    public List<String> getOptions() {
        return options;
    }

    public String getAnswer() {
        return answer;
    }
}
