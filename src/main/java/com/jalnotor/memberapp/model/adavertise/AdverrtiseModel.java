/*
 * Top-level advertisement reply whose responseData object is decoded into this package's
 * ResponseData, which holds the advertisements array. Reaching a title therefore takes
 * getResponseData().getAdvertisements().get(i).getTxTitle().
 */
package com.jalnotor.memberapp.model.adavertise;

import com.google.gson.annotations.SerializedName;

public class AdverrtiseModel {

    /**
     * A missing responseCode leaves this boxed Long null.
     */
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
