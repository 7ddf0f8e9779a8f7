/*
 * Opens a student's profile from the active list and checks its fields, then deletes a student and
 * follows the effect back through the list and the dashboard counts. In the delete case the
 * student list is driven through its own ActivityController. It is paused and stopped while the
 * profile is in front and restarted afterwards, so the list reloads as it would on return. Rows
 * are found by scanning the fully loaded list, with loadAll scrolling page by page until the last
 * row has no progress bar.
 */
package com.jalnotor.memberapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnotor.memberapp.activity.DashboardActivity;
import com.jalnotor.memberapp.activity.StudentActivity;
import com.jalnotor.memberapp.activity.StudentProfileActivity;
import com.jalnotor.memberapp.fragment.ActiveStudentFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class StudentProfileTest extends AppTestBase {

    @Test
    public void aRowOpensThatStudentsProfile() {
        DashboardActivity dashboard = loginMember("JN1001", "sunrise@123");
        click(dashboard, R.id.ll_activeStudent_dashboard);
        StudentActivity students = follow(dashboard, StudentActivity.class);
        RecyclerView list = StudentListTest.list(students, ActiveStudentFragment.class);
        // More than one row is needed because the test opens row 1, the second student.
        waitFor("the students", () -> StudentListTest.count(list) > 1);
        StudentListTest.row(list, 1).findViewById(R.id.cv_main_layout).performClick();
        StudentProfileActivity profile = follow(students, StudentProfileActivity.class);

        // The profile fields fill in after launch, so the test waits until the form number shows
        // 250102 before reading the rest.
        waitFor("the profile", () -> text(profile, R.id.tv_form_no_profile).equals("250102"));
        assertEquals("Diya", text(profile, R.id.tv_student_name_profile));
        assertEquals("Suresh", text(profile, R.id.tv_Father_Name_profile));
        assertEquals("Verma", text(profile, R.id.tv_surname_profile));
        assertEquals("ADCA", text(profile, R.id.tv_course_name_profile));
        assertEquals("22-07-2005", text(profile, R.id.tv_dob_profile));
        assertEquals("Female", text(profile, R.id.tv_gender_profile));
        assertEquals("12th", text(profile, R.id.tv_student_qualification_profile));
        assertEquals("9810000102", text(profile, R.id.tv_Contact_No_profile));
        assertEquals("9810001102", text(profile, R.id.tv_Mobile_profile));
        assertEquals("diya.verma@example.com", text(profile, R.id.tv_Email_profile));
        assertEquals("44 MI Road", text(profile, R.id.tv_Address_profile));
        assertEquals("Jaipur", text(profile, R.id.tv_City_profile));
        assertEquals("302004", text(profile, R.id.tv_Zip_profile));
        assertEquals("Student Profile", profile.getSupportActionBar().getTitle().toString());
        assertTrue(profile.findViewById(R.id.tv_edit_button).isShown());
        assertTrue(profile.findViewById(R.id.tv_delete_button).isShown());
    }

    @Test
    public void deleteAsksThenRemovesTheStudentFromTheListAndTheCounts() {
        String note = "Tally batch admissions are open. Upload student photos for pending records.";
        DashboardActivity dashboard = loginMember("JN1002", "lotus@456");
        // The counts are read only after the note shows, which marks that the dashboard data has
        // arrived.
        waitFor("the counts", () -> text(dashboard, R.id.tv_note_dashboard).equals(note));
        // The active count is parsed as a number so the expected count after one delete can be
        // worked out; for example, 12 becomes 11.
        int active = Integer.parseInt(text(dashboard, R.id.tv_active_students_dashboard));
        String inactive = text(dashboard, R.id.tv_inactive_students_dashboard);

        // the drawer's "Student" opens the list, and a row the profile
        drawerItem(dashboard, R.id.action_student);
        Intent studentsIntent = shadowOf(dashboard).getNextStartedActivity();
        // The list is built with an ActivityController so its lifecycle can be stepped by hand
        // later.
        ActivityController<StudentActivity> studentsScreen = Robolectric.buildActivity(StudentActivity.class, studentsIntent).setup();
        StudentActivity students = studentsScreen.get();
        RecyclerView list = StudentListTest.list(students, ActiveStudentFragment.class);
        View row = findRow(list, "Nikhil Pawan Soni");
        row.findViewById(R.id.cv_main_layout).performClick();
        // Pausing and stopping the list matches it going to the background behind the profile.
        studentsScreen.pause().stop();
        StudentProfileActivity profile = follow(students, StudentProfileActivity.class);
        waitFor("the profile", () -> text(profile, R.id.tv_form_no_profile).equals("250208"));

        // "No" keeps the student
        click(profile, R.id.tv_delete_button);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to delete this student?", shadowOf(ask).getMessage().toString());
        assertEquals("Delete", shadowOf(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(ask.isShowing());
        assertFalse(profile.isFinishing());

        // "Yes" deletes and closes the profile with RESULT_OK
        click(profile, R.id.tv_delete_button);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The second tap shows a new dialog, not the one that was dismissed.
        assertNotEquals(ask, confirm);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The profile finishes only once the delete has gone through, so this wait covers the
        // request.
        waitFor("the delete", profile::isFinishing);
        assertEquals("Student Nikhil deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());

        // back on the list, the student is gone
        studentsScreen.restart().resume();
        RecyclerView reloaded = StudentListTest.list(students, ActiveStudentFragment.class);
        waitFor("the reloaded list", () -> StudentListTest.count(reloaded) > 0);
        loadAll(reloaded);
        // After loadAll the count has no footer, so it equals the number of students listed, one
        // fewer than the dashboard's active count before the delete.
        assertEquals(active - 1, StudentListTest.count(reloaded));
        for (int i = 0; i < StudentListTest.count(reloaded); i++) {
            assertNotEquals("Nikhil Pawan Soni", StudentListTest.name(reloaded, i));
        }

        // back on the dashboard, which reloads with the new counts
        students.onBackPressed();
        assertTrue(students.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(students).getResultCode());
        // receiveResult hands RESULT_OK back to the dashboard, which is expected to finish and
        // start a new dashboard with fresh counts.
        shadowOf(dashboard).receiveResult(studentsIntent, Activity.RESULT_OK, null);
        assertTrue(dashboard.isFinishing());
        DashboardActivity reloadedDashboard = follow(dashboard, DashboardActivity.class);
        waitFor("the new counts", () -> text(reloadedDashboard, R.id.tv_note_dashboard).equals(note));
        // The active count drops by one and the inactive count stays as it was.
        assertEquals(String.valueOf(active - 1), text(reloadedDashboard, R.id.tv_active_students_dashboard));
        assertEquals(inactive, text(reloadedDashboard, R.id.tv_inactive_students_dashboard));
    }

    /** Scrolls until the list has no loading footer left. */
    private static void loadAll(RecyclerView list) {
        // The loop ends when the last row has no progress bar. Each pass waits for the count to
        // change, so a page that never arrives fails inside waitFor.
        while (StudentListTest.row(list, StudentListTest.count(list) - 1).findViewById(R.id.progressBar) != null) {
            int shown = StudentListTest.count(list);
            StudentListTest.scrollToEnd(list);
            waitFor("the next page", () -> StudentListTest.count(list) != shown);
        }
    }

    private static View findRow(RecyclerView list, String name) {
        waitFor("the students", () -> StudentListTest.count(list) > 0);
        // Every page is loaded first because the student may be listed on a later page.
        loadAll(list);
        for (int i = 0; i < StudentListTest.count(list); i++) {
            if (StudentListTest.name(list, i).equals(name)) {
                return StudentListTest.row(list, i);
            }
        }
        throw new AssertionError(name + " is not listed");
    }
}
