/*
 * One product as Gson reads it, with order_id, post_date and wishlist_id beside the product data;
 * any field a given response lacks stays null. Prices, discount and quantity are strings, so
 * callers must parse them before any arithmetic.
 */
package com.lorsavel.buyown.model;

import com.google.gson.annotations.SerializedName;

public class ProductDetailModel {

    @SerializedName("responce")
    public
    String responce;

    @SerializedName("message")
    public
    String message;

    @SerializedName("product_id")
    public
    String product_id;

    @SerializedName("order_id")
    public
    String order_id;

    @SerializedName("post_date")
    public
    String post_date;

    @SerializedName("product_name")
    public
    String product_name;

    @SerializedName("regular_price")
    public
    String regular_price;

    @SerializedName("price")
    public
    String price;

    /**
     * The three price strings are kept as sent, and nothing in this class relates them to each
     * other or computes discount_per.
     */
    @SerializedName("sale_price")
    public
    String sale_price;

    @SerializedName("discount_per")
    public
    String discount_per;

    @SerializedName("quantity")
    public
    String quantity;

    @SerializedName("product_image")
    public
    String product_image;

    @SerializedName("wishlist_id")
    public
    String wishlist_id;

    @SerializedName("product_image1")
    public
    String product_image1;

    @SerializedName("product_image2")
    public
    String product_image2;

    @SerializedName("product_image3")
    public
    String product_image3;

    @SerializedName("product_image4")
    public
    String product_image4;

}
