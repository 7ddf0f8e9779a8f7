/*
 * Envelope for a document reply whose responseData is a single object rather than a list, so Gson
 * decodes it into one DocumentDataModel. A JSON array in that slot makes Gson throw a
 * JsonSyntaxException.
 */
package com.jalnotor.memberapp.model.Document;

import com.google.gson.annotations.SerializedName;

public class DocumentResponse {

    /**
     * responseCode is a boxed Long and stays null if the key is absent, so unboxing it then throws
     * NullPointerException.
     */
    @SerializedName("responseCode")
    private Long mResponseCode;
    @SerializedName("responseData")
    private DocumentDataModel mResponseData;
    @SerializedName("responseMessage")
    private String mResponseMessage;

    public Long getResponseCode() {
        return mResponseCode;
    }

    public void setResponseCode(Long responseCode) {
        mResponseCode = responseCode;
    }

    public DocumentDataModel getResponseData() {
        return mResponseData;
    }

    public void setResponseData(DocumentDataModel responseData) {
        mResponseData = responseData;
    }

    public String getResponseMessage() {
        return mResponseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        mResponseMessage = responseMessage;
    }

}
