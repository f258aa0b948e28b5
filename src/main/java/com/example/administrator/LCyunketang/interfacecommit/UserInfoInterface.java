/*
 * Declares the login and exam record form POSTs that RetrofitUtils turns into calls; login is
 * answered with LoginModel, the record page with ExamBean.
 */
package com.example.administrator.LCyunketang.interfacecommit;

import com.example.administrator.LCyunketang.beans.ExamBean;
import com.example.administrator.LCyunketang.beans.LoginModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserInfoInterface {

    @FormUrlEncoded
    @POST("login")
    Call<LoginModel> login(@Field("account") String account, @Field("password") String password);

    /**
     * Unlike exam/list, this takes userPackId as a String and the token first.
     */
    @FormUrlEncoded
    @POST("exam/records")
    Call<ExamBean> getExamRecord(@Field("token") String token, @Field("userPackId") String userPackId,
                                 @Field("page") int page, @Field("pageSize") int pageSize);
}
