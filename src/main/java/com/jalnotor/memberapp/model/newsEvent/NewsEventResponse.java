/*
 * Envelope for the news and events reply: Gson fills the code and message and hands the nested
 * responseData object to the newsEvent ResponseData class, which carries the event list and its
 * paging numbers. Missing keys leave the matching field null.
 */
package com.jalnotor.memberapp.model.newsEvent;

import com.google.gson.annotations.SerializedName;

public class NewsEventResponse {

    @SerializedName("responseCode")
    private Long mResponseCode;
    @SerializedName("responseData")
    private ResponseData mResponseData;
    @SerializedName("responseMessage")
    private String mResponseMessage;

    public Long getResponseCode() {
        return mResponseCode;
    }

    public void setResponseCode(Long responseCode) {
        mResponseCode = responseCode;
    }

    public ResponseData getResponseData() {
        return mResponseData;
    }

    public void setResponseData(ResponseData responseData) {
        mResponseData = responseData;
    }

    public String getResponseMessage() {
        return mResponseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        mResponseMessage = responseMessage;
    }

}
