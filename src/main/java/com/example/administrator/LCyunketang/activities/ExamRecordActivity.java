/*
 * Exam records for one purchased package at a time, with a dropdown to switch packages. Creation
 * fetches the user's package list and stores it in datas. It then titles the screen with the first
 * package and loads that package's first page of records. Records build up in list, which the
 * RecyclerView adapter shares. Pull-up loads the next page with the current libId and userLibId,
 * and picking a package in the popup restarts from page 1 with that package's ids. Load-more is
 * switched off when the server marks the last page and switched back on by each refresh.
 */
package com.example.administrator.LCyunketang.activities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.LCyunketang.R;
import com.example.administrator.LCyunketang.adapters.ExamRecordAdapter;
import com.example.administrator.LCyunketang.beans.ExamModel;
import com.example.administrator.LCyunketang.beans.PackageModel;
import com.example.administrator.LCyunketang.interfacecommit.PersonGroupInterfac;
import com.example.administrator.LCyunketang.interfaceserver.HomeFragmentInterface;
import com.example.administrator.LCyunketang.utils.Constants;
import com.example.administrator.LCyunketang.utils.RetrofitUtils;
import com.example.administrator.LCyunketang.utils.StatusBarCompat;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExamRecordActivity extends BaseBarActivity {

    public static final String TAG = ExamRecordActivity.class.getSimpleName();
    @BindView(R.id.exam_record_title)
    TextView examRecordTitle;
    @BindView(R.id.exam_record_recycler_view)
    RecyclerView examRecordRecyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    private PersonGroupInterfac interfac;
    private int libId;
    private int userLibId;

    private String token;
    /**
     * 考试类型
     */
    public static final int EXAM_TYPE = 0;

    private LinearLayoutManager linearLayoutManager;
    private ExamRecordAdapter examRecordAdapter;
    /**
     * Zero until the first refresh sets it to 1; load-more increments it before each request.
     */
    private int page = 0;

    /**
     * Passed to ExamRecordAdapter by reference, so it must be changed in place and followed by a
     * notify call rather than reassigned.
     */
    private List<ExamModel.ExamScoreModel> list = new ArrayList<>();

    private PopupWindow pop;
    private ListView listView;

    private SelectPackageAdapter mSelectAdapter;
    /**
     * Shared by reference with SelectPackageAdapter, so packages added here appear in the dropdown.
     */
    private List<PackageModel.PackageDetailBean> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exam_record_activity);
        ButterKnife.bind(this);
        StatusBarCompat.compat(this, getResources().getColor(R.color.white));
        token = getSharedPreferences("tokenDb", Context.MODE_PRIVATE).getString("token", "");
        interfac = RetrofitUtils.getInstance().createClass(PersonGroupInterfac.class);
        initView();
        httpPackageList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismisses a dropdown that is still showing before the activity's window goes away.
        if(pop != null && pop.isShowing()){
            pop.dismiss();
        }
    }

    private void initView() {
        //设置 recyclerView 线性布局展示
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        examRecordRecyclerView.setLayoutManager(linearLayoutManager);
        //设置 recyclerView 适配器
        examRecordAdapter = new ExamRecordAdapter(this, list);
        examRecordRecyclerView.setAdapter(examRecordAdapter);

        // Only pull-up loading is offered; reloading from page 1 happens through package
        // selection.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Reads the fields, so it continues whichever package was last chosen, or the
                // first one after startup.
                httpExamList(false, libId, userLibId);
            }
        });
    }

    /**
     * 网络请求获取用户所购买的套餐,默认请求第一个
     */
    private void httpPackageList() {
        HomeFragmentInterface homeInterface = RetrofitUtils.getInstance().createClass(HomeFragmentInterface.class);
        Call<PackageModel> packageListCall = homeInterface.getPackageList(token);
        packageListCall.enqueue(new Callback<PackageModel>() {
            @Override
            public void onResponse(Call<PackageModel> call, Response<PackageModel> response) {
                if (response != null && response.body() != null) {
                    List<PackageModel.PackageDetailBean> resultList = response.body().getData();
                    // With no packages, the title, ids and list stay untouched and no record
                    // request is sent.
                    if (resultList == null || resultList.size() == 0) {
                        return;
                    }

                    // Appended rather than replaced; the package list is fetched only once, from
                    // onCreate.
                    datas.addAll(resultList);

                    PackageModel.PackageDetailBean packageDetailBean = resultList.get(0);
                    //设置标题
                    examRecordTitle.setText(packageDetailBean.getPackName());

                    // Later load-more requests reuse these ids.
                    libId = packageDetailBean.getLibId();
                    userLibId = packageDetailBean.getUserLibId();
                    httpExamList(true, libId, userLibId);
                }
            }

            @Override
            public void onFailure(Call<PackageModel> call, Throwable t) {
                // A failed package request is only logged; the screen stays without a title or
                // records.
                Log.d(TAG, t.getMessage());
            }
        });
    }

    /**
     * 网络请求考试记录
     */
    private void httpExamList(final boolean isRefresh, int libId, int userLibId) {
        // Clearing and notifying before the request removes the old package's rows at once, even
        // if the new request fails.
        if (isRefresh) {
            if (list != null && list.size() > 0) {
                list.clear();
                if (examRecordAdapter != null) {
                    examRecordAdapter.notifyDataSetChanged();
                }
            }
            page = 1;
        } else {
            // Example: after pages 1 and 2 have loaded, page is 2, so pull-up requests 3; a
            // failure puts it back to 2.
            page++;
        }
        Call<ExamModel> listCall = interfac.getExamList(page, Constants.PAGE_SIZE, token, libId, EXAM_TYPE, userLibId);
        listCall.enqueue(new Callback<ExamModel>() {
            @Override
            public void onResponse(Call<ExamModel> call, Response<ExamModel> response) {
                // Only HTTP 200 is parsed. A refresh that fails this way leaves an empty list,
                // while a load-more rolls back its page and stops the footer.
                if (response.code() == 200) {
                    ExamModel examModel = response.body();
                    if (examModel != null) {
                        initData(examModel, isRefresh);
                    }
                } else if (!isRefresh) {
                    page--;
                    smartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onFailure(Call<ExamModel> call, Throwable t) {
                Log.d(TAG, t.getMessage());

                // A refresh has no indicator to stop, but a load-more has to be finished here or
                // its footer keeps loading, and its page is asked for again on the next pull-up.
                if (!isRefresh) {
                    page--;
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void initData(ExamModel examModel, boolean isRefresh) {
        // A refresh re-enables load-more, which the previous package's last page may have
        // disabled. A load-more finishes its footer before any early return.
        if (isRefresh) {
            smartRefreshLayout.setEnableLoadMore(true);
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        if (examModel == null || examModel.getData() == null) {
            return;
        }
        List<ExamModel.ExamScoreModel> currentList = examModel.getData().getExamScores();
        // An empty page adds nothing and leaves load-more enabled.
        if (currentList == null || currentList.size() == 0) {
            return;
        }
        list.addAll(examModel.getData().getExamScores());
        examRecordAdapter.notifyDataSetChanged();

        // Once the server flags the last page, pull-up is disabled until the next refresh turns it
        // back on.
        if(examModel.getData().isLastPage()){
            smartRefreshLayout.setEnableLoadMore(false);
        }
    }

    @OnClick({R.id.exam_record_back, R.id.exam_record_title_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.exam_record_back:
                finish();
                break;
            case R.id.exam_record_title_layout:

                // The list view, adapter and popup are built on the first click and then reused.
                // Later clicks dismiss a showing popup before showing it again.
                if (pop == null){
                    listView = new ListView(this);
                    listView.setDividerHeight(1);
                    listView.setBackgroundResource(R.drawable.bg_gray_rectangle);
                    listView.setCacheColorHint(0);

                    mSelectAdapter = new SelectPackageAdapter(this, datas);

                    WindowManager m = getWindowManager();
                    Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
                    WindowManager.LayoutParams p = getWindow().getAttributes();  //获取窗口当前的参数值
                    // The popup is sized to the full display.
                    p.height = d.getHeight();   //高度设置为屏幕高度
                    // The popup uses only the width and height from p, and both come from the
                    // default display's size.
                    p.width = d.getWidth();
                    p.alpha = 1.0f;      //设置透明度
                    p.dimAmount = 0.0f;

                    // Not focusable, so focus stays with the activity window.
                    pop = new PopupWindow(listView, p.width, p.height, false);
                    pop.setTouchable(true);
                    pop.setOutsideTouchable(true);
                    pop.setAnimationStyle(R.style.take_photo_anim);
                }else{
                    dismissPopWindow();
                }
                // Setting the adapter on every show rebinds rows from datas, picking up packages
                // added since the popup was built.
                listView.setAdapter(mSelectAdapter);
                pop.setBackgroundDrawable(new ColorDrawable(Color.RED));
                //在标题控件下方弹出
                pop.showAsDropDown(examRecordTitle, 0, 0);
                break;
        }
    }

    /**
     * Dropdown rows for the packages in the shared datas list. Tapping a row's name reloads
     * records for that package and closes the popup.
     */
    class SelectPackageAdapter extends BaseAdapter {

        Context context;
        List<PackageModel.PackageDetailBean> datas;

        public SelectPackageAdapter(Context context, List<PackageModel.PackageDetailBean> datas){
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            if (datas != null && datas.size() > 0) {
                return datas.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates a row only when no recycled view is given, and keeps its TextView in the
            // tag so recycled rows skip the lookup.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item, parent, false);
                viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // An empty name clears the text, so a recycled row doesn't keep another package's name.
            final PackageModel.PackageDetailBean libsEntity = datas.get(position);
            String libName = libsEntity.getPackName();
            if (!TextUtils.isEmpty(libName)) {
                viewHolder.tv_name.setText(libName);
            } else {
                viewHolder.tv_name.setText("");
            }
            // The listener is replaced on every bind, so a recycled row acts on its current
            // position.
            viewHolder.tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the package again from datas at click time, using the captured
                    // position.
                    PackageModel.PackageDetailBean libsEntity = datas.get(position);
                    //点击更新请求的参数
                    libId = libsEntity.getLibId();
                    userLibId = libsEntity.getUserLibId();
                    // A refresh request resets page to 1 and clears the old records before loading
                    // the chosen package.
                    httpExamList(true, libId, userLibId);

                    String libName = libsEntity.getPackName();
                    examRecordTitle.setText(libName);
                    dismissPopWindow();
                }
            });

            return convertView;
        }

    }
    /**
     * Holder kept in the tag of each dropdown row.
     */
    class ViewHolder{
        TextView tv_name;
    }

    /**
     * Does nothing when the popup was never built or is already hidden.
     */
    public void dismissPopWindow(){
        if(pop != null && pop.isShowing()){
            pop.dismiss();
        }
    }
}
