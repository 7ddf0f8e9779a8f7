/*
 * Student dashboard screen that shows an events count and offers document downloads according to
 * whether the logged-in student is active. onCreateView reads the first record of the stored
 * student login response and shows either the marksheet and certificate rows or only the Bonofied
 * row, then posts the dashboard request that fills the events count. Tapping a download row stores
 * the document type in docTypeString and goes through getPermissionToStorage. That either calls
 * GetDocumentApi directly or requests storage permissions, and onRequestPermissionsResult
 * continues the download once both are held. GetDocumentApi sends the type and student id and
 * passes the returned document to DownloadTask along with the tapped row's text view.
 */
package com.jalnotor.memberapp.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jalnotor.memberapp.R;
import com.jalnotor.memberapp.activity.NewAndEventActivity;
import com.jalnotor.memberapp.model.Document.DocumentResponse;
import com.jalnotor.memberapp.model.studentLogin.StudentResponseDatum;
import com.jalnotor.memberapp.model.student_dashboard.StudentModel;
import com.jalnotor.memberapp.utils.BaseFragment;
import com.jalnotor.memberapp.utils.CommonFunction;
import com.jalnotor.memberapp.utils.DownloadTask;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.jalnotor.memberapp.utils.AppController;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentDashboardFragment extends BaseFragment implements View.OnClickListener {

    private TextView tv_download_marksheet,tv_download_certificate,tv_download_bonofied_certificate;
    private TextView tv_events_dashboard;
    /**
     * Set in onClick before the permission check and read later in GetDocumentApi, possibly after
     * an asynchronous permission dialog. It holds "Marksheet", "Certificate" or "Bonofied", which
     * is used both as the query value and to pick the status view.
     */
    private String docTypeString;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_dashboard, container, false);

        tv_events_dashboard = view.findViewById(R.id.tv_events_dashboard);
        tv_download_marksheet = view.findViewById(R.id.tv_download_marksheet);
        tv_download_certificate = view.findViewById(R.id.tv_download_certificate);
        tv_download_bonofied_certificate = view.findViewById(R.id.tv_download_bonofied_certificate);

        LinearLayout llDownloadMarksheet = view.findViewById(R.id.ll_download_marksheet);
        LinearLayout llDownloadCertificate = view.findViewById(R.id.ll_download_certificate);
        LinearLayout llDownloadBonofiedCertificate = view.findViewById(R.id.ll_download_bonofied_certificate);
        llDownloadMarksheet.setOnClickListener(this);
        llDownloadCertificate.setOnClickListener(this);
        llDownloadBonofiedCertificate.setOnClickListener(this);
        view.findViewById(R.id.ll_event_dashboard).setOnClickListener(this);

        // Only the first entry of the login response list is read, so a stored login with at least
        // one entry is required.
        StudentResponseDatum studentResponseDatum = sessionManager.getStudentLoginResponse().getResponseData().get(0);
        // The rows are mutually exclusive. An active value of "1" shows marksheet and certificate,
        // and any other value shows only the Bonofied row.
        if (studentResponseDatum.getActive().equalsIgnoreCase("1")) {
            llDownloadMarksheet.setVisibility(View.VISIBLE);
            llDownloadCertificate.setVisibility(View.VISIBLE);
            llDownloadBonofiedCertificate.setVisibility(View.GONE);
        } else {
            llDownloadMarksheet.setVisibility(View.GONE);
            llDownloadCertificate.setVisibility(View.GONE);
            llDownloadBonofiedCertificate.setVisibility(View.VISIBLE);
        }

        // Runs on every view creation, so the events count is fetched again each time the view is
        // rebuilt.
        DashboardApi();
        return view;
    }

    @Override
    public void onClick(View view) {
        // The event row opens NewAndEventActivity directly; only the three download rows go
        // through the storage permission path.
        switch (view.getId()) {
            case R.id.ll_download_marksheet:
                docTypeString = "Marksheet";
                getPermissionToStorage();
                break;

            case R.id.ll_download_certificate:
                docTypeString = "Certificate";
                getPermissionToStorage();
                break;

            case R.id.ll_download_bonofied_certificate:
                docTypeString = "Bonofied";
                getPermissionToStorage();
                break;

            case R.id.ll_event_dashboard:
                startActivity(new Intent(mContext,NewAndEventActivity.class));
                break;
        }
    }


    /**
     * Sends a GET request with the type and the student id as query values, for example
     * type=Marksheet&form_number=42 for a student with id 42. The progress dialog shown here is
     * hidden in both the success and the error listener.
     */
    private void GetDocumentApi() {
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        showProgressDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://portal.example/get-document?type=" + docTypeString
                + "&form_number=" + sessionManager.getStudentLoginResponse().getResponseData().get(0).getId(),
                response -> {
                    System.out.println(response);
                    hideProgressDialog();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The code is read as a double, so 200 and 200.0 both pass. Any other code
                        // only hides the dialog, and a body that is not JSON ends in the
                        // JSONException catch.
                        double responseCode = jsonObject.getDouble("responseCode");
                        if (responseCode == 200) {
                            // The body is parsed twice: once as a JSONObject for the code check,
                            // then by Gson into the full model.
                            DocumentResponse documentResponse = new Gson().fromJson(response, DocumentResponse.class);
                            // Connectivity is checked only after the response has arrived, just
                            // before the download is handed off.
                            if (isConnectingToInternet(mContext)) {
                                TextView statusTextView = null;
                                // The status view follows the requested type, and an unrecognized
                                // type falls back to the certificate row's view.
                                if (docTypeString.equalsIgnoreCase("Bonofied")) {
                                    statusTextView = tv_download_bonofied_certificate;
                                } else if(docTypeString.equalsIgnoreCase("Marksheet")){
                                    statusTextView = tv_download_marksheet;
                                } else if(docTypeString.equalsIgnoreCase("Certificate")){
                                    statusTextView = tv_download_certificate;
                                } else {
                                    statusTextView = tv_download_certificate;
                                }
                                // The task gets the context, the chosen row's text view and the
                                // document value from the response; this method keeps no reference
                                // to it.
                                new DownloadTask(
                                        mContext, statusTextView,
                                        documentResponse.getResponseData().getDocument());
                            } else {
                                CommonFunction.showToastSingle(mContext, getResources().getString(R.string.net_connection));
                            }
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

        };
        // Allows 30000 ms per attempt with Volley's default retry count and backoff multiplier,
        // the same policy DashboardApi uses.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    private void getPermissionToStorage() {
        // The download starts only when both storage permissions are already held. Otherwise they
        // are requested together under request code 1, which onRequestPermissionsResult relies on.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            GetDocumentApi();
        } else {
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            requestPermissions(permissions, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1, the one used by getPermissionToStorage, is handled; any other code
        // is ignored.
        switch (requestCode) {
            case 1:
                try {
                    if (getActivity() != null) {
                        // The permissions array is indexed 0 and 1 to match the request order. An
                        // empty array from a cancelled request throws, and the catch below
                        // swallows it. If a rationale should be shown for any permission, the
                        // denial is simply dropped.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]) ||
                                ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[1])) {
                            //denied
                        } else {
                            // Both permissions are checked again directly rather than through
                            // grantResults. When both are granted, GetDocumentApi runs with the
                            // docTypeString stored by the earlier click.
                            if (ActivityCompat.checkSelfPermission(mContext, permissions[0]) == PackageManager.PERMISSION_GRANTED
                                    && ActivityCompat.checkSelfPermission(mContext, permissions[1]) == PackageManager.PERMISSION_GRANTED) {
                                //allowed
                               GetDocumentApi();
                            } else {
                                //set to never ask again
                                Intent intent = new Intent();
                                // A denial with no rationale to show leads here. The package URI
                                // built from this app's own package name opens its details page in
                                // system settings.
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        }
                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * isSDCardPresent returns true only when the external storage state equals MEDIA_MOUNTED, so a
     * read-only mount reports false.
     */
    public static class CheckForSDCard {
        //Check If SD Card is present or not method
        public boolean isSDCardPresent() {
            if (Environment.getExternalStorageState().equals(

                    Environment.MEDIA_MOUNTED)) {
                return true;
            }
            return false;
        }
    }

    /**
     * Fetches dashboard counts when the view is created.
     */
    private void DashboardApi() {
        // Posts with no overridden body or headers and parses the response straight into
        // StudentModel with Gson. The dialog is hidden in both listeners, and any exception during
        // parsing or display is caught and printed.
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        showProgressDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://portal.example/public/student-dashboard",
                response -> {
                    System.out.println(response);
                    hideProgressDialog();
                    try {
                        StudentModel studentModel = new Gson().fromJson(response, StudentModel.class);
                        if (studentModel.getResponseCode() == 200) {
                            // The events count is shown only on a 200 response; on any other code
                            // the text view keeps its layout value.
                            tv_events_dashboard.setText(studentModel.getResponseData().getCounts().getEvents());
                        }
                    } catch (Exception e) {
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

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
}
