/*
 * Collects a student's details in a form and posts them to the server as a multipart request,
 * either adding a new student or updating the record passed in. onCreate binds the views, fills
 * the form from that record when editing, and requests the course list, whose reply fills the
 * course spinner and, when editing, selects the stored course. Tapping the photo runs
 * BaseActivity's permission and picker flow, and onActivityResult crops the chosen image with
 * uCrop and keeps the result in finalBitmap for the upload. Submitting checks every field, builds
 * one parameter map and hands it to the add or the update call, which both go through
 * StudentFormRequest.
 */
package com.jalnotor.memberapp.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.jalnotor.memberapp.R;
import com.jalnotor.memberapp.model.addStudent.AddStudentResponse;
import com.jalnotor.memberapp.model.courseResponse.CourseModel;
import com.jalnotor.memberapp.model.courseResponse.ResponseDatum;
import com.jalnotor.memberapp.model.student_profile.ResponseProfile;
import com.jalnotor.memberapp.utils.BaseActivity;
import com.jalnotor.memberapp.utils.CommonFunction;
import com.jalnotor.memberapp.utils.VolleyMultipartRequest;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.jalnotor.memberapp.utils.AppController;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.yalantis.ucrop.UCrop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Adds a student for the logged-in member, or, with "isEditStudent" and a "profileModel" extra
 * (a ResponseProfile), edits that student's record. Either way RESULT_OK is set when the server
 * answers 200, so the caller can reload.
 */
public class AddStudentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shows the stored or newly cropped picture, and opens the photo picker when tapped.
     */
    CircleImageView cv_photo_add;
    EditText et_sname_add, et_fname_add, et_surname_add, et_dob_add, et_qualification_add, et_mobile_add,
            et_contact_add, et_email_add, et_address_add, et_city_add, et_pincode_add;
    TextInputLayout tl_sname_add, tl_fname_add, tl_surname_add, tl_dob_add, tl_qualification_add, tl_mobile_add,
            tl_contact_add, tl_email_add, tl_address_add, tl_city_add, tl_pincode_add;
    Spinner sp_course_add;
    RadioButton rb_male_add, rb_female_add;

    /**
     * Date the picker opens on: today at first, the stored date of birth when editing, then each
     * date the user picks.
     */
    Calendar calendar;
    /**
     * Chooses the toolbar title, the update call instead of the add call, and whether the stored
     * course is preselected.
     */
    boolean isEditStudent;
    /**
     * The record being edited, read by setStudentData, by CoursesApi to find the course and by
     * submitForm for form_number.
     */
    ResponseProfile profileModel;

    /**
     * Path of the last camera-saved or gallery image; only the part after its last "/" is used, as
     * the upload's file name.
     */
    String fileName;
    /**
     * The cropped photo, null until a crop succeeds; while it is null no "photo" part is added to
     * the request.
     */
    Bitmap finalBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_student);

        // Both extras are read before any view is bound, so an edit started without a record can
        // leave at once.
        isEditStudent = getIntent().getBooleanExtra("isEditStudent", false);
        profileModel = (ResponseProfile) getIntent().getSerializableExtra("profileModel");
        // The profile screen passes a null model when edit is pressed before its record has
        // loaded; there is then no form number to update, so the screen closes.
        if (isEditStudent && profileModel == null) {
            finish();
            return;
        }

        cv_photo_add = findViewById(R.id.cv_photo_add);
        cv_photo_add.setOnClickListener(this);

        et_sname_add = findViewById(R.id.et_sname_add);
        et_fname_add = findViewById(R.id.et_fname_add);
        et_surname_add = findViewById(R.id.et_surname_add);
        et_dob_add = findViewById(R.id.et_dob_add);
        et_qualification_add = findViewById(R.id.et_qualification_add);
        et_mobile_add = findViewById(R.id.et_mobile_add);
        et_contact_add = findViewById(R.id.et_contact_add);
        et_email_add = findViewById(R.id.et_email_add);
        et_address_add = findViewById(R.id.et_address_add);
        et_city_add = findViewById(R.id.et_city_add);
        et_pincode_add = findViewById(R.id.et_pincode_add);

        tl_sname_add = findViewById(R.id.tl_sname_add);
        tl_fname_add = findViewById(R.id.tl_fname_add);
        tl_surname_add = findViewById(R.id.tl_surname_add);
        tl_dob_add = findViewById(R.id.tl_dob_add);
        tl_qualification_add = findViewById(R.id.tl_qualification_add);
        tl_mobile_add = findViewById(R.id.tl_mobile_add);
        tl_contact_add = findViewById(R.id.tl_contact_add);
        tl_email_add = findViewById(R.id.tl_email_add);
        tl_address_add = findViewById(R.id.tl_address_add);
        tl_city_add = findViewById(R.id.tl_city_add);
        tl_pincode_add = findViewById(R.id.tl_pincode_add);

        sp_course_add = findViewById(R.id.sp_course_add);
        rb_male_add = findViewById(R.id.rb_male_add);
        rb_female_add = findViewById(R.id.rb_female_add);

        et_dob_add.setOnClickListener(this);
        findViewById(R.id.tv_submit_button).setOnClickListener(this);

        // The calendar must exist before setStudentData, which may move it to the stored date of
        // birth.
        calendar = Calendar.getInstance();
        initToolbar();

        if (isEditStudent) {
            setStudentData();
        }

        // The course list is only requested when online; without it the spinner has no items and
        // submitForm refuses to send.
        if (isConnectingToInternet(mContext)) {
            CoursesApi();
        } else {
            CommonFunction.showToastSingle(mContext, getResources().getString(R.string.net_connection));
        }
    }

    /**
     * Runs after isEditStudent is read, because the title depends on it.
     */
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar_layout);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(getResources().getString(isEditStudent ? R.string.edit_student : R.string.add_student));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen without setting a result; any other item only toasts its
        // title.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else {
            Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills the form from the record being edited. The course is selected once the course list
     * has loaded (see CoursesApi).
     */
    private void setStudentData() {
        et_sname_add.setText(profileModel.getSname());
        et_fname_add.setText(profileModel.getFname());
        et_surname_add.setText(profileModel.getSurname());
        et_dob_add.setText(profileModel.getDob());
        et_qualification_add.setText(profileModel.getQualification());
        et_mobile_add.setText(profileModel.getFContactNo());
        et_contact_add.setText(profileModel.getContactNo());
        et_email_add.setText(profileModel.getEmail());
        et_address_add.setText(profileModel.getAddress());
        et_city_add.setText(profileModel.getCity());
        et_pincode_add.setText(profileModel.getPincode());

        // Any stored gender other than the female string, including null or empty, checks the male
        // button, because equalsIgnoreCase(null) is false.
        if (getResources().getString(R.string.gender_female).equalsIgnoreCase(profileModel.getGender())) {
            rb_female_add.setChecked(true);
        } else {
            rb_male_add.setChecked(true);
        }

        // The picker opens on the stored date; a date not in dd-MM-yyyy form leaves it on today.
        if (!TextUtils.isEmpty(profileModel.getDob())) {
            try {
                calendar.setTime(CommonFunction.dd_MM_yyyy.parse(profileModel.getDob()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Picasso rejects an empty path, so only a stored picture is loaded.
        if (!TextUtils.isEmpty(profileModel.getProfilePic())) {
            Picasso.get()
                    .load(profileModel.getProfilePic())
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image)
                    .into(cv_photo_add);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cv_photo_add:
                getPermissionToStorage();
                break;
            case R.id.et_dob_add:
                DatePicker();
                break;
            case R.id.tv_submit_button:
                submitForm(v);
                break;
        }
    }

    /**
     * The picker opens on the calendar's date, so it reopens on the last choice; a picked date is
     * written back to the calendar and shown in the field. Months are zero-based: picking 5 March
     * 2001 gives monthOfYear 2, which calendar.set takes as it is.
     */
    private void DatePicker() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, (view, year, monthOfYear, dayOfMonth) -> {
            calendar.set(year, monthOfYear, dayOfMonth);
            et_dob_add.setText(CommonFunction.dd_MM_yyyy.format(calendar.getTime()));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // a date of birth cannot lie in the future
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Checks every field before sending, so all errors show together. Nothing is sent while any
     * check fails.
     */
    private void submitForm(View v) {
        // Old errors are cleared first, so a field corrected since the last tap loses its message.
        tl_sname_add.setError(null);
        tl_fname_add.setError(null);
        tl_surname_add.setError(null);
        tl_dob_add.setError(null);
        tl_qualification_add.setError(null);
        tl_mobile_add.setError(null);
        tl_contact_add.setError(null);
        tl_email_add.setError(null);
        tl_address_add.setError(null);
        tl_city_add.setError(null);
        tl_pincode_add.setError(null);

        // textOf trims, so a field holding only spaces counts as empty.
        String snameString = textOf(et_sname_add);
        String fnameString = textOf(et_fname_add);
        String surnameString = textOf(et_surname_add);
        String dobString = textOf(et_dob_add);
        String qualificationString = textOf(et_qualification_add);
        String mobileString = textOf(et_mobile_add);
        String contactString = textOf(et_contact_add);
        String emailString = textOf(et_email_add);
        String addressString = textOf(et_address_add);
        String cityString = textOf(et_city_add);
        String pincodeString = textOf(et_pincode_add);
        // getSelectedItem returns null while the spinner has no adapter or an empty list.
        ResponseDatum course = (ResponseDatum) sp_course_add.getSelectedItem();

        boolean isEntryPass = true;
        if (TextUtils.isEmpty(snameString)) {
            isEntryPass = false;
            tl_sname_add.setError(getResources().getString(R.string.valid_name));
        }
        if (TextUtils.isEmpty(fnameString)) {
            isEntryPass = false;
            tl_fname_add.setError(getResources().getString(R.string.valid_father_name));
        }
        if (TextUtils.isEmpty(surnameString)) {
            isEntryPass = false;
            tl_surname_add.setError(getResources().getString(R.string.valid_surname));
        }
        if (course == null) {
            // No course list has loaded, so there is nothing to pick from.
            isEntryPass = false;
            CommonFunction.showToastSingle(mContext, getResources().getString(R.string.valid_course));
        }
        if (TextUtils.isEmpty(dobString)) {
            isEntryPass = false;
            tl_dob_add.setError(getResources().getString(R.string.valid_dob));
        }
        // The contact number (the one the student list shows and dials) is required, the parent
        // mobile optional; when filled, each must be exactly 10 characters (the rule of the member
        // profile form).
        if (contactString.length() != 10) {
            isEntryPass = false;
            tl_contact_add.setError(getResources().getString(R.string.valid_length_phone_name));
        }
        if (!TextUtils.isEmpty(mobileString) && mobileString.length() != 10) {
            isEntryPass = false;
            tl_mobile_add.setError(getResources().getString(R.string.valid_length_phone_name));
        }
        // emailValidator returns true when the address is NOT valid.
        if (!TextUtils.isEmpty(emailString) && CommonFunction.emailValidator(emailString)) {
            isEntryPass = false;
            tl_email_add.setError(getResources().getString(R.string.valid_email));
        }
        if (TextUtils.isEmpty(addressString)) {
            isEntryPass = false;
            tl_address_add.setError(getResources().getString(R.string.valid_address));
        }
        if (TextUtils.isEmpty(cityString)) {
            isEntryPass = false;
            tl_city_add.setError(getResources().getString(R.string.valid_city));
        }
        // Returning only after all checks lets every error show at once.
        if (!isEntryPass) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        // The logged-in member's unm ties the student to that member; form_number is added only
        // when editing, taken from the edited record's id.
        params.put("unm", sessionManager.getLoginModel().getResponseData().getUnm());
        if (isEditStudent) {
            params.put("form_number", profileModel.getId());
        }
        params.put("sname", snameString);
        params.put("fname", fnameString);
        params.put("surname", surnameString);
        // The student record keeps the course NAME in course_id.
        params.put("course_id", course.getCname());
        params.put("dob", dobString);
        // Gender is sent as the same resource strings setStudentData compares against, so an
        // edited record keeps its choice.
        params.put("gender", getResources().getString(rb_female_add.isChecked() ? R.string.gender_female : R.string.gender_male));
        // Optional fields left blank are sent as empty strings, not left out.
        params.put("qualification", qualificationString);
        params.put("f_contactNo", mobileString);
        params.put("contactNo", contactString);
        params.put("email", emailString);
        params.put("address", addressString);
        params.put("city", cityString);
        params.put("pincode", pincodeString);

        if (isConnectingToInternet(mContext)) {
            // The keyboard is hidden before the request shows its progress dialog.
            CommonFunction.hideKeyboardFrom(mContext, v);
            if (isEditStudent) {
                UpdateStudentApi(params);
            } else {
                AddStudentApi(params);
            }
        } else {
            CommonFunction.showToastSingle(mContext, getResources().getString(R.string.net_connection));
        }
    }

    private String textOf(EditText editText) {
        return editText.getText().toString().trim();
    }

    //Courses Api Calling
    private void CoursesApi() {
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        // The progress dialog is hidden first in both the success and the error path, so a parse
        // failure cannot leave it showing.
        showProgressDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://institute.example/courses", response -> {
            System.out.println(response);
            hideProgressDialog();
            try {
                CourseModel courseModel = new Gson().fromJson(response, CourseModel.class);
                if (courseModel.getResponseCode() == 200 && courseModel.getResponseData() != null) {
                    List<ResponseDatum> courseList = courseModel.getResponseData();
                    // Defaults to 0, so with no match, or in add mode where the loop never runs,
                    // the first course shows; if several names match, the last one wins because
                    // the loop does not stop.
                    int selected = 0;
                    // In edit mode the student's course is selected; course_id holds its name.
                    for (int i = 0; isEditStudent && i < courseList.size(); i++) {
                        if (courseList.get(i).getCname().equalsIgnoreCase(profileModel.getCourseId())) {
                            selected = i;
                        }
                    }
                    ArrayAdapter<ResponseDatum> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, courseList);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_course_add.setAdapter(adapter);
                    // An empty list has no position 0 to select.
                    if (!courseList.isEmpty()) {
                        sp_course_add.setSelection(selected);
                    }
                } else {
                    // On a non-200 code or missing data the server's message is shown and the
                    // spinner keeps no items, so submitting reports that no course was picked.
                    CommonFunction.showToastSingle(mContext, courseModel.getResponseMessage());
                }
            } catch (Exception e) {
                // Malformed JSON leaves the spinner as it was.
                e.printStackTrace();
            }
        }, error -> {
            VolleyLog.d("Constraints", "Error: " + error.getMessage());
            error.printStackTrace();
            hideProgressDialog();
        });
        // 30-second timeout with Volley's default retries; repeating this GET only reads the list
        // again.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }

    //AddStudent Api Calling
    private void AddStudentApi(Map<String, String> params) {
        StudentFormRequest("https://institute.example/add-student", params, response -> {
            // The body is decoded as UTF-8 and its message is toasted whatever the code; only 200
            // sets the result and closes, any other code keeps the filled form for correction.
            String data = new String(response.data, StandardCharsets.UTF_8);
            System.out.println(data);
            hideProgressDialog();
            try {
                AddStudentResponse addStudentResponse = new Gson().fromJson(data, AddStudentResponse.class);
                CommonFunction.showToastSingle(mContext, addStudentResponse.getResponseMessage());
                if (addStudentResponse.getResponseCode() == 200) {
                    setResult(RESULT_OK);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    //UpdateStudent Api Calling
    private void UpdateStudentApi(Map<String, String> params) {
        StudentFormRequest("https://institute.example/update-student", params, response -> {
            String data = new String(response.data, StandardCharsets.UTF_8);
            System.out.println(data);
            hideProgressDialog();
            try {
                // The reply is read with JSONObject: optString gives "" when responseMessage is
                // absent, and getDouble accepts 200 or "200" alike, but throws when responseCode
                // is absent, and the catch then keeps the screen open.
                JSONObject jsonObject = new JSONObject(data);
                CommonFunction.showToastSingle(mContext, jsonObject.optString("responseMessage"));
                if (jsonObject.getDouble("responseCode") == 200) {
                    setResult(RESULT_OK);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Posts the form as multipart text parts, plus a "photo" part when a cropped picture exists.
     * Add and update share it, each with its own URL and reply handling.
     */
    private void StudentFormRequest(String url, Map<String, String> params, Response.Listener<NetworkResponse> listener) {
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        // The dialog shown here is hidden by the caller's listener on success or by the error
        // listener below.
        showProgressDialog();
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, url, listener,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("Constraints", "Error: " + error.getMessage());
                        error.printStackTrace();
                        hideProgressDialog();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                System.out.println(params);
                // Sends the map built in submitForm as the text parts.
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> data = new HashMap<>();
                if (finalBitmap != null) {
                    // As the member photo upload: the name is the picked image's path after its
                    // last "/".
                    String name = fileName != null ? fileName.substring(fileName.lastIndexOf("/") + 1) : "photo.jpg";
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // JPEG at quality 100, the highest the encoder takes.
                    finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    data.put("photo", new DataPart(name, stream.toByteArray()));
                }
                return data;
            }
        };
        // The reply to a post is never taken from Volley's cache.
        multipartRequest.setShouldCache(false);
        // No retry: a timed-out post may still have been stored, and a retry would add the
        // student twice.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(multipartRequest);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 1: camera thumbnail in the "data" extra, saved through getImageUri so uCrop can
        // read it. Request 2: gallery Uri. Both are cropped, and the crop becomes finalBitmap.
        if (requestCode == 1 && intent != null && intent.getExtras() != null) {
            // The camera thumbnail arrives as a Bitmap; when it is null or getImageUri fails to
            // save it, no crop starts.
            Bitmap bmp = (Bitmap) intent.getExtras().get("data");
            Uri tempUri = null;
            if (bmp != null) tempUri = getImageUri(getApplicationContext(), bmp);
            if (tempUri != null) {
                try {
                    // fileName is set before cropping, so it names the source image although the
                    // uploaded bytes come from the crop.
                    fileName = tempUri.getPath();
                    // Crops to a square (16:16 is 1:1) no larger than _50sdp pixels a side,
                    // writing to the cache folder; uCrop then returns with REQUEST_CROP.
                    UCrop.of(tempUri, Uri.fromFile(new File(getCacheDir(), ".jpg")))
                            .withAspectRatio(16.0f, 16.0f)
                            .withMaxResultSize(getResources().getDimensionPixelSize(R.dimen._50sdp), getResources().getDimensionPixelSize(R.dimen._50sdp))
                            .start(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 2) {
            // A cancelled gallery pick brings a null intent or null data, and then nothing
            // changes.
            if (intent != null) {
                try {
                    Uri selectedFileUri = intent.getData();
                    if (null != selectedFileUri) {
                        fileName = selectedFileUri.getPath();
                        UCrop.of(selectedFileUri, Uri.fromFile(new File(getCacheDir(), ".jpg")))
                                .withAspectRatio(16.0f, 16.0f)
                                .withMaxResultSize(getResources().getDimensionPixelSize(R.dimen._50sdp), getResources().getDimensionPixelSize(R.dimen._50sdp))
                                .start(this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // Only a successful crop replaces finalBitmap and the shown picture; a cancelled crop
            // keeps the previous photo.
            final Uri resultUri = UCrop.getOutput(intent);
            if (resultUri != null) {
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), resultUri);
                    finalBitmap = bitmap;
                    cv_photo_add.setImageBitmap(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(intent);
        }
    }
}
