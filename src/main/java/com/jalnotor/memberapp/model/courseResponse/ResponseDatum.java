/*
 * Maps one course entry of the course reply list, with every value kept as a String under its
 * exact JSON key.
 */
package com.jalnotor.memberapp.model.courseResponse;

import com.google.gson.annotations.SerializedName;

public class ResponseDatum {

    @SerializedName("ccontent")
    private String mCcontent;
    @SerializedName("cid")
    private String mCid;
    @SerializedName("cname")
    private String mCname;
    @SerializedName("duration")
    private String mDuration;
    @SerializedName("isActive")
    private String mIsActive;
    @SerializedName("pCource")
    private String mPCource;

    /**
     * Returns only the cname value, so anything that renders the entry through toString, such as
     * string concatenation or a list display, shows that name. When cname was absent from the
     * JSON, the result is null and concatenation prints "null".
     */
    @Override
    public String toString() {
        return this.mCname;
    }

    public String getCcontent() {
        return mCcontent;
    }

    public void setCcontent(String ccontent) {
        mCcontent = ccontent;
    }

    public String getCid() {
        return mCid;
    }

    public void setCid(String cid) {
        mCid = cid;
    }

    public String getCname() {
        return mCname;
    }

    public void setCname(String cname) {
        mCname = cname;
    }

    public String getDuration() {
        return mDuration;
    }

    public void setDuration(String duration) {
        mDuration = duration;
    }

    public String getIsActive() {
        return mIsActive;
    }

    public void setIsActive(String isActive) {
        mIsActive = isActive;
    }

    public String getPCource() {
        return mPCource;
    }

    public void setPCource(String pCource) {
        mPCource = pCource;
    }

}
