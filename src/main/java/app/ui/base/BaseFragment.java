/*
 * Fragment base with the same blocking progress-dialog helpers as BaseActivity, which share one
 * progressDialog field between showProgress and dismissProgress.
 */
package app.ui.base;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    public ProgressDialog progressDialog;

    public BaseFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Same as BaseActivity.showProgress. A new dialog is built for each call on the context
     * returned by getActivity().
     */
    public void showProgress(String message) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        if(!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Needs an earlier showProgress call, since progressDialog starts null. It closes only the
     * most recently built dialog.
     */
    public void dismissProgress() {
        if(progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
