/*
 * Wraps a product list response: the responce and message strings beside the product_list array,
 * which Gson turns into ProductDetailModel entries.
 */
package com.lorsavel.buyown.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProductDetailListmodel {

    @SerializedName("message")
    public
    String message;

    @SerializedName("responce")
    public
    String responce;

    @SerializedName("product_list")
    public
    ArrayList<ProductDetailModel> productDetailModels;
}
