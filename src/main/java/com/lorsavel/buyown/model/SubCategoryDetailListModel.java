/*
 * Reads the same category_list key as CategoryDetailMainModel, but into flat id-and-name entries
 * without children.
 */
package com.lorsavel.buyown.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubCategoryDetailListModel {

    @SerializedName("category_list")
    public
    ArrayList<SubCategoryDetailModel> subCategoryDetailModelArrayList;
}
