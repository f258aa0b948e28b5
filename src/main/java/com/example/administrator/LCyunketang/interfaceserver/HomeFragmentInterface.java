/*
 * Form POST of the token to package/list, whose reply Gson parses into the user's packages.
 */
package com.example.administrator.LCyunketang.interfaceserver;

import com.example.administrator.LCyunketang.beans.PackageModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface HomeFragmentInterface {

    @FormUrlEncoded
    @POST("package/list")
    Call<PackageModel> getPackageList(@Field("token") String token);
}
