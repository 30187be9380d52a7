/*
 * Creates one SharePref_User from the application instance on the first call and returns that same
 * object on each later call.
 */
package com.lorsavel.buyown.helpers;

import com.lorsavel.buyown.app.MyApplication;

public class Singleton {

    private static SharePref_User userInfo = null;

    private Singleton() {


    }

    public static SharePref_User getUserInfoInstance() {
        if (userInfo == null) {
            userInfo = new SharePref_User(MyApplication.getInstance());
        }
        return userInfo;
    }


}
