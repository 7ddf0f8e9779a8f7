/*
 * Shows a student's profile in one of two modes, chosen by the "isStudentProfile" extra. In
 * view-only mode the profile comes from a "profileModel" extra, and the test controls and totals
 * rows are hidden. Otherwise the profile is taken from a passed ResponseDataModel and the question
 * count and a fixed duration are shown. The start button, once the terms checkbox is ticked, hands
 * the same ResponseDataModel to OTPVerificationActivity. Both modes then fill the shared name,
 * centre, course, birth date and photo fields.
 */
package com.jalnotor.memberapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.jalnotor.memberapp.R;
import com.jalnotor.memberapp.model.verify_user.ProfileModel;
import com.jalnotor.memberapp.model.verify_user.ResponseDataModel;
import com.jalnotor.memberapp.utils.BaseActivity;
import com.jalnotor.memberapp.utils.CommonFunction;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileActivity extends BaseActivity implements View.OnClickListener {

    CircleImageView iv_profile_image;
    TextView tv_student_name, tv_date_of_birth, tv_center_id_name, tv_course_name, tv_total_time, tv_total_questions;
    ProfileModel profileModel;
    TableRow tr_total_question_view,tr_total_time_view;
    /**
     * False when the extra is absent, which selects the test mode.
     */
    boolean isStudentProfileIntent;
    ResponseDataModel responseDataModelIntent;
    CheckBox cb_accept_condition;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        isStudentProfileIntent = getIntent().getBooleanExtra("isStudentProfile", false);
        iv_profile_image = findViewById(R.id.iv_profile_image);
        tv_student_name = findViewById(R.id.tv_student_name);
        tv_date_of_birth = findViewById(R.id.tv_date_of_birth);
        tv_course_name = findViewById(R.id.tv_course_name);
        tv_total_time = findViewById(R.id.tv_total_time);
        tv_total_questions = findViewById(R.id.tv_total_questions);
        tv_center_id_name = findViewById(R.id.tv_center_id_name);
        tr_total_time_view = findViewById(R.id.tr_total_time_view);
        tr_total_question_view = findViewById(R.id.tr_total_question_view);
        cb_accept_condition = findViewById(R.id.cb_accept_condition);
        findViewById(R.id.bt_startTest).setOnClickListener(this);

        initToolbar();
        // Each totals row has a separate view with a matching vv_ id, so both are hidden or shown
        // together.
        if (isStudentProfileIntent) {
            cb_accept_condition.setVisibility(View.GONE);
            findViewById(R.id.bt_startTest).setVisibility(View.GONE);
            profileModel = (ProfileModel) getIntent().getSerializableExtra("profileModel");
            tr_total_question_view.setVisibility(View.GONE);
            tr_total_time_view.setVisibility(View.GONE);
            findViewById(R.id.vv_total_time_view).setVisibility(View.GONE);
            findViewById(R.id.vv_total_question_view).setVisibility(View.GONE);
        } else {
            cb_accept_condition.setVisibility(View.VISIBLE);
            findViewById(R.id.bt_startTest).setVisibility(View.VISIBLE);
            tr_total_question_view.setVisibility(View.VISIBLE);
            tr_total_time_view.setVisibility(View.VISIBLE);
            findViewById(R.id.vv_total_time_view).setVisibility(View.VISIBLE);
            findViewById(R.id.vv_total_question_view).setVisibility(View.VISIBLE);
            // The same model is later given to OTPVerificationActivity, where it supplies the
            // form-number parameter and is passed on to the question screen.
            responseDataModelIntent = (ResponseDataModel) getIntent().getSerializableExtra("ResponseDataModel");
            if (responseDataModelIntent != null)
                profileModel = responseDataModelIntent.getProfile();
            tv_total_time.setText("60 Minutes(1 Hour)");
            tv_total_questions.setText(String.valueOf(responseDataModelIntent.getQuestions().size()));
        }
        // Both branches must have set profileModel by this point, since every field below reads
        // from it.
        tv_student_name.setText(profileModel.getSname() + " " + profileModel.getFname() + " " + profileModel.getSurname());
        tv_center_id_name.setText(profileModel.getFrenchiseCode() + "\n" + profileModel.getAddress() + "," + profileModel.getPlaceOfIssue());
        tv_course_name.setText(profileModel.getCourseId());
        tv_date_of_birth.setText(profileModel.getDob());
        // Picasso shows the default image while loading and also when the photo fails to load.
        Picasso.get()
                .load(profileModel.getProfilePic())
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .into(iv_profile_image);
    }

    private void initToolbar() {

        Toolbar toolbar = findViewById(R.id.tool_bar_layout);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(getResources().getString(R.string.student_profile));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home goes back through onBackPressed; any other item only shows its title in a toast.
        if (id == android.R.id.home)
            onBackPressed();
        else
            Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_startTest:
                // The test starts only once the conditions are accepted. The OTP screen gets no
                // isFromLogin extra, so it follows its non-login path and reads this
                // ResponseDataModel.
                if (cb_accept_condition.isChecked()) {
                    startActivity(new Intent(mContext, OTPVerificationActivity.class).putExtra("ResponseDataModel",responseDataModelIntent));
                } else {
                    CommonFunction.showToastSingle(mContext, getResources().getString(R.string.valid_accept));
                }
                break;
        }
    }
}
