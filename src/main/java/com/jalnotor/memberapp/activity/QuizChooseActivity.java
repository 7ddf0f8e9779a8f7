/*
 * Runs a quiz for the category whose id arrives in the Intent, showing one question at a time in a
 * QuizQuestionFragment that replaces the content of a frame. QuestionsApi fetches and parses the
 * questions, fills questionListData and a colorDot list with one white entry per question, shows
 * the first question and draws the dots. The arrows change fragmentNumber, the shared index, and
 * ViewLoad shows that question. QuestionSelect records the answer, turns that question's dot green
 * or red and, on the last question, shows a dialog whose OK button closes the screen.
 */
package com.jalnotor.memberapp.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalnotor.memberapp.QuestionChooseInterface;
import com.jalnotor.memberapp.R;
import com.jalnotor.memberapp.fragment.QuizQuestionFragment;
import com.jalnotor.memberapp.model.QuestionsResponse.QuestionListDatum;
import com.jalnotor.memberapp.model.QuestionsResponse.QuestionModel;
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

import java.util.ArrayList;
import java.util.List;

public class QuizChooseActivity extends BaseActivity implements QuestionChooseInterface {
    TextView tv_total_questions_choose;
    ImageView iv_left_quiz, iv_right_quiz;
    FrameLayout vp_choiceQus_quiz;
    LinearLayout ll_layoutDots_quiz;
    String selectCategoryId;
    int fragmentNumber = 0;
    List<QuestionListDatum> questionListData;
    List<Integer> colorDot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_choose);
        initToolbar();

        selectCategoryId = getIntent().getStringExtra("categoryId");
        tv_total_questions_choose = findViewById(R.id.tv_total_questions_choose);
        vp_choiceQus_quiz = findViewById(R.id.vp_choiceQus_quiz);
        iv_left_quiz = findViewById(R.id.iv_left_quiz);
        iv_right_quiz = findViewById(R.id.iv_right_quiz);
        ll_layoutDots_quiz = findViewById(R.id.ll_layoutDots_quiz);

        if (isConnectingToInternet(mContext)) {
            QuestionsApi();
        } else {
            CommonFunction.showToastSingle(mContext, getResources().getString(R.string.net_connection));
        }

        // Both arrows stay hidden until the questions arrive, so ViewLoad never runs without them.
        iv_right_quiz.setVisibility(View.INVISIBLE);
        iv_left_quiz.setVisibility(View.INVISIBLE);

        iv_left_quiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrows are visible only when a move stays in range, so fragmentNumber
                // remains between 0 and size - 1.
                fragmentNumber--;
                ViewLoad();
            }
        });
        iv_right_quiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentNumber++;
                ViewLoad();

            }
        });
    }

    public void ViewLoad() {
        // Example: with 10 questions and fragmentNumber 2, the text reads "Questions 3 to 10".
        tv_total_questions_choose.setText("Questions " + (fragmentNumber + 1) + " to " + questionListData.size());
        setFragment(QuizQuestionFragment.newInstance(questionListData.get(fragmentNumber), fragmentNumber));
        // The last index is tested before index 0, so the middle branch covers every other page,
        // where both arrows show.
        if (fragmentNumber == questionListData.size() - 1) {
            iv_right_quiz.setVisibility(View.INVISIBLE);
            iv_left_quiz.setVisibility(View.VISIBLE);
        } else if (fragmentNumber == 0) {
            iv_right_quiz.setVisibility(View.VISIBLE);
            iv_left_quiz.setVisibility(View.INVISIBLE);
        } else {
            iv_right_quiz.setVisibility(View.VISIBLE);
            iv_left_quiz.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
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
            getSupportActionBar().setTitle(getResources().getString(R.string.quiz));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    protected void setFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Replace removes the previous question's fragment, so the frame holds one question at a
        // time.
        ft.replace(R.id.vp_choiceQus_quiz, fragment);
        ft.commit();
    }

    private void addBottomDots(int currentPage) {
        // All dots are rebuilt on every call, one per question, each in the colour stored at its
        // index in colorDot.
        TextView[] dots = new TextView[questionListData.size()];

        ll_layoutDots_quiz.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            // TextView.setTextSize(float) is in sp units.
            dots[i].setTextSize(45);
            dots[i].setTextColor(colorDot.get(i));
            ll_layoutDots_quiz.addView(dots[i]);
        }

    }

    private void QuestionsApi() {
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        showProgressDialog();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://quizportal.example/get-questions?category_id=" + selectCategoryId,
                response_data -> {
                    System.out.println(response_data);
                    hideProgressDialog();
                    try {
                        QuestionModel questionModel = new Gson().fromJson(response_data, QuestionModel.class);

                        if (questionModel.getResponseCode() == 200) {
                            questionListData = questionModel.getResponseData();
                            tv_total_questions_choose.setText("Questions 1 to " + questionListData.size());
                            // With an empty list, no fragment is shown and both arrows stay
                            // hidden.
                            if (questionListData != null && questionListData.size() != 0) {
                                colorDot = new ArrayList<>();
                                // Every question starts white, which marks it as not yet answered.
                                for (int i = 0; i < questionListData.size(); i++) {
                                    colorDot.add(getResources().getColor(R.color.color_white));
                                }
                                // The first question is shown directly; fragmentNumber is already
                                // 0, so the arrows and ViewLoad agree on the index.
                                setFragment(QuizQuestionFragment.newInstance(questionListData.get(0), 0));
                                addBottomDots(0);
                                // The right arrow shows only when there is a second question.
                                iv_right_quiz.setVisibility(questionListData.size() > 1 ? View.VISIBLE : View.INVISIBLE);
                            }
                        }

                    } catch (
                            Exception e) {
                        e.printStackTrace();
                        CommonFunction.showToastSingle(mContext, getResources().getString(R.string.something_went_wrong));
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("Constraints", "Error: " + error.getMessage());
                        error.printStackTrace();
                        hideProgressDialog();
                    }
                }) {
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(stringRequest);
    }

    @Override
    public void QuestionSelect(QuestionListDatum questionListDatum, int position, String answer) {
        // The answer is stored on the item and the item is put back at its index.
        questionListDatum.setUserAnswer(answer);
        questionListData.set(position, questionListDatum);
        // The comparison ignores case, so a chosen "b" against a correct "B" marks the dot green,
        // and any other answer marks it red.
        if (questionListDatum.getAnswer().equalsIgnoreCase(answer)) {
            colorDot.set(position, getResources().getColor(R.color.color_4CAF50));
            addBottomDots(position);
        } else {
            colorDot.set(position, getResources().getColor(R.color.color_ff4500));
            addBottomDots(position);
        }
        // The dialog depends only on the position, so answering the last question ends the quiz
        // whether or not the others were answered.
        if (position == questionListData.size() - 1) {
            AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
            // With cancel turned off, only the OK button closes the dialog, and OK finishes the
            // activity.
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Thanks for the playing quiz, Please come back tomorrow for new quiz.");
            alertDialog.setIcon(R.drawable.ic_tick);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            alertDialog.show();

        }
    }
}
