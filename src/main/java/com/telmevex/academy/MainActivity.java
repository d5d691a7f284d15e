/*
 * Hosts three list fragments under a bottom navigation bar and opens settings for a result. Each
 * tab selection builds a new fragment, replaces the container's content and copies the tab's title
 * into the header. When settings returns OK, the fragment currently registered as refreshListener
 * is told to reload.
 */
package com.telmevex.academy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.databinding.MainBindingBase;
import app.review.ReviewFragment;
import app.study.StudyFragment;
import app.ui.base.BaseActivity;
import app.ui.explore.ExploreFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Main screen: the bottom navigation swaps the Explore, Study and Review lists, and settings open
 * from the header.
 */
public class MainActivity extends BaseActivity {

    public MainBindingBase binding;
    /**
     * Set by the fragment on screen; called when Settings returns OK.
     */
    public RefreshListener refreshListener;

    public interface RefreshListener {
        void onRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                Fragment fragment;
                // Any item other than study or review, explore included, gives ExploreFragment.
                if (item.getItemId() == R.id.navigation_study) {
                    fragment = new StudyFragment();
                } else if (item.getItemId() == R.id.navigation_review) {
                    fragment = new ReviewFragment();
                } else {
                    fragment = new ExploreFragment();
                }
                binding.tvTitle.setText(item.getTitle());
                // A new fragment is created on every selection, even a reselect of the current
                // tab, and nothing is added to the back stack.
                getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                return true;
            }
        };
        // The bar calls this listener on user taps. The first screen is set by the direct call
        // below.
        binding.bottomNavigationView.setOnNavigationItemSelectedListener(navigationListener);
        // Explore is shown first.
        navigationListener.onNavigationItemSelected(binding.bottomNavigationView.getMenu().findItem(R.id.navigation_explore));

        binding.acivSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1002 must match the check in onActivityResult.
                startActivityForResult(new Intent(MainActivity.this, SettingsActivity.class), 1002);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled settings screen, or no registered fragment, skips the refresh.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK && refreshListener != null) {
            refreshListener.onRefresh();
        }
    }
}
