/*
 * Checks that a username and password were entered, then posts them to the applogin endpoint. A
 * 200 responseCode parses the reply into a LoginModel and stores it, together with session value
 * 1, in sessionManager. It then replaces the whole task with DashboardActivity. FormActivity's
 * verify request later reads unm from this stored model, so it depends on this login having
 * succeeded. Any other code only shows the server's message.
 */
package com.jalnotor.memberapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jalnotor.memberapp.R;
import com.jalnotor.memberapp.model.login.LoginModel;
import com.jalnotor.memberapp.utils.AppController;
import com.jalnotor.memberapp.utils.BaseActivity;
import com.jalnotor.memberapp.utils.CommonFunction;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    EditText et_user_login, et_password_login ;
    TextInputLayout tl_password_login, tl_user_login ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        et_user_login = findViewById(R.id.et_user_login) ;
        et_password_login = findViewById(R.id.et_password_login) ;
        tl_password_login = findViewById(R.id.tl_password_login) ;
        tl_user_login = findViewById(R.id.tl_user_login) ;

        findViewById(R.id.tv_signin_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_signin_button :
                // The keyboard is hidden before validation, so it closes even when a field is
                // empty.
                CommonFunction.hideKeyboardFrom(mContext, v);
                boolean isEntryPass = true;

                // Old errors are cleared so only the current tap's problems are shown.
                tl_user_login.setError(null);
                tl_password_login.setError(null);

                String userString = et_user_login.getText().toString() ;
                String passwordString = et_password_login.getText().toString() ;

                // Both fields are checked before returning, so both errors can appear together;
                // only empty text fails, and whitespace passes.
                if (TextUtils.isEmpty(userString)){
                    isEntryPass = false ;
                    tl_user_login.setError(getResources().getString(R.string.valid_user)) ;
                }
                if (TextUtils.isEmpty(passwordString)){
                    isEntryPass = false ;
                    tl_password_login.setError(getResources().getString(R.string.valid_password)) ;
                }

                if (isEntryPass) {
                    // Without a connection no request is made and only a toast is shown.
                    if (isConnectingToInternet(mContext)){
                        LoginApi(userString, passwordString);
                    }
                    else {
                        CommonFunction.showToastSingle(mContext, getResources().getString(R.string.net_connection));
                    }
                }
                break ;
        }
    }

    /**
     * Sends username and password as POST form parameters with a 30-second timeout per attempt.
     * The reply's responseMessage is toasted whenever it parses, and only a responseCode of 200
     * leads on to the dashboard.
     */
    private void LoginApi(String userNameString, String passwordString) {
        showProgressDialog();
        StringRequest mStringRequest = new StringRequest(Request.Method.POST, "https://members.example/applogin", response -> {
            System.out.println(response);
            hideProgressDialog();
            try {
                JSONObject object = new JSONObject(response);
                CommonFunction.showToastSingle(mContext, object.getString("responseMessage"));
                if (object.getDouble("responseCode") == 200) {
                    LoginModel loginModel = new Gson().fromJson(response, LoginModel.class);
                    // The session value and model are saved before the dashboard starts, so it
                    // finds them in sessionManager.
                    sessionManager.SetLoginSession(1);
                    sessionManager.setLoginModel(loginModel);
                    Intent intent = new Intent(mContext, DashboardActivity.class);
                    intent.putExtra("isFromLogin", true) ;
                    // These flags clear the existing task, so Back from the dashboard cannot
                    // return to this login screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK)  ;
                    startActivity(intent);
                }
            } catch (JSONException e) {
                // Unlike the form screen, a reply that does not parse, or lacks a key, also shows
                // a generic failure toast.
                e.printStackTrace();
                CommonFunction.showToastSingle(mContext, getResources().getString(R.string.something_went_wrong));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error only logs and hides the dialog, with no message to the
                // user.
                VolleyLog.d("Constraints", "Error: " + error.getMessage());
                error.printStackTrace();
                hideProgressDialog();
            }
        }) {
            @Override
            protected Map<String,String> getParams(){

                Map<String,String> params = new HashMap<>();
                params.put("username", userNameString);
                params.put("password", passwordString);
                return params;
            }
        };
        mStringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(mStringRequest);
    }
}
