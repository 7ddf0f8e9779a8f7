/*
 * Plays the student quiz from the student dashboard's drawer, through the category list, to the
 * question pager. It checks how answers colour the options and progress dots, when the arrows
 * show, and that answering the last question shows a closing dialog whose button finishes the
 * screen. question() idles the main looper and takes the view of the fragment in the pager's
 * container, so each check sees the page after the last click. Dots are TextViews compared by text
 * colour, and option backgrounds are compared by the drawable resource they were created from.
 */
package com.jalnotor.memberapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.jalnotor.memberapp.activity.QuizActivity;
import com.jalnotor.memberapp.activity.QuizChooseActivity;
import com.jalnotor.memberapp.activity.StudentDashboard;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class QuizTest extends AppTestBase {

    @Test
    public void studentPlaysAQuizAndEachAnswerMarksItsDot() {
        StudentDashboard dashboard = loginStudent("250101", "14-03-2004");
        ((NavigationView) dashboard.findViewById(R.id.nv_navigration_View)).getMenu().performIdentifierAction(R.id.action_student_quiz, 0);
        QuizActivity categories = follow(dashboard, QuizActivity.class);
        RecyclerView list = categories.findViewById(R.id.rv_category_Quiz);
        waitFor("the categories", () -> list.getChildCount() > 0);
        // Four categories are listed, and "Tally Basics" must not be among them.
        assertEquals(4, list.getAdapter().getItemCount());
        assertNotNull(findText(list, "General Computer Knowledge"));
        assertNotNull(findText(list, "Internet and E-mail"));
        assertNull(findText(list, "Tally Basics"));
        ((View) findText(list, "MS Office").getParent()).performClick();
        QuizChooseActivity quiz = follow(categories, QuizChooseActivity.class);
        waitFor("the first question", () -> question(quiz) != null);

        // question 1 (answer 1): a right answer turns green and locks the question
        assertEquals("Questions 1 to 4", text(quiz, R.id.tv_total_questions_choose));
        assertEquals("Which key combination saves a document?", text(question(quiz), R.id.tv_question_choose));
        // The first question has nothing before it, so the left arrow is invisible.
        assertEquals(View.INVISIBLE, quiz.findViewById(R.id.iv_left_quiz).getVisibility());
        // There is one dot per question: four dots for four questions.
        assertEquals(4, dots(quiz).getChildCount());
        findText(question(quiz), "Ctrl+S").performClick();
        assertBackground(R.drawable.green_bg, question(quiz), R.id.rb_option_a_choose);
        assertDot(quiz, 0, R.color.color_4CAF50);
        // After a right answer the question is locked, so tapping another option marks nothing and
        // dot 0 stays green.
        findText(question(quiz), "Ctrl+P").performClick();
        assertBackground(0, question(quiz), R.id.rb_option_b_choose);
        assertDot(quiz, 0, R.color.color_4CAF50);

        // question 2 (answer 2): a wrong answer turns red
        click(quiz, R.id.iv_right_quiz);
        assertEquals("Questions 2 to 4", text(quiz, R.id.tv_total_questions_choose));
        assertEquals("In Excel, a formula starts with", text(question(quiz), R.id.tv_question_choose));
        findText(question(quiz), "#").performClick();
        assertBackground(R.drawable.red_bg, question(quiz), R.id.rb_option_a_choose);
        // Dot 1 turns the wrong-answer colour, and dot 2, not yet answered, stays white.
        assertDot(quiz, 1, R.color.color_ff4500);
        assertDot(quiz, 2, R.color.color_white);

        // back on question 1 the answer is still shown and still locked
        click(quiz, R.id.iv_left_quiz);
        assertEquals("Which key combination saves a document?", text(question(quiz), R.id.tv_question_choose));
        assertBackground(R.drawable.green_bg, question(quiz), R.id.rb_option_a_choose);
        // Back on question 1 the earlier answer is still green, and a tap on option d is ignored.
        findText(question(quiz), "Ctrl+N").performClick();
        assertBackground(0, question(quiz), R.id.rb_option_d_choose);
        assertDot(quiz, 0, R.color.color_4CAF50);

        // the last question hides the right arrow; answering it closes the quiz
        click(quiz, R.id.iv_right_quiz);
        click(quiz, R.id.iv_right_quiz);
        click(quiz, R.id.iv_right_quiz);
        assertEquals("Questions 4 to 4", text(quiz, R.id.tv_total_questions_choose));
        assertEquals(View.INVISIBLE, quiz.findViewById(R.id.iv_right_quiz).getVisibility());
        // The dialog recorded before the last answer is kept so the test can tell that answering
        // shows a new one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        findText(question(quiz), "Bold").performClick();
        assertDot(quiz, 3, R.color.color_4CAF50);
        AlertDialog end = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(before, end);
        assertTrue(end.isShowing());
        assertEquals("Thanks for the playing quiz, Please come back tomorrow for new quiz.", shadowOf(end).getMessage().toString());
        end.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the button's queued work so that the screen's finishing can be seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void theRightArrowShowsOnlyWhenAnotherQuestionIsThere() {
        // while the questions load, and when none come, there is no arrow to tap
        QuizChooseActivity closed = launch(QuizChooseActivity.class, new Intent().putExtra("categoryId", "4"));
        assertEquals(View.INVISIBLE, closed.findViewById(R.id.iv_right_quiz).getVisibility());
        settle();
        assertEquals(View.INVISIBLE, closed.findViewById(R.id.iv_right_quiz).getVisibility());

        QuizChooseActivity single = launch(QuizChooseActivity.class, new Intent().putExtra("categoryId", "5"));
        waitFor("the only question", () -> question(single) != null);
        assertEquals("Questions 1 to 1", text(single, R.id.tv_total_questions_choose));
        assertEquals(View.INVISIBLE, single.findViewById(R.id.iv_right_quiz).getVisibility());
        assertEquals(View.INVISIBLE, single.findViewById(R.id.iv_left_quiz).getVisibility());
    }

    /** The question on screen, once its fragment is in place. */
    private static View question(QuizChooseActivity quiz) {
        // Idling first lets pending fragment transactions commit, so the fragment found is the one
        // for the current page; null means no question is shown yet.
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.Fragment fragment = quiz.getSupportFragmentManager().findFragmentById(R.id.vp_choiceQus_quiz);
        return fragment == null ? null : fragment.getView();
    }

    private static ViewGroup dots(QuizChooseActivity quiz) {
        return quiz.findViewById(R.id.ll_layoutDots_quiz);
    }

    private static void assertDot(QuizChooseActivity quiz, int index, int colorId) {
        // The colour resource is read through the activity's resources so it can be compared as an
        // int with the dot's text colour.
        assertEquals(quiz.getResources().getColor(colorId), ((TextView) dots(quiz).getChildAt(index)).getCurrentTextColor());
    }

    /** The option's background came from the given drawable (0: not marked green or red). */
    private static void assertBackground(int drawableId, View question, int optionId) {
        Drawable background = question.findViewById(optionId).getBackground();
        // A view without a background counts as resource 0. When drawableId is 0, the check only
        // requires that neither green_bg nor red_bg was used.
        int from = background == null ? 0 : shadowOf(background).getCreatedFromResId();
        if (drawableId == 0) {
            assertFalse(from == R.drawable.green_bg || from == R.drawable.red_bg);
        } else {
            assertEquals(drawableId, from);
        }
    }
}
