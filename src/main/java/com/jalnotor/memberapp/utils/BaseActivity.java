/*
 * Shared base for the app's screens. onCreate sets mContext and sessionManager, so a subclass can
 * use them only after calling super.onCreate. The progress dialog is created once and reused, so
 * show and hide calls from several requests act on the same dialog. The photo flow runs in order:
 * getPermissionToStorage checks the permissions, onRequestPermissionsResult continues after a
 * prompt, selectImage starts the camera or gallery, and the subclass's onActivityResult receives
 * the image, where getImageUri can save a camera bitmap to a file.
 */
package com.jalnotor.memberapp.utils;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.jalnotor.memberapp.R;
import com.jalnotor.memberapp.adapter.SlideAdapter;
import com.jalnotor.memberapp.model.adavertise.AdverrtiseModel;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Base of the app's screens: context, session, progress dialog, connectivity check, the
 * advertisements popup and the photo pick (camera: request 1, gallery: request 2).
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Request code for the permission prompt, matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_PHOTO = 100;

    protected Context mContext;
    protected SessionManager sessionManager;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        sessionManager = new SessionManager(this);
    }

    /**
     * A call while the dialog already shows does nothing, and no dialog is shown over a finishing
     * screen.
     */
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so success and error
     * paths may both call it.
     */
    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both give false.
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Loads the advertisements and, when there are some, shows them in a dialog that pages through
     * them.
     */
    public void AdvertisementsApi() {
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.example/advertisements", response -> {
            System.out.println(response);
            try {
                AdverrtiseModel adverrtiseModel = new Gson().fromJson(response, AdverrtiseModel.class);
                // The checks short-circuit: a non-200 code skips the rest, and a missing data
                // object throws into the catch; no dialog opens over a finishing screen.
                if (adverrtiseModel.getResponseCode() == 200
                        && !adverrtiseModel.getResponseData().getAdvertisements().isEmpty() && !isFinishing()) {
                    Dialog dialog = new Dialog(mContext);
                    dialog.setContentView(R.layout.dialog_advertisement);
                    ViewPager vp_advertisement = dialog.findViewById(R.id.vp_advertisement);
                    vp_advertisement.setAdapter(new SlideAdapter(mContext, adverrtiseModel.getResponseData().getAdvertisements()));
                    // The close button only dismisses the dialog.
                    dialog.findViewById(R.id.tv_close_advertisement).setOnClickListener(v -> dialog.dismiss());
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            VolleyLog.d("Constraints", "Error: " + error.getMessage());
            error.printStackTrace();
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Asks for camera and storage permission, then lets the user take a photo (request 1, the
     * thumbnail comes back in the "data" extra) or pick one from the gallery (request 2, the
     * picked Uri comes back as the result's data).
     */
    public void getPermissionToStorage() {
        // If any one permission is missing, all three are requested together; the chooser opens
        // only when all are already granted, or later from onRequestPermissionsResult.
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_PHOTO);
                return;
            }
        }
        selectImage();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_PHOTO) {
            for (int grantResult : grantResults) {
                // A single denial stops the flow with a toast and no chooser.
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    CommonFunction.showToastSingle(mContext, getResources().getString(R.string.permission_denied));
                    return;
                }
            }
            selectImage();
        }
    }

    private void selectImage() {
        String[] options = {getResources().getString(R.string.take_photo), getResources().getString(R.string.choose_from_gallery)};
        new AlertDialog.Builder(mContext)
                .setTitle(getResources().getString(R.string.choose_photo))
                .setItems(options, (dialog, which) -> {
                    // Position 0 is the first option, taking a photo; any other position opens the
                    // gallery.
                    if (which == 0) {
                        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
                    } else {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), null)
                .show();
    }

    /**
     * Writes the bitmap to a file in the cache folder and answers its Uri, which the crop reads.
     */
    public Uri getImageUri(Context context, Bitmap bitmap) {
        // The millisecond time gives each saved photo its own file name, such as "photo_" followed
        // by the time and ".jpg".
        File file = new File(context.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write returns null, which onActivityResult checks before it starts a crop.
            return null;
        }
        return Uri.fromFile(file);
    }
}
