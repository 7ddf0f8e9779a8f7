/*
 * Lists the quiz categories for the logged-in student. When a network is reported, it sends a
 * Volley GET with the student's id from the session and parses the reply with Gson into a
 * CategoryModel. On response code 200 it shows the categories in a RecyclerView through
 * CategoryListAdapter. The progress dialog opened before the request is closed in both the success
 * and the error listener, and the toolbar's up button finishes the screen.
 */
package com.jalnotor.memberapp.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnotor.memberapp.R;
import com.jalnotor.memberapp.adapter.CategoryListAdapter;
import com.jalnotor.memberapp.model.CategoryResponse.CategoryModel;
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

public class QuizActivity extends BaseActivity {
    RecyclerView rv_category_Quiz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        rv_category_Quiz = findViewById(R.id.rv_category_Quiz);
        // With no connection, no request is sent: only a toast appears and the list stays empty.
        if (isConnectingToInternet(mContext)) {
            CategoriesApi();
        } else {
            CommonFunction.showToastSingle(mContext, getResources().getString(R.string.net_connection));
        }
        initToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Up closes the screen. Other items only show their title as a toast, and super is
            // still called for both.
            finish();
        } else {
            Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();

        }
        return super.onOptionsItemSelected(item);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar_layout);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(getResources().getString(R.string.select_category));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    private void CategoriesApi() {
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        showProgressDialog();



        // The id comes from the first entry of the stored login response, so a login response must
        // already be saved in the session.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://quizportal.example/categories?id=" + sessionManager.getStudentLoginResponse().getResponseData().get(0).getId(),
                response_data -> {
                    System.out.println(response_data);
                    // Closed before parsing, so the dialog goes away even when parsing fails.
                    hideProgressDialog();
                    try {
                        CategoryModel categoryModel = new Gson().fromJson(response_data, CategoryModel.class);

                        // Any other response code leaves the list as it is, without a message.
                        if (categoryModel.getResponseCode() == 200) {
                            // The layout manager and divider are added only the first time, so a
                            // later response does not stack a second divider.
                            if (rv_category_Quiz.getLayoutManager() == null) {
                                rv_category_Quiz.setLayoutManager(new LinearLayoutManager(this));
                                DividerItemDecoration itemDecor = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
                                rv_category_Quiz.addItemDecoration(itemDecor);
                            }
                            CategoryListAdapter categoryListAdapter = new CategoryListAdapter(categoryModel.getResponseData(), mContext);
                            rv_category_Quiz.setAdapter(categoryListAdapter);
                        }

                    } catch (
                            Exception e) {
                        // A reply Gson cannot map, or a null field met while filling the list,
                        // ends here with the generic error toast.
                        e.printStackTrace();
                        CommonFunction.showToastSingle(mContext, getResources().getString(R.string.something_went_wrong));
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors are only logged and the dialog closed; the user gets no
                        // message.
                        VolleyLog.d("Constraints", "Error: " + error.getMessage());
                        error.printStackTrace();
                        hideProgressDialog();
                    }
                }) {
        };

        // Each attempt may take 30 seconds, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(stringRequest);
    }
}
