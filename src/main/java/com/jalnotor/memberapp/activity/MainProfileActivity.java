/*
 * Shows and edits a member's franchise profile. On create it loads the profile for the logged-in
 * username with a GET request, fills the form, seeds the birth-date calendar and checks the yes or
 * no radio button. Submit copies the form into a ResponseDatum, checks the phone lengths and the
 * email, and POSTs it as form fields. On success, if a cropped photo is held in finalBitmap, a
 * second multipart request uploads it before the screen closes with the message from the first
 * response. Photo results arrive in onActivityResult, which passes each image through UCrop. The
 * fields calendar, isAdmissionBag, fileName, finalBitmap and messageString carry state between
 * these callbacks.
 */
package com.jalnotor.memberapp.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.jalnotor.memberapp.R;
import com.jalnotor.memberapp.model.profile.ProfileResponse;
import com.jalnotor.memberapp.model.profile.ResponseDatum;
import com.jalnotor.memberapp.utils.AppController;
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
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.yalantis.ucrop.UCrop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainProfileActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    CircleImageView cv_profile_image;
    EditText et_Prop_Name_profile, et_Father_Name_profile, et_Nominee_Name_profile, et_Nominee_Relation_profile, et_Under_Franchise_Id_profile;
    EditText et_Center_Under_profile, et_Address_profile, et_City_profile, et_Zip_profile, et_State_profile, et_Contact_No_profile, et_Mobile_profile;
    EditText et_Email_profile, et_Center_Name_profile, et_Center_Address_profile, et_Center_City_profile, et_Center_Zip_profile, et_Center_State_profile;
    EditText et_Center_affiliated_profile, et_Register_No_profile, et_Space_profile, et_Total_Computers_profile, et_Total_Faculty_profile;
    /**
     * The franchise id is shown in a TextView rather than an EditText, and its text is still sent
     * as ccid on submit. The birth date is a TextView whose value is set only by the date picker
     * or by the loaded profile.
     */
    TextView et_dob_profile, tv_Franchise_Id_profile;

    /**
     * Shared by GetProfileApi, which sets it from the parsed birth date, and DatePicker, which
     * opens on its date and writes the chosen day back into it.
     */
    Calendar calendar;
    RadioButton rb_yes_Profile, rb_no_Profile;
    /**
     * Holds the yes_text or no_text string sent to the server as "suggetion". It is first set from
     * the loaded profile, then changed by onCheckedChanged whenever a radio button becomes
     * checked.
     */
    private String isAdmissionBag;

    /**
     * The path of the source image, recorded before cropping. Only its last path segment is used,
     * as the upload file name.
     */
    String fileName;
    /**
     * The latest cropped photo. When it is non-null, a successful profile update goes on to
     * UpdatePhotoApi instead of closing the screen.
     */
    Bitmap finalBitmap;
    /**
     * The success message from the profile update, kept so the photo-upload callback can show it
     * after the second request finishes.
     */
    private String messageString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_profile);

        cv_profile_image = findViewById(R.id.cv_profile_image);
        cv_profile_image.setOnClickListener(this);

        tv_Franchise_Id_profile = findViewById(R.id.tv_Franchise_Id_profile);

        findViewById(R.id.tv_submit_button).setOnClickListener(this);

        et_dob_profile = findViewById(R.id.et_dob_profile);
        et_dob_profile.setOnClickListener(this);


        et_Prop_Name_profile = findViewById(R.id.et_Prop_Name_profile);
        et_Father_Name_profile = findViewById(R.id.et_Father_Name_profile);
        et_Nominee_Name_profile = findViewById(R.id.et_Nominee_Name_profile);
        et_Nominee_Relation_profile = findViewById(R.id.et_Nominee_Relation_profile);
        et_Under_Franchise_Id_profile = findViewById(R.id.et_Under_Franchise_Id_profile);

        et_Center_Under_profile = findViewById(R.id.et_Center_Under_profile);
        et_Address_profile = findViewById(R.id.et_Address_profile);
        et_City_profile = findViewById(R.id.et_City_profile);
        et_Zip_profile = findViewById(R.id.et_Zip_profile);
        et_State_profile = findViewById(R.id.et_State_profile);
        et_Contact_No_profile = findViewById(R.id.et_Contact_No_profile);
        et_Mobile_profile = findViewById(R.id.et_Mobile_profile);
        et_Email_profile = findViewById(R.id.et_Email_profile);
        et_Center_Name_profile = findViewById(R.id.et_Center_Name_profile);
        et_Center_Address_profile = findViewById(R.id.et_Center_Address_profile);
        et_Center_City_profile = findViewById(R.id.et_Center_City_profile);
        et_Center_Zip_profile = findViewById(R.id.et_Center_Zip_profile);
        et_Center_State_profile = findViewById(R.id.et_Center_State_profile);
        et_Center_affiliated_profile = findViewById(R.id.et_Center_affiliated_profile);
        et_Register_No_profile = findViewById(R.id.et_Register_No_profile);
        et_Space_profile = findViewById(R.id.et_Space_profile);
        et_Total_Computers_profile = findViewById(R.id.et_Total_Computers_profile);
        et_Total_Faculty_profile = findViewById(R.id.et_Total_Faculty_profile);

        rb_yes_Profile = findViewById(R.id.rb_yes_Profile);
        rb_no_Profile = findViewById(R.id.rb_no_Profile);

        rb_no_Profile.setOnCheckedChangeListener(this);
        rb_yes_Profile.setOnCheckedChangeListener(this);

        initToolbar();

        calendar = Calendar.getInstance();

        // Without a connection the profile is not requested, so the form stays empty apart from
        // the layout defaults, and only a toast is shown.
        if (isConnectingToInternet(mContext)) {
            GetProfileApi();
        } else {
            CommonFunction.showToastSingle(mContext, getResources().getString(R.string.net_connection));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes the screen. Any other item toasts its title, and in both
        // cases the event is still passed to the superclass.
        if (id == android.R.id.home) {
            finish();
        } else {
            Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initToolbar() {
        final Toolbar toolbar = findViewById(R.id.tool_bar_layout);
        setSupportActionBar(toolbar);
        // The title is set before the action bar is read again for the up-arrow flags. Both steps
        // are skipped if setSupportActionBar left no action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.profile));
        }
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cv_profile_image:
                getPermissionToStorage();
                break;
            case R.id.et_dob_profile:
                DatePicker();
                break;
            case R.id.tv_submit_button:
                // Builds the request body from the current widget text. The radio-button choice
                // comes from isAdmissionBag rather than from reading the buttons, so it reflects
                // the last button that became checked.
                ResponseDatum datum = new ResponseDatum();
                datum.setCcid(tv_Franchise_Id_profile.getText().toString());
                datum.setProName(et_Prop_Name_profile.getText().toString());
                datum.setFName(et_Father_Name_profile.getText().toString());
                datum.setNominee(et_Nominee_Name_profile.getText().toString());
                datum.setNRelation(et_Nominee_Relation_profile.getText().toString());
                datum.setRUnder(et_Under_Franchise_Id_profile.getText().toString());
                datum.setCenterUnder(et_Center_Under_profile.getText().toString());
                datum.setRCity(et_City_profile.getText().toString());
                datum.setRState(et_State_profile.getText().toString());
                datum.setRZip(et_Zip_profile.getText().toString());
                datum.setRAddress(et_Address_profile.getText().toString());
                datum.setContactNo(et_Contact_No_profile.getText().toString());
                datum.setMobile(et_Mobile_profile.getText().toString());
                datum.setEmail(et_Email_profile.getText().toString());
                datum.setDob(et_dob_profile.getText().toString());
                datum.setCenterName(et_Center_Name_profile.getText().toString());
                datum.setCAddress(et_Center_Address_profile.getText().toString());
                datum.setCity(et_Center_City_profile.getText().toString());
                datum.setState(et_Center_State_profile.getText().toString());
                datum.setZip(et_Center_Zip_profile.getText().toString());
                datum.setCAffiliated(et_Center_affiliated_profile.getText().toString());
                datum.setRegNo(et_Register_No_profile.getText().toString());
                datum.setSpace(et_Space_profile.getText().toString());
                datum.setTotComps(et_Total_Computers_profile.getText().toString());
                datum.setTotFaculty(et_Total_Faculty_profile.getText().toString());
                datum.setSuggetion(isAdmissionBag);
                // The checks run in order (mobile, contact number, email, connectivity), and only
                // the first failure is toasted. An empty number passes. A non-empty one must be
                // exactly 10 characters, so "98765" (length 5) is rejected, while "9876543210"
                // passes.
                if (!TextUtils.isEmpty(datum.getMobile()) && datum.getMobile().length() != 10) {
                    CommonFunction.showToastSingle(mContext, getResources().getString(R.string.valid_length_phone_name));
                } else if (!TextUtils.isEmpty(datum.getContactNo()) && datum.getContactNo().length() != 10) {
                    CommonFunction.showToastSingle(mContext, getResources().getString(R.string.valid_length_phone_name));
                } else if (!TextUtils.isEmpty(datum.getEmail()) && CommonFunction.emailValidator(datum.getEmail())) {
                    CommonFunction.showToastSingle(mContext, getResources().getString(R.string.valid_email));
                } else if (isConnectingToInternet(mContext)) {
                    UpdateProfileApi(datum);
                } else {
                    CommonFunction.showToastSingle(mContext, getResources().getString(R.string.net_connection));
                }
                break;
        }
    }


    private void DatePicker() {
        // The dialog opens on the date held in calendar, which is the loaded birth date if it
        // parsed, otherwise the current day.
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext,
                (datePicker, year, month, day) -> {
                    // Writing into the shared calendar means reopening the picker starts from the
                    // date just chosen.
                    calendar.set(year, month, day);
                    et_dob_profile.setText(CommonFunction.dd_MM_yyyy.format(calendar.getTime()));
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Stops the picker from selecting any day after the current moment.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Sends the profile as form parameters built in getParams. The progress dialog is shown here
     * and hidden in both the response and error callbacks.
     */
    private void UpdateProfileApi(ResponseDatum responseDatum) {
        RequestQueue MyRequestQueue = AppController.getInstance().getRequestQueue();
        showProgressDialog();
        StringRequest request = new StringRequest(
                Request.Method.POST,
                "https://member-portal.example/update-profile", response -> {
            System.out.println(response);
            hideProgressDialog();
            try {
                JSONObject jsonObject = new JSONObject(response);
                // The code is read as a double, so either 200 or 200.0 in the JSON matches. Any
                // other code leaves the screen open with no message, and a JSON parse failure is
                // only printed.
                if (jsonObject.getDouble("responseCode") == 200) {
                    messageString = jsonObject.getString("responseMessage");
                    // Both upload branches depend only on finalBitmap: whenever a cropped photo
                    // exists, the photo is uploaded whether or not the profile already has a
                    // picture. Without one, the message is toasted and the screen closes at once.
                    if (TextUtils.isEmpty(responseDatum.getProfilePic()) && finalBitmap != null) {
                        UpdatePhotoApi();
                    } else if (!TextUtils.isEmpty(responseDatum.getProfilePic()) && finalBitmap != null) {
                        UpdatePhotoApi();
                    } else {
                        CommonFunction.showToastSingle(mContext, messageString);
                        finish();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }, error -> {
            VolleyLog.d("Constraints", "Error: " + error.getMessage());
            error.printStackTrace();
            hideProgressDialog();
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Every value is taken from the datum captured at click time, so edits made while
                // the request is in flight are not sent.
                Map<String, String> MyData = new HashMap<String, String>();
                MyData.put("ccid", responseDatum.getCcid());
                MyData.put("Pro_Name", responseDatum.getProName());
                MyData.put("F_name", responseDatum.getFName());
                MyData.put("Nominee", responseDatum.getNominee());
                MyData.put("N_relation", responseDatum.getNRelation());
                MyData.put("r_under", responseDatum.getRUnder());
                MyData.put("centerUnder", responseDatum.getCenterUnder());
                MyData.put("r_address", responseDatum.getRAddress());
                MyData.put("r_city", responseDatum.getRCity());
                MyData.put("r_state", responseDatum.getRState());
                MyData.put("r_zip", responseDatum.getRZip());
                MyData.put("contact_no", responseDatum.getContactNo());
                MyData.put("mobile", responseDatum.getMobile());
                MyData.put("email", responseDatum.getEmail());
                MyData.put("dob", responseDatum.getDob());
                MyData.put("centerName", responseDatum.getCenterName());
                MyData.put("c_address", responseDatum.getCAddress());
                MyData.put("city", responseDatum.getCity());
                MyData.put("state", responseDatum.getState());
                MyData.put("zip", responseDatum.getZip());
                MyData.put("c_affiliated", responseDatum.getCAffiliated());
                MyData.put("regNo", responseDatum.getRegNo());
                MyData.put("space", responseDatum.getSpace());
                MyData.put("totFaculty", responseDatum.getTotFaculty());
                MyData.put("totComps", responseDatum.getTotComps());
                MyData.put("suggetion", responseDatum.getSuggetion());
                System.out.println(MyData);
                return MyData;
            }
        };
        // Sets a 30000 ms timeout per attempt, with Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyRequestQueue.add(request);
    }


    /**
     * Loads the profile for the session's username. The value is percent-encoded with Uri.encode
     * before it is appended as the unm query parameter.
     */
    private void GetProfileApi() {
        RequestQueue MyRequestQueue = AppController.getInstance().getRequestQueue();
        showProgressDialog();
        StringRequest request = new StringRequest(
                Request.Method.GET,
                "https://member-portal.example/get-profile" + "?unm=" + Uri.encode(sessionManager.getLoginModel().getResponseData().getUnm()), response -> {
            System.out.println(response);
            hideProgressDialog();
            try {
                // Any failure in parsing or filling the form, such as an empty responseData list
                // making get(0) throw, is caught by the outer catch. When that happens, the
                // remaining fields stay as they were.
                ProfileResponse profileResponse = new Gson().fromJson(response, ProfileResponse.class);
                if (profileResponse.getResponseCode() == 200) {
                    // Only the first record of the response list is used to fill the form.
                    ResponseDatum datum = profileResponse.getResponseData().get(0);
                    tv_Franchise_Id_profile.setText(datum.getCcid());
                    et_Prop_Name_profile.setText(datum.getProName());
                    et_Father_Name_profile.setText(datum.getFName());
                    et_Nominee_Name_profile.setText(datum.getNominee());
                    et_Nominee_Relation_profile.setText(datum.getNRelation());
                    et_Under_Franchise_Id_profile.setText(datum.getRUnder());
                    et_Center_Under_profile.setText(datum.getCenterUnder());
                    et_Address_profile.setText(datum.getRAddress());
                    et_City_profile.setText(datum.getRCity());
                    et_Zip_profile.setText(datum.getRZip());
                    et_State_profile.setText(datum.getRState());
                    et_Contact_No_profile.setText(datum.getContactNo());
                    et_Mobile_profile.setText(datum.getMobile());
                    et_Email_profile.setText(datum.getEmail());
                    et_dob_profile.setText(datum.getDob());
                    et_Center_Name_profile.setText(datum.getCenterName());
                    et_Center_Address_profile.setText(datum.getCAddress());
                    et_Center_City_profile.setText(datum.getCity());
                    et_Center_Zip_profile.setText(datum.getZip());
                    et_Center_State_profile.setText(datum.getState());
                    et_Center_affiliated_profile.setText(datum.getCAffiliated());
                    et_Register_No_profile.setText(datum.getRegNo());
                    et_Space_profile.setText(datum.getSpace());
                    et_Total_Computers_profile.setText(datum.getTotComps());
                    et_Total_Faculty_profile.setText(datum.getTotFaculty());
                    isAdmissionBag = datum.getSuggetion();
                    // Picasso shows default_image while loading and also when the picture cannot
                    // be loaded.
                    Picasso.get().load(datum.getProfilePic()).placeholder(R.drawable.default_image)
                            .error(R.drawable.default_image)
                            .into(cv_profile_image);

                    try {
                        // Seeds the date picker from the stored birth date in dd_MM_yyyy format.
                        // If the text does not parse, calendar keeps the current time and the form
                        // still shows the raw text.
                        calendar.setTime(CommonFunction.dd_MM_yyyy.parse(datum.getDob()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Any suggestion value other than yes_text (compared ignoring case) checks the
                    // No button. If No was not already checked, its listener then sets
                    // isAdmissionBag to no_text, so a stored value of "" is sent back as the no
                    // string.
                    if (isAdmissionBag.equalsIgnoreCase(getResources().getString(R.string.yes_text))) {
                        rb_yes_Profile.setChecked(true);
                    } else {
                        rb_no_Profile.setChecked(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            VolleyLog.d("Constraints", "Error: " + error.getMessage());
            error.printStackTrace();
            hideProgressDialog();
        }) {
        };
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyRequestQueue.add(request);
    }

    /**
     * Uploads the cropped photo as a multipart POST, tagged "Constraints" so the queue can cancel
     * it by tag. Caching is turned off, so a repeated upload is always sent to the server.
     */
    private void UpdatePhotoApi() {
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(
                Request.Method.POST,
                "https://member-portal.example/update-frenchise-photo",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // The response bytes are decoded with the platform default charset before
                        // being parsed as JSON.
                        String data = new String(response.data);
                        System.out.println(data);
                        hideProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            if (jsonObject.getDouble("responseCode") == 200) {
                                // The toast shows messageString, which the profile update stored,
                                // not a message from the photo response. RESULT_OK tells the
                                // calling screen that both requests succeeded.
                                CommonFunction.showToastSingle(mContext, messageString);
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        hideProgressDialog();
                        // Unlike the profile update, a failed photo upload leaves the screen open
                        // and toasts the Volley error message, so the user can submit again.
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Identifies the member to the server by the session username, the same value
                // GetProfileApi sends as unm.
                params.put("unm", sessionManager.getLoginModel().getResponseData().getUnm());
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                // Takes the text after the last slash as the file name, so
                // "/storage/pics/face.jpg" gives "face.jpg". If there is no slash, lastIndexOf
                // returns -1 and the whole string is used.
                String name = fileName.substring(fileName.lastIndexOf("/") + 1);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // The bitmap is re-encoded as a JPEG at quality 100 when the request body is
                // built, not when the photo was chosen.
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                byte[] byte_arr = stream.toByteArray();
                params.put("photo", new DataPart(name, byte_arr));
                return params;
            }
        };

        multipartRequest.setShouldCache(false);
        multipartRequest.setTag("Constraints");
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(multipartRequest);
    }

    @Override
    protected void onDestroy() {
        // The image view shows the cropped bitmap and a failed upload sends it again, so it is
        // released only when the screen is gone.
        if (finalBitmap != null) {
            finalBitmap.recycle();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request codes 1 and 2 are matched before resultCode is looked at. Code 1 expects a
        // bitmap in the "data" extra, code 2 expects a content Uri, and a null intent for either
        // does nothing.
        if (requestCode == 1 && intent != null && intent.getExtras() != null) {
            Bitmap bmp = (Bitmap) intent.getExtras().get("data");
            Uri tempUri = null;
            // The camera bitmap becomes a Uri through getImageUri so it can be handed to UCrop. If
            // that returns null, cropping is skipped.
            if (bmp != null) tempUri = getImageUri(getApplicationContext(), bmp);
            Log.e("", "tempUri= " + tempUri);
            if (tempUri != null) {
                try {
                    fileName = tempUri.getPath();
                    // Every crop writes to the same ".jpg" file in the cache directory, so each
                    // new crop replaces the last one. The 16:16 ratio gives a square, capped at
                    // _50sdp pixels on each side.
                    UCrop.of(tempUri, Uri.fromFile(new File(getCacheDir(), ".jpg")))
                            .withAspectRatio(16.0f, 16.0f)
                            .withMaxResultSize(getResources().getDimensionPixelSize(R.dimen._50sdp), getResources().getDimensionPixelSize(R.dimen._50sdp))
                            .start(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 2) {
            if (intent != null) {
                try {
                    Uri selectedFileUri = intent.getData();
                    if (null != selectedFileUri) {
                        // The path of the picked Uri is recorded as fileName before cropping, so
                        // the upload is named after the original file, not the cache file.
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
        } else if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(intent);
            if (resultUri != null) {
                Bitmap bitmap;
                try {
                    // Decodes the cropped file through the content resolver. Both exception types
                    // are only printed, which leaves the previous photo in place.
                    bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), resultUri);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    // The photo is stored for the next submit and shown straight away. Nothing is
                    // uploaded until the profile update succeeds.
                    finalBitmap = bitmap;
                    cv_profile_image.setImageBitmap(bitmap);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // On a crop error, UCrop.getError is called and its result is not used, so no error is
            // shown to the user.
            UCrop.getError(intent);
        }
    }

    /**
     * Reads a whole file into a byte array sized from File.length(), using one read call. For a
     * missing file, length() is 0, so an empty array is created and then the FileInputStream
     * constructor throws. That exception is caught and the empty array is returned.
     */
    public static byte[] readBytesFromFile(String filePath) {
        FileInputStream fileInputStream = null;
        byte[] bytesArray = null;
        try {
            File file = new File(filePath);
            bytesArray = new byte[(int) file.length()];
            //read file into bytes[]
            fileInputStream = new FileInputStream(file);
            fileInputStream.read(bytesArray);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally so it is released even when the read throws. A
            // failed close is only printed.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bytesArray;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.rb_yes_Profile:
                if (b) {
                    isAdmissionBag = getResources().getString(R.string.yes_text);
                }
                break;
            case R.id.rb_no_Profile:
                if (b) {
                    isAdmissionBag = getResources().getString(R.string.no_text);
                }
                break;
        }
    }
}
