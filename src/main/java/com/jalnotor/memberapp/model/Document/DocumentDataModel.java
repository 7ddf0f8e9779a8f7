/*
 * Holds the document, form_number and type values of a document reply as plain Strings, filled by
 * Gson from the responseData object of DocumentResponse.
 */
package com.jalnotor.memberapp.model.Document;

import com.google.gson.annotations.SerializedName;

public class DocumentDataModel {

    /**
     * No format is enforced on document; whatever string the JSON holds is stored as it is, and a
     * missing key leaves null.
     */
    @SerializedName("document")
    private String mDocument;
    @SerializedName("form_number")
    private String mFormNumber;
    @SerializedName("type")
    private String mType;

    public String getDocument() {
        return mDocument;
    }

    public void setDocument(String document) {
        mDocument = document;
    }

    public String getFormNumber() {
        return mFormNumber;
    }

    public void setFormNumber(String formNumber) {
        mFormNumber = formNumber;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

}
