/*
 * Exercises MainActivity's learning centre as LearnServer's "student", "face" and "upload"
 * accounts. centreAs logs in, launches the centre and waits until DemoApplication holds a current
 * package, which is set once the package list answers. Tests then click entries and follow the
 * started intents with launchNext, checking their extras. Where an entry shows a dialog or toast
 * instead, they wait for that. The chosen package's position persists under "package_index" in
 * "package_shared_preferences", which the centre both reads and rewrites.
 */
package com.example.administrator.LCyunketang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.net.wifi.WifiManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.LCyunketang.activities.AginDoErrorActivity;
import com.example.administrator.LCyunketang.activities.EditMessageActivity;
import com.example.administrator.LCyunketang.activities.ErrorLibActivity;
import com.example.administrator.LCyunketang.activities.LoginNewActivity;
import com.example.administrator.LCyunketang.activities.MainActivity;
import com.example.administrator.LCyunketang.activities.MockExamActivity;
import com.example.administrator.LCyunketang.activities.PLookCuoTiActivity;
import com.example.administrator.LCyunketang.activities.SinglePackageMockRecordActivity;
import com.example.administrator.LCyunketang.activities.TestPracticeAcivity;
import com.example.administrator.LCyunketang.ccvideo.MediaPlayActivity;
import com.example.administrator.LCyunketang.utils.MHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The learning centre's entries, logged in against the stand-in server.
 */
public class LearningCentreTest extends AppTestCase {

    /**
     * Entries are clicked only after this wait, so the package they act on has already loaded.
     */
    private MainActivity centreAs(String account) {
        loginAs(account);
        MainActivity main = launch(MainActivity.class, null);
        waitFor(() -> DemoApplication.getInstance().getCurrentPackage() != null);
        return main;
    }

    /**
     * Searches depth-first in child order and returns the first ListView found, or null. The
     * popup's content view may hold the list inside other views.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /**
     * The expected text comes from the string resource, so the check follows the app's own text.
     * The wait ends only when the newest dialog is showing with that text in android.R.id.message.
     */
    private static AlertDialog dialogSaying(int message) {
        String text = RuntimeEnvironment.getApplication().getString(message);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && text.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void savedPackageIndexPastTheEndIsClampedToTheLastPackage() {
        SharedPreferences indexes = RuntimeEnvironment.getApplication()
                .getSharedPreferences("package_shared_preferences", Context.MODE_PRIVATE);
        // Index 5 is past the end of the student's two packages. The centre falls back to the last
        // one, index 1, and writes that index back, as the assertions below check.
        indexes.edit().putInt("package_index", 5).commit();
        MainActivity main = centreAs("student");
        assertEquals("施工员", text(main, R.id.learn_title_text));
        assertEquals("课程总进度：8学时", text(main, R.id.learn_schedule_time));
        assertEquals(1, indexes.getInt("package_index", -1));
        // The second package's centre ends with the no-data view showing.
        waitFor(() -> main.findViewById(R.id.learn_no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void repliesThatComeAfterTheCentreIsClosedAreDropped() throws InterruptedException {
        loginAs("student");
        DemoApplication app = DemoApplication.getInstance();
        // Built with Robolectric directly rather than launch, so destroyActivities won't take it
        // through destroy again after this test already has.
        ActivityController<MainActivity> centre = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView mocks = (RecyclerView) centre.get().findViewById(R.id.learn_recycler_view);
        // The student's first package has two mock exams.
        waitFor(() -> mocks.getAdapter().getItemCount() == 2);
        // A login reloads the package list, which asks for the mock exams once it answers. Both that
        // request and a second reload answer after the centre is gone.
        app.setCurrentPackage(null);
        EventBus.getDefault().post("login");
        waitFor(() -> app.getCurrentPackage() != null);
        app.setCurrentPackage(null);
        EventBus.getDefault().post("login");
        // Destroyed while the second reload is still in flight.
        centre.pause().stop().destroy();
        // The package reply still reaches DemoApplication, which outlives the centre.
        waitFor(() -> app.getCurrentPackage() != null);
        // Half a second of real time lets the mock-exam request that follows the reload answer,
        // and idle then runs its callback. The test passes as long as nothing throws against the
        // destroyed centre.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void titlePopupListsPackagesAndSwitchesToAnotherOne() {
        MainActivity main = centreAs("student");
        click(main, R.id.learn_title_layout);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView packages = findList(popup.getContentView());
        assertEquals("施工员", packages.getAdapter().getItem(1));
        // Position 0 is checked because the centre is on the first package.
        assertEquals(0, packages.getCheckedItemPosition());

        // Picking the current package closes the popup and leaves the title unchanged.
        packages.performItemClick(null, 0, 0);
        waitFor(() -> !popup.isShowing());
        assertEquals("安全员C证", text(main, R.id.learn_title_text));

        click(main, R.id.learn_title_layout);
        // The ListView found earlier is reused, so the second title click must reopen the same
        // popup. Picking position 1 updates the title, the application's current package and the
        // stored index together.
        packages.performItemClick(null, 1, 1);
        assertEquals("施工员", text(main, R.id.learn_title_text));
        assertEquals("施工员", DemoApplication.getInstance().getCurrentPackage().getPackName());
        assertEquals(1, main.getSharedPreferences("package_shared_preferences", Context.MODE_PRIVATE).getInt("package_index", 0));
        waitFor(() -> main.findViewById(R.id.learn_no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void courseEntryPlaysAndAsksFirstWhenWifiIsOff() {
        MainActivity main = centreAs("student");
        click(main, R.id.learn_course_layout);
        // The player starts only after a server reply, hence the wait.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        MediaPlayActivity player = launchNext(main, MediaPlayActivity.class);
        assertEquals(501, player.getIntent().getIntExtra("userCourseId", 0));
        assertEquals(51, player.getIntent().getIntExtra("coruseId", 0));
        // The player receives the same token that MHelper holds.
        assertEquals(MHelper.getToken(), player.getIntent().getStringExtra("token"));
        // The home menu item finishes the player.
        shadowOf(player).clickMenuItem(android.R.id.home);
        assertTrue(player.isFinishing());

        // With "WifiSwitch" on and Wi-Fi off, the entry asks first. A dialog appears, and nothing
        // starts until its positive button is clicked.
        main.getSharedPreferences("wifiDb", Context.MODE_PRIVATE).edit().putBoolean("WifiSwitch", true).commit();
        ((WifiManager) main.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        click(main, R.id.learn_course_layout);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // launchNext already took the first start, so null here means this second click has
        // started nothing yet.
        assertNull(shadowOf(main).peekNextStartedActivity());
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        launchNext(main, MediaPlayActivity.class);
    }

    @Test
    public void courseEntryOfFaceUserEndsAtTheLicenceRefusal() {
        // The "face" account's course entry goes through face SDK initialisation, which
        // FaceSDKManager always refuses. The test therefore expects the failure toast and no
        // started activity.
        MainActivity main = centreAs("face");
        click(main, R.id.learn_course_layout);
        waitFor(() -> "人脸识别初始化失败".equals(ShadowToast.getTextOfLatestToast()));
        // The portrait URL saved for this account is the server's base URL plus "portrait.png".
        assertEquals(SERVER.baseUrl() + "portrait.png", main.getSharedPreferences("userInfo", Context.MODE_PRIVATE)
                .getString("portraitUrlKey", ""));
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void userCheckAndCourseEntryAskForPortraitOrLogin() {
        MainActivity upload = centreAs("upload");
        // The "upload" account gets the portrait prompt as soon as the centre opens. Its negative
        // button leads to EditMessageActivity.
        click(dialogSaying(R.string.upload_portrait_prompt).getButton(DialogInterface.BUTTON_NEGATIVE));
        launchNext(upload, EditMessageActivity.class);
        // Kept so the next wait can tell the course entry's own prompt from this one.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        click(upload, R.id.learn_course_layout);
        waitFor(() -> ShadowDialog.getLatestDialog() != prompt);
        click(dialogSaying(R.string.upload_portrait_prompt).getButton(DialogInterface.BUTTON_NEGATIVE));
        launchNext(upload, EditMessageActivity.class);

        MainActivity student = centreAs("student");
        // Both the stored and the in-memory token are replaced, so no request can still carry the
        // valid one.
        student.getSharedPreferences("tokenDb", Context.MODE_PRIVATE).edit().putString("token", "expired").commit();
        MHelper.setToken("expired");
        click(student, R.id.learn_course_layout);
        waitFor(() -> "认证失败".equals(ShadowToast.getTextOfLatestToast()));
        // A fresh centre with the same bad token shows the get_user_info_err dialog, whose
        // negative button leads to LoginNewActivity.
        MainActivity refused = launch(MainActivity.class, null);
        click(dialogSaying(R.string.get_user_info_err).getButton(DialogInterface.BUTTON_NEGATIVE));
        launchNext(refused, LoginNewActivity.class);
    }

    @Test
    public void bankMockAndMoreEntriesOpenTheirScreens() {
        MainActivity main = centreAs("student");
        click(main, R.id.learn_lib_layout);
        // The question bank gets the current package's library id and name.
        Intent bank = launchNext(main, TestPracticeAcivity.class).getIntent();
        assertEquals(11, bank.getIntExtra("quesLibId", 0));
        assertEquals("安全员C证", bank.getStringExtra("paperName"));

        click(main, R.id.learn_mock_layout);
        Intent mock = launchNext(main, MockExamActivity.class).getIntent();
        // The mock exam gets the user's library id with exam type 1.
        assertEquals(101, mock.getIntExtra("userLibId", 0));
        assertEquals(1, mock.getIntExtra("examType", 0));

        click(main, R.id.learn_more_layout);
        SinglePackageMockRecordActivity more = launchNext(main, SinglePackageMockRecordActivity.class);
        RecyclerView records = (RecyclerView) more.findViewById(R.id.exam_record_recycler_view);
        waitFor(() -> records.getAdapter().getItemCount() == 3);
        // Rows are expected newest first, each a single line of name, score and date.
        assertEquals("模拟考试三  91分  2026-12-01\n模拟考试二  85分  2026-11-12\n模拟考试一  72分  2026-10-08\n",
                screenText(records));
    }

    @Test
    public void wrongQuestionEntryShowsErrorLibraryAndOpensReviewAndRedo() {
        MainActivity main = centreAs("student");
        click(main, R.id.learn_wrong_layout);
        ErrorLibActivity lib = launchNext(main, ErrorLibActivity.class);
        // The count text appears only after the error library answers, so the wait is on the text
        // itself.
        waitFor(() -> "3道错题".equals(text(lib, R.id.pErrorNum_tv)));
        assertEquals("安全员C证题库", text(lib, R.id.pErrorTestName_tv));

        click(lib, R.id.lookError_bt);
        Intent look = launchNext(lib, PLookCuoTiActivity.class).getIntent();
        assertEquals(11, look.getIntExtra("quesLibId", 0));
        // Review receives the library id together with the package id 1001.
        assertEquals(1001, look.getIntExtra("packageId", 0));
        click(lib, R.id.doError_bt);
        Intent redo = launchNext(lib, AginDoErrorActivity.class).getIntent();
        // Redo receives the user's library id and the package name instead.
        assertEquals(101, redo.getIntExtra("userLibId", 0));
        assertEquals("安全员C证", redo.getStringExtra("paperName"));
        click(lib, R.id.myCuoTiBack_iv);
        assertTrue(lib.isFinishing());
    }
}
