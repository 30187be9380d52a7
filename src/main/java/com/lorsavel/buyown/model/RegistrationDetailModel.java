/*
 * Holds the signed-in user as Gson reads it from the login reply, each JSON key mapped to its
 * field by @SerializedName; keys the reply lacks leave their fields null.
 */
package com.lorsavel.buyown.model;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user, as the login reply gives it.
 */
public class RegistrationDetailModel {

    @SerializedName("user_id")
    public
    String user_id;

    @SerializedName("first_name")
    public
    String first_name;

    @SerializedName("last_name")
    public
    String last_name;

    @SerializedName("phone_num")
    public
    String phone_num;

    @SerializedName("user_email")
    public
    String user_email;

    @SerializedName("profile_pic")
    public
    String profile_pic;
}
