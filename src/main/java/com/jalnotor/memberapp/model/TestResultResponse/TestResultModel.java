/*
 * Envelope for a test result reply: Gson fills responseCode and responseMessage and turns each
 * element of the responseData array into a ResponseDatum from this package.
 */
package com.jalnotor.memberapp.model.TestResultResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TestResultModel {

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

    /**
     * Hands back the live list, not a copy, so sorting or removing rows through it changes this
     * model; it is null if responseData was absent.
     */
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
