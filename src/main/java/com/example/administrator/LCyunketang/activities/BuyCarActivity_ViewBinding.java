/*
 * Binds BuyCarActivity's buyCar_container field to the FrameLayout with id buyCar_container and
 * clears that field again on unbind. The one-argument constructor searches the activity window's
 * decor view. Each binding can be unbound only once.
 */
package com.example.administrator.LCyunketang.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.LCyunketang.R;

public class BuyCarActivity_ViewBinding implements Unbinder {
    private BuyCarActivity target;

    @UiThread
    public BuyCarActivity_ViewBinding(BuyCarActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BuyCarActivity_ViewBinding(BuyCarActivity target, View source) {
        this.target = target;

        target.buyCar_container = Utils.findRequiredViewAsType(source, R.id.buyCar_container, "field 'buyCar_container'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BuyCarActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.buyCar_container = null;
    }
}
