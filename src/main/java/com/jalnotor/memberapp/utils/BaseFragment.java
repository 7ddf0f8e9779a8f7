/*
 * Gives fragments a context and a SessionManager, both set in onAttach, and forwards progress and
 * connectivity calls to the host activity, which must be a BaseActivity or the cast fails.
 */
package com.jalnotor.memberapp.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments; the progress dialog and the connectivity check are the host
 * activity's.
 */
public class BaseFragment extends Fragment {

    protected Context mContext;
    protected SessionManager sessionManager;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        sessionManager = new SessionManager(context);
    }

    public void showProgressDialog() {
        ((BaseActivity) requireActivity()).showProgressDialog();
    }

    public void hideProgressDialog() {
        // getActivity is null once the fragment is detached, where requireActivity would throw, so
        // hiding is skipped then.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).hideProgressDialog();
        }
    }

    public boolean isConnectingToInternet(Context context) {
        return ((BaseActivity) requireActivity()).isConnectingToInternet(context);
    }
}
