/*
 * One store's profile as Gson reads it: slug, name, image and banner image, description, vendor
 * category and discount, a two-line address with city, state, pincode and country, and a contact
 * phone and email.
 */
package com.lorsavel.buyown.model;

import com.google.gson.annotations.SerializedName;

public class StoreDetailModel {

    @SerializedName("responce")
    public
    String responce;

    @SerializedName("message")
    public
    String message;

    @SerializedName("store_slug")
    public
    String store_slug;

    @SerializedName("store_name")
    public
    String store_name;

    @SerializedName("image")
    public
    String image;

    @SerializedName("banner_image")
    public
    String banner_image;

    @SerializedName("shop_description")
    public
    String shop_description;

    @SerializedName("vendor_category")
    public
    String vendor_category;

    /**
     * vendor_discount is kept as the raw string, and nothing here parses or applies it.
     */
    @SerializedName("vendor_discount")
    public
    String vendor_discount;

    @SerializedName("address_1")
    public
    String address_1;

    @SerializedName("address_2")
    public
    String address_2;

    @SerializedName("city")
    public
    String city;

    @SerializedName("state")
    public
    String state;

    @SerializedName("pincode")
    public
    String pincode;

    @SerializedName("country")
    public
    String country;

    @SerializedName("phone_num")
    public
    String phone_num;

    @SerializedName("email")
    public
    String email;
}
