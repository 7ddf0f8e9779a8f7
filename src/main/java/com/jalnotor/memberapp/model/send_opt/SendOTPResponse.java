/*
 * Holds the reply to a send-OTP request as Gson maps it from JSON: a numeric code, a data value
 * and a message, each reached through a getter and setter.
 */
package com.jalnotor.memberapp.model.send_opt;

import com.google.gson.annotations.SerializedName;

public class SendOTPResponse {

    @SerializedName("responseCode")
    private Long mResponseCode;
    /**
     * Unlike the login and list replies, responseData here is a plain String, so a JSON object
     * under that key would not map into this field.
     */
    @SerializedName("responseData")
    private String mResponseData;
    @SerializedName("responseMessage")
    private String mResponseMessage;

    public Long getResponseCode() {
        return mResponseCode;
    }

    public void setResponseCode(Long responseCode) {
        mResponseCode = responseCode;
    }

    public String getResponseData() {
        return mResponseData;
    }

    public void setResponseData(String responseData) {
        mResponseData = responseData;
    }

    public String getResponseMessage() {
        return mResponseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        mResponseMessage = responseMessage;
    }

}
