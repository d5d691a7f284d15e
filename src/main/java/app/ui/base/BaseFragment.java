package app.ui.base;

import android.app.ProgressDialog;
import android.os.Bundle;

import b.n.b.m;

public class BaseFragment extends m {
    public ProgressDialog progressDialog;

    public BaseFragment() {}

    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);
    }

    /**
     * Same as BaseActivity.showProgress. A new dialog is built for each call on the context
     * returned by k().
     */
    public void showProgress(String message) {
        progressDialog = new ProgressDialog(k());
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        if(!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Only call this after showProgress; until then progressDialog is null.
     */
    public void dismissProgress() {
        if(progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
