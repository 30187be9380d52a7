/*
 * Gson fills this list from the car_details array, and a missing key leaves it null.
 */
package com.lorsavel.buyown.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CarDetailListModel {

    @SerializedName("car_details")
    public
    ArrayList<CarDetailModel> carDetailModelArrayList;
}
