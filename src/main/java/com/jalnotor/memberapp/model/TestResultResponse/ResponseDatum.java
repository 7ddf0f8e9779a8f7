/*
 * Describes one test result row read by Gson, with every value kept as an unparsed String, score
 * and testDate included.
 */
package com.jalnotor.memberapp.model.TestResultResponse;

import com.google.gson.annotations.SerializedName;

public class ResponseDatum {

    /**
     * fName and fname are distinct JSON keys because Gson matches names case-sensitively, so each
     * lands in its own field. A row carrying only one of them leaves the other null, and the
     * getters getFName and getFname differ only in letter case.
     */
    @SerializedName("fName")
    private String mFName;
    @SerializedName("fname")
    private String mFname;
    @SerializedName("formId")
    private String mFormId;
    /**
     * score arrives as text, so ordering results needs parsing first; compared as strings, "10"
     * sorts before "9".
     */
    @SerializedName("score")
    private String mScore;
    /**
     * sname and surname are likewise separate keys with separate fields, and neither is copied
     * into the other.
     */
    @SerializedName("sname")
    private String mSname;
    @SerializedName("surname")
    private String mSurname;
    @SerializedName("testDate")
    private String mTestDate;
    @SerializedName("tr_id")
    private String mTrId;

    public String getFName() {
        return mFName;
    }

    public void setFName(String fName) {
        mFName = fName;
    }

    public String getFname() {
        return mFname;
    }

    public void setFname(String fname) {
        mFname = fname;
    }

    public String getFormId() {
        return mFormId;
    }

    public void setFormId(String formId) {
        mFormId = formId;
    }

    public String getScore() {
        return mScore;
    }

    public void setScore(String score) {
        mScore = score;
    }

    public String getSname() {
        return mSname;
    }

    public void setSname(String sname) {
        mSname = sname;
    }

    public String getSurname() {
        return mSurname;
    }

    public void setSurname(String surname) {
        mSurname = surname;
    }

    public String getTestDate() {
        return mTestDate;
    }

    public void setTestDate(String testDate) {
        mTestDate = testDate;
    }

    public String getTrId() {
        return mTrId;
    }

    public void setTrId(String trId) {
        mTrId = trId;
    }

}
