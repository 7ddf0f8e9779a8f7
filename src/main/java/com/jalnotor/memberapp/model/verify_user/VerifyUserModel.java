/*
 * Top-level reply that Gson builds from the JSON: a code, a message, and the nested data object
 * holding the profile and questions. Because every level is Serializable, the whole tree can be
 * written with Java serialization.
 */
package com.jalnotor.memberapp.model.verify_user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VerifyUserModel implements Serializable {

    /**
     * A JSON number such as 200 reads as 200L; a fractional value such as 200.5 makes parsing
     * fail.
     */
    @SerializedName("responseCode")
    private Long mResponseCode;
    @SerializedName("responseData")
    private ResponseDataModel mResponseDataModel;
    @SerializedName("responseMessage")
    private String mResponseMessage;


    public Long getResponseCode() {
        return mResponseCode;
    }

    public void setResponseCode(Long responseCode) {
        mResponseCode = responseCode;
    }

    public ResponseDataModel getResponseData() {
        return mResponseDataModel;
    }

    public void setResponseData(ResponseDataModel responseData) {
        mResponseDataModel = responseData;
    }

    public String getResponseMessage() {
        return mResponseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        mResponseMessage = responseMessage;
    }

}
