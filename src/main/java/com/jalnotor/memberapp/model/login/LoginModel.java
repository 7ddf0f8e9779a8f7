/*
 * Gson target for the login reply: the numeric code and message sit beside a single nested object
 * rather than a list. That object is the login package's own ResponseData, not the class of the
 * same name in the newsEvent package.
 */
package com.jalnotor.memberapp.model.login;

import com.google.gson.annotations.SerializedName;

public class LoginModel {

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
