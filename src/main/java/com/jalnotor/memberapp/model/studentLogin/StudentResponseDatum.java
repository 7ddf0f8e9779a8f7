/*
 * Holds one student record from the login reply, with each JSON key mapped by @SerializedName onto
 * a private String field reached through a plain getter and setter. Because every field is a
 * String, dates, flags, codes and ids arrive as raw text, and any parsing or comparison falls to
 * the caller. A key missing from the JSON leaves its field null. Serializable lets the record
 * travel inside StudentLoginResponse.
 */
package com.jalnotor.memberapp.model.studentLogin;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StudentResponseDatum implements Serializable {

    /**
     * The annotation strings must match the server's keys exactly; Java field names can change
     * freely, but editing a key leaves that field null on every parse.
     */
    @SerializedName("active")
    private String mActive;
    @SerializedName("address")
    private String mAddress;
    @SerializedName("admWithBag")
    private String mAdmWithBag;
    /**
     * The key is spelled adminsionDate, and the getter and setter keep that spelling, so a search
     * for "admission" will not find them.
     */
    @SerializedName("adminsionDate")
    private String mAdminsionDate;
    @SerializedName("aid")
    private String mAid;
    @SerializedName("city")
    private String mCity;
    @SerializedName("contactNo")
    private String mContactNo;
    @SerializedName("courseEndDate")
    private String mCourseEndDate;
    /**
     * Keys mix camelCase and snake_case, as with course_id beside courseEndDate; each must be
     * copied as written rather than normalised.
     */
    @SerializedName("course_id")
    private String mCourseId;
    @SerializedName("created")
    private String mCreated;
    /**
     * Dates such as dob, regDate and issueDate are unparsed strings in whatever format the server
     * sends.
     */
    @SerializedName("dob")
    private String mDob;
    @SerializedName("email")
    private String mEmail;
    /**
     * The f_ prefix is folded into the field name, giving mFContactNo and the accessors
     * getFContactNo and setFContactNo.
     */
    @SerializedName("f_contactNo")
    private String mFContactNo;
    @SerializedName("fname")
    private String mFname;
    /**
     * Mapped from frenchise_code exactly as spelled.
     */
    @SerializedName("frenchise_code")
    private String mFrenchiseCode;
    @SerializedName("gender")
    private String mGender;
    @SerializedName("grade")
    private String mGrade;
    /**
     * The id key maps to mId, a field separate from mUserId under user_id and mAid under aid; none
     * of the three is derived from another.
     */
    @SerializedName("id")
    private String mId;
    /**
     * Kept as text, so a check on it compares strings rather than booleans, and a null must be
     * handled before calling equals on the value.
     */
    @SerializedName("is_deleted")
    private String mIsDeleted;
    @SerializedName("issueDate")
    private String mIssueDate;
    @SerializedName("marksheet")
    private String mMarksheet;
    @SerializedName("nstartDate")
    private String mNstartDate;
    /**
     * photo and profile_pic are two distinct keys with separate fields; filling one does not fill
     * the other.
     */
    @SerializedName("photo")
    private String mPhoto;
    @SerializedName("pincode")
    private String mPincode;
    @SerializedName("placeOfIssue")
    private String mPlaceOfIssue;
    @SerializedName("profile_pic")
    private String mProfilePic;
    @SerializedName("qualification")
    private String mQualification;
    @SerializedName("regDate")
    private String mRegDate;
    @SerializedName("sname")
    private String mSname;
    /**
     * status, active and is_deleted are three independent string fields; nothing here ties their
     * values together.
     */
    @SerializedName("status")
    private String mStatus;
    @SerializedName("surname")
    private String mSurname;
    @SerializedName("user_id")
    private String mUserId;

    /**
     * Accessors for status come first, out of declaration order; this has no effect on Gson, which
     * maps the fields themselves.
     */
    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getActive() {
        return mActive;
    }

    public void setActive(String active) {
        mActive = active;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public String getAdmWithBag() {
        return mAdmWithBag;
    }

    public void setAdmWithBag(String admWithBag) {
        mAdmWithBag = admWithBag;
    }

    public String getAdminsionDate() {
        return mAdminsionDate;
    }

    public void setAdminsionDate(String adminsionDate) {
        mAdminsionDate = adminsionDate;
    }

    public String getAid() {
        return mAid;
    }

    public void setAid(String aid) {
        mAid = aid;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String getContactNo() {
        return mContactNo;
    }

    public void setContactNo(String contactNo) {
        mContactNo = contactNo;
    }

    public String getCourseEndDate() {
        return mCourseEndDate;
    }

    public void setCourseEndDate(String courseEndDate) {
        mCourseEndDate = courseEndDate;
    }

    public String getCourseId() {
        return mCourseId;
    }

    public void setCourseId(String courseId) {
        mCourseId = courseId;
    }

    public String getCreated() {
        return mCreated;
    }

    public void setCreated(String created) {
        mCreated = created;
    }

    public String getDob() {
        return mDob;
    }

    public void setDob(String dob) {
        mDob = dob;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public String getFContactNo() {
        return mFContactNo;
    }

    public void setFContactNo(String fContactNo) {
        mFContactNo = fContactNo;
    }

    public String getFname() {
        return mFname;
    }

    public void setFname(String fname) {
        mFname = fname;
    }

    public String getFrenchiseCode() {
        return mFrenchiseCode;
    }

    public void setFrenchiseCode(String frenchiseCode) {
        mFrenchiseCode = frenchiseCode;
    }

    public String getGender() {
        return mGender;
    }

    public void setGender(String gender) {
        mGender = gender;
    }

    public String getGrade() {
        return mGrade;
    }

    public void setGrade(String grade) {
        mGrade = grade;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getIsDeleted() {
        return mIsDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        mIsDeleted = isDeleted;
    }

    public String getIssueDate() {
        return mIssueDate;
    }

    public void setIssueDate(String issueDate) {
        mIssueDate = issueDate;
    }

    public String getMarksheet() {
        return mMarksheet;
    }

    public void setMarksheet(String marksheet) {
        mMarksheet = marksheet;
    }

    public String getNstartDate() {
        return mNstartDate;
    }

    public void setNstartDate(String nstartDate) {
        mNstartDate = nstartDate;
    }

    public String getPhoto() {
        return mPhoto;
    }

    public void setPhoto(String photo) {
        mPhoto = photo;
    }

    public String getPincode() {
        return mPincode;
    }

    public void setPincode(String pincode) {
        mPincode = pincode;
    }

    public String getPlaceOfIssue() {
        return mPlaceOfIssue;
    }

    public void setPlaceOfIssue(String placeOfIssue) {
        mPlaceOfIssue = placeOfIssue;
    }

    public String getProfilePic() {
        return mProfilePic;
    }

    public void setProfilePic(String profilePic) {
        mProfilePic = profilePic;
    }

    public String getQualification() {
        return mQualification;
    }

    public void setQualification(String qualification) {
        mQualification = qualification;
    }

    public String getRegDate() {
        return mRegDate;
    }

    public void setRegDate(String regDate) {
        mRegDate = regDate;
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

    /**
     * Returns the value under user_id, which is separate from getId.
     */
    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

}
