/*
 * Every screen built on it shows an up arrow in the action bar, and pressing that arrow finishes
 * the screen instead of walking a parent hierarchy.
 */
package com.example.administrator.LCyunketang.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: an action bar whose up arrow closes the screen.
 */
public class BaseBarActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
