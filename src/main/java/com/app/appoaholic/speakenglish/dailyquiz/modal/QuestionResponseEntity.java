package com.app.appoaholic.speakenglish.dailyquiz.modal;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of app/fetchQuizDetail. questionStat: 1 not started, 2 quiz open, 3 result not published,
 * 4 winners published, 5 played with the right answer, 6 played with a wrong answer.
 */
public class QuestionResponseEntity implements Serializable {

    private String message;
    private long questionStat;
    private QuestionDetailEntity questionDetail;
    private List<PlayerEntity> playerList;

    public String getMessage() {
        return message;
    }

    public long getQuestionStat() {
        return questionStat;
    }

    public QuestionDetailEntity getQuestionDetail() {
        return questionDetail;
    }

    public List<PlayerEntity> getPlayerList() {
        return playerList;
    }
}
