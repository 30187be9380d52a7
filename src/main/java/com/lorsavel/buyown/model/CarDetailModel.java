/*
 * One car listing as Gson reads it: ids, seller, type, owner, city, brand, model, variant,
 * registration year, kilometres driven, colour, prices, status and up to five image fields. Every
 * value, numbers included, is a string, so callers parse it before comparing or doing arithmetic.
 */
package com.lorsavel.buyown.model;

import com.google.gson.annotations.SerializedName;

public class CarDetailModel {

    @SerializedName("car_id")
    public
    String car_id;

    @SerializedName("seller_id")
    public
    String seller_id;

    @SerializedName("type")
    public
    String type;

    @SerializedName("owner")
    public
    String owner;

    @SerializedName("city")
    public
    String city;

    @SerializedName("brand")
    public
    String brand;

    @SerializedName("model")
    public
    String model;

    @SerializedName("variant")
    public
    String variant;

    @SerializedName("regi_year")
    public
    String regi_year;

    @SerializedName("km_driven")
    public
    String km_driven;

    @SerializedName("color")
    public
    String color;

    @SerializedName("price")
    public
    String price;

    @SerializedName("new_car_price")
    public
    String new_car_price;

    @SerializedName("status")
    public
    String status;

    @SerializedName("responce")
    public
    String responce;

    /**
     * Five fixed image slots, and any slot absent from the JSON stays null.
     */
    @SerializedName("img_1")
    public
    String img_1;

    @SerializedName("img_2")
    public
    String img_2;

    @SerializedName("img_3")
    public
    String img_3;

    @SerializedName("img_4")
    public
    String img_4;

    @SerializedName("img_5")
    public
    String img_5;


}
