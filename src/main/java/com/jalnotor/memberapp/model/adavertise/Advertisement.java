/*
 * One advertisement entry with a title and a media location string, both copied verbatim from the
 * txTitle and vMediaUrl keys.
 */
package com.jalnotor.memberapp.model.adavertise;

import com.google.gson.annotations.SerializedName;

public class Advertisement {

    @SerializedName("txTitle")
    private String mTxTitle;
    /**
     * Nothing here checks that vMediaUrl is well formed; it is null when the key is absent.
     */
    @SerializedName("vMediaUrl")
    private String mVMediaUrl;

    public String getTxTitle() {
        return mTxTitle;
    }

    public void setTxTitle(String txTitle) {
        mTxTitle = txTitle;
    }

    public String getVMediaUrl() {
        return mVMediaUrl;
    }

    public void setVMediaUrl(String vMediaUrl) {
        mVMediaUrl = vMediaUrl;
    }

}
