/*
 * Collects a form number and a date of birth, checks that both are filled in, then posts them to
 * one of two endpoints chosen by the "fromStudent" intent extra. When the extra is true, the
 * student-login request stores a session value and the parsed StudentLoginResponse in
 * sessionManager and then opens StudentDashboard. Otherwise the verify request also sends the
 * member's unm from the stored login model and opens ProfileActivity with the returned data. The
 * date field is filled by a picker that writes into the shared calendar field. Each request shows
 * a progress dialog, and its success or error callback hides it.
 */
package com.jalnotor.memberapp.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnotor.memberapp.R;
import com.jalnotor.memberapp.model.studentLogin.StudentLoginResponse;
import com.jalnotor.memberapp.model.verify_user.VerifyUserModel;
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
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FormActivity extends BaseActivity implements View.OnClickListener {

    EditText et_formNum_login, et_dob_login ;
    TextView tv_title_form ;
    /**
     * Set to the current time in onCreate and overwritten on each pick, so the picker reopens on
     * the last chosen day.
     */
    Calendar calendar ;
    /**
     * Read once from the intent in onCreate and false when the extra is absent; it picks both the
     * title text and which request the proceed button sends.
     */
    boolean fromStudent = false ;
    TextInputLayout tl_formNum_login, tl_dob_login ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form);

        fromStudent = getIntent().getBooleanExtra("fromStudent", false) ;

        et_formNum_login = findViewById(R.id.et_formNum_login) ;
        et_dob_login = findViewById(R.id.et_dob_login) ;

        tv_title_form = findViewById(R.id.tv_title_form) ;

        tl_formNum_login = findViewById(R.id.tl_formNum_login) ;
        tl_dob_login = findViewById(R.id.tl_dob_login) ;

        findViewById(R.id.tv_procced_button).setOnClickListener(this);
        et_dob_login.setOnClickListener(this);

        calendar = Calendar.getInstance();
        if (fromStudent) {
            tv_title_form.setText(getResources().getString(R.string.enter_student_information_for_login_into_application));
        }
        else {
            tv_title_form.setText(getResources().getString(R.string.student_information_for_starting_online_exam));
        }
    }

    /**
     * Seeds the dialog from calendar. On selection it stores the day back into calendar and writes
     * it into the date field formatted by CommonFunction.dd_MM_yyyy; that formatted text is what
     * is later sent as dob.
     */
    private void DatePicker(){

        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, (view, year, monthOfYear, dayOfMonth) -> {
            // The picker's month is zero-based, as Calendar.set expects, so it is passed on
            // without an offset.
            calendar.set(year, monthOfYear, dayOfMonth);
            et_dob_login.setText(CommonFunction.dd_MM_yyyy.format(calendar.getTime()));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)) ;

        // a date of birth cannot lie in the future
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_dob_login:
                DatePicker();
                break;
            case R.id.tv_procced_button:
                boolean isEntryPass = true;

                // Clearing old errors first means a field corrected since the last tap loses its
                // stale message.
                tl_formNum_login.setError(null);
                tl_dob_login.setError(null);

                String formNumString = et_formNum_login.getText().toString() ;
                String dobString = et_dob_login.getText().toString();

                // The two checks are independent, so both fields can show an error at once;
                // TextUtils.isEmpty lets a field holding only spaces through.
                if (TextUtils.isEmpty(formNumString)){
                    isEntryPass = false ;
                    tl_formNum_login.setError(getResources().getString(R.string.valid_formNum)) ;
                }
                if (TextUtils.isEmpty(dobString)){
                    isEntryPass = false ;
                    tl_dob_login.setError(getResources().getString(R.string.valid_dob)) ;
                }

                if (isEntryPass) {
                    // Nothing is sent unless both fields passed and the connectivity check
                    // succeeds; otherwise only a toast is shown.
                    if (isConnectingToInternet(mContext)) {
                        CommonFunction.hideKeyboardFrom(mContext, v);
                        if (fromStudent) {
                            StudentLoginApi(formNumString, dobString);
                        }
                        else {
                            VerifyStudentApi(formNumString, dobString);
                        }
                    } else {
                        CommonFunction.showToastSingle(mContext, getResources().getString(R.string.net_connection));
                    }
                }
                break ;
        }
    }

    /**
     * Sends form-number, dob and unm as POST form parameters. getParams runs when Volley builds
     * the body, so sessionManager must already hold a member login model by then. Any reply that
     * parses as JSON has its responseMessage toasted. Only a responseCode of 200 parses the whole
     * body into VerifyUserModel and hands its response data to ProfileActivity.
     */
    private void VerifyStudentApi(String formNumber, String dobString) {
        RequestQueue mRequestQueue = AppController.getInstance().getRequestQueue();
        showProgressDialog();
        StringRequest mStringRequest = new StringRequest(Request.Method.POST, "https://members.example/verify-student", response -> {
            System.out.println(response);
            hideProgressDialog();
            try {
                JSONObject object = new JSONObject(response);
                CommonFunction.showToastSingle(mContext, object.getString("responseMessage"));
                // Reading the code as a double lets both 200 and 200.0 match.
                if (object.getDouble("responseCode") == 200) {
                    VerifyUserModel verifyUserModel = new Gson().fromJson(response, VerifyUserModel.class);
                    Intent intent = new Intent(mContext, ProfileActivity.class);
                    intent.putExtra("ResponseDataModel", verifyUserModel.getResponseData()) ;
                    startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error path only hides the dialog, so the user gets no toast on a network or
                // server failure.
                VolleyLog.d("Constraints", "Error: " + error.getMessage());
                error.printStackTrace();
                hideProgressDialog();
            }
        }) {
            @Override
            protected Map<String,String> getParams(){
                Map<String,String> params = new HashMap<String, String>();
                params.put("form-number", formNumber);
                params.put("dob", dobString);
                params.put("unm", sessionManager.getLoginModel().getResponseData().getUnm());
                System.out.println(params.toString());
                return params;
            }
        };
        // Each attempt times out after 30 seconds, with Volley's default retry count and backoff
        // multiplier.
        mStringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(mStringRequest);
    }

    /**
     * Posts form_number (underscore, unlike the verify call's hyphen) and dob, with no unm, so no
     * member login is needed. Success and error handling follow the same pattern as
     * VerifyStudentApi.
     */
    private void StudentLoginApi(String formNumber, String dobString) {
        RequestQueue mRequestQueue = AppController.getInstance().getRequestQueue();
        showProgressDialog();
        StringRequest mStringRequest = new StringRequest(Request.Method.POST, "https://members.example/student-login", response -> {
            System.out.println(response);
            hideProgressDialog();
            try {
                JSONObject object = new JSONObject(response);
                CommonFunction.showToastSingle(mContext, object.getString("responseMessage"));
                if (object.getDouble("responseCode") == 200) {
                    // Passes 2 where LoginActivity passes 1. The session value and response are
                    // stored before StudentDashboard starts, so that screen can read them from
                    // sessionManager. This activity stays on the back stack.
                    sessionManager.SetLoginSession(2);
                    StudentLoginResponse studentLoginResponse = new Gson().fromJson(response, StudentLoginResponse.class);
                    sessionManager.setStudentLoginResponse(studentLoginResponse);
                    startActivity(new Intent(mContext, StudentDashboard.class));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Constraints", "Error: " + error.getMessage());
                error.printStackTrace();
                hideProgressDialog();
            }
        }) {
            @Override
            protected Map<String,String> getParams(){
                Map<String,String> params = new HashMap<>();
                params.put("form_number", formNumber);
                params.put("dob", dobString);
                System.out.println(params.toString());
                return params;
            }
        };
        mStringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(mStringRequest);
    }
}
