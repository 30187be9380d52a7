/*
 * Gson fills this from the wishlist array, one WishDetailModel per entry.
 */
package com.lorsavel.buyown.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WistDetailListModel {

    @SerializedName("wishlist")
    public
    ArrayList<WishDetailModel> wishDetailModelArrayList;
}
