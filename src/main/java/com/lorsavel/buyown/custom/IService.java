package com.lorsavel.buyown.custom;

import com.android.volley.VolleyError;

/**
 * Callbacks for one request: response gets the body as text, error gets the Volley failure.
 */
public abstract interface IService {
    public abstract void response(String b);

    public abstract void error(VolleyError err);
}
