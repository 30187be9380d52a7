/*
 * One bidder's entry from a bidding response: the offered product price, a participation id, and
 * the user's phone, email, name and notification id, all strings filled by Gson.
 */
package com.lorsavel.buyown.model;

import com.google.gson.annotations.SerializedName;

public class BarganingUserDetailModel {

    @SerializedName("product_price")
    public
    String product_price;

    @SerializedName("participate_id")
    public
    String participate_id;

    @SerializedName("user_phone")
    public
    String user_phone;

    @SerializedName("user_email")
    public
    String user_email;

    @SerializedName("user_name")
    public
    String user_name;

    @SerializedName("user_notification_id")
    public
    String user_notification_id;
}
