/*
 * Hosts LearnFragment in the content area and turns off the up arrow that BaseBarActivity enables.
 */
package com.example.administrator.LCyunketang.activities;

import android.os.Bundle;

import com.example.administrator.LCyunketang.fragments.LearnFragment;

/**
 * 启动页: shows the learning centre.
 */
public class MainActivity extends BaseBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LearnFragment()).commit();
        }
    }
}
