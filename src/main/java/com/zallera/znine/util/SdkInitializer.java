package com.zallera.znine.util;

import android.app.Application;

import com.zallera.znine.entity.ApiConfig;

import l.f.i.t;

/**
 * Sets up the request library. The system property "api.baseUrl" points requests at another
 * server; without it they go to ApiConfig.baseUrl.
 */
public class SdkInitializer {

    public static void init(Application application) {
        // The property is read only here, so it has to be set before init runs.
        t.init(System.getProperty("api.baseUrl", ApiConfig.baseUrl));
    }
}
