/*
 * Envelope for a question list reply; Gson decodes the responseData array into QuestionListDatum
 * elements alongside responseCode and responseMessage.
 */
package com.jalnotor.memberapp.model.QuestionsResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionModel {

    @SerializedName("responseCode")
    private Long mResponseCode;
    /**
     * An empty JSON array gives an empty list, while a missing or null responseData leaves this
     * field null, so code that iterates it has to tell the two apart.
     */
    @SerializedName("responseData")
    private List<QuestionListDatum> mResponseData;
    @SerializedName("responseMessage")
    private String mResponseMessage;

    public Long getResponseCode() {
        return mResponseCode;
    }

    public void setResponseCode(Long responseCode) {
        mResponseCode = responseCode;
    }

    public List<QuestionListDatum> getResponseData() {
        return mResponseData;
    }

    public void setResponseData(List<QuestionListDatum> responseData) {
        mResponseData = responseData;
    }

    public String getResponseMessage() {
        return mResponseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        mResponseMessage = responseMessage;
    }

}
