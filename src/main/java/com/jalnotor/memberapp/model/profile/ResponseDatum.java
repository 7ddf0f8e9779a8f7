/*
 * Maps one profile record from the profile reply's list into plain fields, one per JSON key, with
 * getters and setters that only read or replace each field. Gson matches each key exactly and
 * case-sensitively against the annotation, not the field name, so a key whose case differs from
 * the JSON is simply left null.
 */
package com.jalnotor.memberapp.model.profile;

import com.google.gson.annotations.SerializedName;

public class ResponseDatum {

    /**
     * Every field but two is a String. Gson's string adapter also accepts a JSON number or boolean
     * here and stores its text, so values such as counts or flags arrive unparsed and callers must
     * convert them themselves.
     */
    @SerializedName("active")
    private String mActive;
    /**
     * The c_ prefixed address and affiliation keys and the r_ prefixed address, city, state, under
     * and zip keys are separate JSON entries. They are never merged with the unprefixed city,
     * state or zip fields.
     */
    @SerializedName("c_address")
    private String mCAddress;
    @SerializedName("c_affiliated")
    private String mCAffiliated;
    @SerializedName("ccid")
    private String mCcid;
    @SerializedName("centerName")
    private String mCenterName;
    @SerializedName("centerUnder")
    private String mCenterUnder;
    /**
     * City is capitalized in the JSON key while r_city is lower case; changing either annotation
     * to match the other's style breaks the mapping.
     */
    @SerializedName("City")
    private String mCity;
    @SerializedName("contactNo")
    private String mContactNo;
    @SerializedName("contact_person")
    private String mContactPerson;
    /**
     * create_date and created_at are separate keys mapped to separate fields, so filling one never
     * fills the other, and both are raw text with no date parsing.
     */
    @SerializedName("create_date")
    private String mCreateDate;
    @SerializedName("created_at")
    private String mCreatedAt;
    @SerializedName("dob")
    private String mDob;
    /**
     * Email, Nominee, N_relation, F_name and Pro_Name also begin with a capital letter in the
     * JSON, unlike most keys here.
     */
    @SerializedName("Email")
    private String mEmail;
    @SerializedName("expiry_date")
    private String mExpiryDate;
    @SerializedName("F_name")
    private String mFName;
    @SerializedName("frenchise_type")
    private String mFrenchiseType;
    @SerializedName("id")
    private String mId;
    /**
     * Typed as Object, so Gson picks the Java type from the JSON value itself: an object becomes a
     * map, an array a list, a number a Double, a string a String, and a JSON null leaves it null.
     * Callers must check the runtime type before casting.
     */
    @SerializedName("location")
    private Object mLocation;
    @SerializedName("mobile")
    private String mMobile;
    @SerializedName("N_relation")
    private String mNRelation;
    @SerializedName("Nominee")
    private String mNominee;
    /**
     * Uses the same untyped mapping as location. The getter returns whatever Gson built, so a cast
     * to a specific type fails at runtime if the reply's shape for this key changes.
     */
    @SerializedName("parent_frenchise")
    private Object mParentFrenchise;
    @SerializedName("Pro_Name")
    private String mProName;
    /**
     * profilePic is kept as the raw string sent by the server; nothing here resolves or loads it.
     */
    @SerializedName("profilePic")
    private String mProfilePic;
    @SerializedName("pwd")
    private String mPwd;
    @SerializedName("r_address")
    private String mRAddress;
    @SerializedName("r_city")
    private String mRCity;
    @SerializedName("r_state")
    private String mRState;
    @SerializedName("r_under")
    private String mRUnder;
    @SerializedName("r_zip")
    private String mRZip;
    @SerializedName("regNo")
    private String mRegNo;
    @SerializedName("space")
    private String mSpace;
    @SerializedName("state")
    private String mState;
    @SerializedName("suggetion")
    private String mSuggetion;
    /**
     * Held as a String, so arithmetic needs explicit parsing, and Integer.parseInt would throw on
     * a null or non-numeric value.
     */
    @SerializedName("totComps")
    private String mTotComps;
    @SerializedName("totFaculty")
    private String mTotFaculty;
    @SerializedName("updated_at")
    private String mUpdatedAt;
    @SerializedName("user_id")
    private String mUserId;
    @SerializedName("zip")
    private String mZip;

    /**
     * Getters return the stored reference directly, which is null for any key the reply omitted.
     */
    public String getActive() {
        return mActive;
    }

    /**
     * Each setter, like this one, only replaces the field value. No validation, trimming or null
     * check runs, so an empty or null string is stored as given.
     */
    public void setActive(String active) {
        mActive = active;
    }

    public String getCAddress() {
        return mCAddress;
    }

    public void setCAddress(String cAddress) {
        mCAddress = cAddress;
    }

    public String getCAffiliated() {
        return mCAffiliated;
    }

    public void setCAffiliated(String cAffiliated) {
        mCAffiliated = cAffiliated;
    }

    public String getCcid() {
        return mCcid;
    }

    public void setCcid(String ccid) {
        mCcid = ccid;
    }

    public String getCenterName() {
        return mCenterName;
    }

    public void setCenterName(String centerName) {
        mCenterName = centerName;
    }

    public String getCenterUnder() {
        return mCenterUnder;
    }

    public void setCenterUnder(String centerUnder) {
        mCenterUnder = centerUnder;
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

    public String getContactPerson() {
        return mContactPerson;
    }

    public void setContactPerson(String contactPerson) {
        mContactPerson = contactPerson;
    }

    public String getCreateDate() {
        return mCreateDate;
    }

    public void setCreateDate(String createDate) {
        mCreateDate = createDate;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(String createdAt) {
        mCreatedAt = createdAt;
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

    public String getExpiryDate() {
        return mExpiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        mExpiryDate = expiryDate;
    }

    public String getFName() {
        return mFName;
    }

    public void setFName(String fName) {
        mFName = fName;
    }

    public String getFrenchiseType() {
        return mFrenchiseType;
    }

    public void setFrenchiseType(String frenchiseType) {
        mFrenchiseType = frenchiseType;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    /**
     * Returns the Object exactly as deserialized; no conversion or copying happens here.
     */
    public Object getLocation() {
        return mLocation;
    }

    public void setLocation(Object location) {
        mLocation = location;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mobile) {
        mMobile = mobile;
    }

    public String getNRelation() {
        return mNRelation;
    }

    public void setNRelation(String nRelation) {
        mNRelation = nRelation;
    }

    public String getNominee() {
        return mNominee;
    }

    public void setNominee(String nominee) {
        mNominee = nominee;
    }

    public Object getParentFrenchise() {
        return mParentFrenchise;
    }

    public void setParentFrenchise(Object parentFrenchise) {
        mParentFrenchise = parentFrenchise;
    }

    public String getProName() {
        return mProName;
    }

    public void setProName(String proName) {
        mProName = proName;
    }

    public String getProfilePic() {
        return mProfilePic;
    }

    public void setProfilePic(String profilePic) {
        mProfilePic = profilePic;
    }

    public String getPwd() {
        return mPwd;
    }

    public void setPwd(String pwd) {
        mPwd = pwd;
    }

    public String getRAddress() {
        return mRAddress;
    }

    public void setRAddress(String rAddress) {
        mRAddress = rAddress;
    }

    public String getRCity() {
        return mRCity;
    }

    public void setRCity(String rCity) {
        mRCity = rCity;
    }

    public String getRState() {
        return mRState;
    }

    public void setRState(String rState) {
        mRState = rState;
    }

    public String getRUnder() {
        return mRUnder;
    }

    public void setRUnder(String rUnder) {
        mRUnder = rUnder;
    }

    public String getRZip() {
        return mRZip;
    }

    public void setRZip(String rZip) {
        mRZip = rZip;
    }

    public String getRegNo() {
        return mRegNo;
    }

    public void setRegNo(String regNo) {
        mRegNo = regNo;
    }

    public String getSpace() {
        return mSpace;
    }

    public void setSpace(String space) {
        mSpace = space;
    }

    public String getState() {
        return mState;
    }

    public void setState(String state) {
        mState = state;
    }

    public String getSuggetion() {
        return mSuggetion;
    }

    public void setSuggetion(String suggetion) {
        mSuggetion = suggetion;
    }

    public String getTotComps() {
        return mTotComps;
    }

    public void setTotComps(String totComps) {
        mTotComps = totComps;
    }

    public String getTotFaculty() {
        return mTotFaculty;
    }

    public void setTotFaculty(String totFaculty) {
        mTotFaculty = totFaculty;
    }

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        mUpdatedAt = updatedAt;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getZip() {
        return mZip;
    }

    public void setZip(String zip) {
        mZip = zip;
    }
}
