package com.evrinix.piceditorps.portrait;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The selfie-anime request of the Baidu image API. The host comes from the system property
 * "baidu.api.base" and defaults to the real one.
 */
public final class AnimeRequest {
    private AnimeRequest() {
    }

    public static void post(String token, String body, Callback callback) {
        Request request = new Request.Builder()
                .url(System.getProperty("baidu.api.base", "https://aip.baidubce.com")
                        + "/rest/2.0/image-process/v1/selfie_anime?access_token=" + token)
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), body))
                .build();
        new OkHttpClient().newCall(request).enqueue(callback);
    }
}
