/*
 * Top-level reply for the student list, wrapping a response code, a message and this package's
 * ResponseData, filled by Gson from the matching JSON keys.
 */
package com.jalnotor.memberapp.model.student_list;

import com.google.gson.annotations.SerializedName;

public class StudentModel {

    @SerializedName("responseCode")
    private Long mResponseCode;
    @SerializedName("responseData")
    private ResponseData mResponseData;
    @SerializedName("responseMessage")
    private String mResponseMessage;

    /**
     * The code is a boxed Long, so it is null when the key is absent, and unboxing it without a
     * check throws a NullPointerException.
     */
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
