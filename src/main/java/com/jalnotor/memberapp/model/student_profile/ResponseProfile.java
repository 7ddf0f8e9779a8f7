/*
 * Holds one profile record as Gson reads it from JSON. Each field's @SerializedName key must match
 * the JSON key exactly, and a key missing from the JSON leaves that field null. Gson fills the
 * fields directly, so the getters and setters serve the app's own code after parsing. Implementing
 * Serializable lets a filled instance be written with Java serialization, which also requires the
 * values held in the two Object fields to be serializable.
 */
package com.jalnotor.memberapp.model.student_profile;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No constructor is declared, so Gson and callers use the implicit no-argument one, and every
 * field starts as null until the JSON or a setter fills it.
 */
public class ResponseProfile implements Serializable {

	/**
	 * Every String field keeps its value as text: a JSON number or boolean arrives as its literal
	 * text, so 1 becomes "1" and true becomes "true". A JSON object or array under one of these
	 * keys makes Gson throw instead of filling the field.
	 */
	@SerializedName("active")
    private String mActive;
    @SerializedName("address")
    private String mAddress;
    @SerializedName("admWithBag")
    private String mAdmWithBag;
    /**
     * Changing this key, even to alter its spelling, makes Gson look for a different JSON key, and
     * the field then stays null.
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
     * Keys mix snake_case such as "course_id" and "is_deleted" with camelCase; the Java field
     * names may differ freely because only the annotation decides the match.
     */
    @SerializedName("course_id")
    private String mCourseId;
    @SerializedName("created")
    private String mCreated;
    @SerializedName("dob")
    private String mDob;
    @SerializedName("email")
    private String mEmail;
    @SerializedName("f_contactNo")
    private String mFContactNo;
    @SerializedName("fname")
    private String mFname;
    @SerializedName("frenchise_code")
    private String mFrenchiseCode;
    @SerializedName("gender")
    private String mGender;
    @SerializedName("grade")
    private String mGrade;
    @SerializedName("id")
    private String mId;
    /**
     * This flag is stored as text rather than a boolean, so callers compare strings; a JSON true
     * arrives as "true".
     */
    @SerializedName("is_deleted")
    private String mIsDeleted;
    @SerializedName("issueDate")
    private String mIssueDate;
    /**
     * Typed Object, so any JSON shape is accepted here. Under Gson's default settings an object
     * becomes a map, an array a list, a number a Double (7 reads back as 7.0), a string a String,
     * and null stays null.
     */
    @SerializedName("marksheet")
    private Object mMarksheet;
    @SerializedName("nstartDate")
    private String mNstartDate;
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
    @SerializedName("surname")
    private String mSurname;
    /**
     * Also Object, so the same type mapping applies: an id of 42 is stored as the Double 42.0, not
     * as "42".
     */
    @SerializedName("user_id")
    private Object mUserId;

    /**
     * Each getter returns the stored value unchanged, so it yields null for a key the JSON lacked;
     * callers must check before using the result.
     */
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

    /**
     * The parameter is named FContactNo to pair with getFContactNo; the field it sets is still
     * bound to the "f_contactNo" key.
     */
    public void setFContactNo(String FContactNo) {
        mFContactNo = FContactNo;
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

    /**
     * Returns whatever runtime type Gson chose, so callers need an instanceof check before
     * casting.
     */
    public Object getMarksheet() {
        return mMarksheet;
    }

    public void setMarksheet(Object marksheet) {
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
     * Check the runtime type before using this value: String.valueOf on an id sent as 42 gives
     * "42.0", and a cast to String fails.
     */
    public Object getUserId() {
        return mUserId;
    }

    /**
     * Any object can be stored here, but writing this instance with Java serialization then fails
     * if that object is not serializable.
     */
    public void setUserId(Object userId) {
        mUserId = userId;
    }

}
