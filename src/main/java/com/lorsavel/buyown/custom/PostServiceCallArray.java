/*
 * Has the same constructor shape as PostServiceCall and stores the URL and JSON parameters.
 * However, start() only returns the instance and sends no request, so neither IService2 callback
 * is invoked by this class.
 */
package com.lorsavel.buyown.custom;

import org.json.JSONObject;

public abstract class PostServiceCallArray implements IService2 {
    String response = null;
    private String url;
    private JSONObject object;


    public PostServiceCallArray(String url, JSONObject params) {
        super();
        this.url = url;
        this.object = params;
    }

    public final synchronized PostServiceCallArray start() {
        return this;
    }

    @Override
    public abstract void error(String err);

    @Override
    public abstract void response(String response);

}
