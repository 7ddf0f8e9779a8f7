/*
 * Robolectric tests for the centre profile screen: each test logs a member in, opens the profile
 * from the dashboard drawer and then checks the loaded fields, the validation toasts, a saved
 * edit, or a new photo from the camera or the gallery. openProfile is the shared way in. It fires
 * the drawer's profile action, follows to MainProfileActivity and waits until the franchise id and
 * centre name are filled, so no field is read before the load. submitAndWait clicks submit and
 * waits for the screen to finish. Photo steps reuse helpers from AddStudentTest.
 */
package com.jalnotor.memberapp;

import static com.jalnotor.memberapp.AddStudentTest.choosePhotoSource;
import static com.jalnotor.memberapp.AddStudentTest.crop;
import static com.jalnotor.memberapp.AddStudentTest.pickPhotoFromGallery;
import static com.jalnotor.memberapp.AddStudentTest.picture;
import static com.jalnotor.memberapp.AddStudentTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.google.android.material.navigation.NavigationView;
import com.jalnotor.memberapp.activity.DashboardActivity;
import com.jalnotor.memberapp.activity.MainProfileActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode makes bitmaps really draw, so shows() can check pixel colours; the Config
 * line installs AddStudentTest.RealMediaBitmaps as a shadow for every test here.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AddStudentTest.RealMediaBitmaps.class)
public class CentreProfileTest extends AppTestBase {

    @Test
    public void profileLoadsIntoTheFields() {
        // Member JN1001 has a fixed stored profile, so each field is compared with its exact
        // seeded text.
        MainProfileActivity profile = openProfile(loginMember("JN1001", "sunrise@123"));
        assertEquals("JN1001", text(profile, R.id.tv_Franchise_Id_profile));
        assertEquals("Ramesh Kumar Sharma", text(profile, R.id.et_Prop_Name_profile));
        assertEquals("Hari Narayan Sharma", text(profile, R.id.et_Father_Name_profile));
        assertEquals("15-08-1980", text(profile, R.id.et_dob_profile));
        assertEquals("Sunita Sharma", text(profile, R.id.et_Nominee_Name_profile));
        assertEquals("Wife", text(profile, R.id.et_Nominee_Relation_profile));
        assertEquals("HQ001", text(profile, R.id.et_Under_Franchise_Id_profile));
        assertEquals("Jalnotor Computer Network", text(profile, R.id.et_Center_Under_profile));
        assertEquals("45 Shanti Nagar", text(profile, R.id.et_Address_profile));
        assertEquals("Jaipur", text(profile, R.id.et_City_profile));
        assertEquals("302019", text(profile, R.id.et_Zip_profile));
        assertEquals("Rajasthan", text(profile, R.id.et_State_profile));
        assertEquals("1412345678", text(profile, R.id.et_Contact_No_profile));
        assertEquals("9414000101", text(profile, R.id.et_Mobile_profile));
        assertEquals("sunrise.centre@example.com", text(profile, R.id.et_Email_profile));
        assertEquals("Sunrise Computer Centre", text(profile, R.id.et_Center_Name_profile));
        assertEquals("First Floor, 21 Station Road", text(profile, R.id.et_Center_Address_profile));
        assertEquals("Jaipur", text(profile, R.id.et_Center_City_profile));
        assertEquals("302006", text(profile, R.id.et_Center_Zip_profile));
        assertEquals("Rajasthan", text(profile, R.id.et_Center_State_profile));
        assertEquals("Jalnotor Computer Network", text(profile, R.id.et_Center_affiliated_profile));
        assertEquals("RJ/JPR/2019/0457", text(profile, R.id.et_Register_No_profile));
        assertEquals("1200 sq ft", text(profile, R.id.et_Space_profile));
        assertEquals("25", text(profile, R.id.et_Total_Computers_profile));
        assertEquals("4", text(profile, R.id.et_Total_Faculty_profile));
        // For this member the stored answer is yes, so the yes radio button must come up checked.
        assertTrue(((RadioButton) profile.findViewById(R.id.rb_yes_Profile)).isChecked());
        // The picture arrives after the text fields, so waitForImage polls until the image view
        // shows the expected colour.
        waitForImage("the centre's picture", () -> shows(profile.findViewById(R.id.cv_profile_image), Color.parseColor("#2E7D32")));
    }

    @Test
    public void badMobileOrEmailShowsItsToastAndSendsNothing() {
        DashboardActivity dashboard = loginMember("JN1002", "lotus@456");
        MainProfileActivity profile = openProfile(dashboard);
        // The original centre name and mobile are kept so the mobile can be restored and the name
        // compared after reopening.
        String centreName = text(profile, R.id.et_Center_Name_profile);
        String mobile = text(profile, R.id.et_Mobile_profile);
        // The changed centre name goes along with both failing submits; if either submit were
        // sent, the reopened profile at the end would show it.
        type(profile, R.id.et_Center_Name_profile, "Not Saved Infotech");

        // Nine digits, one fewer than a full mobile number, so submit must stop with the length
        // toast.
        type(profile, R.id.et_Mobile_profile, "941400020");
        click(profile, R.id.tv_submit_button);
        assertEquals(profile.getString(R.string.valid_length_phone_name), ShadowToast.getTextOfLatestToast());

        // Restoring the valid mobile makes the next submit fail only on the email, whose domain
        // has no suffix.
        type(profile, R.id.et_Mobile_profile, mobile);
        type(profile, R.id.et_Email_profile, "lotus.infotech@example");
        click(profile, R.id.tv_submit_button);
        assertEquals(profile.getString(R.string.valid_email), ShadowToast.getTextOfLatestToast());

        // A successful update finishes the screen (see submitAndWait), so a screen still open
        // after all pending work has run means nothing was saved.
        settle();
        assertFalse(profile.isFinishing());
        profile.finish();
        // Reopening from the dashboard loads the profile again, so an unchanged centre name proves
        // neither submit reached storage.
        assertEquals(centreName, text(openProfile(dashboard), R.id.et_Center_Name_profile));
    }

    @Test
    public void updateIsStoredAndShownWhenReopened() {
        DashboardActivity dashboard = loginMember("JN1002", "lotus@456");
        MainProfileActivity profile = openProfile(dashboard);
        // The radio state is read and then flipped, so the test works whichever value an earlier
        // run left stored.
        boolean bag = ((RadioButton) profile.findViewById(R.id.rb_yes_Profile)).isChecked();
        // nanoTime mod 10000 adds a suffix from 0 to 9999, which makes it very likely that the
        // saved name differs from a previous run's, so the reload shows this update.
        String centreName = "Lotus Infotech " + System.nanoTime() % 10000;
        type(profile, R.id.et_Center_Name_profile, centreName);
        type(profile, R.id.et_Center_City_profile, "Beawar");
        type(profile, R.id.et_Prop_Name_profile, "Anita R Mathur");
        type(profile, R.id.et_Mobile_profile, "9414000299");
        type(profile, R.id.et_Contact_No_profile, "1452345699");
        type(profile, R.id.et_Email_profile, "lotus.beawar@example.com");
        click(profile, bag ? R.id.rb_no_Profile : R.id.rb_yes_Profile);
        click(profile, R.id.tv_submit_button);
        // Success finishes the screen, so the test waits for that rather than for a fixed time.
        waitFor("the update", profile::isFinishing);
        assertEquals("Profile updated successfully", ShadowToast.getTextOfLatestToast());

        // A fresh copy of the screen proves that each edited field and the flipped radio button
        // were stored.
        MainProfileActivity reopened = openProfile(dashboard);
        assertEquals(centreName, text(reopened, R.id.et_Center_Name_profile));
        assertEquals("Beawar", text(reopened, R.id.et_Center_City_profile));
        assertEquals("Anita R Mathur", text(reopened, R.id.et_Prop_Name_profile));
        assertEquals("9414000299", text(reopened, R.id.et_Mobile_profile));
        assertEquals("1452345699", text(reopened, R.id.et_Contact_No_profile));
        assertEquals("lotus.beawar@example.com", text(reopened, R.id.et_Email_profile));
        assertEquals(!bag, ((RadioButton) reopened.findViewById(R.id.rb_yes_Profile)).isChecked());
    }

    @Test
    public void photoFromCameraOrGalleryIsCroppedUploadedAndShown() throws Exception {
        DashboardActivity dashboard = loginMember("JN1002", "lotus@456");

        MainProfileActivity profile = openProfile(dashboard);
        // Source index 0 must start the camera capture intent.
        Intent capture = choosePhotoSource(profile, R.id.cv_profile_image, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera result is fed back by hand, as a 160 by 120 blue bitmap under the "data"
        // extra.
        shadowOf(profile).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("data", picture(160, 120, Color.BLUE)));
        crop(profile);
        // The cropped photo must already be shown before anything is uploaded.
        assertTrue(shows(profile.findViewById(R.id.cv_profile_image), Color.BLUE));
        submitAndWait(profile);
        // the screen still shows the photo it sent
        assertTrue(shows(profile.findViewById(R.id.cv_profile_image), Color.BLUE));
        // A newly opened profile must load the uploaded blue photo from storage, not from the
        // earlier screen.
        ImageView cameraShown = openProfile(dashboard).findViewById(R.id.cv_profile_image);
        waitForImage("the camera photo", () -> shows(cameraShown, Color.BLUE));

        // The second round uses the gallery and yellow, so its result cannot be mistaken for the
        // blue upload.
        profile = openProfile(dashboard);
        pickPhotoFromGallery(profile, R.id.cv_profile_image, Color.YELLOW);
        assertTrue(shows(profile.findViewById(R.id.cv_profile_image), Color.YELLOW));
        submitAndWait(profile);
        ImageView galleryShown = openProfile(dashboard).findViewById(R.id.cv_profile_image);
        waitForImage("the gallery photo", () -> shows(galleryShown, Color.YELLOW));
    }

    /** Opens the drawer's "Profile" and waits for the member's profile to load. */
    private static MainProfileActivity openProfile(DashboardActivity dashboard) {
        ((NavigationView) dashboard.findViewById(R.id.nv_navigration_View)).getMenu()
                .performIdentifierAction(R.id.action_profile, 0);
        // The drawer action starts MainProfileActivity, and follow hands back that started screen.
        MainProfileActivity profile = follow(dashboard, MainProfileActivity.class);
        // Both the franchise id and the centre name must be filled before callers read any field.
        waitFor("the profile", () -> text(profile, R.id.tv_Franchise_Id_profile).length() > 0
                && text(profile, R.id.et_Center_Name_profile).length() > 0);
        return profile;
    }

    private static void submitAndWait(MainProfileActivity profile) {
        click(profile, R.id.tv_submit_button);
        waitFor("the update and the photo upload", profile::isFinishing);
        // A successful submit must leave RESULT_OK as the screen's result together with the
        // success toast.
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        assertEquals("Profile updated successfully", ShadowToast.getTextOfLatestToast());
    }
}
