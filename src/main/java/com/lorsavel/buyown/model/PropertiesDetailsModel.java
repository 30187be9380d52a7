/*
 * One property listing as Gson reads it: seller and product ids, name, post date, expected price,
 * price_per_fs, city and colony, type, bedrooms, condition, furnishing, description, owner and
 * five image fields. Every value is a string as sent, so counts and prices need parsing before
 * use.
 */
package com.lorsavel.buyown.model;

import com.google.gson.annotations.SerializedName;

public class PropertiesDetailsModel {

    @SerializedName("responce")
    public
    String responce;

    @SerializedName("message")
    public
    String message;

    @SerializedName("saller_id")
    public
    String saller_id;

    @SerializedName("product_id")
    public
    String product_id;

    @SerializedName("product_name")
    public
    String product_name;

    @SerializedName("post_date")
    public
    String post_date;

    @SerializedName("price_expectation")
    public
    String price_expectation;

    @SerializedName("price_per_fs")
    public
    String price_per_fs;

    @SerializedName("city")
    public
    String city;

    @SerializedName("colony_name")
    public
    String colony_name;

    @SerializedName("prop_type")
    public
    String prop_type;

    /**
     * The JSON key no_of_badroom must stay spelled as written, because Gson matches it exactly.
     */
    @SerializedName("no_of_badroom")
    public
    String no_of_badroom;

    @SerializedName("house_condition")
    public
    String house_condition;

    @SerializedName("furnishing")
    public
    String furnishing;

    @SerializedName("description")
    public
    String description;

    @SerializedName("owner")
    public
    String owner;

    /**
     * The images are numbered 1 to 5, and unlike ProductDetailModel there is no unnumbered
     * product_image key.
     */
    @SerializedName("product_image1")
    public
    String product_image1;

    @SerializedName("product_image2")
    public
    String product_image2;

    @SerializedName("product_image3")
    public
    String product_image3;

    @SerializedName("product_image4")
    public
    String product_image4;

    @SerializedName("product_image5")
    public
    String product_image5;

}
