/*
 * One brand entry: its id, name and image reference, all strings taken from the JSON by Gson.
 */
package com.lorsavel.buyown.model;

import com.google.gson.annotations.SerializedName;

public class BrandDetailModel {

    @SerializedName("brand_id")
    public
    String brand_id;

    @SerializedName("brand_name")
    public
    String brand_name;

    @SerializedName("product_image")
    public
    String product_image;
}
