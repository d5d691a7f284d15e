/*
 * Wraps the app's private MyAcademicPref SharedPreferences file. isFirstLaunch reads the ISFF flag
 * and treats a missing value as true, and setLoggedIn stores the ISLogin flag.
 */
package app.academy.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class AcademicPreferences {
    public final SharedPreferences preferences;

    public AcademicPreferences(Context context) {
        preferences = context.getSharedPreferences("MyAcademicPref", Context.MODE_PRIVATE);
    }

    public boolean isFirstLaunch() {
        return preferences.getBoolean("ISFF", true);
    }

    public void setLoggedIn(boolean loggedIn) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("ISLogin", loggedIn);
        editor.apply();
        editor.commit();
    }
}
