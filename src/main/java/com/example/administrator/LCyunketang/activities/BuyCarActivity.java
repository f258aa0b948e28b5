/*
 * Inflates the cart layout and binds views with ButterKnife, keeping the Unbinder so onDestroy can
 * release the bindings.
 */
package com.example.administrator.LCyunketang.activities;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.administrator.LCyunketang.R;

/**
 * 购物车: its container is bound through BuyCarActivity_ViewBinding.
 */
public class BuyCarActivity extends BaseBarActivity {

    FrameLayout buyCar_container;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_car);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bindings made in onCreate; unbinder is set there, so this relies on
        // onCreate having run.
        unbinder.unbind();
    }
}
