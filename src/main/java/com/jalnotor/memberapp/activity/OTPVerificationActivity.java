/*
 * Verifies a one-time code entered across six single-character boxes. On creation, and again on
 * resend, SendOtpApi posts the unm value from the session, plus the profile id when not coming
 * from login, and keeps the returned code in otpcode. The GenericTextWatcher on each box moves
 * focus forward when the box is filled and back when it is emptied. On submit the six boxes are
 * joined and compared with otpcode. A match opens the dashboard for a login flow and the question
 * screen with the passed ResponseDataModel otherwise; a mismatch clears the boxes.
 */
package com.jalnotor.memberapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnotor.memberapp.R;
import com.jalnotor.memberapp.model.send_opt.SendOTPResponse;
import com.jalnotor.memberapp.model.verify_user.ResponseDataModel;
import com.jalnotor.memberapp.utils.BaseActivity;
import com.jalnotor.memberapp.utils.CommonFunction;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.jalnotor.memberapp.utils.AppController;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class OTPVerificationActivity extends BaseActivity implements View.OnClickListener {

    ProgressBar progressBar;
    EditText et_Otp_1, et_Otp_2, et_Otp_3, et_Otp_4, et_Otp_5, et_Otp_6;
    TextView tv_resend_now, tv_submit_otp;
    /**
     * Read from the "isFromLogin" extra and false when absent. It picks both the request
     * parameters and the screen opened after a correct code.
     */
    boolean isFromLogin;
    /**
     * Code returned by the last successful send; it stays null until the first response arrives.
     */
    String otpcode;
    boolean isSuccess = false;
    /**
     * Only read from the intent when not coming from login; ProfileActivity supplies it when
     * starting a test.
     */
    ResponseDataModel responseDataModelIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otpverification);
        progressBar = findViewById(R.id.progressBar);
        tv_resend_now = findViewById(R.id.tv_resend_now);
        tv_submit_otp = findViewById(R.id.tv_submit_otp);

        et_Otp_1 = findViewById(R.id.et_Otp_1);
        et_Otp_2 = findViewById(R.id.et_Otp_2);
        et_Otp_3 = findViewById(R.id.et_Otp_3);
        et_Otp_4 = findViewById(R.id.et_Otp_4);
        et_Otp_5 = findViewById(R.id.et_Otp_5);
        et_Otp_6 = findViewById(R.id.et_Otp_6);

        tv_resend_now.setOnClickListener(this);
        tv_submit_otp.setOnClickListener(this);

        et_Otp_1.addTextChangedListener(new GenericTextWatcher(et_Otp_1));
        et_Otp_2.addTextChangedListener(new GenericTextWatcher(et_Otp_2));
        et_Otp_3.addTextChangedListener(new GenericTextWatcher(et_Otp_3));
        et_Otp_4.addTextChangedListener(new GenericTextWatcher(et_Otp_4));
        et_Otp_5.addTextChangedListener(new GenericTextWatcher(et_Otp_5));
        et_Otp_6.addTextChangedListener(new GenericTextWatcher(et_Otp_6));


        isFromLogin = getIntent().getBooleanExtra("isFromLogin", false);
        if (!isFromLogin) {
            responseDataModelIntent = (ResponseDataModel) getIntent().getSerializableExtra("ResponseDataModel");
        }

        if (isConnectingToInternet(mContext)) {
            SendOtpApi();
        } else {
            CommonFunction.showToastSingle(mContext, getResources().getString(R.string.net_connection));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_resend_now:
                // Clearing the boxes fires the text watchers, which pull focus backwards from box
                // to box, so focus is explicitly returned to the first box afterwards.
                et_Otp_1.getText().clear();
                et_Otp_2.getText().clear();
                et_Otp_3.getText().clear();
                et_Otp_4.getText().clear();
                et_Otp_5.getText().clear();
                et_Otp_6.getText().clear();
                et_Otp_1.requestFocus();
                if (isConnectingToInternet(mContext)) {
                    SendOtpApi();
                } else {
                    CommonFunction.showToastSingle(mContext, getResources().getString(R.string.net_connection));
                }
                break;
            case R.id.tv_submit_otp:
                CommonFunction.hideKeyboardFrom(mContext, v);
                String otp = et_Otp_1.getText().toString() + et_Otp_2.getText().toString() + et_Otp_3.getText().toString() + et_Otp_4.getText().toString() + et_Otp_5.getText().toString() + et_Otp_6.getText().toString();
                // Empty boxes add nothing to the joined string, so the length check rejects
                // partial input. While otpcode is still null, equalsIgnoreCase returns false and
                // every entry is rejected.
                if (otp.length() == 6 && otp.equalsIgnoreCase(otpcode)) {
                    if (isFromLogin) {
                        startActivity(new Intent(mContext, DashboardActivity.class));
                    } else {
                        startActivity(new Intent(mContext, QuestionActivity.class).putExtra("ResponseDataModel", responseDataModelIntent));
                    }
                } else {
                    et_Otp_1.setText("");
                    et_Otp_2.setText("");
                    et_Otp_3.setText("");
                    et_Otp_4.setText("");
                    et_Otp_5.setText("");
                    et_Otp_6.setText("");
                    et_Otp_1.requestFocus();
                    CommonFunction.showToastSingle(this, getResources().getString(R.string.valid_otp));
                }
                break;
        }
    }

    /**
     * One watcher per box, keyed by the view it was created for, so each box knows which
     * neighbours to move focus to.
     */
    private class GenericTextWatcher implements TextWatcher {

        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        /**
         * Reacts to the box's final text: one character moves focus to the next box and an empty
         * box moves it to the previous one. The first box has no previous box, and the last box
         * hides the keyboard instead of moving on.
         */
        public void afterTextChanged(Editable editable) {
            String text = editable.toString();
            switch (view.getId()) {

            case R.id.et_Otp_1:
                if (text.length() == 1)
                    et_Otp_2.requestFocus();
                break;
            case R.id.et_Otp_2:
                if (text.length() == 1)
                    et_Otp_3.requestFocus();

                else if (text.length() == 0)
                    et_Otp_1.requestFocus();
                break;
            case R.id.et_Otp_3:
                if (text.length() == 1)
                    et_Otp_4.requestFocus();

                else if (text.length() == 0)
                    et_Otp_2.requestFocus();
                break;
            case R.id.et_Otp_4:
                if (text.length() == 1)
                    et_Otp_5.requestFocus();

                else if (text.length() == 0)
                    et_Otp_3.requestFocus();
                break;
            case R.id.et_Otp_5:
                if (text.length() == 1)
                    et_Otp_6.requestFocus();

                else if (text.length() == 0)
                    et_Otp_4.requestFocus();
                break;
            case R.id.et_Otp_6:
                if (text.length() == 1) {
                    CommonFunction.hideKeyboardFrom(mContext, et_Otp_6);
                }

                else if (text.length() == 0)
                    et_Otp_5.requestFocus();
                break;
            }

        }
    }

    private void SendOtpApi() {
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        // The progress dialog stays up until either the success or the error callback hides it.
        showProgressDialog();
        String remotePath = "https://members.example/send-otp";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, remotePath,
                response -> {
                    SendOTPResponse sendOTPResponse = new Gson().fromJson(response, SendOTPResponse.class);
                    // Each successful send replaces the expected code, so after a resend only the
                    // newest code is accepted.
                    otpcode = sendOTPResponse.getResponseData();
                    CommonFunction.showToastSingle(mContext, sendOTPResponse.getResponseMessage());
                    hideProgressDialog();
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure otpcode keeps its previous value, so an earlier code still matches,
                // or nothing does if no code has arrived yet.
                VolleyLog.d("Constraints", "Error: " + error.getMessage());
                error.printStackTrace();
                hideProgressDialog();
            }
        }) {
            // Volley calls this to build the form-encoded POST body. The unm value always comes
            // from the stored login model, so a session must already exist. form-number is added
            // only outside the login flow, and only when the profile data was passed in.
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                if (!isFromLogin) {
                    if (responseDataModelIntent != null)
                        params.put("form-number", responseDataModelIntent.getProfile().getId());
                }
                params.put("unm", sessionManager.getLoginModel().getResponseData().getUnm());
                System.out.println(params.toString());
                return params;
            }
        };
        // Same settings as the news request: a 30 second timeout with Volley's default retries and
        // backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }
}
