/*
 * One wishlist entry as Gson reads it: entry id, product id, name, three price strings and an
 * image, plus responce and message.
 */
package com.lorsavel.buyown.model;

import com.google.gson.annotations.SerializedName;

public class WishDetailModel {

    /**
     * The JSON key is wishlist_is, not wishlist_id, and Gson matches it exactly as written.
     */
    @SerializedName("wishlist_is")
    public
    String wishlist_is;

    @SerializedName("message")
    public
    String message;

    @SerializedName("responce")
    public
    String responce;

    @SerializedName("product_id")
    public
    String product_id;

    @SerializedName("product_name")
    public
    String product_name;

    @SerializedName("regular_price")
    public
    String regular_price;

    @SerializedName("price")
    public
    String price;

    @SerializedName("sale_price")
    public
    String sale_price;

    @SerializedName("product_image")
    public
    String product_image;

}
