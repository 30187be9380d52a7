/*
 * Gson maps the mycart_list array to this list of cart entries.
 */
package com.lorsavel.buyown.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CartDetailListModel {

    @SerializedName("mycart_list")
    public
    ArrayList<CartDetailModel> cartDetailModels;
}
