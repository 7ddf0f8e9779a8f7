/*
 * Top-level reply for the student dashboard, wrapping a code, a message and the dashboard
 * ResponseData from this package; it shares its simple name with the student_list StudentModel, so
 * imports decide which is meant.
 */
package com.jalnotor.memberapp.model.student_dashboard;

import com.google.gson.annotations.SerializedName;

public class StudentModel {

    @SerializedName("responseCode")
    private Long mResponseCode;
    /**
     * Reach the counts through getResponseData().getCounts(), checking each level for null first.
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
