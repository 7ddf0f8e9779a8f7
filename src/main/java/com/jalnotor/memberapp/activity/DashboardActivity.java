/*
 * Hosts the member dashboard: a toolbar with a drawer toggle, a navigation drawer and a content
 * frame holding fragments tagged by CURRENT_TAG. Drawer items either swap the dashboard fragment
 * in, open other activities or ask to confirm logout. CURRENT_TAG is shared by two methods.
 * loadHomeFragment uses it as tag and title, and onBackPressed uses it to choose between returning
 * to the dashboard and the two-press exit. Student screens opened with request code 1 make this
 * activity restart itself when they return RESULT_OK.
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
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jalnotor.memberapp.R;
import com.jalnotor.memberapp.fragment.DashboardFragment;
import com.jalnotor.memberapp.utils.BaseActivity;
import com.google.android.material.navigation.NavigationView;

public class DashboardActivity extends BaseActivity {

    /**
     * Set by the first back press on the dashboard and cleared 2000 ms later. A second press while
     * it is set exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    Toolbar tool_bar_layout;
    DrawerLayout drawer_layout;
    NavigationView nv_navigration_View;
    /**
     * Created in onCreate on the main thread, so posted fragment transactions run on the main
     * looper after the current message.
     */
    private Handler mHandler;
    /**
     * Title and fragment tag of the screen in the content frame. It starts as the dashboard
     * string.
     */
    public String CURRENT_TAG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        mHandler = new Handler();
        CURRENT_TAG = getResources().getString(R.string.dashboard);

        initToolbar();
        initDrawerMenu();
        loadHomeFragment(new DashboardFragment());
        AdvertisementsApi();
    }

    private void initToolbar() {
        tool_bar_layout = findViewById(R.id.tool_bar_layout);
        setSupportActionBar(tool_bar_layout);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeButtonEnabled(true);
        }
    }

    private void initDrawerMenu() {
        nv_navigration_View = findViewById(R.id.nv_navigration_View);

        nv_navigration_View.inflateMenu(R.menu.navigration_view);
        nv_navigration_View.setItemIconTintList(null);

        drawer_layout = findViewById(R.id.drawer_layout);
        // Ties the drawer to the toolbar's home button. syncState then shows the indicator that
        // matches the drawer's current state.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(DashboardActivity.this, drawer_layout, tool_bar_layout, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        drawer_layout.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        nv_navigration_View.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.action_dashboard:
                        CURRENT_TAG = getResources().getString(R.string.dashboard);
                        loadHomeFragment(new DashboardFragment());
                        break;

                    // Request code 1 is shared with the student list. onActivityResult restarts
                    // this screen when either of them returns RESULT_OK.
                    case R.id.action_add_student:
                        startActivityForResult(new Intent(mContext, AddStudentActivity.class), 1);
                        break;

                    case R.id.action_student:
                        startActivityForResult(new Intent(mContext, StudentActivity.class), 1);
                        break;

                    case R.id.action_test_report:
                        startActivity(new Intent(mContext, TestReportActivity.class));
                        break;

                    case R.id.action_news_amp_events:
                        startActivity(new Intent(mContext, NewAndEventActivity.class));
                        break;

                    case R.id.action_exam:
                        startActivity(new Intent(mContext, FormActivity.class));
                        break;

                    case R.id.action_profile:
                        startActivity(new Intent(mContext, MainProfileActivity.class));
                        break;

                    // Logout asks first. Only the yes button calls logoutUser, and no just
                    // dismisses the dialog.
                    case R.id.action_logout:
                        new AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
                                .setIcon(R.drawable.ic_logout_new)
                                .setTitle(getResources().getString(R.string.logout))
                                .setMessage(getResources().getString(R.string.logout_message))
                                .setPositiveButton(getResources().getString(R.string.yes_text), (dialog, which) -> sessionManager.logoutUser())
                                .setNegativeButton(getResources().getString(R.string.no_text), null)
                                .show();
                        break;
                }
                // Every selection closes the drawer and returns true, so the item is shown as
                // selected.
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

        // Any screen other than the dashboard goes back to the dashboard first. The two-press exit
        // applies only on the dashboard.
        if (!CURRENT_TAG.equalsIgnoreCase(getResources().getString(R.string.dashboard))) {
            CURRENT_TAG = getResources().getString(R.string.dashboard);
            loadHomeFragment(new DashboardFragment());
        } else {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                // After the default back handling, the task is also moved to the back.
                moveTaskToBack(true);
                return;
            }
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Press again to close " + getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();

            // Example: a press at time 0 sets the flag. Another press before 2000 ms exits, while
            // one after that shows the toast again.
            new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
        }
    }

    private void loadHomeFragment(Fragment fragment) {

        // If a fragment with the current tag already exists in the manager, nothing is replaced
        // and only the drawer closes, so selecting the dashboard again does not rebuild it.
        Fragment mPendingFragment = getSupportFragmentManager().findFragmentByTag(CURRENT_TAG);
        if (mPendingFragment != null) {
            drawer_layout.closeDrawers();
            return;
        }

        // The title change and the replace run later through mHandler, while the drawer closes at
        // once. The runnable reads CURRENT_TAG when it runs, not when it is posted.
        Runnable mPendingRunnable = () -> {

            if (getSupportActionBar() != null)
                getSupportActionBar().setTitle(CURRENT_TAG);

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

            fragmentTransaction.replace(R.id.content_frame, fragment, CURRENT_TAG);
            // commitAllowingStateLoss lets the commit go through even if the activity state was
            // already saved by the time the posted runnable runs. The cost is that the change may
            // be lost on restore.
            fragmentTransaction.commitAllowingStateLoss();
        };

        mHandler.post(mPendingRunnable);
        drawer_layout.closeDrawers();

        invalidateOptionsMenu();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 1 with RESULT_OK is handled. The activity finishes and starts again from
        // its own intent, with transitions set to 0 on both steps so the restart shows no
        // animation.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                finish();
                overridePendingTransition(0, 0);
                startActivity(getIntent());
                overridePendingTransition(0, 0);
            }
        }
    }
}
