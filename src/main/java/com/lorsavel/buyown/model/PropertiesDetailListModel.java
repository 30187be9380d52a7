/*
 * Gson maps the property_details array here, one PropertiesDetailsModel per listed property.
 */
package com.lorsavel.buyown.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PropertiesDetailListModel {

    @SerializedName("property_details")
    public
    ArrayList<PropertiesDetailsModel> propertiesDetailsModelArrayList;
}
