/*
 * Reads the package's lib_id and user_lib_id from the intent, then pages through mock exam scores
 * from the exam list endpoint. Each page is appended to one list that the adapter holds by
 * reference. Pull-to-refresh is off, and each pull-up calls httpExamList. That method bumps page
 * before the request and rolls it back on failure. Load-more is switched off once the server marks
 * a page as last.
 */
package com.example.administrator.LCyunketang.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.LCyunketang.R;
import com.example.administrator.LCyunketang.adapters.ExamRecordAdapter;
import com.example.administrator.LCyunketang.beans.ExamModel;
import com.example.administrator.LCyunketang.fragments.LearnFragment;
import com.example.administrator.LCyunketang.interfacecommit.PersonGroupInterfac;
import com.example.administrator.LCyunketang.utils.Constants;
import com.example.administrator.LCyunketang.utils.RetrofitUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Mock exam records of one package (extras lib_id, user_lib_id), ten a page, the next on pull-up.
 */
public class SinglePackageMockRecordActivity extends BaseBarActivity {

    public static final String TAG = SinglePackageMockRecordActivity.class.getSimpleName();
    @BindView(R.id.exam_record_title)
    TextView examRecordTitle;
    @BindView(R.id.exam_record_recycler_view)
    RecyclerView examRecordRecyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    private ExamRecordAdapter examRecordAdapter;
    private List<ExamModel.ExamScoreModel> list = new ArrayList<>();
    /**
     * Number of the last page asked for; it is 0 before the first request, so the first call sends
     * page 1.
     */
    private int page = 0;
    private int libId;
    private int userLibId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exam_record_activity);
        ButterKnife.bind(this);
        examRecordTitle.setText("模考记录");
        // A missing extra reads as 0 and is sent as it is.
        libId = getIntent().getIntExtra("lib_id", 0);
        userLibId = getIntent().getIntExtra("user_lib_id", 0);
        examRecordRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        examRecordAdapter = new ExamRecordAdapter(this, list);
        examRecordRecyclerView.setAdapter(examRecordAdapter);
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                httpExamList();
            }
        });
        httpExamList();
    }

    private void httpExamList() {
        // Read from tokenDb on every request, as LoginNewActivity stores it; a missing token is
        // sent as an empty field.
        String token = getSharedPreferences("tokenDb", Context.MODE_PRIVATE).getString("token", "");
        PersonGroupInterfac interfac = RetrofitUtils.getInstance().createClass(PersonGroupInterfac.class);
        // The pre-increment commits the page number before the answer arrives: with pages 1 and 2
        // loaded, page is 2 and the next pull-up asks for 3.
        Call<ExamModel> call = interfac.getExamList(++page, Constants.PAGE_SIZE, token, libId, LearnFragment.EXAM_TYPE, userLibId);
        call.enqueue(new Callback<ExamModel>() {
            @Override
            public void onResponse(Call<ExamModel> call, Response<ExamModel> response) {
                // Stops the load-more spinner whatever the outcome.
                smartRefreshLayout.finishLoadMore();
                // An HTTP error gives back the page number; its body is then null, so the check
                // below returns without touching the list.
                if (!response.isSuccessful()) {
                    page--;
                }
                ExamModel examModel = response.body();
                if (examModel == null || examModel.getData() == null || examModel.getData().getExamScores() == null) {
                    return;
                }
                list.addAll(examModel.getData().getExamScores());
                examRecordAdapter.notifyDataSetChanged();
                // Once lastPage is true, pulling up no longer loads; an answer without data
                // returns earlier and leaves load-more as it was.
                smartRefreshLayout.setEnableLoadMore(!examModel.getData().isLastPage());
            }

            @Override
            public void onFailure(Call<ExamModel> call, Throwable t) {
                Log.d(TAG, t.getMessage());
                // Rolls back so the same page is asked for again: a failed request for page 3
                // leaves page at 2.
                page--;
                smartRefreshLayout.finishLoadMore();
            }
        });
    }

    @OnClick({R.id.exam_record_back})
    public void onBackClicked() {
        finish();
    }
}
