/*
 * Entry screen offering student, franchise and admin entries plus an events tile, each opening its
 * own activity on click. On creation it also calls AdvertisementsApi and a dashboard request whose
 * reply fills the events count. The dashboard request shows a progress dialog, which both its
 * success and error callbacks hide.
 */
package com.jalnotor.memberapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalnotor.memberapp.R;
import com.jalnotor.memberapp.model.student_dashboard.StudentModel;
import com.jalnotor.memberapp.utils.BaseActivity;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.jalnotor.memberapp.utils.AppController;
import com.google.gson.Gson;

public class ChoiseTypeActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_events_dashboard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chooise_type);

        tv_events_dashboard = findViewById(R.id.tv_events_dashboard);

        findViewById(R.id.tv_franchise_login_button).setOnClickListener(this);
        findViewById(R.id.tv_student_login_button).setOnClickListener(this);
        findViewById(R.id.tv_admin_login_button).setOnClickListener(this);
        findViewById(R.id.ll_event_dashboard).setOnClickListener(this);

        AdvertisementsApi();
        DashboardApi();
    }

    @Override
    public void onClick(View view) {
        // Student login opens FormActivity with fromStudent set to true. Franchise login goes to
        // LoginActivity, admin to UnderConstructionActivity, and the events tile to
        // NewAndEventActivity. Clicks on any other view do nothing.
        switch (view.getId()) {
            case R.id.tv_student_login_button:
                startActivity(new Intent(mContext, FormActivity.class).putExtra("fromStudent", true));
                break;
            case R.id.tv_franchise_login_button:
                startActivity(new Intent(mContext, LoginActivity.class));
                break;

            case R.id.tv_admin_login_button:
                startActivity(new Intent(mContext, UnderConstructionActivity.class));
                break;

            case R.id.ll_event_dashboard:
                startActivity(new Intent(mContext, NewAndEventActivity.class));
                break;
        }
    }

    /**
     * Posts to the student-dashboard endpoint through the shared request queue and parses the raw
     * string reply with Gson into a StudentModel.
     */
    private void DashboardApi() {
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        showProgressDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/public/student-dashboard", response -> {
            System.out.println(response);
            hideProgressDialog();
            try {
                Gson gson = new Gson();
                StudentModel studentModel = gson.fromJson(response, StudentModel.class);
                // Only a response code of 200 updates the events count, and any other code leaves
                // the text as it was. Exceptions from parsing or from missing nested fields are
                // caught and printed, so a malformed reply changes nothing on screen.
                if (studentModel.getResponseCode() == 200) {
                    tv_events_dashboard.setText(studentModel.getResponseData().getCounts().getEvents());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only logs and hides the dialog, leaving the events count
                // unchanged.
                VolleyLog.d("Constraints", "Error: " + error.getMessage());
                error.printStackTrace();
                hideProgressDialog();
            }
        }) {

        };

        // Allows 30000 ms per attempt, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
}
