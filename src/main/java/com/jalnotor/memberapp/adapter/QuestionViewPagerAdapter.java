package com.jalnotor.memberapp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jalnotor.memberapp.fragment.QuizQuestionFragment;
import com.jalnotor.memberapp.model.QuestionsResponse.QuestionListDatum;

import java.util.List;

/**
 * Pages one QuizQuestionFragment per question, passing the question and its index.
 */
public class QuestionViewPagerAdapter extends FragmentStatePagerAdapter {

    private Fragment fragment = null;
    private List<QuestionListDatum> resultModel;

    public QuestionViewPagerAdapter(FragmentManager fm, List<QuestionListDatum> resultModel) {
        // Only the visible page is resumed; neighbours stay started, so page code should act in
        // onResume.
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.resultModel = resultModel;
    }


    @Override
    public Fragment getItem(int position) {
        // The loop only finds the matching index; a position outside the list returns the fragment
        // made on the last call, or null if none was made.
        for (int i = 0; i < resultModel.size(); i++) {
            if (i == position) {
                fragment = QuizQuestionFragment.newInstance(resultModel.get(i), i);
                break;
            }
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return resultModel.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }

    // Forces the pager to recreate its fragments whenever the data set changes
    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged rebuild every page, not just update
        // the pages shown: a state adapter removes the old fragments, so getItem builds new ones.
        return POSITION_NONE;
    }

}
