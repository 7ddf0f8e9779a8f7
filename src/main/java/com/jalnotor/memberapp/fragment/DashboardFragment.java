/*
 * Shows the home screen: a scrolling message taken from the stored login response, five values
 * from the dashboard endpoint, and tiles that open other screens. onCreateView binds the views,
 * wires the add-student button and the four tiles, and fetches the dashboard once if a connection
 * is available. DashboardApi fills the text views only when the response code is 200. onClick maps
 * each tile's id to the activity it opens.
 */
package com.jalnotor.memberapp.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalnotor.memberapp.R;
import com.jalnotor.memberapp.activity.AddStudentActivity;
import com.jalnotor.memberapp.activity.NewAndEventActivity;
import com.jalnotor.memberapp.activity.StudentActivity;
import com.jalnotor.memberapp.activity.TestReportActivity;
import com.jalnotor.memberapp.model.DashboardResponse.DashboardModel;
import com.jalnotor.memberapp.utils.BaseFragment;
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

public class DashboardFragment extends BaseFragment implements View.OnClickListener {
    private TextView tv_active_students_dashboard,tv_inactive_students_dashboard,tv_test_results_dashboard,
            tv_events_dashboard,tv_note_dashboard;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
      View  view = inflater.inflate(R.layout.fragment_dashboard, container, false);

        // The add-student button has its own listener, so it never goes through onClick.
        view.findViewById(R.id.fb_addStudent_dashboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, AddStudentActivity.class));
            }
        });

        tv_active_students_dashboard = view.findViewById(R.id.tv_active_students_dashboard);
        tv_inactive_students_dashboard = view.findViewById(R.id.tv_inactive_students_dashboard);
        tv_test_results_dashboard = view.findViewById(R.id.tv_test_results_dashboard);
        tv_events_dashboard = view.findViewById(R.id.tv_events_dashboard);
        tv_note_dashboard = view.findViewById(R.id.tv_note_dashboard);


        // All four tiles share onClick, which tells them apart by view id.
        view.findViewById(R.id.ll_activeStudent_dashboard).setOnClickListener(this);
        view.findViewById(R.id.ll_inactiveStudent_dashboard).setOnClickListener(this);
        view.findViewById(R.id.ll_testResult_dashboard).setOnClickListener(this);
        view.findViewById(R.id.ll_event_dashboard).setOnClickListener(this);

       TextView tv_marqueText_dashboard = view.findViewById(R.id.tv_marqueText_dashboard);
        tv_marqueText_dashboard.setText( sessionManager.getLoginModel().getResponseMessage());
        // A TextView marquee scrolls only while the view is selected, so this line starts the
        // message moving.
        tv_marqueText_dashboard.setSelected(true);
        // The values load only when the view is created, not on resume, so they stay as fetched
        // until the view is rebuilt.
        if (isConnectingToInternet(mContext))
            DashboardApi();
        else
            CommonFunction.showToastSingle(mContext, getResources().getString(R.string.net_connection));

        return view;
    }

    private void DashboardApi() {
        RequestQueue queue = AppController.getInstance().getRequestQueue();

        // The success and error callbacks both hide this dialog, so each request closes the one it
        // opened.
        showProgressDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://portal.example/dashboard?unm="+Uri.encode(sessionManager.getLoginModel().getResponseData().getUnm()),
                response -> {

                 System.out.println(response);
                   hideProgressDialog();
                   try {
                       DashboardModel dashboardModel = new Gson().fromJson(response, DashboardModel.class);

                       // Any other code leaves the note and the counts as the layout shows them.
                       if (dashboardModel.getResponseCode() == 200) {
                           tv_note_dashboard.setText(dashboardModel.getResponseData().getNote());
                           tv_active_students_dashboard.setText(dashboardModel.getResponseData().getCounts().getActiveStudents());
                           tv_inactive_students_dashboard.setText(dashboardModel.getResponseData().getCounts().getInactiveStudents());
                           tv_test_results_dashboard.setText(dashboardModel.getResponseData().getCounts().getTestResults());
                           tv_events_dashboard.setText(dashboardModel.getResponseData().getCounts().getEvents());
                       }
                   }catch (Exception e){
                       // A body Gson cannot parse, or one missing its nested data, ends here, and
                       // the views stay unchanged.
                       e.printStackTrace();
                   }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("Constraints", "Error: " + error.getMessage());
                        // hide the progress dialog
                        error.printStackTrace();
                        hideProgressDialog();
                    }
                }) {

        };
        // Adding request to request queue
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Sent with a 30-second timeout and Volley's default retries and backoff. Volley delivers
        // the callbacks on the main thread, so they set the views directly.
        queue.add(stringRequest);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_activeStudent_dashboard:
                // studentType 0 goes with the active tile and 1 with the inactive one. These are
                // the intent's own values and run opposite to the status numbers in the
                // student-list URLs, where 1 is active and 0 is inactive.
                startActivity(new Intent(mContext, StudentActivity.class).putExtra("studentType",0));
                break;

            case R.id.ll_inactiveStudent_dashboard:
                startActivity(new Intent(mContext,StudentActivity.class).putExtra("studentType",1));
                break;

            case R.id.ll_testResult_dashboard:
                startActivity(new Intent(mContext,TestReportActivity.class));
                break;

            case R.id.ll_event_dashboard:
                startActivity(new Intent(mContext,NewAndEventActivity.class));
                break;
        }
    }
}
