/*
 * Wraps the advertisements array of an advertisement reply, decoded by Gson into a list of
 * Advertisement; an empty array yields an empty list and a missing key yields null.
 */
package com.jalnotor.memberapp.model.adavertise;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseData {

    @SerializedName("advertisements")
    private List<Advertisement> mAdvertisements;

    public List<Advertisement> getAdvertisements() {
        return mAdvertisements;
    }

    public void setAdvertisements(List<Advertisement> advertisements) {
        mAdvertisements = advertisements;
    }

}
