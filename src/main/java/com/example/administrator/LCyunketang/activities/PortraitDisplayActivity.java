/*
 * Shows the user's portrait at a width of 60% of the screen. When the intent extra "useBitmap" is
 * true, the bitmap comes from the static ImageUtils.Image. Otherwise the URL saved in the
 * "userInfo" preferences is loaded through Picasso into a held Target. Both sources end in
 * setImageBitmap, which resizes the view before showing the bitmap.
 */
package com.example.administrator.LCyunketang.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.administrator.LCyunketang.R;
import com.example.administrator.LCyunketang.utils.ImageUtils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class PortraitDisplayActivity extends BaseBarActivity {
    private ImageView mIvPortrait;
    // Picasso holds its target weakly, so the screen keeps it until the portrait arrives.
    private Target portraitTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portrait_display);

        findViewById(R.id.back_editMessage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mIvPortrait = findViewById(R.id.ivPortrait);

        // A missing extra defaults to false, so callers that don't pass it get the URL path.
        boolean useBitmap = getIntent().getBooleanExtra("useBitmap", false);
        if (useBitmap) {
            // The bitmap is read straight from a static field, so the opener must fill
            // ImageUtils.Image before starting this screen with the flag set.
            setImageBitmap(ImageUtils.Image);
        } else {
            SharedPreferences preferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
            String faceUrlStr = preferences.getString("portraitUrlKey", "");

            // Both memory policies bypass Picasso's memory cache on read and write, so each visit
            // fetches the portrait again. With no saved URL nothing is requested.
            Picasso.with(this)
                    .load(TextUtils.isEmpty(faceUrlStr) ? null : faceUrlStr)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(portraitTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            // Picasso calls this on the main thread, so the loaded bitmap goes
                            // through the same sizing path as the direct one.
                            setImageBitmap(bitmap);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    });
        }
    }

    // Sizes the view to 60% of the screen width, keeping the bitmap's aspect ratio
    private void setImageBitmap(Bitmap bitmap) {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        ViewGroup.LayoutParams layoutParams = mIvPortrait.getLayoutParams();
        // For example, a screen 1080 pixels wide gives a width of 648.
        layoutParams.width = (int) (point.x * 0.6);
        // A 400×300 bitmap then gives 648 * 300 / 400 = 486. Multiplying before dividing keeps the
        // integer result from truncating early.
        layoutParams.height = layoutParams.width * bitmap.getHeight() / bitmap.getWidth();
        mIvPortrait.setLayoutParams(layoutParams);

        mIvPortrait.setImageBitmap(bitmap);
    }
}
