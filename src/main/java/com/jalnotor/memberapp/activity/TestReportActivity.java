/*
 * Lists the signed-in user's test results. When created and online, it requests the results for
 * the user name stored in the session and shows the returned list in a RecyclerView through
 * TestReportListAdapter. A code other than 200 shows the server's message, and a parse failure
 * shows a generic error toast. A network error only logs and closes the progress dialog.
 */
package com.jalnotor.memberapp.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnotor.memberapp.R;
import com.jalnotor.memberapp.adapter.TestReportListAdapter;
import com.jalnotor.memberapp.model.TestResultResponse.TestResultModel;
import com.jalnotor.memberapp.utils.BaseActivity;
import com.jalnotor.memberapp.utils.CommonFunction;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.jalnotor.memberapp.utils.AppController;
import com.google.gson.Gson;

public class TestReportActivity extends BaseActivity {
    RecyclerView rv_recyclerView_report;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_report);
        rv_recyclerView_report = findViewById(R.id.rv_recyclerView_report);
        initToolbar();
        // Without a connection, no request is made and the list stays empty after the toast.
        if (isConnectingToInternet(mContext)){
            TestResultsApi();
        }else {
            CommonFunction.showToastSingle(mContext, getResources().getString(R.string.net_connection));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Up closes the screen directly, without setting a result.
            finish();
        } else {
            Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar_layout);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.test_report));
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    //TestResults API Calling
    private void TestResultsApi() {
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        showProgressDialog();
        // The user name is encoded, so characters such as '&' or spaces stay part of it. A missing
        // login model throws before the request is queued.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://institute.example/test-results?unm=" + Uri.encode(sessionManager.getLoginModel().getResponseData().getUnm()), response -> {
            System.out.println(response);
            hideProgressDialog();
            try {
                TestResultModel testResultModel = new Gson().fromJson(response, TestResultModel.class);

                //Response Code Here
                if (testResultModel.getResponseCode() == 200) {
                    // The layout manager is attached only once, so a repeated load keeps the
                    // existing one and replaces only the adapter.
                    if (rv_recyclerView_report.getLayoutManager() == null) {
                        rv_recyclerView_report.setLayoutManager(new LinearLayoutManager(TestReportActivity.this));
                    }
                    // A new adapter is built from each successful response, replacing any previous
                    // list as a whole.
                    TestReportListAdapter adapter = new TestReportListAdapter(testResultModel.getResponseData(), mContext);
                    rv_recyclerView_report.setAdapter(adapter);
                } else {
                    // The server's own message explains the failure to the user.
                    CommonFunction.showToastSingle(mContext, testResultModel.getResponseMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception in this block lands here. That includes an empty body, for which
                // Gson returns null and the response code call throws.
                CommonFunction.showToastSingle(mContext, getResources().getString(R.string.something_went_wrong));
            }
        }, error -> {
            VolleyLog.d("Constraints", "Error: " + error.getMessage());
            error.printStackTrace();
            hideProgressDialog();
        }) {};

        // 30000 ms initial timeout, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }
}
