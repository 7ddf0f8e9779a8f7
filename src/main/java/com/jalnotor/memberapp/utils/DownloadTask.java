/*
 * Downloads a file on a background thread as soon as the object is constructed, and reports
 * progress and outcome in a TextView. The constructor stores the context, view and URL, then
 * starts an AsyncTask. onPreExecute shows the downloading text on the main thread, and
 * doInBackground streams the HTTP body into the public Downloads folder, returning the file or
 * null. onPostExecute then shows either a success message with the file name or a failure message.
 */
package com.jalnotor.memberapp.utils;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.TextView;

import com.jalnotor.memberapp.R;
import com.jalnotor.memberapp.fragment.StudentDashboardFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the document at the url into the device's download folder as soon as it is made, and
 * shows the progress and the outcome in the given TextView.
 */
public class DownloadTask {

    private final Context mContext;
    private final TextView textView;
    private final String downloadUrl;

    public DownloadTask(Context context, TextView textView, String downloadUrl) {
        this.mContext = context;
        this.textView = textView;
        this.downloadUrl = downloadUrl;
        // Started only after the fields are set, because the task's callbacks read them.
        new DownloadingTask().execute();
    }

    private class DownloadingTask extends AsyncTask<Void, Void, File> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            textView.setText(mContext.getResources().getString(R.string.downloading));
        }

        @Override
        protected File doInBackground(Void... voids) {
            if (!new StudentDashboardFragment.CheckForSDCard().isSDCardPresent()) {
                return null;
            }
            File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // Named after the URL's last path segment, e.g. .../docs/fee.pdf gives fee.pdf in
            // Downloads; FileOutputStream overwrites a file of that name.
            File outputFile = new File(folder, Uri.parse(downloadUrl).getLastPathSegment());
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
                // Any status but 200 counts as failure, before anything is written to disk.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                folder.mkdirs();
                // Copies up to 4096 bytes at a time until read returns -1; try-with-resources
                // closes both streams even if the copy throws.
                try (InputStream input = connection.getInputStream(); OutputStream output = new FileOutputStream(outputFile)) {
                    byte[] buffer = new byte[4096];
                    int length;
                    while ((length = input.read(buffer)) != -1) {
                        output.write(buffer, 0, length);
                    }
                }
                return outputFile;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(File file) {
            if (file != null) {
                textView.setText(mContext.getResources().getString(R.string.download_completed, file.getName()));
            } else {
                textView.setText(mContext.getResources().getString(R.string.download_failed));
            }
        }
    }
}
