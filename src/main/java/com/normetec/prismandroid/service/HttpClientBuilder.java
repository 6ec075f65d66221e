/*
 * Creates a new OkHttp client with default settings on every call.
 */
package com.normetec.prismandroid.service;

import okhttp3.OkHttpClient;

public class HttpClientBuilder {
    public static OkHttpClient build() {
        return new OkHttpClient();
    }
}
