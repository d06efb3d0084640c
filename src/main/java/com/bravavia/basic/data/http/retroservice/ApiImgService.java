package com.bravavia.basic.data.http.retroservice;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * description：用来访问图片资源的接口列表
 */

public interface ApiImgService {
    /**
     * 头像
     * @param imgName 图片地址
     */
    @GET()
    Call<ResponseBody> profilePicture(@Url String imgName,@Query("uuid")String uuid);

    /**
     * 邮箱验证码
     */
    @GET("fingerauth/images/getUserEmailImage.html")
    Call<ResponseBody> getEmailImgCode(@Query("uuid")String uuid);

    /**
     * 验证码
     */
    @GET("fingerauth/images/getActivationImage.html")
    Call<ResponseBody> getActiveImgCode(@Query("uuid")String uuid);
}
