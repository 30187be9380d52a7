/*
 * Gson fills this list from the store_details array, one StoreDetailModel per store.
 */
package com.lorsavel.buyown.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StoreDetailListModel {

    @SerializedName("store_details")
    public
    ArrayList<StoreDetailModel> storeDetailModelArrayList;
}
