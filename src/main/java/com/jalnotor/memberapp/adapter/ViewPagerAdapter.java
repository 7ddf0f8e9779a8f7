/*
 * Builds one QuestionFragment per entry of a question list, giving each fragment the question and
 * its index, and reports the list size as the page count. In BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
 * mode only the page on screen reaches the resumed state.
 */
package com.jalnotor.memberapp.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jalnotor.memberapp.QuestionFragment;
import com.jalnotor.memberapp.model.verify_user.QuestionModel;

import java.util.List;

public class ViewPagerAdapter  extends FragmentPagerAdapter {

    private List<QuestionModel> resultModel;
    private Fragment fragment = null;

    public ViewPagerAdapter(FragmentManager fm,List<QuestionModel> resultModel) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.resultModel = resultModel;
    }

    @Override
    public Fragment getItem(int position) {
        for (int index=0; index<resultModel .size(); index++){
            if (index==position){
                fragment = QuestionFragment.newInstance(resultModel.get(index),index);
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
    /**
     * POSITION_NONE makes every page count as removed on notifyDataSetChanged, so pages are
     * rebuilt through getItem.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
