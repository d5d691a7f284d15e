/*
 * At process start, creates the database handler and Firebase auth. When a Firebase user is signed
 * in, loads their stored row by uid into static currentUser; otherwise it stays null.
 */
package com.telmevex.academy.helper;

import android.app.Application;

import app.model.UserModel;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.telmevex.academy.database.DatabaseHandler;

public class MyApplication extends Application {
    public static UserModel currentUser;
    public DatabaseHandler database;
    public FirebaseAuth auth;

    @Override
    public void onCreate() {
        super.onCreate();
        database = new DatabaseHandler(MyApplication.this);
        auth = FirebaseAuth.getInstance();
        FirebaseUser user = auth.getCurrentUser();
        if(user != null){
            currentUser = database.getUserByGid(user.getUid());
        }
    }
}
