/*
 * Sends a JSON object as a POST body through Volley and reports the result to the IService2
 * callbacks. A caller subclasses it, implements response and error, and then calls start(). A
 * successful reply is turned back into text and passed to response(), and any exception thrown
 * inside response() is caught and printed. On failure, only the error's message is passed to
 * error().
 */
package com.lorsavel.buyown.custom;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lorsavel.buyown.app.MyApplication;

import org.json.JSONObject;

public abstract class PostServiceCall implements IService2 {
    String response = null;
    private String url;
    private JSONObject object;


    public PostServiceCall(String url, JSONObject params) {
        super();
        this.url = url;
        this.object = params;
    }

    /**
     * Returns this so construction and sending can be chained. Each call queues a new request, so
     * calling it twice sends the request twice.
     */
    public final synchronized PostServiceCall start() {
        call();
        return this;
    }

    public void call() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url,
                object,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            // The JSON reply is passed on as text, so subclasses parse it
                            // themselves.
                            response(jsonObject.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        error(volleyError.getMessage());
                    }
                });

        request.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 60000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 60000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {

            }
        });
        // The default policy with a 120000 ms timeout, zero retries and a backoff multiplier of 0
        // means one attempt that waits up to two minutes.
        int socketTimeout = 120000; // two minutes
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 0);
        request.setRetryPolicy(policy);
        // The request goes onto the application's shared Volley queue, which sends it
        // asynchronously, so call() returns before any callback runs.
        MyApplication.getInstance().addToRequestQueue(request);
    }

    @Override
    public abstract void error(String err);

    @Override
    public abstract void response(String response);

}
