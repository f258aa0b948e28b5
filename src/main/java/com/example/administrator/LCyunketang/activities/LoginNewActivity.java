/*
 * Sends the typed account and password to the login endpoint and acts on the answer on the main
 * thread. An empty field stops before any request is made. A refused or unreadable answer shows a
 * toast and keeps the screen open. A granted one persists the token, hands it to MHelper,
 * announces the login and closes.
 */
package com.example.administrator.LCyunketang.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.LCyunketang.R;
import com.example.administrator.LCyunketang.beans.LoginModel;
import com.example.administrator.LCyunketang.interfacecommit.UserInfoInterface;
import com.example.administrator.LCyunketang.utils.MHelper;
import com.example.administrator.LCyunketang.utils.RetrofitUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登录: a granted login stores the token and isLogin in tokenDb, tells the learning centre with
 * "login" on EventBus and closes.
 */
public class LoginNewActivity extends BaseBarActivity {

    @BindView(R.id.login_account)
    EditText loginAccount;
    @BindView(R.id.login_password)
    EditText loginPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.login_button)
    public void onLoginClicked() {
        // Only the account is trimmed, so spaces around the password are sent as typed.
        String account = loginAccount.getText().toString().trim();
        String password = loginPassword.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入账号和密码", Toast.LENGTH_SHORT).show();
            return;
        }
        UserInfoInterface userInfoInterface = RetrofitUtils.getInstance().createClass(UserInfoInterface.class);
        userInfoInterface.login(account, password).enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                LoginModel loginModel = response.body();
                // A null body covers HTTP errors and unparsable replies; any code other than 00000
                // shows the server's msg instead.
                if (loginModel == null || !"00000".equals(loginModel.getCode())) {
                    Toast.makeText(LoginNewActivity.this, loginModel == null ? "登录失败" : loginModel.getMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // commit writes synchronously, so the token and flag are on disk before the event
                // fires and the screen closes; readers such as SinglePackageMockRecordActivity
                // fetch the token from tokenDb.
                getSharedPreferences("tokenDb", Context.MODE_PRIVATE).edit()
                        .putString("token", loginModel.getData())
                        .putBoolean("isLogin", true)
                        .commit();
                MHelper.setToken(loginModel.getData());
                // Posted after the token is stored, so a subscriber reacting to the string finds
                // the new login already saved.
                EventBus.getDefault().post("login");
                finish();
            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                Toast.makeText(LoginNewActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
