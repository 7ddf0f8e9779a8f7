/*
 * Shows one multiple-choice question with up to four options and records the picked letter back
 * into its model. newInstance packs the model and zero-based position into the arguments.
 * onCreateView reads them back, fills the texts, hides empty third or fourth options and wires
 * each radio button. On a pick, the letter is stored through setSubmitAns. The host activity,
 * captured in onAttach as a QuestionInterface, is then told the model and position.
 */
package com.jalnotor.memberapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalnotor.memberapp.model.verify_user.QuestionModel;
import com.jalnotor.memberapp.utils.BaseFragment;

public class QuestionFragment extends BaseFragment {

    private RadioButton rb_question_option_a, rb_question_option_b, rb_question_option_c, rb_question_option_d;
    private TextView tv_question_option;
    private QuestionModel questionModel;
    /**
     * Zero-based index of this question, shown one higher in the heading.
     */
    private int questionPosition;
    RadioGroup rg_question_option;
    /**
     * Host activity cast in onAttach. It stays null if the host does not implement
     * QuestionInterface, so every listener checks it before calling.
     */
    QuestionInterface questionInterface;

    /**
     * Puts the model and position in the argument bundle rather than in fields, because fragment
     * arguments are kept when the system recreates the fragment.
     */
    public static Fragment newInstance(QuestionModel questionModel, int questionPosition) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("QuestionModel", questionModel);
        bundle.putInt("QuestionPosition", questionPosition);

        Fragment frag = new QuestionFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_question, container, false);

        Bundle b = getArguments();

        // Requires arguments set through newInstance. The model read back by its key may be null,
        // which the block below checks before writing any text.
        questionModel = (QuestionModel) b.getSerializable("QuestionModel");
        questionPosition = b.getInt("QuestionPosition");

        // Binding xml IDs
        rg_question_option = root.findViewById(R.id.rg_question_option);
        tv_question_option = root.findViewById(R.id.tv_question_option);
        rb_question_option_a = root.findViewById(R.id.rb_question_option_a);
        rb_question_option_b = root.findViewById(R.id.rb_question_option_b);
        rb_question_option_c = root.findViewById(R.id.rb_question_option_c);
        rb_question_option_d = root.findViewById(R.id.rb_question_option_d);

        // Write question description and options
        if (questionModel != null) {
            // Numbering starts from one: position 0 shows as "Q.1 " followed by the description.
            tv_question_option.setText("Q." + (questionPosition + 1) + " " + questionModel.getQDesc());
            rb_question_option_a.setText("A. " + questionModel.getOpt1());
            rb_question_option_b.setText("B. " + questionModel.getOpt2());
            // An empty third option hides its button with GONE so it takes no space, and the
            // fourth option follows the same rule below. Options A and B are shown whenever a
            // model is present.
            if (questionModel.getOpt3().equalsIgnoreCase("")) {
                rb_question_option_c.setVisibility(View.GONE);
            } else {
                rb_question_option_c.setVisibility(View.VISIBLE);
                rb_question_option_c.setText("C. " + questionModel.getOpt3());
            }

            if (questionModel.getOpt4().equalsIgnoreCase("")) {
                rb_question_option_d.setVisibility(View.GONE);
            } else {
                rb_question_option_d.setVisibility(View.VISIBLE);
                rb_question_option_d.setText("D. " + questionModel.getOpt4());
            }
        }

        // Each listener fires when its button becomes checked and also when the group unchecks it
        // because another option was picked. The checked button turns white and records its
        // letter, and the unchecked one goes back to the primary color.
        rb_question_option_a.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (rb_question_option_a.isChecked()) {
                    rb_question_option_a.setTextColor(getResources().getColor(R.color.color_white));
                    // The letter is written into the model before the host is told, so the host
                    // already sees the updated answer when QuestionSelect runs.
                    questionModel.setSubmitAns("A");

                    if (questionInterface != null) {
                        questionInterface.QuestionSelect(questionModel, questionPosition);
                    }
                } else {
                    rb_question_option_a.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });

        rb_question_option_b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (rb_question_option_b.isChecked()) {
                    rb_question_option_b.setTextColor(getResources().getColor(R.color.color_white));
                    questionModel.setSubmitAns("B");
                    if (questionInterface != null) {
                        questionInterface.QuestionSelect(questionModel, questionPosition);
                    }
                } else {
                    rb_question_option_b.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });

        rb_question_option_c.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (rb_question_option_c.isChecked()) {
                    rb_question_option_c.setTextColor(getResources().getColor(R.color.color_white));
                    questionModel.setSubmitAns("C");
                    if (questionInterface != null) {
                        questionInterface.QuestionSelect(questionModel, questionPosition);
                    }
                } else {
                    rb_question_option_c.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });

        rb_question_option_d.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (rb_question_option_d.isChecked()) {
                    rb_question_option_d.setTextColor(getResources().getColor(R.color.color_white));
                    questionModel.setSubmitAns("D");
                    if (questionInterface != null) {
                        questionInterface.QuestionSelect(questionModel, questionPosition);
                    }
                } else {
                    rb_question_option_d.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });


        return root;
    }

    /**
     * Captures the host as the selection callback. If the host does not implement
     * QuestionInterface, the cast failure is only printed, so picks are still stored in the model
     * but never reported.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            questionInterface = (QuestionInterface) activity;
        } catch (ClassCastException ex) {
            ex.printStackTrace();
        }
    }
}
