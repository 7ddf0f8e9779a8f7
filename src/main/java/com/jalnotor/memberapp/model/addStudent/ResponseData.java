/*
 * Holds a student record as Gson reads it: most keys become Strings, while courseEndDate, grade,
 * issueDate, marksheet, nstartDate, placeOfIssue and user_id are typed Object. Getters and setters
 * pass values straight through, with no parsing, validation or defaults. A key missing from the
 * JSON leaves its field null.
 */
package com.jalnotor.memberapp.model.addStudent;

import com.google.gson.annotations.SerializedName;

public class ResponseData {

    /**
     * active and is_deleted hold flags as text, so testing them means comparing strings with
     * equals, not reading booleans.
     */
    @SerializedName("active")
    private String mActive;
    @SerializedName("address")
    private String mAddress;
    @SerializedName("admWithBag")
    private String mAdmWithBag;
    /**
     * The annotation value must match the JSON key character for character; changing it leaves
     * this field null on every reply.
     */
    @SerializedName("adminsionDate")
    private String mAdminsionDate;
    @SerializedName("aid")
    private String mAid;
    @SerializedName("city")
    private String mCity;
    @SerializedName("contactNo")
    private String mContactNo;
    /**
     * Typed Object, so Gson picks the Java type from the JSON token: a string gives String, a
     * number gives Double, an object gives a LinkedTreeMap, an array gives a List, and JSON null
     * gives null. Callers need an instanceof check before casting.
     */
    @SerializedName("courseEndDate")
    private Object mCourseEndDate;
    @SerializedName("course_id")
    private String mCourseId;
    @SerializedName("created")
    private String mCreated;
    @SerializedName("dob")
    private String mDob;
    @SerializedName("email")
    private String mEmail;
    /**
     * f_contactNo and contactNo are separate keys held as free text; neither is checked for digits
     * or length.
     */
    @SerializedName("f_contactNo")
    private String mFContactNo;
    @SerializedName("fname")
    private String mFname;
    /**
     * The field name keeps the key's spelling, frenchise_code, and the value is stored as a String
     * without any lookup.
     */
    @SerializedName("frenchise_code")
    private String mFrenchiseCode;
    @SerializedName("gender")
    private String mGender;
    /**
     * grade may arrive as a number, in which case Gson yields a Double, so 5 in the JSON reads
     * back as 5.0 through toString.
     */
    @SerializedName("grade")
    private Object mGrade;
    /**
     * id is a String even when it looks numeric, so equality checks need equals rather than ==.
     */
    @SerializedName("id")
    private String mId;
    @SerializedName("is_deleted")
    private String mIsDeleted;
    @SerializedName("issueDate")
    private Object mIssueDate;
    @SerializedName("marksheet")
    private Object mMarksheet;
    @SerializedName("nstartDate")
    private Object mNstartDate;
    /**
     * photo holds whatever string the JSON carries; nothing here loads or verifies it.
     */
    @SerializedName("photo")
    private String mPhoto;
    /**
     * As a String, pincode keeps a leading zero that an int would drop: "012345", when sent as a
     * JSON string, stays six characters.
     */
    @SerializedName("pincode")
    private String mPincode;
    @SerializedName("placeOfIssue")
    private Object mPlaceOfIssue;
    @SerializedName("qualification")
    private String mQualification;
    @SerializedName("regDate")
    private String mRegDate;
    @SerializedName("sname")
    private String mSname;
    @SerializedName("surname")
    private String mSurname;
    /**
     * user_id is Object, unlike id, so a numeric user_id comes back as a Double, 42 becoming 42.0,
     * and a quoted one as a String.
     */
    @SerializedName("user_id")
    private Object mUserId;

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

    /**
     * Returns the raw decoded value, whose runtime type depends on the JSON token that was read.
     */
    public Object getCourseEndDate() {
        return mCourseEndDate;
    }

    public void setCourseEndDate(Object courseEndDate) {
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

    public Object getGrade() {
        return mGrade;
    }

    public void setGrade(Object grade) {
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

    public Object getIssueDate() {
        return mIssueDate;
    }

    public void setIssueDate(Object issueDate) {
        mIssueDate = issueDate;
    }

    public Object getMarksheet() {
        return mMarksheet;
    }

    public void setMarksheet(Object marksheet) {
        mMarksheet = marksheet;
    }

    public Object getNstartDate() {
        return mNstartDate;
    }

    public void setNstartDate(Object nstartDate) {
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

    public Object getPlaceOfIssue() {
        return mPlaceOfIssue;
    }

    public void setPlaceOfIssue(Object placeOfIssue) {
        mPlaceOfIssue = placeOfIssue;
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

    public Object getUserId() {
        return mUserId;
    }

    public void setUserId(Object userId) {
        mUserId = userId;
    }

}
