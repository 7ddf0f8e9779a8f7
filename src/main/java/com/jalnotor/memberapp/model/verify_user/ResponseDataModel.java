/*
 * Groups the profile and the list of questions found under "responseData" in a verification reply;
 * Gson builds each nested type from the JSON under "profile" and "questions".
 */
package com.jalnotor.memberapp.model.verify_user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResponseDataModel implements Serializable {

    @SerializedName("profile")
    private ProfileModel mProfileModel;
    @SerializedName("questions")
    private List<QuestionModel> mQuestionModels;

    public ProfileModel getProfile() {
        return mProfileModel;
    }

    public void setProfile(ProfileModel profile) {
        mProfileModel = profile;
    }

    /**
     * Returns null when "questions" is absent from the JSON.
     */
    public List<QuestionModel> getQuestions() {
        return mQuestionModels;
    }

    public void setQuestions(List<QuestionModel> questions) {
        mQuestionModels = questions;
    }

}
