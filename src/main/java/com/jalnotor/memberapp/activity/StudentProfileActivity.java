/*
 * Shows one student's profile in one of two modes, chosen by the isStudentProfile extra. In the
 * student's own view, the edit and delete buttons are hidden. StudentLoginApi then re-posts the
 * form number and date of birth stored in the session, saves the fresh login response, and fills
 * the views from it. Otherwise GetProfileApi fetches the record named by the form_number extra.
 * Edit opens AddStudentActivity with request code 1 and fetches again when it returns RESULT_OK,
 * while delete asks for confirmation, posts the request, and finishes with RESULT_OK on success.
 * Each network call first checks connectivity and shows a toast instead when offline.
 */
package com.jalnotor.memberapp.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.jalnotor.memberapp.R;
import com.jalnotor.memberapp.model.studentLogin.StudentLoginResponse;
import com.jalnotor.memberapp.model.studentLogin.StudentResponseDatum;
import com.jalnotor.memberapp.model.student_profile.ResponseProfile;
import com.jalnotor.memberapp.model.student_profile.StudentProfileModel;
import com.jalnotor.memberapp.utils.BaseActivity;
import com.jalnotor.memberapp.utils.CommonFunction;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.jalnotor.memberapp.utils.AppController;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentProfileActivity extends BaseActivity implements View.OnClickListener {
    TextView tv_student_name_profile, tv_form_no_profile, tv_Father_Name_profile, tv_surname_profile, tv_course_name_profile,
            tv_dob_profile, tv_Mobile_profile, tv_Contact_No_profile, tv_City_profile, tv_Address_profile, tv_student_qualification_profile,
            tv_Zip_profile, tv_gender_profile, tv_Email_profile;
    CircleImageView cv_profile_image;
    /**
     * Form number taken from the launching intent, or null when the extra is absent. GetProfileApi
     * uses it as the query value and DeleteStudentApi as a post field.
     */
    String formNumberString;
    boolean isStudentView;
    /**
     * Record from the last successful GetProfileApi call, passed on to the edit screen. It stays
     * null until such a call succeeds, and StudentLoginApi never sets it.
     */
    ResponseProfile profileModel;
    LinearLayout ll_button_profile;
    boolean isEditProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_profile);
        formNumberString = getIntent().getStringExtra("form_number");
        // Defaults to false, so a launcher that leaves out the extra gets the mode with edit and
        // delete buttons.
        isStudentView = getIntent().getBooleanExtra("isStudentProfile", false);

        // Both buttons go to onClick below, which tells them apart by view id.
        findViewById(R.id.tv_delete_button).setOnClickListener(this);
        findViewById(R.id.tv_edit_button).setOnClickListener(this);
        ll_button_profile = findViewById(R.id.ll_button_profile);

        cv_profile_image = findViewById(R.id.cv_profile_image);
        tv_form_no_profile = findViewById(R.id.tv_form_no_profile);
        tv_course_name_profile = findViewById(R.id.tv_course_name_profile);
        tv_Email_profile = findViewById(R.id.tv_Email_profile);
        tv_dob_profile = findViewById(R.id.tv_dob_profile);
        tv_Address_profile = findViewById(R.id.tv_Address_profile);
        tv_student_name_profile = findViewById(R.id.tv_student_name_profile);
        tv_Father_Name_profile = findViewById(R.id.tv_Father_Name_profile);
        tv_surname_profile = findViewById(R.id.tv_surname_profile);
        tv_gender_profile = findViewById(R.id.tv_gender_profile);
        tv_City_profile = findViewById(R.id.tv_City_profile);
        tv_Zip_profile = findViewById(R.id.tv_Zip_profile);
        tv_Contact_No_profile = findViewById(R.id.tv_Contact_No_profile);
        tv_Mobile_profile = findViewById(R.id.tv_Mobile_profile);
        tv_student_qualification_profile = findViewById(R.id.tv_student_qualification_profile);
        initToolbar();

        if (isStudentView) {
            ll_button_profile.setVisibility(View.GONE);
            if (isConnectingToInternet(mContext)) {
                // Builds its post fields from the stored student login response, so the session
                // must already hold one.
                StudentLoginApi();
            } else {
                CommonFunction.showToastSingle(mContext, getResources().getString(R.string.net_connection));
            }
        } else {
            ll_button_profile.setVisibility(View.VISIBLE);
            if (isConnectingToInternet(mContext)) {
                GetProfileApi();
            } else {
                CommonFunction.showToastSingle(mContext, getResources().getString(R.string.net_connection));
            }
        }
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar_layout);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(getResources().getString(R.string.student_profile));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    /*
     * method to perform the on click action of the toolbar back button click
     * */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Sending the toolbar's up button through onBackPressed gives it the same RESULT_OK as
            // the hardware back key.
            onBackPressed();
        } else {
            Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
        }
        // The superclass is still called after this handling, whichever branch ran.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set on every back press, whether or not anything changed, so a caller that
        // started this screen for a result always receives it.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_delete_button:
                new AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
                        .setIcon(android.R.drawable.ic_delete)
                        .setTitle(getResources().getString(R.string.delete))
                        .setMessage(getResources().getString(R.string.delete_message))
                        .setPositiveButton(getResources().getString(R.string.yes_text), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Connectivity is checked when the user confirms, not when the
                                // dialog opens.
                                if (isConnectingToInternet(mContext)) {
                                    DeleteStudentApi();
                                } else {
                                    CommonFunction.showToastSingle(mContext, getResources().getString(R.string.net_connection));
                                }
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.no_text), null)
                        .show();

                break;
            case R.id.tv_edit_button:
                // Request code 1 ties the edit screen's result to onActivityResult below, which
                // refreshes the profile when that result is RESULT_OK.
                startActivityForResult(new Intent(mContext, AddStudentActivity.class)
                        .putExtra("isEditStudent", true)
                        .putExtra("profileModel", profileModel), 1);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from request code 1 triggers a refresh; any other result leaves the
        // shown data as it was.
        if (resultCode == RESULT_OK && requestCode == 1) {
            if (isConnectingToInternet(mContext)) {
                GetProfileApi();
            } else {
                CommonFunction.showToastSingle(mContext, getResources().getString(R.string.net_connection));
            }
        }
    }


    //GetProfileApi Api Calling
    private void GetProfileApi() {
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        showProgressDialog();
        // The empty anonymous subclass overrides nothing, so this behaves as a plain GET with the
        // form number in the query string.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://institute.example/get-student?form_number=" + formNumberString, response -> {
            System.out.println(response);
            // The dialog is hidden before parsing, so it also closes when parsing fails.
            hideProgressDialog();
            try {
                StudentProfileModel studentProfileModel = new Gson().fromJson(response, StudentProfileModel.class);
                //Response Code Here
                if (studentProfileModel.getResponseCode() == 200) {
                    // Only the first element is shown. An empty list throws here, and the catch
                    // below turns that into the generic error toast.
                    profileModel = studentProfileModel.getResponseData().get(0);
                    tv_student_name_profile.setText(profileModel.getSname());
                    tv_Father_Name_profile.setText(profileModel.getFname());
                    tv_surname_profile.setText(profileModel.getSurname());
                    // The course field shows the course id, and the form number field shows the
                    // record id, exactly as the model returns them.
                    tv_course_name_profile.setText(profileModel.getCourseId());
                    tv_form_no_profile.setText(profileModel.getId());
                    tv_dob_profile.setText(profileModel.getDob());
                    tv_Mobile_profile.setText(profileModel.getFContactNo());
                    tv_Contact_No_profile.setText(profileModel.getContactNo());
                    tv_Address_profile.setText(profileModel.getAddress());
                    tv_City_profile.setText(profileModel.getCity());
                    tv_student_qualification_profile.setText(profileModel.getQualification());
                    tv_Zip_profile.setText(profileModel.getPincode());
                    tv_Email_profile.setText(profileModel.getEmail());
                    tv_gender_profile.setText(profileModel.getGender());
                    // The default image shows while the picture loads and stays if loading fails.
                    Picasso.get()
                            .load(profileModel.getProfilePic())
                            .placeholder(R.drawable.default_image)
                            .error(R.drawable.default_image)
                            .into(cv_profile_image);
                }
            } catch (Exception e) {
                e.printStackTrace();
                CommonFunction.showToastSingle(mContext, getResources().getString(R.string.something_went_wrong));
            }
        }, error -> {
            // Network failures only log and close the dialog; the user sees no message.
            VolleyLog.d("Constraints", "Error: " + error.getMessage());
            error.printStackTrace();
            hideProgressDialog();
        }) {};

        // 30000 ms initial timeout, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }

    //DeleteStudent Api Calling
    private void DeleteStudentApi() {
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        showProgressDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://institute.example/delete-student", response -> {
            System.out.println(response);
            hideProgressDialog();
            try {
                JSONObject jsonObject = new JSONObject(response);
                // The server message is shown before the code is checked, so it appears on failure
                // as well as success. A missing key throws JSONException, which ends in the catch
                // with no toast.
                CommonFunction.showToastSingle(mContext, jsonObject.getString("responseMessage"));

                //Response Code Here
                if (jsonObject.getDouble("responseCode") == 200.0) {
                    // Finishing here returns to the caller with RESULT_OK directly, without going
                    // through onBackPressed.
                    setResult(RESULT_OK);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            VolleyLog.d("Constraints", "Error: " + error.getMessage());
            error.printStackTrace();
            hideProgressDialog();
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("form_number", formNumberString);
                params.put("unm", sessionManager.getLoginModel().getResponseData().getUnm());
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }

    //StudentLoginApi API Calling
    private void StudentLoginApi() {
        RequestQueue queue = AppController.getInstance().getRequestQueue();

        //Progressbar Show Here
        showProgressDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://institute.example/student-login", response -> {
            System.out.println(response);
            hideProgressDialog();
            try {
                JSONObject jsonObject = new JSONObject(response);
                CommonFunction.showToastSingle(mContext, jsonObject.getString("responseMessage"));

                //Response Code Here
                if (jsonObject.getDouble("responseCode") == 200.0) {
                    // Gson parses the body only after the code check passes, so a failed login
                    // never overwrites the stored response.
                    StudentLoginResponse loginResponse = new Gson().fromJson(response, StudentLoginResponse.class);
                    // Saving before the views are filled means later getParams calls read this
                    // refreshed id and date of birth.
                    sessionManager.setStudentLoginResponse(loginResponse);

                    //setdata
                    StudentResponseDatum data = loginResponse.getResponseData().get(0);
                    tv_student_name_profile.setText(data.getSname());
                    tv_Father_Name_profile.setText(data.getFname());
                    tv_surname_profile.setText(data.getSurname());
                    tv_course_name_profile.setText(data.getCourseId());
                    tv_form_no_profile.setText(data.getId());
                    tv_dob_profile.setText(data.getDob());
                    tv_Mobile_profile.setText(data.getFContactNo());
                    tv_Contact_No_profile.setText(data.getContactNo());
                    tv_Address_profile.setText(data.getAddress());
                    tv_City_profile.setText(data.getCity());
                    tv_student_qualification_profile.setText(data.getQualification());
                    tv_Zip_profile.setText(data.getPincode());
                    tv_Email_profile.setText(data.getEmail());
                    tv_gender_profile.setText(data.getGender());
                    Picasso.get()
                            .load(data.getProfilePic())
                            .placeholder(R.drawable.default_image)
                            .error(R.drawable.default_image)
                            .into(cv_profile_image);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            VolleyLog.d("Constraints", "Error: " + error.getMessage());
            error.printStackTrace();
            hideProgressDialog();
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Both fields come from the first element of the stored response, which is the
                // same record this request refreshes.
                params.put("form_number", sessionManager.getStudentLoginResponse().getResponseData().get(0).getId());
                params.put("dob", sessionManager.getStudentLoginResponse().getResponseData().get(0).getDob());
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }
}
