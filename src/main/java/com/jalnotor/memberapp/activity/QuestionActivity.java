/*
 * Runs a timed exam over the questions in the ResponseDataModel that arrives in the Intent, one
 * ViewPager page per question. QuestionSelect, the QuestionInterface callback, writes each chosen
 * answer back into the model's shared question list, and the next button reads that list before it
 * lets the user move on. A CountDownTimer shows the time left each second and keeps it in
 * millisLeft, which is saved and restored across recreation. Both the submit press on the last
 * page and the timer running out open ThankYouActivity with the same model.
 */
package com.jalnotor.memberapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jalnotor.memberapp.QuestionInterface;
import com.jalnotor.memberapp.R;
import com.jalnotor.memberapp.adapter.ViewPagerAdapter;
import com.jalnotor.memberapp.model.verify_user.QuestionModel;
import com.jalnotor.memberapp.model.verify_user.ResponseDataModel;
import com.jalnotor.memberapp.utils.BaseActivity;
import com.jalnotor.memberapp.utils.CommonFunction;

import java.util.concurrent.TimeUnit;

public class QuestionActivity extends BaseActivity implements QuestionInterface {
    ViewPager vp_viewPager;
    TextView tv_button_previous, tv_button_next, tv_time_reminder, tv_studentName;
    ResponseDataModel responseDataModelIntent;
    CountDownTimer countDownTimer;
    long millisLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);

        responseDataModelIntent = (ResponseDataModel) getIntent().getSerializableExtra("ResponseDataModel");
        vp_viewPager = findViewById(R.id.vp_viewPager);
        tv_button_previous = findViewById(R.id.tv_button_previous);
        tv_button_next = findViewById(R.id.tv_button_next);
        tv_time_reminder = findViewById(R.id.tv_time_reminder);
        tv_studentName = findViewById(R.id.tv_studentName);

        // The Intent must carry a ResponseDataModel whose profile is set, because its name parts
        // are read straight away.
        tv_studentName.setText("Welcome, " + responseDataModelIntent.getProfile().getSname() + " " + responseDataModelIntent.getProfile().getFname() + " " + responseDataModelIntent.getProfile().getSurname());

        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), responseDataModelIntent.getQuestions());
        vp_viewPager.setAdapter(viewPagerAdapter);
        // The pager opens on index 0, where there is no earlier page.
        tv_button_previous.setVisibility(View.GONE);

        // A screen recreated after a rotation goes on with the time that was left.
        if (savedInstanceState != null) {
            millisLeft = savedInstanceState.getLong("millisLeft");
        }
        startExamTimer();

        tv_button_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonFunction.hideKeyboardFrom(mContext, view);
                // TextUtils.isEmpty is true for null and for "", so an unanswered question shows
                // the select-answer toast and the page stays put.
                if (TextUtils.isEmpty(responseDataModelIntent.getQuestions().get(vp_viewPager.getCurrentItem()).getSubmitAns())||responseDataModelIntent.getQuestions().get(vp_viewPager.getCurrentItem()).getSubmitAns().equalsIgnoreCase("")) {
                    CommonFunction.showToastSingle(mContext, getResources().getString(R.string.select_ans));
                } else {
                    // Only A, B, C or D, in either case, counts as an answer; any other text gets
                    // the same toast as an empty one.
                    if (responseDataModelIntent.getQuestions().get(vp_viewPager.getCurrentItem()).getSubmitAns().equalsIgnoreCase("A")||responseDataModelIntent.getQuestions().get(vp_viewPager.getCurrentItem()).getSubmitAns().equalsIgnoreCase("B")||
                            responseDataModelIntent.getQuestions().get(vp_viewPager.getCurrentItem()).getSubmitAns().equalsIgnoreCase("C")||
                            responseDataModelIntent.getQuestions().get(vp_viewPager.getCurrentItem()).getSubmitAns().equalsIgnoreCase("D")) {
                        // The label is the marker for the last page, because jumpToPage and
                        // jumpToPrevious set it to submit only at index size - 1.
                        if (tv_button_next.getText().toString().equalsIgnoreCase(getResources().getString(R.string.submit))) {
                            // This starts the thank-you screen without finishing this activity;
                            // the countdown stops, so its end does not submit a second time.
                            countDownTimer.cancel();
                            startActivity(new Intent(mContext, ThankYouActivity.class).putExtra("ResponseDataModel", responseDataModelIntent));
                        } else {
                            jumpToPage(view);
                        }
                    } else {
                        CommonFunction.showToastSingle(mContext, getResources().getString(R.string.select_ans));
                    }}
            }
        });

        tv_button_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonFunction.hideKeyboardFrom(mContext, view);
                jumpToPrevious(view);
            }
        });
    }

    /**
     * Starts the 60-minute limit for the whole question set, or what was left of it.
     */
    public void startExamTimer() {
        // A millisLeft of 0 means no saved time, so the full 3,600,000 ms are used.
        long time = millisLeft > 0 ? millisLeft : TimeUnit.MINUTES.toMillis(60);
        StartCountDownTimer(time, 1000);
    }

    /**
     * The timer is kept, so that a submit or the end of this screen cancels it.
     */
    public void StartCountDownTimer(long millisInFuture, long countDownInterval) {
        countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            public void onTick(long millisUntilFinished) {
                // Kept on every tick so that onSaveInstanceState can store the latest value.
                millisLeft = millisUntilFinished;
                // Example: 754,300 ms gives 754 s, which is 12 min and 34 s and shows "12 : 34".
                // Seconds are not zero-padded, so 605,000 ms shows "10 : 5".
                long second = (millisUntilFinished / 1000);
                long minute = second / 60;
                int seconds = (int) (second % 60);
                tv_time_reminder.setText(minute + " : " + seconds);
            }

            public void onFinish() {
                // When time runs out, the model goes on with whatever answers it holds, including
                // unanswered questions.
                startActivity(new Intent(mContext, ThankYouActivity.class).putExtra("ResponseDataModel", responseDataModelIntent));
            }
        }.start();
    }

    public void jumpToPage(View v) {
        vp_viewPager.setCurrentItem(vp_viewPager.getCurrentItem() + 1, true);

        // The label comes from the new index. With 5 questions, moving from index 3 to 4 sets it
        // to submit.
        if (vp_viewPager.getCurrentItem() == responseDataModelIntent.getQuestions().size() - 1) {
            tv_button_next.setText(getResources().getString(R.string.submit));
        } else {
            tv_button_next.setText(getResources().getString(R.string.next));
        }
        // After a forward move this is 0 only if the pager could not move.
        if (vp_viewPager.getCurrentItem() == 0) {
            tv_button_previous.setVisibility(View.GONE);
        } else {
            tv_button_previous.setVisibility(View.VISIBLE);
        }
    }

    public void jumpToPrevious(View v) {
        vp_viewPager.setCurrentItem(vp_viewPager.getCurrentItem() - 1, true);

        // Stepping back from the last page restores the next label.
        if (vp_viewPager.getCurrentItem() == responseDataModelIntent.getQuestions().size() - 1) {
            tv_button_next.setText(getResources().getString(R.string.submit));
        } else {
            tv_button_next.setText(getResources().getString(R.string.next));
        }
        if (vp_viewPager.getCurrentItem() == 0) {
            tv_button_previous.setVisibility(View.GONE);
        } else {
            tv_button_previous.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the remaining time is stored here.
        outState.putLong("millisLeft", millisLeft);
    }

    @Override
    protected void onDestroy() {
        // Stops further ticks, and with them the onFinish launch, once the screen is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void QuestionSelect(QuestionModel questionModel, int position) {
        // Puts the updated question at its list index, so the next-button check sees the new
        // answer.
        responseDataModelIntent.getQuestions().set(position, questionModel);
    }
}
