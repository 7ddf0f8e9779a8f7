/*
 * Envelope whose responseData object is decoded into this package's ResponseData, a student record
 * with personal, contact, course and registration fields, next to a boxed Long code and a message
 * string.
 */
package com.jalnotor.memberapp.model.addStudent;

import com.google.gson.annotations.SerializedName;

public class AddStudentResponse {

    @SerializedName("responseCode")
    private Long mResponseCode;
    /**
     * getResponseData returns null when the reply carries no responseData object, so check it
     * before reading any student field.
     */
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
