/*
 * Loads the portrait URL saved under portraitUrlKey in the userInfo preferences into the image
 * view with Picasso, and opens the full portrait screen on tap.
 */
package com.example.administrator.LCyunketang.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.example.administrator.LCyunketang.R;
import com.squareup.picasso.Picasso;

/**
 * 个人信息: shows the saved portrait; a tap opens it in PortraitDisplayActivity.
 */
public class EditMessageActivity extends BaseBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_message);
        ImageView portrait = findViewById(R.id.edit_portrait);
        String faceUrlStr = getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("portraitUrlKey", "");
        // An empty or missing URL skips loading and leaves the image view as inflated; the tap
        // still opens the portrait screen.
        if (!TextUtils.isEmpty(faceUrlStr)) {
            Picasso.with(this).load(faceUrlStr).into(portrait);
        }
        portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes no extras, so the portrait screen learns nothing from here about which
                // picture to show.
                startActivity(new Intent(EditMessageActivity.this, PortraitDisplayActivity.class));
            }
        });
    }
}
