package com.evrinix.piceditorps;

import android.app.Application;

import l5.b0_2;
import l5.c0_2;
import l5.e0_2;
import l5.f0_2;
import l5.u_2;
import l5.x_2;
import l5.y_2;

import ui.PreferencesHolder;

import app.common.WatermarkLog;

/**
 * 应用实例类
 */
public final class App extends Application {
    public static App instance;

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        // Divided by 1000 so that it is in seconds, like "expire_time".
        long currentTime = System.currentTimeMillis() / 1000;
        // A token is requested when the stored "expire_time" is less than a day (86400 s) away.
        // With the default 0 the difference is negative, so the first launch always requests one.
        // For example, expiry at now + 3600 gives 3600 < 86400, which requests.
        if (PreferencesHolder.preferences.getLong("expire_time", 0) - currentTime < 86400) {
            y_2 baseClient = new y_2();
            x_2 clientBuilder = new x_2(baseClient);
            y_2 okHttpClient = new y_2(clientBuilder);
            u_2 mediaType = null;
            try {
                mediaType = u_2.a("application/json");
            } catch (IllegalArgumentException e) {
                // 媒体类型无法解析时保持为 null
            }
            e0_2 requestBody = f0_2.c(mediaType, "");
            c0_2 request = new c0_2();
            request.e("https://aip.baidubce.com/oauth/2.0/token?"
                    + "client_id=YOUR_CLIENT_ID"
                    + "&client_secret=YOUR_CLIENT_SECRET"
                    + "&grant_type=client_credentials");
            request.b("POST", requestBody);
            request.c.a("Content-Type", "application/json");
            request.c.a("Accept", "application/json");
            b0_2.e(okHttpClient, request.a(), false)
                    .a(new WatermarkLog(17));
        }
    }
}
