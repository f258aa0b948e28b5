/*
 * Checks PortraitDisplayActivity's image sources and sizing, BuyCarActivity's view binding, and
 * the helpers that read login data. The portrait view is expected to take 60% of the screen width,
 * with its height set from the image's aspect ratio. That holds whether the image comes from the
 * URL saved under "portraitUrlKey" or from the bitmap in ImageUtils.Image. IsLogin and MHelper are
 * checked against what loginAs stores, and DisplayUtil against the hdpi density.
 */
package com.example.administrator.LCyunketang.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.example.administrator.LCyunketang.AppTestCase;
import com.example.administrator.LCyunketang.R;
import com.example.administrator.LCyunketang.utils.DisplayUtil;
import com.example.administrator.LCyunketang.utils.ImageUtils;
import com.example.administrator.LCyunketang.utils.IsLogin;
import com.example.administrator.LCyunketang.utils.MHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The portrait screen, the cart screen and the utilities that read what login stores.
 */
public class PortraitCartAndUtilitiesTest extends AppTestCase {

    /**
     * Truncates to int, so a 480-pixel-wide screen gives 288.
     */
    private static int sixtyPercentOfScreen() {
        return (int) (RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels * 0.6);
    }

    @Test
    public void editMessageOpensTheSavedPortraitAtSixtyPercentOfTheScreen() {
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
                .putString("portraitUrlKey", SERVER.baseUrl() + "portrait.png").commit();
        EditMessageActivity edit = launch(EditMessageActivity.class, null);
        click(edit, R.id.edit_portrait);
        PortraitDisplayActivity portrait = launchNext(edit, PortraitDisplayActivity.class);
        ImageView view = (ImageView) portrait.findViewById(R.id.ivPortrait);
        // The image arrives from LearnServer on another thread, hence the wait.
        waitFor(() -> view.getDrawable() != null);
        assertEquals(sixtyPercentOfScreen(), view.getLayoutParams().width);
        // The height is the width times the image's height over its width, so this expects an
        // image three quarters as tall as it is wide. Multiplying before dividing keeps integer
        // precision: 288 × 300 / 400 = 216.
        assertEquals(sixtyPercentOfScreen() * 300 / 400, view.getLayoutParams().height);
        click(portrait, R.id.back_editMessage);
        assertTrue(portrait.isFinishing());
    }

    @Test
    public void portraitShowsTheBitmapSetBeforehandAndNothingWithoutASavedUrl() {
        ImageUtils.Image = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PortraitDisplayActivity.class).putExtra("useBitmap", true);
        ImageView view = (ImageView) launch(PortraitDisplayActivity.class, intent).findViewById(R.id.ivPortrait);
        // The same Bitmap instance that was set before launch is expected, not a copy.
        assertSame(ImageUtils.Image, ((BitmapDrawable) view.getDrawable()).getBitmap());
        // A 200 by 100 bitmap gives half the width, for example 144 for a width of 288.
        assertEquals(sixtyPercentOfScreen() / 2, view.getLayoutParams().height);

        // With no extra and no URL saved in this test, the view gets no drawable.
        ImageView none = (ImageView) launch(PortraitDisplayActivity.class, null).findViewById(R.id.ivPortrait);
        assertNull(none.getDrawable());
    }

    @Test
    public void cartBindsItsContainerAndUnbindsOnce() {
        BuyCarActivity cart = launch(BuyCarActivity.class, null);
        assertSame(cart.findViewById(R.id.buyCar_container), cart.buyCar_container);
        // A second binding on the same activity fills the field again.
        BuyCarActivity_ViewBinding binding = new BuyCarActivity_ViewBinding(cart);
        // Unbinding clears the field. ButterKnife's generated unbind throws IllegalStateException
        // when called a second time.
        binding.unbind();
        assertNull(cart.buyCar_container);
        assertThrows(IllegalStateException.class, binding::unbind);
    }

    @Test
    public void utilitiesReadWhatLoginStores() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(IsLogin.dbIsLogin(app));
        loginAs("student");
        assertTrue(IsLogin.dbIsLogin(app));
        String token = app.getSharedPreferences("tokenDb", Context.MODE_PRIVATE).getString("token", null);
        // With the in-memory token empty, getToken is expected to return the token loginAs stored
        // in "tokenDb".
        MHelper.setToken("");
        assertEquals(token, MHelper.getToken());
        RuntimeEnvironment.setQualifiers("hdpi");
        // The hdpi qualifier sets density to 1.5, so 10 dip becomes 15 pixels.
        assertEquals(15, DisplayUtil.dipToPix(app, 10));
    }
}
