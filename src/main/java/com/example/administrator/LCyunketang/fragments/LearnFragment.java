/*
 * Shows the learning center: it loads the logged-in user's course packages, picks one by an index
 * saved in SharedPreferences, and shows that package's progress header and a list of mock-exam
 * scores. httpPackageList runs on resume and on a "login" EventBus string, and stores the chosen
 * package in DemoApplication; the header and httpMockList then read it from there, and initData
 * refills the list that MockAdapter displays. Tile clicks open practice, mock-exam, record and
 * wrong-answer screens for that package. The course tile instead fetches user info on a thread
 * pool and passes a result code to handler, whose gotoVideo picks playback, face recognition, an
 * upload prompt or a toast. A separate user-info check, started on resume or when the fragment is
 * shown, reports through checkHandler to the prompt and error dialogs.
 */
package com.example.administrator.LCyunketang.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.administrator.LCyunketang.DemoApplication;
import com.example.administrator.LCyunketang.R;
import com.example.administrator.LCyunketang.Runnables.UserInfoRunnable;
import com.example.administrator.LCyunketang.activities.EditMessageActivity;
import com.example.administrator.LCyunketang.activities.ErrorLibActivity;
import com.example.administrator.LCyunketang.activities.FaceRecognitionActivity;
import com.example.administrator.LCyunketang.activities.LoginNewActivity;
import com.example.administrator.LCyunketang.activities.MockExamActivity;
import com.example.administrator.LCyunketang.activities.SinglePackageMockRecordActivity;
import com.example.administrator.LCyunketang.activities.TestPracticeAcivity;
import com.example.administrator.LCyunketang.adapters.MockAdapter;
import com.example.administrator.LCyunketang.beans.ExamModel;
import com.example.administrator.LCyunketang.beans.PackageModel;
import com.example.administrator.LCyunketang.ccvideo.MediaPlayActivity;
import com.example.administrator.LCyunketang.event.PackageEvent;
import com.example.administrator.LCyunketang.interfacecommit.PersonGroupInterfac;
import com.example.administrator.LCyunketang.interfaceserver.HomeFragmentInterface;
import com.example.administrator.LCyunketang.myviews.PackagePopupWindow;
import com.example.administrator.LCyunketang.utils.Constants;
import com.example.administrator.LCyunketang.utils.FaceRecognitionUtils;
import com.example.administrator.LCyunketang.utils.NetworkUtils;
import com.example.administrator.LCyunketang.utils.RetrofitUtils;
import com.example.administrator.LCyunketang.utils.StringUtil;
import com.example.administrator.LCyunketang.utils.ThreadPoolUtils;
import com.example.administrator.LCyunketang.vo.UserInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 学习中心
 */
public class LearnFragment extends Fragment {

    /**
     * Sent as the exam type parameter of the mock list request and as the examType extra to
     * MockExamActivity, so the score list and the exam screen use the same type value.
     */
    public static final int EXAM_TYPE = 1;
    public static final String TAG = LearnFragment.class.getSimpleName();
    /**
     * Set in onAttach and used by nearly every method, including onCreateView, so none of this
     * code can run before the fragment is attached.
     */
    private Context context;
    @BindView(R.id.learn_recycler_view)
    RecyclerView learnRecyclerView;
    @BindView(R.id.learn_title_text)
    TextView learnTitleText;
    @BindView(R.id.learn_title_arrow)
    ImageView learnTitleArrow;
    @BindView(R.id.learn_schedule_text)
    TextView learnScheduleText;
    @BindView(R.id.learn_schedule_time)
    TextView learnScheduleTime;
    @BindView(R.id.learn_layout)
    LinearLayout layout;
    @BindView(R.id.learn_course_image_view)
    ImageView learnCourseImageView;
    @BindView(R.id.learn_course_text_view)
    TextView learnCourseTextView;
    @BindView(R.id.learn_lib_image_view)
    ImageView learnLibImageView;
    @BindView(R.id.learn_lib_text_view)
    TextView learnLibTextView;
    @BindView(R.id.learn_mock_image_view)
    ImageView learnMockImageView;
    @BindView(R.id.learn_mock_text_view)
    TextView learnMockTextView;
    @BindView(R.id.learn_wrong_image_view)
    ImageView learnWrongImageView;
    @BindView(R.id.learn_wrong_text_view)
    TextView learnWrongTextView;
    @BindView(R.id.learn_no_data)
    TextView learnNoData;
    /**
     * Created by ButterKnife.bind in onCreateView and released in onDestroyView; the bound views
     * are only usable between those two calls.
     */
    Unbinder unbinder;
    /**
     * Holds the prompt or error dialog raised through checkHandler. closeAlertDialog dismisses and
     * clears it before a new one is built, and it is dismissed when the fragment is hidden.
     */
    private AlertDialog dialog;
    /**
     * Kept apart from dialog because it belongs to the course-tile flow (what code 1).
     * showUploadDialog and onDestroyView dismiss it.
     */
    private AlertDialog upLoadAlertDialog;
    private MockAdapter mockAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * This same list instance is given to MockAdapter in initView. initData clears and refills it
     * in place and then notifies the adapter, so reassigning the field would detach it from the
     * adapter.
     */
    private List<ExamModel.ExamScoreModel> list = new ArrayList<>();
    private PackagePopupWindow packagePopupWindow;

    private DemoApplication application;
    /**
     * Null until the first package response arrives; each response replaces it whole, and the
     * title popup is built from it.
     */
    private List<PackageModel.PackageDetailBean> packageList;

    private SharedPreferences sharedPreferences;
    /**
     * Refreshed only in httpPackageList, so the click handlers see the value from the last resume
     * or "login" event.
     */
    private boolean isLogin;//判断是否已经登录
    //记录文件夹index
    private SharedPreferences indexPreferences;
    /**
     * Index into packageList, persisted under Constants.PACKAGE_INDEX in Constants.PACKAGE_SP.
     */
    private int packageIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_learn, container, false);
        // Views must be bound before initView and before any callback touches them; onDestroyView
        // calls unbind.
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so events are received only while a view
        // exists.
        EventBus.getDefault().register(this);

        sharedPreferences = context.getSharedPreferences("tokenDb", Context.MODE_PRIVATE);
        indexPreferences = context.getSharedPreferences(Constants.PACKAGE_SP, Context.MODE_PRIVATE);
        // The saved index can point past the end of a later package list; httpPackageList clamps
        // it when the response arrives.
        packageIndex = indexPreferences.getInt(Constants.PACKAGE_INDEX, 0);
        Log.d("INDEX", "start index=" + packageIndex);
        application = DemoApplication.getInstance();
        initView();
        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Packages are reloaded on each resume, so a login or a change on the server shows up when
        // the user comes back to this screen.
        httpPackageList();
        if (isHidden()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } else {
            // The user-info check runs only while the fragment is visible; a hidden fragment
            // instead drops any open prompt dialog.
            UserInfoRunnable.startUsrInfoRunnable(context, checkHandler);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding or showing a fragment through a transaction calls this method rather than
        // onResume, so the same dismiss-or-check logic is repeated here for tab switches.
        super.onHiddenChanged(hidden);
        try {
            if (hidden) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } else {
                UserInfoRunnable.startUsrInfoRunnable(context, checkHandler);
            }
        } catch (Exception e) {
            Log.e("onHiddenChanged", StringUtil.getExceptionMessage(e));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Drops messages already queued on handler, so a course-tile result that is still pending
        // does not open screens or dialogs after the view is gone.
        handler.removeCallbacksAndMessages(null);
        if (upLoadAlertDialog != null) {
            upLoadAlertDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventForLogin(String login) {
        // Only the exact string "login" triggers a reload; an empty or any other string posted on
        // the bus is ignored. MAIN thread mode is needed because the reload touches views.
        if (!login.equals("")) {
            if (login.equals("login")) {
                httpPackageList();
            }
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Vertical, non-reversed layout. Nested scrolling is turned off so the list does not
        // handle nested scroll gestures itself.
        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        learnRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter keeps the field list, which initData mutates later.
        mockAdapter = new MockAdapter(context, list);
        learnRecyclerView.setAdapter(mockAdapter);
        learnRecyclerView.setHasFixedSize(true);
        learnRecyclerView.setNestedScrollingEnabled(false);
    }

    private void httpPackageList() {
        // The login flag and token are read again on each call, so a login done in another screen
        // is picked up without recreating the view.
        sharedPreferences = context.getSharedPreferences("tokenDb", Context.MODE_PRIVATE);
        isLogin = sharedPreferences.getBoolean("isLogin",false);
        // When logged out, the shared current package is cleared and the empty state is shown at
        // once, with no network request.
        if (!isLogin) {
            Toast.makeText(context, "用户未登录", Toast.LENGTH_SHORT).show();
            application.setCurrentPackage(null);
            initPackageView(null);
            learnNoData.setVisibility(View.VISIBLE);
            learnRecyclerView.setVisibility(View.GONE);
            return;
        }
        String token = sharedPreferences.getString("token", "");
        Log.i("学习中心", "tokenDb==========================");
        HomeFragmentInterface homeInterface = RetrofitUtils.getInstance().createClass(HomeFragmentInterface.class);
        Call<PackageModel> call = homeInterface.getPackageList(token);
        // enqueue delivers the callbacks on the main thread, which is why they can update views
        // directly once getView() shows the view still exists.
        call.enqueue(new retrofit2.Callback<PackageModel>() {
            @Override
            public void onResponse(Call<PackageModel> call, Response<PackageModel> response) {
                // A missing body clears the current package but returns before any view is
                // touched, so the screen keeps whatever it showed before.
                if (response == null || response.body() == null) {
                    application.setCurrentPackage(null);
                    return;
                }
                packageList = response.body().getData();
                if (packageList == null || packageList.size() == 0) {
                    application.setCurrentPackage(null);
                } else {
                    // Clamps a stale saved index. For example, a stored index of 3 with a
                    // two-package response becomes 1 and is saved, so the next start opens at 1.
                    if (packageIndex > packageList.size() - 1) {
                        packageIndex = packageList.size() - 1;
                        //记录文件夹index
                        SharedPreferences.Editor indexEditor = indexPreferences.edit();
                        indexEditor.putInt(Constants.PACKAGE_INDEX, packageIndex);
                        indexEditor.commit();
                        Log.d("INDEX", "save index=" + packageIndex);
                    }
                    // The selected package is published in the application object, where the click
                    // handlers and other screens read it.
                    application.setCurrentPackage(packageList.get(packageIndex));
                }

                // The view is driven from the application's current package. Mock data is only
                // requested when one exists, and nothing is shown once the view is gone.
                if (getView() == null) {
                    return;
                }
                // Read back from the application, so this is the clamped selection, or null for an
                // empty list.
                PackageModel.PackageDetailBean currentPackage = application.getCurrentPackage();
                initPackageView(currentPackage);
                if (currentPackage == null) {//课程包为空,隐藏模考数据
                    learnNoData.setVisibility(View.VISIBLE);
                    learnRecyclerView.setVisibility(View.GONE);
                } else {//不为空,请求模考数据
                    learnNoData.setVisibility(View.GONE);
                    learnRecyclerView.setVisibility(View.VISIBLE);
                    httpMockList(currentPackage);
                }
            }

            @Override
            public void onFailure(Call<PackageModel> call, Throwable t) {
                Log.d(TAG, t.getMessage());
                application.setCurrentPackage(null);
            }
        });

    }

    /**
     * Only changes visuals: null gives a placeholder title, a hidden arrow, empty progress text
     * and greyed tile icons. The click handlers still check the current package themselves before
     * acting.
     */
    private void initPackageView(PackageModel.PackageDetailBean currentPackage) {
        if (currentPackage == null) {
            learnTitleText.setText("您还没有课程，请等待管理员为您分配");
            learnTitleArrow.setVisibility(View.GONE);
            learnScheduleTime.setText("");
            learnScheduleText.setText("");
            learnCourseImageView.setImageResource(R.mipmap.icon_course_disable);
            learnCourseTextView.setTextColor(getResources().getColor(R.color.disable_color));
            learnLibImageView.setImageResource(R.mipmap.icon_lib_disable);
            learnLibTextView.setTextColor(getResources().getColor(R.color.disable_color));
            learnMockImageView.setImageResource(R.mipmap.icon_mock_disable);
            learnMockTextView.setTextColor(getResources().getColor(R.color.disable_color));
            learnWrongImageView.setImageResource(R.mipmap.icon_wrong_disable);
            learnWrongTextView.setTextColor(getResources().getColor(R.color.disable_color));
        } else {
            learnTitleText.setText(currentPackage.getPackName());
            learnTitleArrow.setVisibility(View.VISIBLE);
            // Builds the header text. For example, a total progress of 12 gives "课程总进度：12学时".
            learnScheduleTime.setText(new StringBuilder("课程总进度：").append(currentPackage.getTotalProgress()).append("学时"));
            learnScheduleText.setText(new StringBuilder("本月学习进度：").append(currentPackage.getMonthProgress()).append("学时"));
            learnCourseImageView.setImageResource(R.mipmap.icon_course_normal);
            learnCourseTextView.setTextColor(getResources().getColor(R.color.enable_color));
            learnLibImageView.setImageResource(R.mipmap.icon_lib_normal);
            learnLibTextView.setTextColor(getResources().getColor(R.color.enable_color));
            learnMockImageView.setImageResource(R.mipmap.icon_mock_normal);
            learnMockTextView.setTextColor(getResources().getColor(R.color.enable_color));
            learnWrongImageView.setImageResource(R.mipmap.icon_wrong_normal);
            learnWrongTextView.setTextColor(getResources().getColor(R.color.enable_color));
        }
    }

    /**
     * Requests page 1 of up to Constants.LEARN_PAGE_SIZE scores for the package's lib and user lib
     * ids. The token comes from the sharedPreferences field, so onCreateView or httpPackageList
     * must have set it.
     */
    private void httpMockList(PackageModel.PackageDetailBean packageDetailBean) {
        int libId = packageDetailBean.getLibId();
        int userLibId = packageDetailBean.getUserLibId();
        String token = sharedPreferences.getString("token", "");
        Log.d("INDEX", "libId="+libId+",userLibId="+userLibId);
        PersonGroupInterfac interfac = RetrofitUtils.getInstance().createClass(PersonGroupInterfac.class);
        Call<ExamModel> call = interfac.getExamList(1, Constants.LEARN_PAGE_SIZE, token, libId, EXAM_TYPE, userLibId);
        call.enqueue(new retrofit2.Callback<ExamModel>() {
            @Override
            public void onResponse(Call<ExamModel> call, Response<ExamModel> response) {
                // Only an HTTP 200 with a parsed body reaches initData; any other status or a
                // failure leaves the current list on screen.
                if (response.code() == 200) {
                    ExamModel examModel = response.body();
                    if (examModel != null) {
                        initData(examModel);
                    }
                }
            }

            @Override
            public void onFailure(Call<ExamModel> call, Throwable t) {
                Log.d(TAG, t.getMessage());
            }
        });
    }

    private void initData(ExamModel examModel) {
        // Returns early once the view is destroyed, since the response may arrive after the user
        // has left.
        if (examModel == null || examModel.getData() == null || getView() == null) {
            return;
        }

        // Cleared first so that switching packages replaces the previous scores instead of
        // appending to them.
        list.clear();
        List<ExamModel.ExamScoreModel> currentList = examModel.getData().getExamScores();
        // An empty or missing score list shows the no-data text in place of the RecyclerView.
        if (currentList == null || currentList.size() == 0) {
            learnNoData.setVisibility(View.VISIBLE);
            learnRecyclerView.setVisibility(View.GONE);
        } else {
            learnNoData.setVisibility(View.GONE);
            learnRecyclerView.setVisibility(View.VISIBLE);
            list.addAll(examModel.getData().getExamScores());
            mockAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.learn_title_layout, R.id.learn_schedule_layout, R.id.learn_more_layout,
            R.id.learn_course_layout, R.id.learn_lib_layout,
            R.id.learn_wrong_layout, R.id.learn_mock_layout
    })
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.learn_title_layout:
                if (!isLogin) {
                    intent = new Intent(context, LoginNewActivity.class);
                    startActivity(intent);
                    return;
                }
                if (packagePopupWindow == null || !packagePopupWindow.isShowing()) {
                    // The popup is built on each tap, with the list and index of that moment.
                    packagePopupWindow = new PackagePopupWindow(context, packageList, selectedListener, packageIndex);
                }

                // The popup is placed below the title anchor each time it is shown, whether it was
                // just built or reused.
                packagePopupWindow.setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM);
                packagePopupWindow.showPopupWindow();
                break;
            case R.id.learn_more_layout:
                if (!isLogin) {
                    intent = new Intent(context, LoginNewActivity.class);
                    startActivity(intent);
                    return;
                }
                // Opens the full mock record for the selected package; without a selected package
                // the tap does nothing.
                if (application.getCurrentPackage() != null) {
                    Intent mockIntent = new Intent(getActivity(), SinglePackageMockRecordActivity.class);
                    mockIntent.putExtra("lib_id", application.getCurrentPackage().getLibId());
                    mockIntent.putExtra("user_lib_id", application.getCurrentPackage().getUserLibId());
                    startActivity(mockIntent);
                }
                break;
            case R.id.learn_course_layout:
                if (!isLogin) {
                    intent = new Intent(context, LoginNewActivity.class);
                    startActivity(intent);
                    return;
                }
                // The user-info request runs on the shared thread pool because GetUserInfoRunnable
                // makes a blocking HTTP call. Its result comes back through handler to gotoVideo,
                // which decides what opens.
                if (application.getCurrentPackage() != null) {
                    //获取用户信息，判定是直接播放、人脸识别还是弹框提示
                    String token = sharedPreferences.getString("token", "");
                    int userCourseId = application.getCurrentPackage().getUserCourseId();
                    int courseId = application.getCurrentPackage().getCourseId();
                    ExecutorService threadPool = ThreadPoolUtils.getThreadPoolExecutor();
                    GetUserInfoRunnable task = new GetUserInfoRunnable(context, userCourseId, courseId, token, handler);
                    threadPool.submit(task);
                }
                break;
            case R.id.learn_lib_layout:
                if (!isLogin) {
                    intent = new Intent(context, LoginNewActivity.class);
                    startActivity(intent);
                    return;
                }
                if (application.getCurrentPackage() != null) {
                    // The package name is passed as the paper name of the practice screen.
                    tikuExercise(application.getCurrentPackage().getLibId(), application.getCurrentPackage().getPackName());
                }
                break;
            case R.id.learn_mock_layout:
                if (!isLogin) {
                    intent = new Intent(context, LoginNewActivity.class);
                    startActivity(intent);
                    return;
                }
                if (application.getCurrentPackage() != null) {
                    mockExam(application.getCurrentPackage().getLibId(), application.getCurrentPackage().getUserLibId());
                }
                break;
            case R.id.learn_wrong_layout:
                // The wrong-answer library needs only a login, not a selected package.
                if (!isLogin) {
                    intent = new Intent(context, LoginNewActivity.class);
                    startActivity(intent);
                    return;
                }
                intent = new Intent(context, ErrorLibActivity.class);
                startActivity(intent);
                break;
        }
    }

    //切换包
    PackagePopupWindow.PackageSelectedListener selectedListener = new PackagePopupWindow.PackageSelectedListener() {
        @Override
        public void selectedPackage(PackageModel.PackageDetailBean packageDetailBean, int index) {
            // Only a different index does anything: it saves the index, publishes the package,
            // refreshes the header and reloads the scores. Picking the current package only closes
            // the popup.
            if (packageIndex != index) {
                packageIndex = index;
                //记录文件夹index
                SharedPreferences.Editor indexEditor = indexPreferences.edit();
                indexEditor.putInt(Constants.PACKAGE_INDEX, packageIndex);
                indexEditor.commit();
                Log.d("INDEX", "save index=" + packageIndex);

                // The application's package is set before the PackageEvent is posted, so a
                // subscriber that reads getCurrentPackage on the event sees the new selection.
                application.setCurrentPackage(packageDetailBean);
                EventBus.getDefault().post(new PackageEvent());
                initPackageView(packageDetailBean);
                httpMockList(packageDetailBean);
            }

            if (packagePopupWindow.isShowing()) {
                packagePopupWindow.dismiss();
            }
        }
    };

    /**
     * Opens online playback. The "coruseId" key matches the one written by checkResult and read by
     * gotoVideo, so the spelling must stay the same on both sides.
     */
    private void gotoMediaPlayActivity(int userCourseId, int courseId, String token) {
        Intent intent = new Intent(context, MediaPlayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("userCourseId", userCourseId);
        bundle.putInt("coruseId", courseId);
        bundle.putString("token", token);
        bundle.putBoolean("isLocalPlay", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Starts question-bank practice for the given library id, with the name shown as the paper
     * title.
     */
    private void tikuExercise(int quesLibId, String quesLibName) {
        Intent intentPractice = new Intent(context, TestPracticeAcivity.class);
        Bundle bundlePractice = new Bundle();
        bundlePractice.putInt("quesLibId", quesLibId);
        bundlePractice.putString("paperName", quesLibName);
        intentPractice.putExtras(bundlePractice);
        startActivity(intentPractice);
    }

    /**
     * Starts a mock exam for the library pair, using the same EXAM_TYPE as the score list.
     */
    private void mockExam(int quesLibId, int userLibId) {
        Intent intent = new Intent(context, MockExamActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("quesLibId", quesLibId);
        bundle.putInt("userLibId", userLibId);
        bundle.putInt("examType", EXAM_TYPE);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            gotoVideo(msg);
        }
    };

    private void gotoVideo(Message msg) {
        //1:上传头像  3:认证失败  4:连接失败  0:直接播放  2:需要人脸识别
        int mWhat = msg.what;
        // Code 1 means verification is required but no face image is stored, so the user is asked
        // to upload one.
        if (mWhat == 1) {
            showUploadDialog();
            return;
        }

        if (mWhat == 3) {
            Toast.makeText(context, "认证失败", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mWhat == 4) {
            Toast.makeText(context, "连接失败", Toast.LENGTH_SHORT).show();
            return;
        }

        // Reached only for codes 0, 2 and any other code; codes 0 and 2 carry the bundle from
        // checkResult, and missing ids fall back to 0.
        int userCourseId = msg.getData().getInt("userCourseId", 0);
        int courseId = msg.getData().getInt("coruseId", 0);
        String token = msg.getData().getString("token");

        // With the Wi-Fi-only switch on and no Wi-Fi, both playback and face recognition wait for
        // a confirmation dialog. For example, code 2 off Wi-Fi opens face recognition only after
        // "确定"; with the switch off it opens at once.
        if (context.getSharedPreferences("wifiDb", 0).getBoolean("WifiSwitch", false)) {
            boolean isWifiConnect = NetworkUtils.getWifiEnabled(context);
            if (isWifiConnect) {
                if (mWhat == 0) {
                    gotoMediaPlayActivity(userCourseId, courseId, token);
                } else if (mWhat == 2) {
                    gotoFaceRecognitionActivity(userCourseId, courseId, token);
                }
            } else if (!isWifiConnect) {
                // Cancel has no listener, so declining just closes the dialog and nothing starts.
                new AlertDialog.Builder(context).setTitle("播放提示框").setMessage("当前为非WiFi环境，确定播放？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mWhat == 0) {
                            gotoMediaPlayActivity(userCourseId, courseId, token);
                        } else if (mWhat == 2) {
                            gotoFaceRecognitionActivity(userCourseId, courseId, token);
                        }
                    }
                })
                        .setNegativeButton("取消", null).show();
            }
        } else {
            if (mWhat == 0) {
                gotoMediaPlayActivity(userCourseId, courseId, token);
            } else if (mWhat == 2) {
                gotoFaceRecognitionActivity(userCourseId, courseId, token);
            }
        }
    }

    /**
     * A previous upload dialog is dismissed first so repeated taps do not stack dialogs.
     */
    private void showUploadDialog() {
        if (upLoadAlertDialog != null) {
            upLoadAlertDialog.dismiss();
        }

        // The only button sits in the negative slot and opens EditMessageActivity to upload a
        // portrait.
        upLoadAlertDialog = new AlertDialog.Builder(context).setTitle("提示").setMessage(R.string.upload_portrait_prompt)
                .setNegativeButton(R.string.btn_go_to_upload, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startActivity(new Intent(context, EditMessageActivity.class));
                    }
                }).create();
        // Touches outside the dialog do not close it, so the user has to press the button.
        upLoadAlertDialog.setCanceledOnTouchOutside(false);

        upLoadAlertDialog.show();
    }

    private void gotoFaceRecognitionActivity(final int userCourseId, final int courseId, final String token) {
        // The face recognition screen starts only from initSuccess; a failure is shown as a toast.
        FaceRecognitionUtils.initFaceRecognition(context, new FaceRecognitionUtils.InitCallback() {
            @Override
            public void initSuccess() {
                // Uses the same extras as playback, plus rootIn 1 for the face recognition screen.
                Intent intent = new Intent(context, FaceRecognitionActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("userCourseId", userCourseId);
                bundle.putInt("coruseId", courseId);
                bundle.putString("token", token);
                bundle.putBoolean("isLocalPlay", false);
                bundle.putInt("rootIn", 1);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void initFailure(int errCode, String errMsg) {
                Toast.makeText(context, "人脸识别初始化失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Any earlier dialog is closed first, so the field holds at most one. The new dialog is shown
     * only while the fragment is visible; otherwise it is dropped, so a hidden tab never shows it
     * later. Errors are logged, not thrown.
     */
    private void showPromptDialog(int contentRes) {
        try {
            closeAlertDialog();
            dialog = new AlertDialog.Builder(context).setTitle("提示").setMessage(contentRes)
                    .setNegativeButton(R.string.btn_go_to_upload, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            context.startActivity(new Intent(context, EditMessageActivity.class));
                        }
                    }).create();
            dialog.setCanceledOnTouchOutside(false);
            if (isVisible()) {
                dialog.show();
            } else {
                dialog = null;
            }
        } catch (Exception e) {
            Log.e("showDialog", StringUtil.getExceptionMessage(e));
        }
    }

    /**
     * Same single-dialog rule as showPromptDialog, but its button sends the user to the login
     * screen.
     */
    private void showErrDialog(int contentRes) {
        try {
            closeAlertDialog();
            dialog = new AlertDialog.Builder(context).setTitle("提示").setMessage(contentRes)
                    .setNegativeButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(context, LoginNewActivity.class);
                            startActivity(intent);
                        }
                    }).create();
            dialog.setCanceledOnTouchOutside(false);
            if (isVisible()) {
                dialog.show();
                // The window is resized after show(). For example, a 1080 px wide screen gives an
                // 864 px dialog, and the background is not dimmed.
                Window dialogWindow = dialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                DisplayMetrics d = context.getResources().getDisplayMetrics();
                lp.width = (int) (d.widthPixels * 0.8); // 宽度设置为屏幕的0.8
                lp.dimAmount = 0.0f; // 去背景遮盖
                dialogWindow.setAttributes(lp);
            } else {
                dialog = null;
            }
        } catch (Exception e) {
            Log.e("showDialog", StringUtil.getExceptionMessage(e));
        }
    }

    /**
     * Passed to UserInfoRunnable.startUsrInfoRunnable. Code 1 shows the user-info error dialog,
     * code 2 the portrait upload prompt, and any other code is ignored.
     */
    @SuppressLint("HandlerLeak")
    protected Handler checkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1:
                        showErrDialog(R.string.get_user_info_err);
                        break;
                    case 2:
                        showPromptDialog(R.string.upload_portrait_prompt);
                        break;
                }
            } catch (Exception e) {
                Log.e("handleMessage", StringUtil.getExceptionMessage(e));
            }
        }
    };

    /**
     * Dismisses and forgets the current prompt or error dialog; it does nothing when none exists.
     */
    private void closeAlertDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Static, so it holds no reference to the fragment itself, only the context and handler passed
     * in. It is meant to run on a pool thread.
     */
    static class GetUserInfoRunnable implements Runnable {
        Context mContext;
        int mUserCourseId;
        int mCourseId;
        String mToken;
        Handler runHandler;
        /**
         * Set from the response during run and then passed to checkResult.
         */
        String faceUrl;
        int needVerify;

        GetUserInfoRunnable(Context context, int userCourseId, int courseId, String token, Handler handler) {
            mContext = context;
            mUserCourseId = userCourseId;
            mCourseId = courseId;
            mToken = token;
            runHandler = handler;
        }

        @Override
        public void run() {
            // Obtained before the try block so that both the success path and the catch block can
            // send this one message.
            Message message = runHandler.obtainMessage();
            try {
                // FormBody.Builder.add needs a non-null value, so a null token is sent as an empty
                // string.
                mToken = mToken == null ? "" : mToken;

                OkHttpClient client = new OkHttpClient();
                RequestBody requestBody = new FormBody.Builder()
                        .add("token", mToken)
                        .build();

                Request request = new Request.Builder()
                        .url(Constants.GET_USER_INFO_URL)
                        .post(requestBody)
                        .build();
                // execute() blocks until the response arrives, which is why this runs on a pool
                // thread and not the main thread.
                okhttp3.Response response = client.newCall(request).execute();
                String responseData = response.body().string();
                Gson gson = new Gson();
                UserInfo userInfo = gson.fromJson(responseData, UserInfo.class);
                // Only the code "00000" continues to checkResult. Any other code is sent as what
                // 3, which gotoVideo shows as the "认证失败" toast.
                if ("00000".equals(userInfo.getCode())) {
                    saveUsrInfo(userInfo);
                    needVerify = userInfo.getData().getNeedVerify();
                    faceUrl = userInfo.getData().getFacePath();
                    // A null face path is turned into "" so that checkResult's empty check covers
                    // both cases.
                    faceUrl = faceUrl == null ? "" : faceUrl;
                    checkResult(message, needVerify, faceUrl, mUserCourseId, mCourseId, mToken);
                } else {
                    message.what = 3;
                }
                message.sendToTarget();
            } catch (Exception e) {
                // Any exception, such as a network error, an unreadable body or a missing field,
                // is reported as what 4, the "连接失败" toast.
                message.what = 4;
                message.sendToTarget();
                StringUtil.getExceptionMessage(e);
            }
        }

        /**
         * Maps to gotoVideo codes: needVerify 0 gives 0, needVerify 1 with an empty face path
         * gives 1, and every other case gives 2. For example, needVerify 1 with a stored path
         * gives 2, and so does needVerify 5 with an empty path.
         */
        private void checkResult(Message msg, int needVerify, String faceUrl, int userCourseId, int courseId, String token) {
            if (needVerify == 0) {
                msg.what = 0;   //直接播放
            } else if (needVerify == 1 && "".equals(faceUrl)) {
                msg.what = 1;   //显示提示框
            } else {
                msg.what = 2;    //人脸识别
            }
            // The ids and token are attached for every code, although gotoVideo reads them only
            // for 0 and 2.
            Bundle bundle = new Bundle();
            bundle.putInt("userCourseId", userCourseId);
            bundle.putInt("coruseId", courseId);
            bundle.putString("token", token);
            msg.setData(bundle);

        }

        /**
         * Stores the verify flag, interval time and face path in the "userInfo" preferences.
         * commit writes synchronously, which is acceptable on this worker thread. Failures are
         * only logged, so checkResult still runs.
         */
        private void saveUsrInfo(UserInfo userInfo) {
            try {
                SharedPreferences sp = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                edit.putInt("isNeedVerifyKey", userInfo.getData().getNeedVerify());
                edit.putString("intervalTimeKey", userInfo.getData().getIntervalTime());
                edit.putString("portraitUrlKey", userInfo.getData().getFacePath());
                edit.commit();
            } catch (Exception e) {
                Log.e("saveUsrInfo", StringUtil.getExceptionMessage(e));
            }
        }
    }
}
