/*
 * Retrofit turns getExamList into a form POST to exam/list under the base URL from RetrofitUtils,
 * one field per parameter.
 */
package com.example.administrator.LCyunketang.interfacecommit;

import com.example.administrator.LCyunketang.beans.ExamModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PersonGroupInterfac {

    /**
     * Callers send page counted from 1.
     */
    @FormUrlEncoded
    @POST("exam/list")
    Call<ExamModel> getExamList(@Field("page") int page, @Field("pageSize") int pageSize, @Field("token") String token,
                                @Field("libId") int libId, @Field("type") int type, @Field("userLibId") int userLibId);
}
