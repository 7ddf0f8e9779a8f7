/*
 * Holds the top-level JSON envelope of the course reply as Gson fills it: a numeric code, a
 * message and a list of course entries. Gson sets the fields directly by their serialized keys, so
 * any key absent from the JSON leaves its field null.
 */
package com.jalnotor.memberapp.model.courseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseModel {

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
