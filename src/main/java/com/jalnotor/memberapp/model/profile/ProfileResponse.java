/*
 * Envelope for the profile reply, shaped like the course envelope but with its list typed to the
 * profile package's ResponseDatum. Callers get the list as Gson built it, so an absent
 * responseData key yields null rather than an empty list.
 */
package com.jalnotor.memberapp.model.profile;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileResponse {

    @SerializedName("responseCode")
    private Long mResponseCode;
    @SerializedName("responseData")
    private List<ResponseDatum> mResponseData;
    @SerializedName("responseMessage")
    private String mResponseMessage;

    public Long getResponseCode() {
        return mResponseCode;
    }

    public void setResponseCode(Long responseCode) {
        mResponseCode = responseCode;
    }

    public List<ResponseDatum> getResponseData() {
        return mResponseData;
    }

    public void setResponseData(List<ResponseDatum> responseData) {
        mResponseData = responseData;
    }

    public String getResponseMessage() {
        return mResponseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        mResponseMessage = responseMessage;
    }

}
