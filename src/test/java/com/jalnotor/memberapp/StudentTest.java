/*
 * Robolectric tests of the student side of the app: the login form's checks, document downloads
 * that depend on whether the student is active, the student's own profile after the centre edits
 * it, and logout behind a confirmation dialog. Each test drives real activities through helpers
 * inherited from AppTestBase. Because server answers arrive asynchronously, each test waits on a
 * visible condition before it asserts anything. Several expected strings have the same form as the
 * answers BackendServer builds, such as the refusal message, the "Welcome" toast and the PDF file
 * names.
 */
package com.jalnotor.memberapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputLayout;
import com.jalnotor.memberapp.activity.AddStudentActivity;
import com.jalnotor.memberapp.activity.ChoiseTypeActivity;
import com.jalnotor.memberapp.activity.FormActivity;
import com.jalnotor.memberapp.activity.StudentDashboard;
import com.jalnotor.memberapp.activity.StudentProfileActivity;
import com.jalnotor.memberapp.utils.SessionManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class StudentTest extends AppTestBase {

    /** The download needs storage only: the camera stays refused. */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Robolectric resets shadow state between tests, so external storage is marked mounted again
     * before each one; the download tests and assertDownloaded rely on the public Downloads
     * directory being usable.
     */
    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void studentLoginNeedsBothFieldsAndTheRightDateOfBirth() {
        // The "fromStudent" extra selects the student login variant of the form, as the title
        // assertion confirms.
        FormActivity form = launch(FormActivity.class, new Intent().putExtra("fromStudent", true));
        assertEquals("Enter student information for login into application", text(form, R.id.tv_title_form));

        // Submitting with both fields empty must flag both layouts at once, not only the first
        // empty field.
        click(form, R.id.tv_procced_button);
        assertEquals("Please enter form number", ((TextInputLayout) form.findViewById(R.id.tl_formNum_login)).getError().toString());
        assertEquals("Please enter date of birth", ((TextInputLayout) form.findViewById(R.id.tl_dob_login)).getError().toString());

        type(form, R.id.et_formNum_login, "250101");
        // One day off the accepted "14-03-2004" gives a form number that exists but a birth date
        // that does not match.
        type(form, R.id.et_dob_login, "15-03-2004");
        click(form, R.id.tv_procced_button);
        // This text is the same as the 401 message that BackendServer.studentLogin gives for a
        // birth date that does not match. The settle call lets any late work finish before the
        // negative checks.
        waitFor("the refusal", () -> "Date of birth does not match our records".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        settle();
        // A refusal must neither start a screen nor store a student session.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertNull(new SessionManager(RuntimeEnvironment.getApplication()).getStudentLoginResponse());

        type(form, R.id.et_dob_login, "14-03-2004");
        click(form, R.id.tv_procced_button);
        // peekNextStartedActivity, unlike getNextStartedActivity, leaves the intent queued, so
        // follow can still open the dashboard from it.
        waitFor("the student dashboard", () -> shadowOf(form).peekNextStartedActivity() != null);
        follow(form, StudentDashboard.class);
        assertEquals("Welcome Aarav", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void activeStudentDownloadsMarksheetAndCertificate() throws Exception {
        StudentDashboard dashboard = loginStudent("250101", "14-03-2004");
        // The view can be absent until the dashboard content has loaded, so it is checked for null
        // before its text is read.
        waitFor("the events count", () -> dashboard.findViewById(R.id.tv_events_dashboard) != null
                && text(dashboard, R.id.tv_events_dashboard).equals("14"));
        // Student 250101 is expected to see the marksheet and certificate tiles and not the
        // bonafide tile; the inactive test expects the opposite.
        assertTrue(dashboard.findViewById(R.id.ll_download_marksheet).isShown());
        assertTrue(dashboard.findViewById(R.id.ll_download_certificate).isShown());
        assertFalse(dashboard.findViewById(R.id.ll_download_bonofied_certificate).isShown());

        // the first tile asks for the permissions, which the device grants
        click(dashboard, R.id.ll_download_marksheet);
        // Robolectric only records the permission request. The test grants the storage permissions
        // in the shadow application first, so any check made inside the callback passes, and then
        // delivers the result to the activity itself.
        ShadowActivity.PermissionsRequest request = shadowOf(dashboard).getLastRequestedPermission();
        assertNotNull(request);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        dashboard.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The file name has the same pattern as BackendServer.getDocument's name: form number,
        // "-", document type, ".pdf".
        waitFor("the marksheet", () -> text(dashboard, R.id.tv_download_marksheet).equals("Downloaded: 250101-Marksheet.pdf"));
        assertDownloaded("250101-Marksheet.pdf", "Statement of Marks", "Form number: 250101");

        // Storage was granted above, so this click is expected to download without a new
        // permission step.
        click(dashboard, R.id.ll_download_certificate);
        waitFor("the certificate", () -> text(dashboard, R.id.tv_download_certificate).equals("Downloaded: 250101-Certificate.pdf"));
        assertDownloaded("250101-Certificate.pdf", "Certificate of Course Completion", "Form number: 250101");
    }

    @Test
    public void inactiveStudentDownloadsOnlyTheBonafide() throws Exception {
        // Permissions are granted before login here, so the bonafide click needs no request and
        // result round trip.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        StudentDashboard dashboard = loginStudent("250114", "12-12-2004");
        waitFor("the dashboard", () -> dashboard.findViewById(R.id.ll_download_bonofied_certificate) != null);
        assertTrue(dashboard.findViewById(R.id.ll_download_bonofied_certificate).isShown());
        assertFalse(dashboard.findViewById(R.id.ll_download_marksheet).isShown());
        assertFalse(dashboard.findViewById(R.id.ll_download_certificate).isShown());

        click(dashboard, R.id.ll_download_bonofied_certificate);
        waitFor("the bonafide", () -> text(dashboard, R.id.tv_download_bonofied_certificate).equals("Downloaded: 250114-Bonofied.pdf"));
        assertDownloaded("250114-Bonofied.pdf", "Bonafide Certificate", "Name: Ritu Meena");
    }

    /** JN1002's student 250206 logs in; its centre then changes the city, which the own profile shows. */
    @Test
    public void ownProfileShowsTheFreshRecordWithoutEditOrDelete() {
        StudentDashboard dashboard = loginStudent("250206", "20-01-2004");
        StudentProfileActivity profile = openOwnProfile(dashboard);
        assertEquals("250206", text(profile, R.id.tv_form_no_profile));
        assertEquals("Harsh", text(profile, R.id.tv_student_name_profile));
        assertEquals("ADCA", text(profile, R.id.tv_course_name_profile));
        assertEquals("20-01-2004", text(profile, R.id.tv_dob_profile));
        // In the student's own view, the edit and delete buttons are expected to be hidden.
        assertFalse(profile.findViewById(R.id.ll_button_profile).isShown());

        String city = "Kishangarh";
        changeCity("250206", city);

        // The profile is opened again rather than reused, so the changed city must come from a
        // fresh load. The session assertion below checks that the stored login response was
        // refreshed too.
        profile = openOwnProfile(dashboard);
        assertEquals(city, text(profile, R.id.tv_City_profile));
        assertEquals(city, new SessionManager(RuntimeEnvironment.getApplication()).getStudentLoginResponse().getResponseData().get(0).getCity());
    }

    @Test
    public void studentLogsOutAfterConfirming() {
        StudentDashboard dashboard = loginStudent("250101", "14-03-2004");
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());

        drawerItem(dashboard, R.id.action_student_logout);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to logout?", shadowOf(dialog).getMessage().toString());
        // Cancel must close the dialog, start nothing and keep the session.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Dialog button clicks are dismissed through the main looper's message queue, so idling it
        // is needed before isShowing and the started intent are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        assertNotNull(session.getStudentLoginResponse());

        drawerItem(dashboard, R.id.action_student_logout);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(session.getStudentLoginResponse());
        Intent started = shadowOf(dashboard).peekNextStartedActivity();
        // Only these two flags are masked out and compared, so any other flags on the logout
        // intent do not affect the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                started.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        follow(dashboard, ChoiseTypeActivity.class);
    }

    /**
     * Opens the profile from the drawer and returns it once the form number is filled in, which
     * shows the record has arrived.
     */
    private static StudentProfileActivity openOwnProfile(StudentDashboard dashboard) {
        drawerItem(dashboard, R.id.action_student_profile);
        StudentProfileActivity profile = follow(dashboard, StudentProfileActivity.class);
        waitFor("the own profile", () -> !text(profile, R.id.tv_form_no_profile).isEmpty());
        return profile;
    }

    /** The centre JN1002 edits its student's city, from the student's profile (as a list row opens it). */
    private static void changeCity(String formNumber, String city) {
        // The edit goes through the member side. BackendServer.updateStudent only accepts the
        // change when the member owns the student, and per the method comment JN1002 owns 250206.
        loginMember("JN1002", "lotus@456");
        StudentProfileActivity memberView = launch(StudentProfileActivity.class, new Intent().putExtra("form_number", formNumber));
        waitFor("the student's record", () -> text(memberView, R.id.tv_form_no_profile).equals(formNumber));
        click(memberView, R.id.tv_edit_button);
        AddStudentActivity edit = follow(memberView, AddStudentActivity.class);
        // The course spinner's selection stays null until the course list has loaded, so typing
        // and submitting wait for it.
        waitFor("the courses", () -> ((Spinner) edit.findViewById(R.id.sp_course_add)).getSelectedItem() != null);
        type(edit, R.id.et_city_add, city);
        click(edit, R.id.tv_submit_button);
        // The edit screen finishing is the only sign of a completed update that this helper waits
        // for.
        waitFor("the update", () -> edit.isFinishing());
    }

    /**
     * Checks that a named file exists in the public Downloads directory, starts with the PDF
     * header and contains each expected line as a PDF text string.
     */
    private static void assertDownloaded(String name, String... lines) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        assertTrue(file + " was not stored", file.isFile());
        // ISO-8859-1 maps each byte to exactly one char, the same charset BackendServer.pdf uses
        // to write its bytes.
        String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(content.startsWith("%PDF"));
        for (String line : lines) {
            // BackendServer.pdf writes each line as "(text) Tj", so "Form number: 250101" appears
            // as "(Form number: 250101)". pdf escapes parentheses and backslashes, so an expected
            // line containing one of them would not match as given.
            assertTrue(line, content.contains("(" + line + ")"));
        }
    }
}
