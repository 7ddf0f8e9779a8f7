/*
 * Holds the reply to a student login as Gson maps it: a response code, a message and a list of
 * StudentResponseDatum records under responseData. It and its element type implement Serializable,
 * so the whole reply can be written out through Java serialization.
 */
package com.jalnotor.memberapp.model.studentLogin;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class StudentLoginResponse implements Serializable {

    @SerializedName("responseCode")
    private Long mResponseCode;
    @SerializedName("responseData")
    private ArrayList<StudentResponseDatum> mResponseData;
    @SerializedName("responseMessage")
    private String mResponseMessage;

    public Long getResponseCode() {
        return mResponseCode;
    }

    public void setResponseCode(Long responseCode) {
        mResponseCode = responseCode;
    }

    public ArrayList<StudentResponseDatum> getResponseData() {
        return mResponseData;
    }

    public void setResponseData(ArrayList<StudentResponseDatum> responseData) {
        mResponseData = responseData;
    }

    public String getResponseMessage() {
        return mResponseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        mResponseMessage = responseMessage;
    }

}
