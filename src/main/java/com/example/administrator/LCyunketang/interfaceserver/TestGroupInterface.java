/*
 * Form POST of the token and userLibId to error/lib, answered with the package's error library as
 * ErrorLibModel.
 */
package com.example.administrator.LCyunketang.interfaceserver;

import com.example.administrator.LCyunketang.beans.ErrorLibModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TestGroupInterface {

    @FormUrlEncoded
    @POST("error/lib")
    Call<ErrorLibModel> getErrorLib(@Field("token") String token, @Field("userLibId") int userLibId);
}
