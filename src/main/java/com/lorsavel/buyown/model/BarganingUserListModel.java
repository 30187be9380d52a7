/*
 * Gson places the bidding_user_details array here, one BarganingUserDetailModel per bidder entry.
 */
package com.lorsavel.buyown.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BarganingUserListModel {

    @SerializedName("bidding_user_details")
    public
    ArrayList<BarganingUserDetailModel> barganingUserDetailModels;
}
