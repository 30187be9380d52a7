/*
 * Keeps the user's mobile number, name, email, id, login flag and first-time flag in one private
 * SharedPreferences file, each read by a getter and written by a setter. Getters return an empty
 * string or false when nothing is stored. Setters save with apply, so the new value is visible in
 * memory at once while the disk write happens in the background.
 */
package com.lorsavel.buyown.helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePref_User {

    private SharedPreferences sharedPreferences;

    public SharePref_User(Context context) {
        // Every instance opens the same "mypref" file, so separate instances read and write the
        // same values.
        sharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
    }

    public String getMobile_number() {
        return sharedPreferences.getString("mobile_num", "");
    }

    public void setMobile_number(String mobile_number) {
        sharedPreferences.edit().putString("mobile_num", mobile_number).apply();

    }

    public String getUsername() {
        return sharedPreferences.getString("username", "");
    }

    public void setUsername(String username) {
        sharedPreferences.edit().putString("username", username).apply();

    }

    public String getEmail() {
        return sharedPreferences.getString("email", "");
    }

    public void setEmail(String email) {
        sharedPreferences.edit().putString("email", email).apply();

    }

    public String getUser_id() {
        return sharedPreferences.getString("user_id", "");
    }

    public void setUser_id(String user_id) {
        sharedPreferences.edit().putString("user_id", user_id).apply();

    }


    public boolean isLogin() {
        return sharedPreferences.getBoolean("islogin", false);
    }

    public void setLogin(boolean isLogin) {
        sharedPreferences.edit().putBoolean("islogin", isLogin).apply();
    }

    public boolean isFirstTimeWelcome() {
        return sharedPreferences.getBoolean("first_time", false);
    }

    public void setFirstTimeWelcome(boolean isFirst) {
        sharedPreferences.edit().putBoolean("first_time", isFirst).apply();
    }

    /**
     * Removes every key in the file, the login and first-time flags included, so each getter falls
     * back to its default.
     */
    public void clear() {
        sharedPreferences.edit().clear().apply();
    }

}
