package com.jalnotor.memberapp.utils;

import android.content.Context;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CommonFunction {

    /**
     * The date format of the date pickers and of the dates the backend sends.
     */
    public static final SimpleDateFormat dd_MM_yyyy = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

    /**
     * The last toast shown, kept so that the next call can cancel it.
     */
    private static Toast toast;

    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 set no hide conditions; the view only supplies the window token.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows one toast at a time: a new message replaces the one still on screen.
     */
    public static void showToastSingle(Context context, String message) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Answers true when the address is NOT a valid email address.
     */
    public static boolean emailValidator(String email) {
        // The whole string must match; a null address throws from matcher.
        return !Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
