package com.lorsavel.buyown.app;

import android.app.Application;
import android.graphics.Typeface;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

/**
 * The application: one Volley queue for every server call, and the light font of LightTextView.
 * When the system property "buyown.server" holds a base URL, the queue sends each request there
 * in place of the https://host/ that the code names.
 */
public class MyApplication extends Application {

    private static MyApplication mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public static Typeface getLightFont() {
        return Typeface.create("sans-serif-light", Typeface.NORMAL);
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            HurlStack stack = new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    String server = System.getProperty("buyown.server");
                    if (server == null || server.isEmpty()) {
                        return originalUrl;
                    }
                    return originalUrl.replaceFirst("^https?://[^/]+/", server.endsWith("/") ? server : server + "/");
                }
            });
            mRequestQueue = new RequestQueue(new NoCache(), new BasicNetwork(stack));
            mRequestQueue.start();
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }
}
