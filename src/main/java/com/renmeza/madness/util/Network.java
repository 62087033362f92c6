package com.renmeza.madness.util;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one Volley queue. When the system property madness.api is set (for example
 * http://127.0.0.1:8089), every request goes to that server instead, keeping its /api/ path.
 */
public class Network {

    private static Network instance;
    private RequestQueue requestQueue;

    private Network(Context context) {
        HurlStack stack = new HurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String originalUrl) {
                String api = System.getProperty("madness.api");
                return api == null ? originalUrl : api + originalUrl.substring(originalUrl.indexOf("/api/"));
            }
        });
        requestQueue = Volley.newRequestQueue(context.getApplicationContext(), stack);
    }

    public static synchronized Network getInstance(Context context) {
        if (instance == null) {
            instance = new Network(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
