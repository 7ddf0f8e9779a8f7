/*
 * Holds the student list reply's data: a list of ProfileModel entries under students plus three
 * int values keyed limit, offset and total_records. It is unrelated to the dashboard ResponseData
 * despite the shared name.
 */
package com.jalnotor.memberapp.model.student_list;

import com.jalnotor.memberapp.model.verify_user.ProfileModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseData {

    /**
     * These counters are primitive ints, so a missing key leaves 0 rather than null, and a 0
     * cannot be told apart from an absent value.
     */
    @SerializedName("limit")
    private int mLimit;
    @SerializedName("offset")
    private int mOffset;
    @SerializedName("students")
    private List<ProfileModel> mStudents;
    @SerializedName("total_records")
    private int mTotalRecords;

    public int getLimit() {
        return mLimit;
    }

    public void setLimit(int limit) {
        mLimit = limit;
    }

    public int getOffset() {
        return mOffset;
    }

    public void setOffset(int offset) {
        mOffset = offset;
    }

    public List<ProfileModel> getStudents() {
        return mStudents;
    }

    public void setStudents(List<ProfileModel> students) {
        mStudents = students;
    }

    public int getTotalRecords() {
        return mTotalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        mTotalRecords = totalRecords;
    }

}
