/*
 * Robolectric tests of the online exam. The flow runs from the exam form (form number and date of
 * birth) to the student profile, where the conditions are accepted, then to the OTP screen, the
 * questions and the thank-you screen, which submits the score shown in test reports. Each test
 * logs in member JN1002. verify, startTest, openExamForm and openReports chain these steps.
 * deliveredCode reads the OTP screen's private otpcode field by reflection, because the code is
 * otherwise only sent by SMS. Timer checks move the main looper's clock with idleFor instead of
 * waiting.
 */
package com.jalnotor.memberapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;
import com.jalnotor.memberapp.activity.DashboardActivity;
import com.jalnotor.memberapp.activity.FormActivity;
import com.jalnotor.memberapp.activity.OTPVerificationActivity;
import com.jalnotor.memberapp.activity.ProfileActivity;
import com.jalnotor.memberapp.activity.QuestionActivity;
import com.jalnotor.memberapp.activity.TestReportActivity;
import com.jalnotor.memberapp.activity.ThankYouActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The online exam, run by member JN1002 for its DCA student 250205 (Kavya Sunil Pareek). */
public class ExamTest extends AppTestBase {

    /**
     * The form number and date of birth of this member's student. The date uses the dd-MM-yyyy
     * form the date field shows.
     */
    private static final String FORM_NUMBER = "250205";
    private static final String DOB = "02-05-2005";
    /**
     * Six boxes, one digit each, filled in this order by enterCode.
     */
    private static final int[] OTP_BOXES = {R.id.et_Otp_1, R.id.et_Otp_2, R.id.et_Otp_3, R.id.et_Otp_4, R.id.et_Otp_5, R.id.et_Otp_6};

    @Test
    public void memberRunsAnExamAndItsScoreReachesTheTestReports() throws Exception {
        DashboardActivity dashboard = loginMember("JN1002", "lotus@456");
        // The report count is taken first, so the new report can be checked as exactly one more,
        // whatever earlier runs left.
        int reportsBefore = openReports(dashboard).getAdapter().getItemCount();

        ProfileActivity profile = verify(openExamForm(dashboard), FORM_NUMBER, DOB);
        assertEquals("Kavya Sunil Pareek", text(profile, R.id.tv_student_name));
        assertEquals("DCA", text(profile, R.id.tv_course_name));
        assertEquals("5", text(profile, R.id.tv_total_questions));
        assertEquals("60 Minutes(1 Hour)", text(profile, R.id.tv_total_time));

        // The questions screen is built from the intent the OTP screen produced, as returned by
        // startTest.
        QuestionActivity questions = launch(QuestionActivity.class, startTest(profile));
        assertEquals("Welcome, Kavya Sunil Pareek", text(questions, R.id.tv_studentName));

        // the right answers are B, C, B, A, B: three right, two wrong
        String[] picks = {"B. Mouse", "A. Ctrl+V", "B. MS Excel", "A. Central Processing Unit", "C. Excel"};
        // For each page the test checks the "Q.n " prefix and picks the option by its text. The
        // button must read Submit on the last page and Next on the others.
        for (int i = 0; i < picks.length; i++) {
            View page = currentPage(questions);
            assertTrue(text(page, R.id.tv_question_option).startsWith("Q." + (i + 1) + " "));
            findText(page, picks[i]).performClick();
            assertEquals(i == picks.length - 1 ? "Submit" : "Next", text(questions, R.id.tv_button_next));
            click(questions, R.id.tv_button_next);
        }

        // The thank-you screen is built through ActivityController so it can be recreated below.
        ActivityController<ThankYouActivity> thanksScreen = Robolectric.buildActivity(ThankYouActivity.class,
                shadowOf(questions).getNextStartedActivity()).setup();
        // Three right picks out of five give the score 3/5 in the toast.
        waitFor("the score", () -> "Exam submitted. Score 3/5".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // neither a rotation nor the end of the hour sends the answers again
        thanksScreen.recreate();
        // 61 minutes goes past the 60-minute limit. A timer still running on the questions screen,
        // or the recreated thank-you screen, would start another submission, and the null check
        // below rules that out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61));
        settle();
        assertNull(shadowOf(questions).getNextStartedActivity());
        ThankYouActivity thanks = thanksScreen.get();
        click(thanks, R.id.tv_home_button);
        FormActivity form = follow(thanks, FormActivity.class);
        assertEquals("Enter student information for starting the online exam", text(form, R.id.tv_title_form));

        RecyclerView reports = openReports(dashboard);
        // The newest report is at adapter position 0, dated today in dd-MM-yyyy with Locale.US.
        assertEquals(reportsBefore + 1, reports.getAdapter().getItemCount());
        View row = reports.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Kavya Sunil Pareek", text(row, R.id.tv_student_name_report));
        assertEquals("DCA", text(row, R.id.tv_course_name_report));
        assertEquals("3/5", text(row, R.id.tv_exam_score_report));
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date()), text(row, R.id.tv_exam_date_report));
    }

    @Test
    public void examFormNeedsBothFieldsAndTheStudentsOwnDateOfBirth() {
        FormActivity form = openExamForm(loginMember("JN1002", "lotus@456"));

        // An empty submit must set an error on both input layouts and start nothing.
        click(form, R.id.tv_procced_button);
        assertEquals("Please enter form number", ((TextInputLayout) form.findViewById(R.id.tl_formNum_login)).getError().toString());
        assertEquals("Please enter date of birth", ((TextInputLayout) form.findViewById(R.id.tl_dob_login)).getError().toString());
        settle();
        assertNull(shadowOf(form).getNextStartedActivity());

        type(form, R.id.et_formNum_login, FORM_NUMBER);
        // the date of birth is picked from a calendar
        pickDate(form, R.id.et_dob_login, 2005, 4, 3);
        assertEquals("03-05-2005", text(form, R.id.et_dob_login));
        click(form, R.id.tv_procced_button);
        // With text in the form number field its error is cleared.
        assertNull(((TextInputLayout) form.findViewById(R.id.tl_formNum_login)).getError());
        // Only the backend can find the mismatch, so the refusal toast is polled.
        waitFor("the refusal", () -> "Date of birth does not match our records".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        settle();
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void eachExamStepHoldsUntilItsRuleIsMet() throws Exception {
        ProfileActivity profile = verify(openExamForm(loginMember("JN1002", "lotus@456")), FORM_NUMBER, DOB);

        // the conditions must be accepted
        click(profile, R.id.bt_startTest);
        // With the box unchecked, submit only shows a toast and starts nothing.
        assertEquals("Please accept the terms and conditions", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(profile).getNextStartedActivity());
        ((CheckBox) profile.findViewById(R.id.cb_accept_condition)).setChecked(true);
        click(profile, R.id.bt_startTest);
        OTPVerificationActivity otp = follow(profile, OTPVerificationActivity.class);

        // a wrong code clears the boxes
        String code = deliveredCode(otp);
        // The wrong code is 000000 unless that was the delivered code, in which case 111111 is
        // used, so it always differs from the real one.
        enterCode(otp, code.equals("000000") ? "111111" : "000000");
        click(otp, R.id.tv_submit_otp);
        assertEquals("Please enter a valid OTP", ShadowToast.getTextOfLatestToast());
        // All six boxes must be emptied after a wrong code.
        for (int box : OTP_BOXES) {
            assertEquals("", text(otp, box));
        }
        assertNull(shadowOf(otp).getNextStartedActivity());

        // resend asks for a new code, which replaces the old one
        int toasts = ShadowToast.shownToastCount();
        click(otp, R.id.tv_resend_now);
        waitFor("the new code", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("OTP sent to the registered mobile number", ShadowToast.getTextOfLatestToast());
        String newCode = deliveredCode(otp);
        // The resent code must replace the old one, so the two must differ.
        assertNotEquals(code, newCode);
        enterCode(otp, newCode);
        click(otp, R.id.tv_submit_otp);
        QuestionActivity questions = follow(otp, QuestionActivity.class);
        ViewPager pager = questions.findViewById(R.id.vp_viewPager);
        TextView previous = questions.findViewById(R.id.tv_button_previous);
        // The previous button is hidden on the first question.
        assertFalse(previous.isShown());

        // a question must be answered before the next one
        click(questions, R.id.tv_button_next);
        assertEquals("Please select an answer", ShadowToast.getTextOfLatestToast());
        // Without an answer the pager stays on the first page.
        assertEquals(0, pager.getCurrentItem());
        findText(currentPage(questions), "B. Mouse").performClick();
        click(questions, R.id.tv_button_next);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(text(currentPage(questions), R.id.tv_question_option).startsWith("Q.2 "));
        // From the second question on, the previous button shows.
        assertTrue(previous.isShown());

        // previous goes back
        click(questions, R.id.tv_button_previous);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(text(currentPage(questions), R.id.tv_question_option).startsWith("Q.1 "));
        assertFalse(previous.isShown());
        settle();
        assertNull(shadowOf(questions).getNextStartedActivity());
    }

    @Test
    public void theHourGoesOnAcrossARotationAndItsEndSubmitsOnce() throws Exception {
        ProfileActivity profile = verify(openExamForm(loginMember("JN1002", "lotus@456")), FORM_NUMBER, DOB);
        // ActivityController makes a rotation possible through recreate().
        ActivityController<QuestionActivity> questions = Robolectric.buildActivity(QuestionActivity.class, startTest(profile)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        questions.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Ten minutes after the start the clock reads 49 : 59, not a fresh hour, so the remaining
        // time survives recreate.
        assertEquals("49 : 59", text(questions.get(), R.id.tv_time_reminder));

        // Fifty-one more minutes bring the total to 61, past the hour, so the timer ends and
        // starts the thank-you screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(51));
        Intent submit = shadowOf(questions.get()).getNextStartedActivity();
        assertEquals(ThankYouActivity.class.getName(), submit.getComponent().getClassName());
        // Fifteen more minutes start nothing further, so the time-out submits only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertNull(shadowOf(questions.get()).getNextStartedActivity());

        // a submission that fails says so
        whileBackendFails(() -> {
            launch(ThankYouActivity.class, submit);
            waitFor("the failure", () -> "Something went wrong, please try again".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        });
    }

    /** Accepts the conditions, enters the code sent and answers the intent that starts the questions. */
    private static Intent startTest(ProfileActivity profile) throws Exception {
        ((CheckBox) profile.findViewById(R.id.cb_accept_condition)).setChecked(true);
        click(profile, R.id.bt_startTest);
        OTPVerificationActivity otp = follow(profile, OTPVerificationActivity.class);
        enterCode(otp, deliveredCode(otp));
        click(otp, R.id.tv_submit_otp);
        // The intent is returned rather than followed, so callers can choose launch or
        // ActivityController.
        Intent intent = shadowOf(otp).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static FormActivity openExamForm(DashboardActivity dashboard) {
        drawerItem(dashboard, R.id.action_exam);
        return follow(dashboard, FormActivity.class);
    }

    private static RecyclerView openReports(DashboardActivity dashboard) {
        drawerItem(dashboard, R.id.action_test_report);
        TestReportActivity reports = follow(dashboard, TestReportActivity.class);
        RecyclerView list = reports.findViewById(R.id.rv_recyclerView_report);
        // The list fills after the screen opens, so the wait needs an adapter and at least one
        // row.
        waitFor("the test reports", () -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    private static ProfileActivity verify(FormActivity form, String formNumber, String dob) {
        type(form, R.id.et_formNum_login, formNumber);
        type(form, R.id.et_dob_login, dob);
        click(form, R.id.tv_procced_button);
        // The form checks the student remotely, so the wait runs until it starts a screen, which
        // follow then expects to be ProfileActivity.
        waitFor("the student's profile", () -> shadowOf(form).peekNextStartedActivity() != null);
        return follow(form, ProfileActivity.class);
    }

    /** The code the stand-in sent, as the device's SMS would deliver it (the screen keeps it). */
    private static String deliveredCode(OTPVerificationActivity otp) throws Exception {
        // The private otpcode field is read by reflection and polled until it is non-null. An
        // access failure turns into an AssertionError.
        Field field = OTPVerificationActivity.class.getDeclaredField("otpcode");
        field.setAccessible(true);
        waitFor("the code", () -> {
            try {
                return field.get(otp) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        return (String) field.get(otp);
    }

    private static void enterCode(OTPVerificationActivity otp, String code) {
        for (int i = 0; i < OTP_BOXES.length; i++) {
            // One character goes into each box, so the code must have at least six characters.
            type(otp, OTP_BOXES[i], code.substring(i, i + 1));
        }
    }

    private static View currentPage(QuestionActivity questions) {
        ViewPager pager = questions.findViewById(R.id.vp_viewPager);
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<item id>", so this
        // tag finds the fragment of the current page.
        return questions.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_viewPager + ":" + pager.getCurrentItem()).getView();
    }
}
