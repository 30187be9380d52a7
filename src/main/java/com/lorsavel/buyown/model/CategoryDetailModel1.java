/*
 * One category from category_list, with its id, its name and the nested child_category_list that
 * Gson reads into child models.
 */
package com.lorsavel.buyown.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryDetailModel1 {

    @SerializedName("category_id")
    public
    String category_id;
    @SerializedName("category_name")
    public
    String category_name;
    @SerializedName("child_category_list")
    public
    ArrayList<ChildCategoryDetailModel1> childCategoryDetailModel1ArrayList;
}
