/*
 * Gson fills the list from the user_bidding_products_details array, and it stays null when that
 * key is missing.
 */
package com.lorsavel.buyown.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BarganingProductListModel {


    @SerializedName("user_bidding_products_details")
    public
    ArrayList<BarganingProductDetailModel> barganingProductDetailModelArrayList;
}
