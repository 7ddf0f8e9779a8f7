/*
 * Holds one category entry decoded by Gson from a JSON object. Each @SerializedName maps a
 * snake_case key onto a prefixed private field, and the getters and setters read and write those
 * fields with no checks or conversion.
 */
package com.jalnotor.memberapp.model.CategoryResponse;

import com.google.gson.annotations.SerializedName;

public class CategoryDatum {

    /**
     * Every field is a String, including is_active and id, so a flag test or numeric comparison
     * needs parsing by the caller. A key absent from the JSON leaves its field null.
     */
    @SerializedName("created_at")
    private String mCreatedAt;
    @SerializedName("id")
    private String mId;
    @SerializedName("is_active")
    private String mIsActive;
    @SerializedName("title")
    private String mTitle;

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(String createdAt) {
        mCreatedAt = createdAt;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getIsActive() {
        return mIsActive;
    }

    public void setIsActive(String isActive) {
        mIsActive = isActive;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

}
