/*
 * Drives the add-student flow end to end under Robolectric as a logged-in member. This covers
 * opening the form from the dashboard drawer, filling and validating it, attaching a gallery photo
 * that is then cropped, and checking the outcome on the dashboard count, the active list, the
 * student's profile and its edit screen. Each test reads the active count first, moves between
 * screens by following the intents each one starts and feeding results back, then compares against
 * that count. The photo helpers are package-visible statics.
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
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.jalnotor.memberapp.activity.AddStudentActivity;
import com.jalnotor.memberapp.activity.DashboardActivity;
import com.jalnotor.memberapp.activity.StudentActivity;
import com.jalnotor.memberapp.activity.StudentProfileActivity;
import com.jalnotor.memberapp.fragment.ActiveStudentFragment;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Native graphics gives bitmaps real pixels, so the PNG written for the gallery, the crop and the
 * centre-pixel checks all see actual colours.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AddStudentTest.RealMediaBitmaps.class)
public class AddStudentTest extends AppTestBase {

    /**
     * Robolectric fakes MediaStore.Images.Media.getBitmap (a blank 100x100 picture under native
     * graphics); this empty shadow takes the place of its fake, so the framework's own getBitmap
     * decodes the cropped file as on a device.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class RealMediaBitmaps {
    }

    /**
     * Covers adding without a photo: the new row must carry the three name parts joined by spaces,
     * the picked date, the course the spinner starts on, and a mobile number that dials when
     * tapped.
     */
    @Test
    public void memberAddsStudentWithoutPhotoAndSeesItInListAndCounts() {
        DashboardActivity dashboard = loginMember("JN1002", "lotus@456");
        int before = activeCount(dashboard);

        AddStudentActivity add = openAddStudent(dashboard);
        fillForm(add, "Meera", "Suresh", "Joshi", "", "9829000001");
        // Month 4 counts from 0, so the field shows May: 05-05-2006.
        pickDate(add, R.id.et_dob_add, 2006, 4, 5);
        assertEquals("05-05-2006", text(add, R.id.et_dob_add));
        click(add, R.id.tv_submit_button);
        dashboard = finishAdd(dashboard, add);
        assertEquals(before + 1, activeCount(dashboard));

        StudentActivity list = openActiveList(dashboard);
        View row = firstActiveRow(list);
        assertEquals("Meera Suresh Joshi", text(row, R.id.tv_student_name));
        assertEquals("05-05-2006", text(row, R.id.tv_date_of_birth));
        assertEquals("DCA", text(row, R.id.tv_course_name));
        assertEquals("9829000001", text(row, R.id.tv_mobile_number));
        row.findViewById(R.id.tv_mobile_number).performClick();
        // Tapping the number starts an intent whose data is a tel: URI built from the row's
        // number.
        assertEquals("tel:9829000001", shadowOf(list).getNextStartedActivity().getDataString());
    }

    /**
     * Covers the photo through list, profile and edit: the photo must reach both the row and the
     * profile, and an edit must come back to the profile without changing the fields that were not
     * typed.
     */
    @Test
    public void memberAddsStudentWithPhotoThenEditsItOnItsProfile() throws Exception {
        DashboardActivity dashboard = loginMember("JN1002", "lotus@456");
        int before = activeCount(dashboard);

        AddStudentActivity add = openAddStudent(dashboard);
        fillForm(add, "Kavya", "Mohan", "Rathore", "11-11-2005", "9829000002");
        pickPhotoFromGallery(add, R.id.cv_photo_add, Color.RED);
        assertTrue(shows(add.findViewById(R.id.cv_photo_add), Color.RED));
        click(add, R.id.tv_submit_button);
        dashboard = finishAdd(dashboard, add);
        assertEquals(before + 1, activeCount(dashboard));

        StudentActivity list = openActiveList(dashboard);
        View row = firstActiveRow(list);
        assertEquals("Kavya Mohan Rathore", text(row, R.id.tv_student_name));
        ImageView rowPhoto = row.findViewById(R.id.iv_student_profile);
        // Picasso loads the row image asynchronously, so this keeps polling with the clock moving
        // rather than asserting once.
        waitForImage("the row's photo", () -> shows(rowPhoto, Color.RED));

        row.findViewById(R.id.cv_main_layout).performClick();
        StudentProfileActivity profile = follow(list, StudentProfileActivity.class);
        // This profile field holds only the first name.
        waitFor("the profile", () -> text(profile, R.id.tv_student_name_profile).equals("Kavya"));
        waitForImage("the profile photo", () -> shows(profile.findViewById(R.id.cv_profile_image), Color.RED));

        click(profile, R.id.tv_edit_button);
        // The profile opens the editor as request 1; peek leaves the intent in place for follow to
        // take next.
        assertEquals(1, shadowOf(profile).peekNextStartedActivityForResult().requestCode);
        AddStudentActivity edit = follow(profile, AddStudentActivity.class);
        waitForCourses(edit);
        assertEquals("Kavya", text(edit, R.id.et_sname_add));
        assertEquals("9829000002", text(edit, R.id.et_contact_add));
        // Empty because fillForm never types a mobile number; the contact number stays in its own
        // field.
        assertEquals("", text(edit, R.id.et_mobile_add));
        assertEquals("DCA", ((Spinner) edit.findViewById(R.id.sp_course_add)).getSelectedItem().toString());
        type(edit, R.id.et_city_add, "Kishangarh");
        type(edit, R.id.et_mobile_add, "9829000099");
        selectCourse(edit, "Tally");
        click(edit, R.id.tv_submit_button);
        waitFor("the edit to be saved", edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // edit.getIntent() is the intent the profile started, so Robolectric matches it to request
        // 1 and delivers the result to the profile.
        shadowOf(profile).receiveResult(edit.getIntent(), Activity.RESULT_OK, null);
        waitFor("the new values", () -> text(profile, R.id.tv_City_profile).equals("Kishangarh"));
        assertEquals("9829000099", text(profile, R.id.tv_Mobile_profile));
        // The contact number is unchanged, so only the typed fields were replaced.
        assertEquals("9829000002", text(profile, R.id.tv_Contact_No_profile));
        assertEquals("Tally", text(profile, R.id.tv_course_name_profile));
        assertEquals("Kavya", text(profile, R.id.tv_student_name_profile));
    }

    /**
     * Checks that validation blocks submission: each failing field gets its own error, a corrected
     * field loses its error on the next submit, and the active count stays the same.
     */
    @Test
    public void emptyRequiredFieldOrShortPhoneShowsErrorAndSendsNothing() {
        DashboardActivity dashboard = loginMember("JN1002", "lotus@456");
        int before = activeCount(dashboard);

        AddStudentActivity add = openAddStudent(dashboard);
        // Only the name is empty; the 10-digit contact passes, so its layout has no error.
        fillForm(add, "", "Suresh", "Joshi", "05-05-2006", "9829000003");
        click(add, R.id.tv_submit_button);
        assertEquals(add.getString(R.string.valid_name), error(add, R.id.tl_sname_add));
        assertNull(error(add, R.id.tl_contact_add));

        type(add, R.id.et_sname_add, "Rohan");
        type(add, R.id.et_city_add, "");
        // Nine digits, one fewer than the number the first submit accepted, to trigger the length
        // error.
        type(add, R.id.et_contact_add, "982900000");
        click(add, R.id.tv_submit_button);
        assertNull(error(add, R.id.tl_sname_add));
        assertEquals(add.getString(R.string.valid_city), error(add, R.id.tl_city_add));
        assertEquals(add.getString(R.string.valid_length_phone_name), error(add, R.id.tl_contact_add));

        // Gives any request the submit might have sent time to complete before checking that
        // nothing happened.
        settle();
        assertFalse(add.isFinishing());
        // A newly launched dashboard shows the count as it is now, so an unchanged number means no
        // student was added.
        assertEquals(before, activeCount(launch(DashboardActivity.class)));
    }

    /** Opens the drawer's "Add student" item, as request 1, and waits for the course list. */
    private static AddStudentActivity openAddStudent(DashboardActivity dashboard) {
        // The drawer item starts the add screen for a result, so the dashboard can react when that
        // screen closes.
        drawerItem(dashboard, R.id.action_add_student);
        ShadowActivity.IntentForResult started = shadowOf(dashboard).peekNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(1, started.requestCode);
        AddStudentActivity add = follow(dashboard, AddStudentActivity.class);
        // Later steps read and change the course spinner, which is filled only once the course
        // list arrives.
        waitForCourses(add);
        return add;
    }

    /** Waits for the add screen to close with RESULT_OK, hands the result back and follows the restarted dashboard. */
    private static DashboardActivity finishAdd(DashboardActivity dashboard, AddStudentActivity add) {
        waitFor("the student to be added", add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // Returning RESULT_OK makes the dashboard finish and start a fresh dashboard, which follow
        // then opens.
        shadowOf(dashboard).receiveResult(add.getIntent(), Activity.RESULT_OK, null);
        assertTrue(dashboard.isFinishing());
        return follow(dashboard, DashboardActivity.class);
    }

    private static void waitForCourses(AddStudentActivity add) {
        Spinner course = add.findViewById(R.id.sp_course_add);
        waitFor("the courses", () -> course.getAdapter() != null && course.getAdapter().getCount() > 0);
    }

    private static void selectCourse(AddStudentActivity add, String name) {
        Spinner course = add.findViewById(R.id.sp_course_add);
        // Compares each item's display text and selects the first match; if no name matches, the
        // test fails with the missing name.
        for (int i = 0; i < course.getAdapter().getCount(); i++) {
            if (course.getAdapter().getItem(i).toString().equals(name)) {
                course.setSelection(i);
                return;
            }
        }
        throw new AssertionError("no course " + name);
    }

    /**
     * Fills each field except the mobile number and the course, with fixed valid values for
     * qualification, email, address, city and pincode, so a test can break one field at a time; an
     * empty dob leaves the date to pickDate.
     */
    private static void fillForm(AddStudentActivity add, String name, String father, String surname, String dob, String contact) {
        type(add, R.id.et_sname_add, name);
        type(add, R.id.et_fname_add, father);
        type(add, R.id.et_surname_add, surname);
        type(add, R.id.et_dob_add, dob);
        type(add, R.id.et_qualification_add, "12th");
        type(add, R.id.et_contact_add, contact);
        type(add, R.id.et_email_add, "student@example.com");
        type(add, R.id.et_address_add, "3 Vaishali Nagar");
        type(add, R.id.et_city_add, "Ajmer");
        type(add, R.id.et_pincode_add, "305001");
    }

    private static String error(Activity activity, int layoutId) {
        CharSequence error = ((TextInputLayout) activity.findViewById(layoutId)).getError();
        // null means the field passed validation or has not been checked yet.
        return error == null ? null : error.toString();
    }

    /** The dashboard's active-students count, once loaded. */
    private static int activeCount(DashboardActivity dashboard) {
        // Checks that the view exists before reading it, and waits for non-empty text so that
        // parseInt gets a number.
        waitFor("the counts", () -> dashboard.findViewById(R.id.tv_active_students_dashboard) != null
                && text(dashboard, R.id.tv_active_students_dashboard).length() > 0);
        return Integer.parseInt(text(dashboard, R.id.tv_active_students_dashboard));
    }

    private static StudentActivity openActiveList(DashboardActivity dashboard) {
        click(dashboard, R.id.ll_activeStudent_dashboard);
        return follow(dashboard, StudentActivity.class);
    }

    /** The first row of the active tab (new students come first). */
    private static View firstActiveRow(StudentActivity list) {
        // A one-element array lets the lambda store the list it finds.
        RecyclerView[] rv = new RecyclerView[1];
        waitFor("the active list", () -> {
            // The fragments are searched again on every poll, because the active tab's view may
            // not exist yet.
            for (Fragment f : list.getSupportFragmentManager().getFragments()) {
                if (f instanceof ActiveStudentFragment && f.getView() != null) {
                    rv[0] = f.getView().findViewById(R.id.rv_recyclerView_student);
                }
            }
            // Also waits until the first child is a student row with a name view.
            return rv[0] != null && rv[0].getChildCount() > 0
                    && rv[0].getChildAt(0).findViewById(R.id.tv_student_name) != null;
        });
        return rv[0].getChildAt(0);
    }

    /**
     * Plays the device: grants the photo permissions, taps the photo, picks the chooser's item (0:
     * camera, 1: gallery) and answers the started request (1 or 2).
     */
    static Intent choosePhotoSource(Activity activity, int photoId, int item) {
        // Granted up front so the tap leads straight to the chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(activity, photoId);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        // Position and id are both the item index; the click needs no row view.
        chooser.getListView().performItemClick(null, item, item);
        // Idling runs the dialog's dismissal and the start of the request before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(chooser.isShowing());
        // get, unlike peek, consumes this request, so crop later finds the crop request next.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(item + 1, started.requestCode);
        return started.intent;
    }

    /** Picks a picture of the given colour from the gallery (a file in the cache) and crops it. */
    static void pickPhotoFromGallery(Activity activity, int photoId, int color) throws Exception {
        Intent pick = choosePhotoSource(activity, photoId, 1);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // nanoTime keeps file names distinct when a test picks more than once.
        File file = new File(activity.getCacheDir(), "gallery_" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the file holds exactly the given colour.
            picture(300, 200, color).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery's answer carries the file's URI as its result data, delivered against the
        // pick request.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        crop(activity);
    }

    static Bitmap picture(int width, int height, int color) {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A single solid colour keeps the centre pixel that colour, whatever the crop or scaling
        // keeps.
        picture.eraseColor(color);
        return picture;
    }

    /** Runs the crop stand-in with the intent the screen started and hands its result back. */
    static void crop(Activity activity) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no crop was started", started);
        assertEquals(UCrop.REQUEST_CROP, started.requestCode);
        // setup runs the crop screen through its lifecycle with the intent the app built; it must
        // end with RESULT_OK.
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, started.intent).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The crop's result intent carries the cropped image's output for the screen to read.
        shadowOf(activity).receiveResult(started.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    /** Whether the image view shows a picture of about that colour at its centre. */
    static boolean shows(ImageView view, int color) {
        // null, from a missing or non-bitmap drawable, counts as not showing the colour.
        Integer centre = colorAtCentre(view);
        return centre != null && near(centre, color);
    }

    static Integer colorAtCentre(ImageView view) {
        Drawable drawable = view.getDrawable();
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
            return null;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // Integer division picks the middle pixel, e.g. (150, 100) in a 300 by 200 bitmap.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    static boolean near(int a, int b) {
        // Each RGB channel may differ by up to 39 and alpha is ignored; e.g. pure red against
        // (230, 20, 10) differs by 25, 20 and 10, which still counts as a match.
        return Math.abs(Color.red(a) - Color.red(b)) < 40 && Math.abs(Color.green(a) - Color.green(b)) < 40
                && Math.abs(Color.blue(a) - Color.blue(b)) < 40;
    }
}
