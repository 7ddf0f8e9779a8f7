/*
 * Top-level dashboard reply: Gson decodes responseCode and responseMessage directly and builds the
 * nested responseData object, which in turn holds a Counts and a note.
 */
package com.jalnotor.memberapp.model.DashboardResponse;

import com.google.gson.annotations.SerializedName;

public class DashboardModel {

    @SerializedName("responseCode")
    private Long mResponseCode;
    /**
     * ResponseData resolves, without an import, to the class in this package, not to the
     * like-named classes under adavertise or addStudent, which have different fields.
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
