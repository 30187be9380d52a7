/*
 * A flat category entry with only id and name strings, filled by Gson.
 */
package com.lorsavel.buyown.model;

import com.google.gson.annotations.SerializedName;

public class SubCategoryDetailModel {

    @SerializedName("category_id")
    public
    String category_id;

    @SerializedName("category_name")
    public
    String category_name;
}
