/*
 * Envelope for a category list reply: Gson reads responseCode and responseMessage, and turns each
 * element of the responseData array into a CategoryDatum.
 */
package com.jalnotor.memberapp.model.CategoryResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryModel {

    /**
     * Boxed Long, so a missing responseCode stays null, and auto-unboxing it, for example in a
     * comparison with a long, throws NullPointerException.
     */
    @SerializedName("responseCode")
    private Long mResponseCode;
    @SerializedName("responseData")
    private List<CategoryDatum> mResponseData;
    @SerializedName("responseMessage")
    private String mResponseMessage;

    public Long getResponseCode() {
        return mResponseCode;
    }

    public void setResponseCode(Long responseCode) {
        mResponseCode = responseCode;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this model; it
     * is null when responseData was absent.
     */
    public List<CategoryDatum> getResponseData() {
        return mResponseData;
    }

    public void setResponseData(List<CategoryDatum> responseData) {
        mResponseData = responseData;
    }

    public String getResponseMessage() {
        return mResponseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        mResponseMessage = responseMessage;
    }
}
