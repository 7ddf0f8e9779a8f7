/*
 * Shows the active students in a swipe-to-refresh list that loads ten rows at a time. onResume and
 * onRefresh reset the offset and the last-page flag, clear the adapter and fetch the first page.
 * The scroll listener fetches each later page by raising offsetValue by 10. StudentListApi sends
 * the request, and its callbacks update the adapter, the loading footer, TOTAL_PAGES, isLoading
 * and isLastPage, which the listener reads back. No page is fetched in onCreateView, so the first
 * load comes from onResume.
 */
package com.jalnotor.memberapp.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalnotor.memberapp.R;
import com.jalnotor.memberapp.adapter.StudentAdapter;
import com.jalnotor.memberapp.model.student_list.StudentModel;
import com.jalnotor.memberapp.utils.BaseFragment;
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

public class ActiveStudentFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout sl_swipeRefresh_student;
    private StudentAdapter adapter;
    /**
     * Not a page count: it holds the total record count rounded to a multiple of ten. It is set on
     * each successful page and compared with offsetValue to find the last page.
     */
    private int TOTAL_PAGES;
    /**
     * Offset of the page last asked for. It steps by 10 to match limit=10 in the request, and it
     * is wound back by 10 when a later page can't be fetched.
     */
    private int offsetValue = 0;
   /**
    * Set when a later page is asked for and cleared when that page arrives or fails. The listener
    * reads it through isLoading().
    */
   private boolean isLoading = false;
    private boolean isLastPage = false;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
       View  view = inflater.inflate(R.layout.fragment_active_student, container, false);

        sl_swipeRefresh_student = view.findViewById(R.id.sl_swipeRefresh_student);
        RecyclerView rv_recyclerView_student = view.findViewById(R.id.rv_recyclerView_student);

        sl_swipeRefresh_student.setOnRefreshListener(this);

        rv_recyclerView_student.setHasFixedSize(true);
        // use a linear layout manager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rv_recyclerView_student.setLayoutManager(linearLayoutManager);
        // item animator
        rv_recyclerView_student.setItemAnimator(new DefaultItemAnimator());

            adapter = new StudentAdapter(getActivity());
        rv_recyclerView_student.setAdapter(adapter);
        // The listener reads this fragment's paging state through the three getters and asks for
        // the next page through loadMoreItems.
        rv_recyclerView_student.addOnScrollListener(new PaginationListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                offsetValue = offsetValue + 10;
                if (isConnectingToInternet(mContext))
                    StudentListApi();
                else {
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
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }
        });


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen starts again from the first page, and clearing the adapter
        // first keeps that page from being appended after rows already shown.
        offsetValue = 0;
        isLastPage = false;
        adapter.clear();
        if (isConnectingToInternet(mContext))
            StudentListApi();
        else
            CommonFunction.showToastSingle(mContext, getResources().getString(R.string.net_connection));
    }

    /* Notify onRefresh event to swipe refresh layout OnRefreshListener */
    @Override
    public void onRefresh() {
        offsetValue = 0;
        isLastPage = false;
        adapter.clear();
        if (isConnectingToInternet(mContext))
            StudentListApi();
        else
            CommonFunction.showToastSingle(mContext, getResources().getString(R.string.net_connection));
    }

    private void StudentListApi() {
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        // Only the first page shows the swipe spinner, because later pages are shown as loading by
        // the footer row added after the page before them.
        if (offsetValue == 0) {
            sl_swipeRefresh_student.setRefreshing(true);
        }

        // status=1 selects active students, and the user name from the stored login is
        // URL-encoded. limit must stay 10 to match the offset step.
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://portal.example/student-list?unm="+Uri.encode(sessionManager.getLoginModel().getResponseData().getUnm())+"&status=1&limit=10&offset="+offsetValue,
                response -> {
                    sl_swipeRefresh_student.setRefreshing(false);

                    try {
                        StudentModel studentModel = new Gson().fromJson(response, StudentModel.class);
                        if (studentModel.getResponseCode()==200) {
                            // For 23 records this gives (23 + 4) / 10 * 10 = 20, and for 26
                            // records it gives 30, since integer division drops the remainder.
                            TOTAL_PAGES = (studentModel.getResponseData().getTotalRecords() + 4) / 10 * 10;
                            // Only later pages have a footer to remove, since the first page has
                            // none before its results arrive.
                            if (offsetValue != 0) {
                                adapter.removeLoadingFooter();
                                isLoading = false;
                            }

                            adapter.addAll(studentModel.getResponseData().getStudents());

                            // With TOTAL_PAGES at 20, offsets 0 and 10 pass and get a footer.
                            // Offset 20 fails the test and marks the last page, so 23 records
                            // arrive in three pages.
                            if (offsetValue <= TOTAL_PAGES - 10) {
                                adapter.addLoadingFooter();
                            } else {
                                isLastPage = true;
                            }
                        }
                    }catch (Exception e){
                        // A body Gson cannot parse, or one missing its nested data, lands here,
                        // and the list and paging flags stay as they were.
                        e.printStackTrace();
                    }




                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("Constraints", "Error: " + error.getMessage());
                        // hide the progress dialog
                        error.printStackTrace();
                       // The list never shows the progress dialog, so this only closes one left
                       // open elsewhere.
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
        // Adding request to request queue
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request has a 30-second timeout with Volley's default retry count and backoff
        // multiplier. Volley delivers the callbacks on the main thread, which is why they can
        // touch the views.
        queue.add(stringRequest);
    }

}
