/*
 * Single callback receiving a raw response string and an API name, which may throw JSONException.
 */
package com.pelriria.retrofit;

import org.json.JSONException;

public interface RetrofitCallBackListenar {
    void RetrofitCallBackListenars(String response, String apiName) throws JSONException;
}
