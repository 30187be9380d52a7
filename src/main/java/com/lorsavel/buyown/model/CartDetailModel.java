/*
 * One cart line from the server: product id, name, quantity, three price fields, a discount
 * percentage and an image, each kept as the JSON string.
 */
package com.lorsavel.buyown.model;

import com.google.gson.annotations.SerializedName;

public class CartDetailModel {

    @SerializedName("responce")
    public
    String responce;

    @SerializedName("product_id")
    public
    String product_id;

    @SerializedName("product_name")
    public
    String product_name;

    /**
     * The quantity arrives as text and must be parsed before use in any total.
     */
    @SerializedName("quantity")
    public
    String quantity;

    @SerializedName("regular_price")
    public
    String regular_price;

    @SerializedName("price")
    public
    String price;

    @SerializedName("sale_price")
    public
    String sale_price;

    @SerializedName("discount_per")
    public
    String discount_per;

    @SerializedName("product_image")
    public
    String product_image;
}
