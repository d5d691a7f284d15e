/*
 * Seeds the local database with subject and further data rows on the first start, guarded by the
 * "ISDS" preference so the inserts run once. It then shows either a Get Started button, when
 * prefs.isFirstLaunch() is true, or a progress bar followed by delayed routing. After 1.5 seconds
 * the routing sends the user to subject choice, the main screen or the login screen, depending on
 * the "ISLogin" flag and MyApplication.currentUser. The handler field keeps that delay cancellable
 * from onDestroy.
 */
package com.telmevex.academy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.databinding.SplashBindingBase;
import app.model.UserModel;
import app.academy.storage.AcademicPreferences;

import com.telmevex.academy.database.DatabaseHandler;
import com.telmevex.academy.helper.MyApplication;

public class SplashActivity extends AppCompatActivity {

    public SplashBindingBase binding;
    public DatabaseHandler databaseHandler;
    public AcademicPreferences prefs;
    // Holds the delayed routing, so leaving the splash screen early can drop it.
    public final Handler handler = new Handler();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);
        databaseHandler = new DatabaseHandler(this);
        prefs = new AcademicPreferences(this);

        // Seeds the bundled data on the first start
        if (!prefs.preferences.getBoolean("ISDS", false)) {
            // The first two inserts give explicit ids 1 and 2 with the selected flag at 0. Running
            // them a second time could hit the same ids, which is why the "ISDS" flag guards the
            // block.
            SQLiteDatabase database = databaseHandler.getWritableDatabase();
            database.execSQL("INSERT INTO `subjects` (`id`,`title`,`icon`,`isSelect`,`created_date`,`updated_date`) VALUES (1,'Growth Hacking',NULL,0,'2021-02-24 08:46:55','2021-02-24 08:46:55');");
            database.execSQL("INSERT INTO `subjects` (`id`,`title`,`icon`,`isSelect`,`created_date`,`updated_date`) VALUES (2,'E-commerce Marketing',NULL,0,'2021-02-24 08:46:55','2021-02-24 08:46:55');");
            database.execSQL(databaseHandler.getData1());
            database.execSQL(databaseHandler.getData2());
            database.execSQL(databaseHandler.getData3());
            database.execSQL(databaseHandler.getData4());
            // The flag is written only after every insert has run. If an insert throws, onCreate
            // stops before this point and the flag stays unset.
            SharedPreferences.Editor editor = prefs.preferences.edit();
            editor.putBoolean("ISDS", true);
            editor.apply();
            editor.commit();
        }

        // The progress bar and Get Started button are opposites: exactly one of them is visible.
        binding.pbLoad.setVisibility(!prefs.isFirstLaunch() ? View.VISIBLE : View.GONE);
        binding.cvGetStarted.setVisibility(!prefs.isFirstLaunch() ? View.GONE : View.VISIBLE);
        if (!prefs.isFirstLaunch()) {
            // The routing is posted to run 1500 ms later.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A logged-in user goes to subject choice only when a current user exists and
                    // has not selected subjects. A null current user goes to the main screen.
                    if (prefs.isFirstLaunch() || prefs.preferences.getBoolean("ISLogin", false)) {
                        UserModel user = MyApplication.currentUser;
                        if (user != null && !user.isSubjectSelect) {
                            finish();
                            startActivity(new Intent(SplashActivity.this, ChooseSubjectActivity.class));
                        } else {
                            finish();
                            startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        }
                    } else {
                        finish();
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    }
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }, 1500);
        }
        binding.cvGetStarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = prefs.preferences.edit();
                // Writes "ISFF" as false before going to login. That is the only preference change
                // this button makes.
                editor.putBoolean("ISFF", false);
                editor.apply();
                editor.commit();
                // The splash finishes before login starts, so back from login does not return
                // here.
                finish();
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the delayed routing would still open the next screen after back is pressed.
        handler.removeCallbacksAndMessages(null);
    }
}
