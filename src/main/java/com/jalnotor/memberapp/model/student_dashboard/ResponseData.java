/*
 * Holds the dashboard's responseData object: a nested Counts under counts and a String note; Gson
 * fills both, leaving either null when its key is absent.
 */
package com.jalnotor.memberapp.model.student_dashboard;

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
