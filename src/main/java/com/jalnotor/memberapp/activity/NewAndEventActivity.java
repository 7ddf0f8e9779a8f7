/*
 * Shows a paged list of news and events, fetched ten at a time from a remote endpoint into a
 * RecyclerView. The first page is requested on creation and again on pull-to-refresh. Later pages
 * are requested when the PaginationListener on the list calls loadMoreItems. offsetValue,
 * isLoading and isLastPage are shared between the scroll listener and the Volley callbacks: the
 * listener advances the offset before each request, a successful response appends items and sets
 * the paging flags, and a failed later page rolls the offset back by ten.
 */
package com.jalnotor.memberapp.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalnotor.memberapp.R;
import com.jalnotor.memberapp.adapter.NewsEventsAdapter;
import com.jalnotor.memberapp.model.newsEvent.NewsEventResponse;
import com.jalnotor.memberapp.utils.BaseActivity;
import com.jalnotor.memberapp.utils.CommonFunction;
import com.jalnotor.memberapp.utils.PaginationListener;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.jalnotor.memberapp.utils.AppController;
import com.google.gson.Gson;

public class NewAndEventActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    NewsEventsAdapter adapter;
    private SwipeRefreshLayout sl_swipeRefresh_student;
    /**
     * Item offset of the page being requested, always a multiple of 10; 0 means the first page.
     */
    private int offsetValue = 0;
    /**
     * Set from each successful response to the server's total count plus 4, rounded down to a
     * multiple of 10. It is in item units rather than pages, and the last-page check compares
     * offsets against it.
     */
    private int TOTAL_PAGES;
    /**
     * Set by loadMoreItems and cleared when a later page arrives or fails. The scroll listener
     * sees it through the isLoading() override below.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    TextView tv_emptylist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_and_event);
        sl_swipeRefresh_student = findViewById(R.id.sl_swipeRefresh_student);
        RecyclerView rv_eventNews_list = findViewById(R.id.rv_eventNews_list);
        tv_emptylist = findViewById(R.id.tv_emptylist);
        sl_swipeRefresh_student.setOnRefreshListener(this);
        rv_eventNews_list.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rv_eventNews_list.setLayoutManager(linearLayoutManager);
        rv_eventNews_list.setItemAnimator(new DefaultItemAnimator());
        adapter = new NewsEventsAdapter(NewAndEventActivity.this);
        rv_eventNews_list.setAdapter(adapter);
        initToolbar();

        if (isConnectingToInternet(mContext)) {
            NewsEventsApi();
        } else {
            CommonFunction.showToastSingle(mContext, getResources().getString(R.string.net_connection));
        }

        // The listener calls loadMoreItems to get the next page and reads the paging state through
        // the three overrides below.
        rv_eventNews_list.addOnScrollListener(new PaginationListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                // The offset moves forward by the page size before the request, because
                // NewsEventsApi builds its URL from the current offsetValue.
                offsetValue = offsetValue + 10;
                if (isConnectingToInternet(mContext)) {
                    NewsEventsApi();
                } else {
                    // Nothing was asked for, so the same page is asked for on the next scroll.
                    isLoading = false;
                    offsetValue = offsetValue - 10;
                    CommonFunction.showToastSingle(mContext, getResources().getString(R.string.net_connection));
                }
            }

            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar_layout);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(getResources().getString(R.string.news_amp_events));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home)
            finish();
        else
            Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        // Resetting the offset and isLastPage and emptying the adapter makes the next response be
        // handled as a fresh first page, so paging starts over.
        offsetValue = 0;
        isLastPage = false;
        adapter.clear();
        if (isConnectingToInternet(mContext)) {
            NewsEventsApi();
        } else {
            CommonFunction.showToastSingle(mContext, getResources().getString(R.string.net_connection));
        }
    }

    private void NewsEventsApi() {
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        // Only the first page shows the swipe spinner; later pages rely on the loading footer that
        // the previous response appended to the adapter.
        if (offsetValue == 0)
            sl_swipeRefresh_student.setRefreshing(true);

        String remotePath = "https://members.example/news-events?limit=10&offset=" + offsetValue;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, remotePath,
                response -> {
                    sl_swipeRefresh_student.setRefreshing(false);
                    try {
                        NewsEventResponse newsEventResponse = new Gson().fromJson(response, NewsEventResponse.class);
                        if (newsEventResponse.getResponseCode() == 200) {
                            int offvalue = 10;
                            // Example: a total count of 23 gives (23 + 4) / 10 = 2, times 10 = 20.
                            // Offsets 0 and 10 both satisfy offset <= 20 - 10 and get a loading
                            // footer. Offset 20 fails the test and marks the last page, so three
                            // requests cover the 23 items.
                            TOTAL_PAGES = ((newsEventResponse.getResponseData().getTotalCounts().intValue() + 4) / offvalue) * offvalue;
                            // A later page first drops the footer left by the previous page and
                            // releases isLoading before the new items are appended; the first page
                            // has no footer to remove.
                            if (offsetValue != 0) {
                                adapter.removeLoadingFooter();
                                isLoading = false;
                            }
                            adapter.addAll(newsEventResponse.getResponseData().getEvents());
                            if (offsetValue <= TOTAL_PAGES - offvalue) {
                                adapter.addLoadingFooter();
                            } else {
                                isLastPage = true;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonFunction.showToastSingle(mContext, getResources().getString(R.string.something_went_wrong));
                        if (offsetValue != 0) {
                            isLoading = false;
                            offsetValue = offsetValue - 10;
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Constraints", "Error: " + error.getMessage());
                error.printStackTrace();
                hideProgressDialog();
                sl_swipeRefresh_student.setRefreshing(false);
                // A later page that failed is asked for again on the next scroll.
                if (offsetValue != 0) {
                    isLoading = false;
                    offsetValue = offsetValue - 10;
                }
            }
        }) {
        };
        // Waits up to 30 seconds per attempt, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }
}
