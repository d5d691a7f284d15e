/*
 * Shared helpers for activities that extend it: a blocking progress dialog, a centred custom
 * toast, a no-connection dialog that links to wireless settings, error logging and a connectivity
 * check. showProgress and dismissProgress share the progressDialog field, so dismissProgress acts
 * on the dialog built by the most recent showProgress call. At least one showProgress call must
 * come first, since the field starts null.
 */
package app.ui.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.telmevex.academy.R;

/*
 * Base activity with shared dialog, progress, toast and connectivity helpers
 * */
public class BaseActivity extends AppCompatActivity {

    /**
     * Set by each showProgress call and read by dismissProgress.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void showNoInternetDialog() {
        //this is a method of a activity or in an extended class of it

        LayoutInflater inflater = LayoutInflater.from(this);
        // With a null root the attachToRoot argument has no effect; setView below places the view
        // into the dialog.
        View dialogView = inflater.inflate(R.layout.message_prompt, null, true);

        TextView tvTitleContent = dialogView.findViewById(R.id.tvPromptMessage);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog is built first and then configured through the AlertDialog setters, not
        // through the builder.
        AlertDialog dialog = builder.create();


        dialog.setView(dialogView);   //setCustomLayout
        dialog.setTitle(getResources().getString(R.string.unable_to_connect));
        tvTitleContent.setText(getResources().getString(R.string.connection_message));


        String positiveText = getResources().getString(R.string.setting);

        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The prompt closes before the system wireless settings screen opens. Nothing here
                // checks connectivity again when the user returns.
                dialog.cancel();
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(intent);
            }
        };
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);

        String negativeText = getResources().getString(R.string.cancel);
        DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // User cancelled the dialog
            }
        };
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);

        // Not cancelable, so back or an outside tap won't close it; only the two buttons do.
        dialog.setCancelable(false);
        dialog.show();
    }

    public void showProgress(String message) {
        progressDialog = new ProgressDialog(BaseActivity.this);
        progressDialog.setMessage(message);
        // An indeterminate spinner that can't be cancelled, so back does not close it; only
        // dismissProgress does.
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        if(!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgress() {
        if(progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void logError(String err) {
        // Tagged with getLocalClassName, so each subclass logs under its own name.
        Log.e(getLocalClassName(), err);
    }

    public void showToast(String msg) {
        // The inflated custom_toast view replaces the default toast look. The message goes into
        // its textView, and the toast shows at the screen centre with no offset for the short
        // duration.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.custom_toast, null);
        TextView text = layout.findViewById(R.id.textView);
        text.setText(msg);
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Returns true only when a ConnectivityManager exists and its active network is connected. A
     * missing service or no active network gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
