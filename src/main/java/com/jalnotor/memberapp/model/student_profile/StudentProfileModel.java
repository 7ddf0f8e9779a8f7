/*
 * Wraps a profile reply: Gson maps the JSON envelope's code, message and array of profile records
 * into these fields, and any missing key leaves its field null.
 */
package com.jalnotor.memberapp.model.student_profile;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudentProfileModel {

	@SerializedName("responseCode")
	private Long mResponseCode;
	@SerializedName("responseData")
	private List<ResponseProfile> mResponseData;
	@SerializedName("responseMessage")
	private String mResponseMessage;


	/**
	 * Returns a boxed Long that is null when the key was absent, so unboxing it to a long then
	 * throws.
	 */
	public Long getResponseCode() {
		return mResponseCode;
	}

	public void setResponseCode(Long responseCode) {
		mResponseCode = responseCode;
	}

	public List<ResponseProfile> getResponseData() {
		return mResponseData;
	}

	/**
	 * Stores the caller's list itself rather than a copy, so later changes to that list show
	 * through getResponseData.
	 */
	public void setResponseData(List<ResponseProfile> responseData) {
		mResponseData = responseData;
	}

	public String getResponseMessage() {
		return mResponseMessage;
	}

	public void setResponseMessage(String responseMessage) {
		mResponseMessage = responseMessage;
	}
}
