/*
 * Robolectric tests for the member dashboard. The first checks the loaded counts, note and
 * marquee, and that each tile and drawer item starts the expected screen. The second checks how
 * back closes the drawer and then needs a second press within two seconds to leave. Drawer items
 * are fired through drawerItem. nextRequestCode only peeks at a started-for-result intent, so
 * follow can still take it afterwards. animate steps the drawer's slide by hand because nothing
 * drives its frames in the test.
 */
package com.jalnotor.memberapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.jalnotor.memberapp.activity.AddStudentActivity;
import com.jalnotor.memberapp.activity.DashboardActivity;
import com.jalnotor.memberapp.activity.FormActivity;
import com.jalnotor.memberapp.activity.MainProfileActivity;
import com.jalnotor.memberapp.activity.NewAndEventActivity;
import com.jalnotor.memberapp.activity.StudentActivity;
import com.jalnotor.memberapp.activity.TestReportActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class DashboardTest extends AppTestBase {

    @Test
    public void dashboardShowsTheMembersCountsNoteAndMessageAndOpensEachScreen() {
        DashboardActivity dashboard = loginMember("JN1001", "sunrise@123");
        // The counts load after login, so the test polls until the active count appears and reads
        // the others straight after it.
        waitFor("the counts", () -> text(dashboard, R.id.tv_active_students_dashboard).equals("12"));
        assertEquals("3", text(dashboard, R.id.tv_inactive_students_dashboard));
        assertEquals("2", text(dashboard, R.id.tv_test_results_dashboard));
        assertEquals("14", text(dashboard, R.id.tv_events_dashboard));
        assertEquals("Submit the monthly fee report by the 5th. Exams for the DCA batch run next week.", text(dashboard, R.id.tv_note_dashboard));
        assertEquals("Welcome Sunrise Computer Centre, Jaipur! New ADCA batch starts on 1st of next month.", text(dashboard, R.id.tv_marqueText_dashboard));
        // A marquee TextView scrolls only while it is selected, so the screen must select it.
        assertTrue(dashboard.findViewById(R.id.tv_marqueText_dashboard).isSelected());

        // the tiles
        click(dashboard, R.id.ll_activeStudent_dashboard);
        // The active tile opens the student list on page 0 and the inactive tile on page 1.
        assertEquals(0, ((ViewPager) follow(dashboard, StudentActivity.class).findViewById(R.id.vp_viewPager_student)).getCurrentItem());
        click(dashboard, R.id.ll_inactiveStudent_dashboard);
        assertEquals(1, ((ViewPager) follow(dashboard, StudentActivity.class).findViewById(R.id.vp_viewPager_student)).getCurrentItem());
        click(dashboard, R.id.ll_testResult_dashboard);
        follow(dashboard, TestReportActivity.class);
        click(dashboard, R.id.ll_event_dashboard);
        follow(dashboard, NewAndEventActivity.class);
        click(dashboard, R.id.fb_addStudent_dashboard);
        follow(dashboard, AddStudentActivity.class);

        // the drawer; adding and listing students report back with request code 1 so the dashboard reloads
        drawerItem(dashboard, R.id.action_add_student);
        // The request code is peeked, not taken, so the following follow call still finds the same
        // intent.
        assertEquals(1, nextRequestCode(dashboard));
        follow(dashboard, AddStudentActivity.class);
        drawerItem(dashboard, R.id.action_student);
        assertEquals(1, nextRequestCode(dashboard));
        follow(dashboard, StudentActivity.class);
        drawerItem(dashboard, R.id.action_test_report);
        follow(dashboard, TestReportActivity.class);
        drawerItem(dashboard, R.id.action_news_amp_events);
        follow(dashboard, NewAndEventActivity.class);
        drawerItem(dashboard, R.id.action_exam);
        // From the dashboard the exam form opens without the fromStudent flag, unlike the student
        // path on the entry screen.
        assertFalse(follow(dashboard, FormActivity.class).getIntent().getBooleanExtra("fromStudent", false));
        drawerItem(dashboard, R.id.action_profile);
        follow(dashboard, MainProfileActivity.class);
        // The dashboard item starts nothing; it only keeps the dashboard title and its loaded
        // counts.
        drawerItem(dashboard, R.id.action_dashboard);
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        assertEquals("Dashboard", dashboard.getSupportActionBar().getTitle().toString());
        assertEquals("12", text(dashboard, R.id.tv_active_students_dashboard));
        settle(); // lets the opened screens' requests finish within this test
    }

    @Test
    public void backClosesTheDrawerThenNeedsTwoPressesWithinTwoSecondsToLeave() {
        DashboardActivity dashboard = loginMember("JN1001", "sunrise@123");
        waitFor("the counts", () -> text(dashboard, R.id.tv_active_students_dashboard).equals("12"));
        DrawerLayout drawer = dashboard.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The toast count is taken as a baseline, so the test can prove that closing the drawer
        // shows no toast.
        int toasts = ShadowToast.shownToastCount();

        dashboard.onBackPressed();
        // The drawer closes with an animation, so the slide is run to its end before checking.
        animate(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(toasts, ShadowToast.shownToastCount());

        // With the drawer closed, the first press only warns and does not finish the screen.
        dashboard.onBackPressed();
        assertEquals("Press again to close Member App", ShadowToast.getTextOfLatestToast());
        assertFalse(dashboard.isFinishing());

        // the first press is forgotten after two seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // After 2.1 seconds this press counts as a first press again: it gives a second warning
        // toast, two in all since the baseline, and the screen stays open.
        dashboard.onBackPressed();
        assertFalse(dashboard.isFinishing());
        assertEquals(toasts + 2, ShadowToast.shownToastCount());

        // A press right after the warning falls inside the two seconds and finishes the screen.
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
    }

    /** Runs the drawer's slide as the device's frames would: the settling is driven from computeScroll(). */
    private static void animate(DrawerLayout drawer) {
        // Twenty 50 ms steps give one second of frames. After each step computeScroll advances the
        // drawer's settle, and the final idle runs any callbacks still queued.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int nextRequestCode(Activity activity) {
        // peekNextStartedActivityForResult leaves the intent queued for the next follow.
        ShadowActivity.IntentForResult started = shadowOf(activity).peekNextStartedActivityForResult();
        assertNotNull(started);
        return started.requestCode;
    }
}
