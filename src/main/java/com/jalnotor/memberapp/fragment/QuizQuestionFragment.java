/*
 * Shows one multiple-choice question with four options and either replays an answer already stored
 * on the question or accepts exactly one new answer. newInstance packs the question object and its
 * position into the arguments bundle, and onCreateView unpacks them and fills the question and
 * option texts. If the question already carries a user answer, that option turns green when it
 * matches the correct answer and red otherwise, and no click listeners are attached. Otherwise
 * each option gets this fragment as its click listener. onClick colors the tapped option the same
 * way, reports the choice to the host activity captured in onAttach, then detaches all four
 * listeners. Answers are compared as the strings "1" to "4", ignoring case.
 */
package com.jalnotor.memberapp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalnotor.memberapp.QuestionChooseInterface;
import com.jalnotor.memberapp.R;
import com.jalnotor.memberapp.model.QuestionsResponse.QuestionListDatum;
import com.jalnotor.memberapp.utils.BaseFragment;

public class QuizQuestionFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Index of this question in the host's list, handed back unchanged in every QuestionSelect
     * call.
     */
    private int questionPosition;
    /**
     * getAnswer holds the correct option number as "1" to "4", and getUserAnswer holds the chosen
     * one, which is empty or null while unanswered.
     */
    private QuestionListDatum questionListDatum;
    /**
     * Host callback set in onAttach; onClick calls it without a check, so the host must implement
     * QuestionChooseInterface before any option can be tapped.
     */
    private QuestionChooseInterface questionChooseInterface;
    /**
     * Kept as fields because both onCreateView and onClick recolor all four options together.
     */
    private TextView rb_option_a_choose, rb_option_b_choose, rb_option_c_choose, rb_option_d_choose;

    /**
     * The keys "QuestionModel" and "QuestionPosition" must match the ones read in onCreateView;
     * putting them in the arguments bundle lets the fragment be rebuilt with the same question
     * after recreation.
     */
    public static Fragment newInstance(QuestionListDatum listDatum, int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("QuestionModel", listDatum);
        bundle.putInt("QuestionPosition", position);
        Fragment fragment = new QuizQuestionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quiz_question, container, false);
        // The lines below read questionListDatum without a null check, so the fragment has to be
        // created through newInstance.
        Bundle bundle = getArguments();
        if (bundle != null) {
            questionListDatum = (QuestionListDatum) bundle.getSerializable("QuestionModel");
            questionPosition = bundle.getInt("QuestionPosition");
        }
        TextView tv_question_choose = view.findViewById(R.id.tv_question_choose);
        rb_option_a_choose = view.findViewById(R.id.rb_option_a_choose);
        rb_option_b_choose = view.findViewById(R.id.rb_option_b_choose);
        rb_option_c_choose = view.findViewById(R.id.rb_option_c_choose);
        rb_option_d_choose = view.findViewById(R.id.rb_option_d_choose);

        tv_question_choose.setText(questionListDatum.getQuestion());
        rb_option_a_choose.setText(questionListDatum.getOption1());
        rb_option_b_choose.setText(questionListDatum.getOption2());
        rb_option_c_choose.setText(questionListDatum.getOption3());
        rb_option_d_choose.setText(questionListDatum.getOption4());

        // A stored answer replays the earlier result read-only; for example answer "2" with user
        // answer "2" gives option B a green background and white text, with A, C and D gray.
        if (!TextUtils.isEmpty(questionListDatum.getUserAnswer())) {

            // getAnswer must be non-null here. The case-insensitive comparison treats "2" and "2"
            // as a match, and any difference sends the flow to the red branch.
            if (questionListDatum.getAnswer().equalsIgnoreCase(questionListDatum.getUserAnswer())) {

                // A user answer outside "1" to "4" matches no branch, so every option keeps its
                // layout styling.
                if (questionListDatum.getUserAnswer().equalsIgnoreCase("1")) {
                    rb_option_a_choose.setBackground(getResources().getDrawable(R.drawable.green_bg));
                    rb_option_a_choose.setTextColor(getResources().getColor(R.color.color_white));
                    rb_option_b_choose.setTextColor(getResources().getColor(R.color.color_gray));
                    rb_option_c_choose.setTextColor(getResources().getColor(R.color.color_gray));
                    rb_option_d_choose.setTextColor(getResources().getColor(R.color.color_gray));
                } else if (questionListDatum.getUserAnswer().equalsIgnoreCase("2")) {
                    rb_option_b_choose.setBackground(getResources().getDrawable(R.drawable.green_bg));
                    rb_option_b_choose.setTextColor(getResources().getColor(R.color.color_white));
                    rb_option_a_choose.setTextColor(getResources().getColor(R.color.color_gray));
                    rb_option_c_choose.setTextColor(getResources().getColor(R.color.color_gray));
                    rb_option_d_choose.setTextColor(getResources().getColor(R.color.color_gray));

                } else if (questionListDatum.getUserAnswer().equalsIgnoreCase("3")) {
                    rb_option_c_choose.setBackground(getResources().getDrawable(R.drawable.green_bg));
                    rb_option_c_choose.setTextColor(getResources().getColor(R.color.color_white));
                    rb_option_b_choose.setTextColor(getResources().getColor(R.color.color_gray));
                    rb_option_a_choose.setTextColor(getResources().getColor(R.color.color_gray));
                    rb_option_d_choose.setTextColor(getResources().getColor(R.color.color_gray));

                } else if (questionListDatum.getUserAnswer().equalsIgnoreCase("4")) {
                    rb_option_d_choose.setBackground(getResources().getDrawable(R.drawable.green_bg));
                    rb_option_d_choose.setTextColor(getResources().getColor(R.color.color_white));
                    rb_option_b_choose.setTextColor(getResources().getColor(R.color.color_gray));
                    rb_option_c_choose.setTextColor(getResources().getColor(R.color.color_gray));
                    rb_option_a_choose.setTextColor(getResources().getColor(R.color.color_gray));
                }

            } else {
                // A wrong answer marks only the chosen option red; the correct option gets no
                // highlight. For example, answer "2" with user answer "3" colors C red and leaves
                // B unmarked.
                if (questionListDatum.getUserAnswer().equalsIgnoreCase("1")) {
                    rb_option_a_choose.setBackground(getResources().getDrawable(R.drawable.red_bg));
                    rb_option_a_choose.setTextColor(getResources().getColor(R.color.color_white));
                    rb_option_b_choose.setTextColor(getResources().getColor(R.color.color_gray));
                    rb_option_c_choose.setTextColor(getResources().getColor(R.color.color_gray));
                    rb_option_d_choose.setTextColor(getResources().getColor(R.color.color_gray));
                } else if (questionListDatum.getUserAnswer().equalsIgnoreCase("2")) {
                    rb_option_b_choose.setBackground(getResources().getDrawable(R.drawable.red_bg));
                    rb_option_b_choose.setTextColor(getResources().getColor(R.color.color_white));
                    rb_option_a_choose.setTextColor(getResources().getColor(R.color.color_gray));
                    rb_option_c_choose.setTextColor(getResources().getColor(R.color.color_gray));
                    rb_option_d_choose.setTextColor(getResources().getColor(R.color.color_gray));

                } else if (questionListDatum.getUserAnswer().equalsIgnoreCase("3")) {
                    rb_option_c_choose.setBackground(getResources().getDrawable(R.drawable.red_bg));
                    rb_option_c_choose.setTextColor(getResources().getColor(R.color.color_white));
                    rb_option_b_choose.setTextColor(getResources().getColor(R.color.color_gray));
                    rb_option_a_choose.setTextColor(getResources().getColor(R.color.color_gray));
                    rb_option_d_choose.setTextColor(getResources().getColor(R.color.color_gray));

                } else if (questionListDatum.getUserAnswer().equalsIgnoreCase("4")) {
                    rb_option_d_choose.setBackground(getResources().getDrawable(R.drawable.red_bg));
                    rb_option_d_choose.setTextColor(getResources().getColor(R.color.color_white));
                    rb_option_b_choose.setTextColor(getResources().getColor(R.color.color_gray));
                    rb_option_c_choose.setTextColor(getResources().getColor(R.color.color_gray));
                    rb_option_a_choose.setTextColor(getResources().getColor(R.color.color_gray));
                }
            }

        } else {
            // Listeners are attached only in the unanswered branch, so an answer replayed above
            // cannot be changed from this view.
            rb_option_a_choose.setOnClickListener(this);
            rb_option_b_choose.setOnClickListener(this);
            rb_option_c_choose.setOnClickListener(this);
            rb_option_d_choose.setOnClickListener(this);
        }

        return view;
    }

    /**
     * The host is obtained by casting the context. A failed cast is only printed, and
     * questionChooseInterface keeps its previous value.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            questionChooseInterface = (QuestionChooseInterface) context;
        } catch (ClassCastException e){
            e.printStackTrace();
        }
    }

    /**
     * Each case picks its background by comparing the correct answer with its own number, makes
     * its text white and the others gray, then reports its number. For example, tapping C when the
     * answer is "1" gives C red_bg and sends "3".
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_option_a_choose:
                if (questionListDatum.getAnswer().equalsIgnoreCase("1")) {
                    rb_option_a_choose.setBackground(getResources().getDrawable(R.drawable.green_bg));
                } else {
                    rb_option_a_choose.setBackground(getResources().getDrawable(R.drawable.red_bg));
                }
                rb_option_a_choose.setTextColor(getResources().getColor(R.color.color_white));
                rb_option_b_choose.setTextColor(getResources().getColor(R.color.color_gray));
                rb_option_c_choose.setTextColor(getResources().getColor(R.color.color_gray));
                rb_option_d_choose.setTextColor(getResources().getColor(R.color.color_gray));
                // The callback runs after the recoloring and passes the same datum object and
                // position the fragment was built with, plus the chosen option string.
                questionChooseInterface.QuestionSelect(questionListDatum,questionPosition,"1");
                break;

            case R.id.rb_option_b_choose:
                if (questionListDatum.getAnswer().equalsIgnoreCase("2")) {
                    rb_option_b_choose.setBackground(getResources().getDrawable(R.drawable.green_bg));
                } else {
                    rb_option_b_choose.setBackground(getResources().getDrawable(R.drawable.red_bg));
                }
                rb_option_b_choose.setTextColor(getResources().getColor(R.color.color_white));
                rb_option_a_choose.setTextColor(getResources().getColor(R.color.color_gray));
                rb_option_c_choose.setTextColor(getResources().getColor(R.color.color_gray));
                rb_option_d_choose.setTextColor(getResources().getColor(R.color.color_gray));
                questionChooseInterface.QuestionSelect(questionListDatum,questionPosition,"2");
                break;

            case R.id.rb_option_c_choose:
                if (questionListDatum.getAnswer().equalsIgnoreCase("3")) {
                    rb_option_c_choose.setBackground(getResources().getDrawable(R.drawable.green_bg));
                } else {
                    rb_option_c_choose.setBackground(getResources().getDrawable(R.drawable.red_bg));
                }
                rb_option_c_choose.setTextColor(getResources().getColor(R.color.color_white));
                rb_option_b_choose.setTextColor(getResources().getColor(R.color.color_gray));
                rb_option_a_choose.setTextColor(getResources().getColor(R.color.color_gray));
                rb_option_d_choose.setTextColor(getResources().getColor(R.color.color_gray));
                questionChooseInterface.QuestionSelect(questionListDatum,questionPosition,"3");
                break;

            case R.id.rb_option_d_choose:
                if (questionListDatum.getAnswer().equalsIgnoreCase("4")) {
                    rb_option_d_choose.setBackground(getResources().getDrawable(R.drawable.green_bg));
                } else {
                    rb_option_d_choose.setBackground(getResources().getDrawable(R.drawable.red_bg));
                }
                rb_option_d_choose.setTextColor(getResources().getColor(R.color.color_white));
                rb_option_b_choose.setTextColor(getResources().getColor(R.color.color_gray));
                rb_option_c_choose.setTextColor(getResources().getColor(R.color.color_gray));
                rb_option_a_choose.setTextColor(getResources().getColor(R.color.color_gray));
                questionChooseInterface.QuestionSelect(questionListDatum,questionPosition,"4");
                break;
        }
        // This runs after the switch on every click, so only the first tap is handled and later
        // taps do nothing.
        rb_option_a_choose.setOnClickListener(null);
        rb_option_b_choose.setOnClickListener(null);
        rb_option_c_choose.setOnClickListener(null);
        rb_option_d_choose.setOnClickListener(null);
    }
}
