/*
 * At each process start, publishes the Application as the static instance. It then checks whether
 * the stored expire_time, in epoch seconds, is less than one day away. If so, it posts an
 * asynchronous OkHttp client-credentials token request whose response goes to AppCompanion(17).
 */
package com.evrinix.piceditorps;

import android.app.Application;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import ui.PreferencesHolder;

import app.common.AppCompanion;

/**
 * 应用实例类
 */
public final class App extends Application {
    /**
     * Set in onCreate, so it is null until the Application has been created.
     */
    public static App instance;

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        long currentTime = System.currentTimeMillis() / 1000;
        // With no expire_time stored, 0 minus the current seconds is negative, so a request is
        // sent; if expiry is 100000 s ahead, 100000 is not below 86400 and nothing is sent.
        if (PreferencesHolder.preferences.getLong("expire_time", 0) - currentTime < 86400) {
            OkHttpClient okHttpClient = new OkHttpClient();
            MediaType mediaType = MediaType.parse("application/json");
            RequestBody requestBody = RequestBody.create(mediaType, "");
            Request.Builder request = new Request.Builder();
            // The host is the system property "baidu.api.base", by default Baidu's own.
            request.url(System.getProperty("baidu.api.base", "https://aip.baidubce.com") + "/oauth/2.0/token?"
                    + "client_id=YOUR_CLIENT_ID"
                    + "&client_secret=YOUR_CLIENT_SECRET"
                    + "&grant_type=client_credentials");
            request.method("POST", requestBody);
            request.addHeader("Content-Type", "application/json");
            request.addHeader("Accept", "application/json");
            okHttpClient.newCall(request.build())
                    .enqueue(new AppCompanion(17));
        }
    }
}
