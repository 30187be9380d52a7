/*
 * Receives the brand_list array from a response, one BrandDetailModel for each element.
 */
package com.lorsavel.buyown.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BrandDetailListModel {

    @SerializedName("brand_list")
    public
    ArrayList<BrandDetailModel> brandDetailModelArrayList;

}
