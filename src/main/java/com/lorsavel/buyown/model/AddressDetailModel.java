/*
 * Gson fills these public string fields from one address response, matching JSON keys by their
 * SerializedName values, so a field keeps its JSON spelling such as responce. A key absent from
 * the JSON leaves its field null.
 */
package com.lorsavel.buyown.model;

import com.google.gson.annotations.SerializedName;

public class AddressDetailModel {

    @SerializedName("responce")
    public
    String responce;

    @SerializedName("message")
    public
    String message;

    @SerializedName("user_id")
    public
    String user_id;

    @SerializedName("first_name")
    public
    String first_name;

    @SerializedName("last_name")
    public
    String last_name;

    @SerializedName("company_name")
    public
    String company_name;

    @SerializedName("country")
    public
    String country;

    @SerializedName("street_address_1")
    public
    String street_address_1;

    @SerializedName("street_address_2")
    public
    String street_address_2;

    @SerializedName("city")
    public
    String city;

    @SerializedName("state")
    public
    String state;

    /**
     * The postal code is held as a string, so leading zeros are kept.
     */
    @SerializedName("pincode")
    public
    String pincode;

    @SerializedName("phone_num")
    public
    String phone_num;

    @SerializedName("email")
    public
    String email;
}
