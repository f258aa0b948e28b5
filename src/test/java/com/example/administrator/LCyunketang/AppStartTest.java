/*
 * Drives the app end to end under Robolectric. The first test opens the learning centre logged
 * out, checks that every entry leads to the login screen, logs in and waits for the scores. The
 * second checks the login screen's refusals. The learning centre's text is printed before and
 * after login to show what changed.
 */
package com.example.administrator.LCyunketang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.example.administrator.LCyunketang.activities.LoginNewActivity;
import com.example.administrator.LCyunketang.activities.MainActivity;
import com.example.administrator.LCyunketang.utils.IsLogin;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start: the learning centre logged out, then logged in through the login screen.
 */
public class AppStartTest extends AppTestCase {

    @Test
    public void opensLearningCentreAndLogsIn() {
        MainActivity main = launch(MainActivity.class, null);
        View centre = main.findViewById(R.id.learn_layout);
        System.out.println("== Learning centre, logged out:\n" + screenText(centre));
        // With no login stored, the start shows this toast and the empty-course message.
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
        assertEquals("您还没有课程，请等待管理员为您分配", text(main, R.id.learn_title_text));
        assertEquals(View.VISIBLE, main.findViewById(R.id.learn_no_data).getVisibility());
        // Each entry point is clicked in turn, and each one must queue LoginNewActivity as the
        // next started screen.
        for (int entry : new int[]{R.id.learn_title_layout, R.id.learn_course_layout, R.id.learn_lib_layout,
                R.id.learn_mock_layout, R.id.learn_more_layout, R.id.learn_wrong_layout}) {
            click(main, entry);
            assertEquals(LoginNewActivity.class.getName(), shadowOf(main).peekNextStartedActivity().getComponent().getClassName());
        }

        LoginNewActivity login = launchNext(main, LoginNewActivity.class);
        ((EditText) login.findViewById(R.id.login_account)).setText("student");
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        click(login, R.id.login_button);
        RecyclerView scores = (RecyclerView) main.findViewById(R.id.learn_recycler_view);
        // Login and score loading are asynchronous, so the test polls until both score rows are
        // bound.
        waitFor(() -> scores.getAdapter().getItemCount() == 2);
        System.out.println("== Learning centre, logged in as student:\n" + screenText(centre));

        assertTrue(login.isFinishing());
        SharedPreferences tokenDb = main.getSharedPreferences("tokenDb", Context.MODE_PRIVATE);
        assertTrue(tokenDb.getBoolean("isLogin", false));
        // The stored token is checked here only by its length.
        assertEquals(36, tokenDb.getString("token", "").length());
        // Package name, progress, entry labels and then each score row as MockAdapter formats it.
        assertEquals("安全员C证\n课程总进度：12学时\n本月学习进度：3学时\n课程学习\n题库练习\n模拟考试\n错题库\n模考成绩\n更多\n"
                + "模拟考试三  91分  2026-12-01\n模拟考试二  85分  2026-11-12\n", screenText(centre));
    }

    @Test
    public void loginRefusesEmptyFieldAndWrongPassword() {
        LoginNewActivity login = launch(LoginNewActivity.class, null);
        ((EditText) login.findViewById(R.id.login_account)).setText("student");
        // Only the account is filled, so the empty-field toast appears and no request is sent.
        click(login, R.id.login_button);
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.login_password)).setText("654321");
        click(login, R.id.login_button);
        // A wrong password shows the server's message; the screen stays open and no login is
        // recorded.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(IsLogin.dbIsLogin(login));
    }
}
