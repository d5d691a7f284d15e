/*
 * Shows the about layout. Its back icon closes the screen with a slide to the right, the reverse
 * of the slide-in used when screens open.
 */
package com.telmevex.academy;

import android.os.Bundle;
import android.view.View;

import app.ui.base.BaseActivity;

/**
 * Plain screen with the app's name and a line about it.
 */
public class AboutActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // The back icon is the only way out handled here. The system Back button uses the default
        // transition.
        findViewById(R.id.acivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
    }
}
