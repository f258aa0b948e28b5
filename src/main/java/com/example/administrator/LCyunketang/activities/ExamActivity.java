/*
 * Paged list of exam records for one user package, whose id arrives as an int intent extra and is
 * sent as a string. Each request sends the saved token, package id, page and page size. Page 1
 * replaces the adapter's rows and later pages are appended. After a two-second delay, pull-down
 * resets page to 1, and pull-up advances it only when the last page came back full. A failed later
 * page steps page back so the same page is requested again.
 */
package com.example.administrator.LCyunketang.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.androidkun.PullToRefreshRecyclerView;
import com.androidkun.callback.PullToRefreshListener;
import com.example.administrator.LCyunketang.R;
import com.example.administrator.LCyunketang.adapters.ExamAdapter;
import com.example.administrator.LCyunketang.beans.ExamBean;
import com.example.administrator.LCyunketang.interfacecommit.UserInfoInterface;
import com.example.administrator.LCyunketang.utils.Constants;
import com.example.administrator.LCyunketang.utils.MyDeviderDecoration;
import com.example.administrator.LCyunketang.utils.RetrofitUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExamActivity extends BaseBarActivity implements View.OnClickListener, PullToRefreshListener {

    private ImageView exam_back;
    private ExamAdapter examAdapter;

    private PullToRefreshRecyclerView recycler_view;

    /**
     * Holds only the records of the most recent successful response, not the accumulated list.
     * onLoadMore uses its size to decide whether another page can exist.
     */
    private List<ExamBean.ExamRecordData> examBeanList=new ArrayList<>();
    /**
     * One-based page number shared by refresh, load-more and the response callbacks.
     */
    private int page=1; //页码
    private    int pageSize=Constants.PAGE_SIZE;   //每页条数
    int totalRecord;//总条数
    private String userPackId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_list);
        // A missing extra yields package id 0, sent as "0".
        int packId = getIntent().getIntExtra("userPackId", 0);
        userPackId = String.valueOf(packId);

        initView();
        initExamData();
    }

    private void initExamData() {
        UserInfoInterface userInfoInterface = RetrofitUtils.getInstance().createClass(UserInfoInterface.class);
        String token = getSharedPreferences("tokenDb", MODE_PRIVATE).getString("token", "");
        Call<ExamBean> examRecordCall= userInfoInterface.getExamRecord(token,userPackId,page,pageSize);
         examRecordCall.enqueue(new Callback<ExamBean>() {
             @Override
             public void onResponse(Call<ExamBean> call, Response<ExamBean> response) {
                 // A null body is ignored without a toast, and page is not rolled back in that
                 // case.
                 if(response!=null&& response.body()!=null){
                   String code= response.body().getCode();
                   // Only the code "00000" counts as success; any other code is treated as a
                   // failed load.
                   if(code.equals("00000")){
                       totalRecord = response.body().getData().getTotalRecord();
                       examBeanList = response.body().getData().getRecords();
                       if(page==1){
                       examAdapter.setList(examBeanList);
                       }else {
                           examAdapter.addList(examBeanList);
                       }
                   }else{
                       // A failed next page is asked for again on the next pull-up.
                       if(page>1){
                           page--;
                       }
                       Toast.makeText(ExamActivity.this,"加载失败",Toast.LENGTH_SHORT).show();
                   }
                 }
             }

             @Override
             public void onFailure(Call<ExamBean> call, Throwable t) {
                 String errMsg = t.getMessage();
                 // A transport failure rolls back the page the same way, but a failed first page
                 // stays at 1.
                 if(page>1){
                     page--;
                 }
                 Toast.makeText(ExamActivity.this,errMsg,Toast.LENGTH_SHORT).show();
             }
         });
    }

    private void initView() {
        recycler_view = findViewById(R.id.recycle_view);
        exam_back = findViewById(R.id.exam_archives_back);
        exam_back.setOnClickListener(this);
        examAdapter = new ExamAdapter(this);
        recycler_view.setAdapter(examAdapter);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.addItemDecoration(new MyDeviderDecoration(this));
        //刷新时，显示上次刷新
        recycler_view.displayLastRefreshTime(true);
        //加載更多是否可用
        recycler_view.setLoadingMoreEnabled(true);
        //下拉刷新是否可用
        recycler_view.setPullRefreshEnabled(true);
        //下拉刷新与上拉加载的监听
        recycler_view.setPullToRefreshListener(this);
        recycler_view.onRefresh();
        View view = View.inflate(this, R.layout.layout_empty_view, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recycler_view.setEmptyView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exam_archives_back://退出按钮监听
                finish();//关闭当前的activity
                break;
        }
    }

    @Override
    public void onRefresh() {
        //下拉刷新时，必须调用recyclerView.setRefreshComplete();
        recycler_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                recycler_view.setRefreshComplete();
                page=1;
                initExamData();
                recycler_view.setLoadingMoreEnabled(true);
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        //上拉加载时，必须调用recyclerView.setLoadMoreComplete();
        recycler_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                recycler_view.setLoadMoreComplete();

                // The decision rests on the last page's size. With a page size of 10, a last page
                // of 10 records moves on to the next page. A last page of 7 shows the no-more
                // toast and disables load-more until the next refresh.
                if(examBeanList.size()<pageSize){
                    Toast.makeText(ExamActivity.this,"没有更多数据",Toast.LENGTH_SHORT).show();
                    //如果加载数据少于pageSize（10）条，则设置不可加载更多
                    recycler_view.setLoadingMoreEnabled(false);//禁用上拉加载，
                    return;
                }
                // page is advanced before the request so the callbacks know which page they
                // handle; they decrement it again on failure.
                page++;
                initExamData();
            }
        }, 2000);
    }
}
