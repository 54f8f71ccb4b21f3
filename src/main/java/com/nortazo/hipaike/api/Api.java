/*
 * Declares Retrofit endpoints that all target the same relative path "fx" and pick the server
 * operation through an "api" parameter, passing any payload as one "data" string. Reads such as
 * login, code, user info and order queries use GET with query parameters. Avatar and order changes
 * use form-encoded POST fields. Each method returns a Call wrapping a Result of a bean type, which
 * the Gson converter set up in ApiHelper fills from the response. Callers pass an operation name
 * such as those in URLconstant.
 */
package com.nortazo.hipaike.api;

import com.nortazo.hipaike.bean.LoginBean;
import com.nortazo.hipaike.bean.MsgCodeBean;
import com.nortazo.hipaike.bean.NullData;
import com.nortazo.hipaike.bean.OrderBaseInfo;
import com.nortazo.hipaike.bean.OrderDetailBean;
import com.nortazo.hipaike.bean.OrderListBean;
import com.nortazo.hipaike.bean.OssAliBean;
import com.nortazo.hipaike.bean.Result;
import com.nortazo.hipaike.bean.UserInfoBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Api {

    /**
     * Only the operation name is sent, and the reply is typed as Result of NullData, so only the
     * Result wrapper carries useful fields.
     */
    @GET("fx")
    Call<Result<NullData>> requestLogOut(@Query(value = "api") String api);

    @GET("fx")
    Call<Result<LoginBean>> requestPhoneLogin(@Query(value = "api") String api, @Query(value = "data") String data);

    @GET("fx")
    Call<Result<MsgCodeBean>> requestPhoneCode(@Query(value = "api") String api, @Query(value = "data") String data);


    @GET("fx")
    Call<Result<OssAliBean>> requestAliOssUploadInfo(@Query(value = "api") String api, @Query(value = "data") String data);

    /**
     * The only input is the operation name, with no data parameter.
     */
    @GET("fx")
    Call<Result<UserInfoBean>> requestUserInfo(@Query(value = "api") String api);

    /**
     * FormUrlEncoded is needed for the Field parameters, since Retrofit rejects a method that uses
     * Field without form encoding.
     */
    @FormUrlEncoded
    @POST("fx")
    Call<Result<NullData>> requestCommitAvatar(@Field(value = "api") String api, @Field(value = "data") String data);


    @GET("fx")
    Call<Result<OrderListBean>> requestOrderList(@Query(value = "api") String api, @Query(value = "data") String data);


    @FormUrlEncoded
    @POST("fx")
    Call<Result<NullData>> requestCommitOrder(@Field(value = "api") String api, @Field(value = "data") String data);


    /**
     * Like requestUserInfo, this call sends only the operation name.
     */
    @GET("fx")
    Call<Result<OrderBaseInfo>> requestOrderBaseInfo(@Query(value = "api") String api);

    @GET("fx")
    Call<Result<OrderDetailBean>> requestOrderDetail(@Query(value = "api") String api,@Query(value = "data") String data);

    @FormUrlEncoded
    @POST("fx")
    Call<Result<NullData>> requestReceiptOrder(@Field(value = "api") String api, @Field(value = "data") String data);


    @FormUrlEncoded
    @POST("fx")
    Call<Result<NullData>> requestBackOrder(@Field(value = "api") String api, @Field(value = "data") String data);



    @FormUrlEncoded
    @POST("fx")
    Call<Result<NullData>> requestCancelOrder(@Field(value = "api") String api, @Field(value = "data") String data);


    @FormUrlEncoded
    @POST("fx")
    Call<Result<NullData>> requestFinishOrder(@Field(value = "api") String api, @Field(value = "data") String data);


    @FormUrlEncoded
    @POST("fx")
    Call<Result<NullData>> requestConfimBackOrder(@Field(value = "api") String api, @Field(value = "data") String data);


    @FormUrlEncoded
    @POST("fx")
    Call<Result<NullData>> requestChangeOrder(@Field(value = "api") String api, @Field(value = "data") String data);

}
