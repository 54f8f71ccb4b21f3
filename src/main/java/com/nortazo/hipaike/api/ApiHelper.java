/*
 * Builds one Retrofit Api instance on first use and keeps it in static state shared by all
 * callers. The OkHttp client has MyInterceptor added before a body-level logging interceptor. The
 * base URL comes from App's stored "host" value, with URLconstant.HOST_URL as the fallback.
 * Because the instance is cached, a changed host only takes effect when api(true) rebuilds it.
 */
package com.nortazo.hipaike.api;

import com.whr.lib.baseui.utils.LogUtils;
import com.nortazo.hipaike.app.App;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiHelper {
    private static Api api;
    private static String userAgent;

    public static Api api() {
        if (api == null) {
            initApi();
        }
        return api;
    }


    /**
     * true forces a rebuild before returning, while false behaves like api() and returns the
     * cached or newly built instance.
     */
    public static Api api(boolean update) {
        if (update) {
            initApi();
        }
        return api();
    }


    private static void initApi() {
        //创建拦截器对象
        HttpLoggingInterceptor inceptor = new HttpLoggingInterceptor();
        inceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        //addInterceptor()  添加打印拦截器
        OkHttpClient mOkHttpClient = new OkHttpClient()
                .newBuilder()
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new MyInterceptor())
                .addInterceptor(inceptor)
                .build();
        api = new Retrofit.Builder()
                .baseUrl(App.getString("host", URLconstant.HOST_URL))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(mOkHttpClient)
                .build()
                .create(Api.class);

        // This only logs stored parameter values with their defaults and the current time, and
        // none of them is attached to requests here.
        LogUtils.e("开始请求的参数:v:" + App.getString("v", "1.0")
                + "==ttid:" + App.getString("ttid", "1001")
                + "==did:" + App.getString("did", "@Android@")
                + "==ts:" + System.currentTimeMillis()
                + "==lng:" + App.getString("lng", "116.43234")
                + "==lat:" + App.getString("lat", "39.98871")
                + "==mat:" + App.getString("mat", "inm")
                + "==sign:" + App.getString("sign", "inm"));
    }
}
