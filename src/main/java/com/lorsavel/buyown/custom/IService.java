/*
 * Callback contract for a request, where success delivers the response body as a string and
 * failure delivers the Volley error.
 */
package com.lorsavel.buyown.custom;

import com.android.volley.VolleyError;

public interface IService {
    void response(String response);

    void error(VolleyError err);
}
