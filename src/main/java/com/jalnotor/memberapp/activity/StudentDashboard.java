/*
 * Runs the student's main screen: a toolbar with a navigation drawer whose menu items either swap
 * the dashboard fragment into the content frame, open the profile, news and events, or quiz
 * screens, or ask before logging out. CURRENT_TAG is the shared state that links these parts. It
 * names the fragment that loadHomeFragment puts in place, becomes the toolbar title, and tells
 * onBackPressed whether the dashboard is showing. A back press first closes an open drawer, then
 * returns to the dashboard, and leaves the app only on a second press within two seconds.
 */
package com.jalnotor.memberapp.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jalnotor.memberapp.R;
import com.jalnotor.memberapp.fragment.DashboardFragment;
import com.jalnotor.memberapp.fragment.StudentDashboardFragment;
import com.jalnotor.memberapp.utils.BaseActivity;
import com.google.android.material.navigation.NavigationView;

public class StudentDashboard extends BaseActivity {
    DrawerLayout drawer_layout;
    Toolbar tool_bar_layout;
    NavigationView nv_navigration_View;
    private Handler mHandler;
    /**
     * Set by the first back press on the dashboard and cleared 2000 ms later; a second press while
     * it is still true leaves the app.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Tag of the fragment last requested for the content frame. It doubles as the toolbar title
     * and is compared case-insensitively with the dashboard string when back is pressed.
     */
    public String CURRENT_TAG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // This one handler is reused by every loadHomeFragment call, so fragment swaps run as
        // queued messages on the thread that created it.
        mHandler = new Handler();
        // Must be set before loadHomeFragment, which both looks up and tags the fragment with
        // CURRENT_TAG.
        CURRENT_TAG = getResources().getString(R.string.dashboard);
        // The toolbar has to exist before initDrawerMenu, because that method hands it to the
        // drawer toggle.
        initToolbar();
        initDrawerMenu();
        loadHomeFragment(new StudentDashboardFragment());
        AdvertisementsApi();
    }

    private void initToolbar() {
        tool_bar_layout = findViewById(R.id.tool_bar_layout);
        setSupportActionBar(tool_bar_layout);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    private void initDrawerMenu() {
        nv_navigration_View = findViewById(R.id.nv_navigration_View);
        nv_navigration_View.inflateMenu(R.menu.student_navigration_view);
        // A null tint list shows menu icons in their own colours rather than one shared tint.
        nv_navigration_View.setItemIconTintList(null);
        drawer_layout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, drawer_layout, tool_bar_layout,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        drawer_layout.setDrawerListener(mDrawerToggle);
        // Matches the toggle's icon to the drawer's current open or closed state.
        mDrawerToggle.syncState();

        nv_navigration_View.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                int id = menuItem.getItemId();
                // Reselecting the dashboard while its fragment is still attached under the same
                // tag makes loadHomeFragment only close the drawer.
                if (id == R.id.action_student_dashboard) {
                    CURRENT_TAG = getResources().getString(R.string.dashboard);
                    loadHomeFragment(new StudentDashboardFragment());
                } else if (id == R.id.action_student_profile) {
                    // The flag makes the profile screen load the signed-in student's own record
                    // and hide the edit and delete buttons.
                    startActivity(new Intent(mContext, StudentProfileActivity.class).putExtra("isStudentProfile",true));
                } else if (id == R.id.action_news_amp_events) {
                    startActivity(new Intent(mContext, NewAndEventActivity.class));
                } else if (id == R.id.action_student_quiz) {
                    startActivity(new Intent(mContext, QuizActivity.class));
                } else if (id == R.id.action_student_logout) {
                    // Logout runs only from the positive button; the negative button just
                    // dismisses the dialog.
                    new AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
                            .setIcon(R.drawable.ic_logout_new)
                            .setTitle(getResources().getString(R.string.logout))
                            .setMessage(getResources().getString(R.string.logout_message))
                            .setPositiveButton(getResources().getString(R.string.yes_text),
                                    (dialog, which) -> sessionManager.logoutUser())
                            .setNegativeButton(getResources().getString(R.string.no_text), null)
                            .show();
                }
                // Runs after every item, logout included, so the drawer closes while the dialog is
                // still showing; returning true marks the item as handled.
                drawer_layout.closeDrawer(GravityCompat.START);
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawers();
            return;
        }

        // Any tag other than the dashboard string sends the user back to the dashboard instead of
        // starting the exit countdown.
        if (!CURRENT_TAG.equalsIgnoreCase(getResources().getString(R.string.dashboard))) {
            CURRENT_TAG = getResources().getString(R.string.dashboard);
            loadHomeFragment(new DashboardFragment());
        } else {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                // After the default back handling, the task is also sent to the background.
                moveTaskToBack(true);
                return;
            }
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Press again to close " + getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();
            // A new handler clears the flag after 2000 ms. A second press at 1.5 s exits, while
            // one at 2.5 s shows the toast again.
            new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
        }
    }

    private void loadHomeFragment(final Fragment fragment) {
        // A fragment already attached under the current tag is left in place, so the same screen
        // is never stacked twice.
        if (getSupportFragmentManager().findFragmentByTag(CURRENT_TAG) != null) {
            drawer_layout.closeDrawers();
            return;
        }
        // CURRENT_TAG is read when the runnable runs, so its value at that moment sets both the
        // title and the fragment tag.
        Runnable mPendingRunnable = () -> {
            if (getSupportActionBar() != null)
                getSupportActionBar().setTitle(CURRENT_TAG);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.content_frame, fragment, CURRENT_TAG);
            // commitAllowingStateLoss does not throw when the activity has already saved its
            // state, but a change made then may be lost on restore.
            ft.commitAllowingStateLoss();
        };

        // Posting defers the swap until after the drawer close and menu invalidation below have
        // finished in the current message.
        mHandler.post(mPendingRunnable);
        drawer_layout.closeDrawers();
        invalidateOptionsMenu();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK restarts this screen by finishing and then starting the
        // same intent. Animations are turned off for both transitions so the reload does not show
        // as a screen change.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
            overridePendingTransition(0, 0);
            startActivity(getIntent());
            overridePendingTransition(0, 0);
        }

    }
}
