/*
 * Tests the member's student lists: the active tab, paged ten at a time with a loading footer, and
 * the inactive tab on one page. It also covers offline and failing requests, pull to refresh,
 * opening a profile and dialling a number. The static helpers find a tab's RecyclerView through
 * the fragment manager, bring rows into view, scroll to the end to ask for the next page, and fire
 * the refresh listener by reflection; StudentProfileTest reuses them. Counts include the footer
 * row, so a full first page reads 11 and a finished list reads its exact number of students.
 */
package com.jalnotor.memberapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.jalnotor.memberapp.activity.DashboardActivity;
import com.jalnotor.memberapp.activity.StudentActivity;
import com.jalnotor.memberapp.activity.StudentProfileActivity;
import com.jalnotor.memberapp.fragment.ActiveStudentFragment;
import com.jalnotor.memberapp.fragment.InActiveStudentFragment;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class StudentListTest extends AppTestBase {

    @Test
    public void activeListPagesOnScrollRefreshesAndOpensProfileAndDialer() {
        DashboardActivity dashboard = loginMember("JN1001", "sunrise@123");
        click(dashboard, R.id.ll_activeStudent_dashboard);
        StudentActivity students = follow(dashboard, StudentActivity.class);
        RecyclerView list = list(students, ActiveStudentFragment.class);

        // the first ten students and the loading footer
        waitFor("the first page", () -> count(list) == 11);
        // Settling and then checking 11 again shows that the first page does not load a second one
        // by itself.
        settle();
        assertEquals(11, count(list));
        assertRow(list, 0, "Aarav Rakesh Sharma", "14-03-2004", "DCA", "9810000101");

        // a scroll without a connection, or one whose request fails, asks for the same page next time
        ConnectivityManager connectivity = students.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Reaching the footer while offline shows a toast and does not request the page.
        scrollToEnd(list);
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        whileBackendFails(() -> {
            // The previous scroll already sits at the end, so scrollAgain goes to the top first to
            // make the scroll to the end count again.
            scrollAgain(list);
            settle();
        });
        assertEquals(11, count(list));

        // scrolling to the end loads the last two; there is no further page
        scrollAgain(list);
        // 12 is the ten first-page students plus two more, with the footer row replaced and not
        // added to.
        waitFor("the second page", () -> count(list) == 12);
        assertRow(list, 9, "Sneha Ashok Jain", "19-01-2005", "CCC", "9810000110");
        assertRow(list, 11, "Pooja Naresh Sharma", "03-04-2005", "ADCA", "9810000112");
        // Scrolling to the end after the last page and settling keeps the count at 12, so no
        // further page is requested.
        scrollToEnd(list);
        settle();
        assertEquals(12, count(list));

        // pull to refresh starts over at the first page, and scrolling still loads the next; a
        // refresh that fails stops spinning
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        // The failed refresh runs first, so the working one that follows shows the screen recovers
        // from it.
        failedRefresh(swipe);
        refresh(swipe);
        waitFor("the refreshed first page", () -> count(list) == 11 && !swipe.isRefreshing());
        assertRow(list, 0, "Aarav Rakesh Sharma", "14-03-2004", "DCA", "9810000101");
        scrollToEnd(list);
        waitFor("the second page after refreshing", () -> count(list) == 12);
        // After the refresh, position 10 is the first student of the second page, so paging starts
        // over from the first page.
        assertRow(list, 10, "Kunal Sanjay Yadav", "08-10-2004", "DCA", "9810000111");

        // a row opens the student's profile, the number opens the dialer
        row(list, 10).findViewById(R.id.cv_main_layout).performClick();
        ShadowActivity.IntentForResult profile = shadowOf(students).peekNextStartedActivityForResult();
        // The profile is started for a result with request code 1, and its intent carries the
        // student's form number as "form_number".
        assertEquals(1, profile.requestCode);
        assertEquals("250111", follow(students, StudentProfileActivity.class).getIntent().getStringExtra("form_number"));
        // Tapping the number starts an ACTION_DIAL intent with a tel: URI, which opens the dialer
        // without placing a call.
        row(list, 10).findViewById(R.id.tv_mobile_number).performClick();
        Intent dial = shadowOf(students).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9810000111", dial.getDataString());
    }

    @Test
    public void inactiveTabListsTheMembersInactiveStudentsOnOnePage() {
        DashboardActivity dashboard = loginMember("JN1001", "sunrise@123");
        click(dashboard, R.id.ll_inactiveStudent_dashboard);
        StudentActivity students = follow(dashboard, StudentActivity.class);
        RecyclerView inactive = list(students, InActiveStudentFragment.class);

        // Three students are listed with no footer, and neither a refresh nor a scroll to the end
        // changes that count.
        waitFor("the inactive students", () -> count(inactive) == 3);
        failedRefresh((SwipeRefreshLayout) inactive.getParent());
        refresh((SwipeRefreshLayout) inactive.getParent());
        waitFor("the inactive students again", () -> count(inactive) == 3);
        assertRow(inactive, 0, "Manish Kailash Choudhary", "27-03-2003", "Tally", "9810000113");
        assertRow(inactive, 1, "Ritu Om Prakash Meena", "12-12-2004", "DCA", "9810000114");
        assertRow(inactive, 2, "Sahil Mukesh Bansal", "29-06-2005", "CCC", "9810000115");
        scrollToEnd(inactive);
        settle();
        assertEquals(3, count(inactive));

        // the other tab holds the active students
        ((TabLayout) students.findViewById(R.id.tb_tabLayout_student)).getTabAt(0).select();
        // Selecting tab 0 shows the active list, and its fragment is looked up again after the
        // switch.
        RecyclerView active = list(students, ActiveStudentFragment.class);
        waitFor("the active students", () -> count(active) == 11);
        assertRow(active, 0, "Aarav Rakesh Sharma", "14-03-2004", "DCA", "9810000101");
    }

    /** The list of the student tab held by the fragment of that class. */
    static RecyclerView list(StudentActivity students, Class<? extends Fragment> tab) {
        // Idling first lets the fragments attach. The first fragment of the given class is used,
        // and an AssertionError fails the test when the tab has none.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : students.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.rv_recyclerView_student);
            }
        }
        throw new AssertionError("no " + tab.getSimpleName() + " on the student screen");
    }

    /** Rows shown, the loading footer included. */
    static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    static void scrollToEnd(RecyclerView list) {
        // While more pages exist, the last position is the footer, and showing it is what asks for
        // the next page.
        list.scrollToPosition(count(list) - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls to the top and back to the end, as the user does to ask for the next page again. */
    static void scrollAgain(RecyclerView list) {
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        scrollToEnd(list);
    }

    static void failedRefresh(SwipeRefreshLayout swipe) {
        whileBackendFails(() -> {
            refresh(swipe);
            // Waits for the spinner to stop while requests are still failing.
            waitFor("the failed refresh to stop", () -> !swipe.isRefreshing());
        });
    }

    /** Brings the row into view and answers its view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A null holder means the row was not laid out, and the test reports it with the position
        // instead of failing with a NullPointerException.
        assertNotNull("row " + position + " is not shown", holder);
        return holder.itemView;
    }

    static String name(RecyclerView list, int position) {
        return text(row(list, position), R.id.tv_student_name);
    }

    static void assertRow(RecyclerView list, int position, String name, String dob, String course, String mobile) {
        View row = row(list, position);
        assertTrue(row.isShown());
        assertEquals(name, text(row, R.id.tv_student_name));
        assertEquals(dob, text(row, R.id.tv_date_of_birth));
        assertEquals(course, text(row, R.id.tv_course_name));
        assertEquals(mobile, text(row, R.id.tv_mobile_number));
    }

    /** Pulls to refresh: calls the listener that the screen registered on its SwipeRefreshLayout. */
    static void refresh(SwipeRefreshLayout swipe) {
        try {
            // The listener is read from SwipeRefreshLayout's private mListener field by
            // reflection; a missing field or an access error becomes an AssertionError.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            // Fails with a clear message when the screen registered no listener.
            assertNotNull("no refresh listener", listener.get(swipe));
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
