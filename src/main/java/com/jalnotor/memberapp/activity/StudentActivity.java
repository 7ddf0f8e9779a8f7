/*
 * Shows students in two tabs, active and inactive, through a ViewPager whose inner
 * FragmentPagerAdapter creates the fragment for each tab. The TabLayout is bound to the pager for
 * its titles, and the opening tab comes from the Intent's studentType extra. Both back and the
 * toolbar's up button set RESULT_OK before leaving, so the caller gets that result either way.
 */
package com.jalnotor.memberapp.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalnotor.memberapp.R;
import com.jalnotor.memberapp.fragment.ActiveStudentFragment;
import com.jalnotor.memberapp.fragment.InActiveStudentFragment;
import com.jalnotor.memberapp.utils.BaseActivity;
import com.google.android.material.tabs.TabLayout;

public class StudentActivity extends BaseActivity {
    ViewPager vp_viewPager_student;
    ViewPagerAdapter viewPagerAdapter;
    TabLayout tb_tabLayout_student;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student);

        vp_viewPager_student = findViewById(R.id.vp_viewPager_student);
        tb_tabLayout_student = findViewById(R.id.tb_tabLayout_student);

        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        vp_viewPager_student.setAdapter(viewPagerAdapter);
        tb_tabLayout_student.setupWithViewPager(vp_viewPager_student);
        // 0 opens the active tab and 1 the inactive one. With no extra the value is 0, and
        // ViewPager clamps values outside the two pages to the nearest one.
        vp_viewPager_student.setCurrentItem(getIntent().getIntExtra("studentType", 0));

        initToolbar();
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar_layout);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(getResources().getString(R.string.student));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Up goes through onBackPressed so that it also sets the result.
            onBackPressed();
        } else {
            Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super, which finishes the activity.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    public class ViewPagerAdapter extends FragmentPagerAdapter {

        ViewPagerAdapter(FragmentManager fm) {
            // With this behaviour only the visible page's fragment reaches the resumed state; the
            // other page stops at started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {

            // Any position other than 0 or 1 falls back to the active list, though getCount allows
            // only 0 and 1.
            if (position == 0) {
                return new ActiveStudentFragment();
            } else if (position == 1) {
                return new InActiveStudentFragment();
            } else {
                return new ActiveStudentFragment();
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return getResources().getString(R.string.active_students);
            } else if (position == 1) {
                return getResources().getString(R.string.inactive_students);
            } else {
                return getResources().getString(R.string.active_students);
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every item as changed when notifyDataSetChanged
            // is called.
            return POSITION_NONE;
        }
    }
}
