/*
 * A Robolectric test in which member JN1001 opens the test report from its dashboard tile and
 * checks each result row's name, date, course and score, then reaches the same screen from the
 * navigation drawer.
 */
package com.jalnotor.memberapp;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.jalnotor.memberapp.activity.DashboardActivity;
import com.jalnotor.memberapp.activity.TestReportActivity;

import org.junit.Test;

public class TestReportTest extends AppTestBase {

    @Test
    public void memberSeesEachTestResultWithNameDateCourseAndScore() {
        DashboardActivity dashboard = loginMember("JN1001", "sunrise@123");
        waitFor("the dashboard tiles", () -> dashboard.findViewById(R.id.ll_testResult_dashboard) != null);
        click(dashboard, R.id.ll_testResult_dashboard);
        TestReportActivity report = follow(dashboard, TestReportActivity.class);

        RecyclerView list = report.findViewById(R.id.rv_recyclerView_report);
        waitFor("the test results", () -> list.getAdapter() != null);
        // The adapter count and the laid-out child count are checked separately, because the rows
        // only exist after the RecyclerView has done its layout.
        assertEquals(2, list.getAdapter().getItemCount());
        waitFor("the rows", () -> list.getChildCount() == 2);
        // The score has the form right answers over questions for the course, the same format that
        // BackendServer.submitQuiz stores.
        assertRow(list.getChildAt(0), "Aarav Rakesh Sharma", "12-06-2024", "DCA", "4/5");
        assertRow(list.getChildAt(1), "Kabir Anil Mehta", "02-08-2024", "Tally", "3/4");

        ((NavigationView) dashboard.findViewById(R.id.nv_navigration_View)).getMenu()
                .performIdentifierAction(R.id.action_test_report, 0);
        // The drawer entry must start the same report activity as the tile.
        follow(dashboard, TestReportActivity.class);
    }

    private static void assertRow(View row, String name, String date, String course, String score) {
        assertEquals(name, text(row, R.id.tv_student_name_report));
        assertEquals(date, text(row, R.id.tv_exam_date_report));
        assertEquals(course, text(row, R.id.tv_course_name_report));
        assertEquals(score, text(row, R.id.tv_exam_score_report));
    }
}
