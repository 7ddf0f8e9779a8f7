/*
 * Middle layer of the dashboard reply, pairing the counts object, decoded as Counts, with a
 * free-text note string; either is null when its key is missing.
 */
package com.jalnotor.memberapp.model.DashboardResponse;

import com.google.gson.annotations.SerializedName;

public class ResponseData {

    @SerializedName("counts")
    private Counts mCounts;
    @SerializedName("note")
    private String mNote;

    public Counts getCounts() {
        return mCounts;
    }

    public void setCounts(Counts counts) {
        mCounts = counts;
    }

    public String getNote() {
        return mNote;
    }

    public void setNote(String note) {
        mNote = note;
    }

}
