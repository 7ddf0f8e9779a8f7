/*
 * Holds the single unm value read from the login reply's responseData object.
 */
package com.jalnotor.memberapp.model.login;

import com.google.gson.annotations.SerializedName;

public class ResponseData {

    @SerializedName("unm")
    private String mUnm;

    public String getUnm() {
        return mUnm;
    }

    public void setUnm(String unm) {
        mUnm = unm;
    }
}
