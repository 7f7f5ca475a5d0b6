/*
 * Builds a fresh ApiInterface on each call, configured by two flags.
 */
package ir.obvito.instafarsi.retrofit;

import ir.obvito.instafarsi.utility.app.Config;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiProvider {

    /**
     * withSession sends the signed-in account's cookies and csrf token; web picks the web base
     * instead of the API base.
     */
    public static ApiInterface initInterface(boolean withSession, boolean web) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (withSession) {
            // The token and the session value are read once, when the interface is built. A
            // sign-in that happens later is only seen by interfaces built after it.
            final String csrf = Config.getTData();
            final String cookie = "csrftoken=" + csrf + "; sessionid=" + Config.getFData();
            // The interceptor runs on every request of this client. It replaces any Cookie or
            // X-CSRFToken header with the captured values before the request is sent.
            client.addInterceptor(chain -> {
                Request request = chain.request().newBuilder()
                        .header("Cookie", cookie)
                        .header("X-CSRFToken", csrf)
                        .build();
                return chain.proceed(request);
            });
        }
        // The Gson converter parses replies into the models through their @SerializedName keys.
        // The RxJava adapter is what lets ApiInterface methods return Observable.
        return new Retrofit.Builder()
                .baseUrl(web ? ApiConfig.webBase : ApiConfig.apiBase)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiInterface.class);
    }
}
