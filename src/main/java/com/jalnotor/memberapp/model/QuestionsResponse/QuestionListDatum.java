package com.jalnotor.memberapp.model.QuestionsResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One quiz question with four options. The answer and the user's answer are the option numbers
 * "1" to "4"; the user's answer is set by the app, not sent by the server.
 */
public class QuestionListDatum implements Serializable {

    @SerializedName("question")
    private String mQuestion;
    @SerializedName("option1")
    private String mOption1;
    @SerializedName("option2")
    private String mOption2;
    @SerializedName("option3")
    private String mOption3;
    @SerializedName("option4")
    private String mOption4;
    /**
     * The correct option number as text, "1" to "4". It is compared as a string with the user's
     * answer.
     */
    @SerializedName("answer")
    private String mAnswer;
    /**
     * Null until setUserAnswer is called.
     */
    @SerializedName("userAnswer")
    private String mUserAnswer;

    public String getQuestion() {
        return mQuestion;
    }

    public String getOption1() {
        return mOption1;
    }

    public String getOption2() {
        return mOption2;
    }

    public String getOption3() {
        return mOption3;
    }

    public String getOption4() {
        return mOption4;
    }

    public String getAnswer() {
        return mAnswer;
    }

    public String getUserAnswer() {
        return mUserAnswer;
    }

    /**
     * The class is Serializable, so an answer set here travels with the object when it is put in
     * an Intent or Bundle.
     */
    public void setUserAnswer(String userAnswer) {
        mUserAnswer = userAnswer;
    }
}
