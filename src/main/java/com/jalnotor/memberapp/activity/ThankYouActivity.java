/*
 * Shows the closing screen after a quiz and, on first creation only, posts the user's answers to
 * the quiz server. onCreate wires the home button and reads the ResponseDataModel extra. It then
 * builds a JSON body from the logged-in user's name, the profile's course and form ids, and the
 * question list, and passes it to SubmitQuizApi when a connection exists. SubmitQuizApi sends the
 * body through the app-wide Volley queue. It shows a progress dialog that the success and error
 * listeners both hide before showing a toast.
 */
package com.jalnotor.memberapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalnotor.memberapp.R;
import com.jalnotor.memberapp.model.verify_user.QuestionModel;
import com.jalnotor.memberapp.model.verify_user.ResponseDataModel;
import com.jalnotor.memberapp.utils.BaseActivity;
import com.jalnotor.memberapp.utils.CommonFunction;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalnotor.memberapp.utils.AppController;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThankYouActivity extends BaseActivity {


    TextView tv_home_button;

    ResponseDataModel responseDataModelIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank_you);


        tv_home_button = findViewById(R.id.tv_home_button);

        tv_home_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, FormActivity.class);
                // NEW_TASK combined with CLEAR_TASK empties the current task before FormActivity
                // starts, so FormActivity becomes the root and Back cannot return to this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mContext.startActivity(intent);
            }
        });

        Intent i = this.getIntent();
        // The extra is read before the recreation check, so the field is set even when a rotated
        // screen skips the submission.
        responseDataModelIntent = (ResponseDataModel) i.getSerializableExtra("ResponseDataModel");
        // A screen recreated after a rotation has already posted the answers.
        if (savedInstanceState != null) {
            return;
        }

        JSONObject quizData = new JSONObject();
        try {
            quizData.put("unm", sessionManager.getLoginModel().getResponseData().getUnm());
            quizData.put("cname", responseDataModelIntent.getProfile().getCourseId());
            quizData.put("form-number", responseDataModelIntent.getProfile().getId());
            Gson gson = new Gson();

            // The TypeToken gives Gson the generic element type, which yields JSON array text.
            // Parsing that text into a JSONArray makes "questions" go out as a nested array rather
            // than a quoted string.
            String json = gson.toJson(responseDataModelIntent.getQuestions(), new TypeToken<ArrayList<QuestionModel>>() {
            }.getType());
            quizData.put("questions", new JSONArray(json));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With no connection nothing is sent and only a toast appears.
        if (isConnectingToInternet(mContext)) {
            SubmitQuizApi(quizData);
        } else {
            CommonFunction.showToastSingle(mContext, getResources().getString(R.string.net_connection));
        }
    }

    /**
     * Precondition: quizData is fully built. The progress dialog opens before the request is
     * queued, and both listeners close it.
     */
    private void SubmitQuizApi(JSONObject quizData) {
        RequestQueue mRequestQueue = AppController.getInstance().getRequestQueue();
        showProgressDialog();
        JsonObjectRequest quizRequest = new JsonObjectRequest(Request.Method.POST, "https://quizportal.example/submit-quiz", quizData, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {


                System.out.println(response);

                hideProgressDialog();
                try {
                    // The server's responseMessage is shown as it comes. If the key is absent, the
                    // JSONException is printed and no toast appears.
                    CommonFunction.showToastSingle(mContext, response.getString("responseMessage"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Constraints", "Error: " + error.getMessage());
                error.printStackTrace();
                hideProgressDialog();
                CommonFunction.showToastSingle(mContext, getResources().getString(R.string.something_went_wrong));
            }
        }) {
        };
        // Each attempt waits up to 30000 ms, while the retry count and backoff multiplier keep
        // Volley's defaults.
        quizRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(quizRequest);
    }

}
