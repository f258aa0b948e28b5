/*
 * Screen for the error-question library of the current package. On creation it reads the saved
 * token and, if the application has a current package, that package's user library id. It then
 * requests the library from the server and fills two labels from the response. The back button
 * finishes the screen; the view-errors and redo-errors buttons open another activity with the
 * library, user library and package ids in a bundle. Both launchers do nothing until a response
 * has stored errorLibBean.
 */
package com.example.administrator.LCyunketang.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.LCyunketang.DemoApplication;
import com.example.administrator.LCyunketang.R;
import com.example.administrator.LCyunketang.beans.ErrorLibModel;
import com.example.administrator.LCyunketang.interfaceserver.TestGroupInterface;
import com.example.administrator.LCyunketang.utils.RetrofitUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ErrorLibActivity extends BaseBarActivity {

    @BindView(R.id.pErrorTestName_tv)
    TextView pErrorTestNameTv;
    @BindView(R.id.pErrorNum_tv)
    TextView pErrorNumTv;
    private ErrorLibModel.ErrorLibBean errorLibBean;
    private DemoApplication application;
    private String token;
    private int userLibId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_error_lib);
        ButterKnife.bind(this);
        // A missing token becomes an empty string and is still sent.
        token = getSharedPreferences("tokenDb", Context.MODE_PRIVATE).getString("token", "");
        application = DemoApplication.getInstance();
        // Without a current package, userLibId keeps its default of 0 and the request goes out
        // with 0.
        if (application.getCurrentPackage() != null) {
            userLibId = application.getCurrentPackage().getUserLibId();
        }
        httpErrorLib(token, userLibId);
    }

    private void httpErrorLib(String token, int userLibId) {
        TestGroupInterface testGroupInterface = RetrofitUtils.getInstance().createClass(TestGroupInterface.class);
        Call<ErrorLibModel> call = testGroupInterface.getErrorLib(token, userLibId);
        call.enqueue(new Callback<ErrorLibModel>() {
            @Override
            public void onResponse(Call<ErrorLibModel> call, Response<ErrorLibModel> response) {
                ErrorLibModel errorLibModel = response.body();
                // A null body, as Retrofit returns for an unsuccessful HTTP status, leaves
                // errorLibBean null. The labels then keep their layout text and both buttons do
                // nothing.
                if (errorLibModel != null) {
                    errorLibBean = errorLibModel.getData();
                    initView();
                }

            }

            @Override
            public void onFailure(Call<ErrorLibModel> call, Throwable t) {
                // Network and conversion errors only appear as a toast of the throwable's message,
                // and nothing is retried.
                Toast.makeText(ErrorLibActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initView() {
        if (errorLibBean == null) {
            return;
        }
        pErrorTestNameTv.setText(errorLibBean.getQuesLibName());
        // A count of 12 shows as "12道错题".
        pErrorNumTv.setText(errorLibBean.getErrorRecordCount() + "道错题");
    }

    @OnClick({R.id.myCuoTiBack_iv, R.id.lookError_bt, R.id.doError_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.myCuoTiBack_iv:
        finish();
                break;
            case R.id.lookError_bt:
                lookError();
                break;
            case R.id.doError_bt:
                doError();
                break;
        }
    }

    private void lookError() {
        if (errorLibBean == null) {
            return;
        }
        Intent intent = new Intent(this, PLookCuoTiActivity.class);
        Bundle bundle = new Bundle();
        // quesLibId arrives as a string and must parse as an integer; a non-numeric value throws
        // NumberFormatException here.
        bundle.putInt("quesLibId", Integer.parseInt(errorLibBean.getQuesLibId()));
        bundle.putInt("userLibId", userLibId);
        // The package id, and in doError the package name, come from the application's current
        // package at click time, not from the response.
        bundle.putInt("packageId", application.getCurrentPackage().getUserPackId());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void doError() {
        if (errorLibBean == null) {
            return;
        }
        Intent intent = new Intent(this, AginDoErrorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("quesLibId",  Integer.parseInt(errorLibBean.getQuesLibId()));
        bundle.putInt("userLibId", userLibId);
        bundle.putInt("packageId", application.getCurrentPackage().getUserPackId());
        bundle.putString("paperName",application.getCurrentPackage().getPackName());
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
