/*
 * Persists the login across restarts in a private SharedPreferences file, holding an int session
 * type and the member's or student's login response serialised to JSON with Gson. Setters write
 * with apply, and getters deserialise afresh on each call. logoutUser clears every key before
 * starting the entry screen.
 */
package com.jalnotor.memberapp.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.jalnotor.memberapp.activity.ChoiseTypeActivity;
import com.jalnotor.memberapp.model.login.LoginModel;
import com.jalnotor.memberapp.model.studentLogin.StudentLoginResponse;
import com.google.gson.Gson;

/**
 * Keeps the login across restarts in SharedPreferences: the session type (1 member, 2 student)
 * and the member's or the student's login response, stored as JSON.
 */
public class SessionManager {

    private static final String PREF_NAME = "MemberAppSession";
    private static final String KEY_LOGIN_SESSION = "loginSession";
    private static final String KEY_LOGIN_MODEL = "loginModel";
    private static final String KEY_STUDENT_LOGIN = "studentLoginResponse";

    private final Context mContext;
    private final SharedPreferences preferences;

    public SessionManager(Context context) {
        mContext = context;
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void SetLoginSession(int loginType) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // later read in the same process already sees the new type.
        preferences.edit().putInt(KEY_LOGIN_SESSION, loginType).apply();
    }

    public void setLoginModel(LoginModel loginModel) {
        preferences.edit().putString(KEY_LOGIN_MODEL, new Gson().toJson(loginModel)).apply();
    }

    public LoginModel getLoginModel() {
        // Gson turns a null string into null, so this returns null when no member login is stored.
        return new Gson().fromJson(preferences.getString(KEY_LOGIN_MODEL, null), LoginModel.class);
    }

    public void setStudentLoginResponse(StudentLoginResponse studentLoginResponse) {
        preferences.edit().putString(KEY_STUDENT_LOGIN, new Gson().toJson(studentLoginResponse)).apply();
    }

    public StudentLoginResponse getStudentLoginResponse() {
        return new Gson().fromJson(preferences.getString(KEY_STUDENT_LOGIN, null), StudentLoginResponse.class);
    }

    /**
     * Clears the session and opens the entry screen as a new task.
     */
    public void logoutUser() {
        // clear() also drops the session type, so nothing of either login remains.
        preferences.edit().clear().apply();
        Intent intent = new Intent(mContext, ChoiseTypeActivity.class);
        // NEW_TASK is required when mContext is not an activity, and together with CLEAR_TASK it
        // removes the ended session's screens from the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
    }
}
