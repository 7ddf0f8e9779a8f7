/*
 * Holds one question record read by Gson: each field takes the JSON value under its annotated key,
 * and a key the JSON lacks leaves the field null. Every field is a String, so a numeric value
 * arrives as text.
 */
package com.jalnotor.memberapp.model.verify_user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuestionModel implements Serializable {

    @SerializedName("ans")
    private String mAns;
    @SerializedName("course")
    private String mCourse;
    @SerializedName("opt1")
    private String mOpt1;
    @SerializedName("opt2")
    private String mOpt2;
    @SerializedName("opt3")
    private String mOpt3;
    @SerializedName("opt4")
    private String mOpt4;
    @SerializedName("qDesc")
    private String mQDesc;
    @SerializedName("qid")
    private String mQid;

    /**
     * Bound to the key "answers" rather than a name matching the field. Parsing fills it only from
     * "answers", and Gson writes it back out under that key. Default Gson omits it from output
     * while it is null.
     */
    @SerializedName("answers")
    private String mSubmitAns;

    public String getSubmitAns() {
        return mSubmitAns;
    }

    public void setSubmitAns(String submitAns) {
        mSubmitAns = submitAns;
    }


    public String getAns() {
        return mAns;
    }

    public void setAns(String ans) {
        mAns = ans;
    }

    public String getCourse() {
        return mCourse;
    }

    public void setCourse(String course) {
        mCourse = course;
    }

    public String getOpt1() {
        return mOpt1;
    }

    public void setOpt1(String opt1) {
        mOpt1 = opt1;
    }

    public String getOpt2() {
        return mOpt2;
    }

    public void setOpt2(String opt2) {
        mOpt2 = opt2;
    }

    public String getOpt3() {
        return mOpt3;
    }

    public void setOpt3(String opt3) {
        mOpt3 = opt3;
    }

    public String getOpt4() {
        return mOpt4;
    }

    public void setOpt4(String opt4) {
        mOpt4 = opt4;
    }

    public String getQDesc() {
        return mQDesc;
    }

    public void setQDesc(String qDesc) {
        mQDesc = qDesc;
    }

    /**
     * Returns the text under "qid"; a number such as 3 comes back as "3".
     */
    public String getQid() {
        return mQid;
    }

    public void setQid(String qid) {
        mQid = qid;
    }

}
