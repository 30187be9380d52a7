/*
 * Gson fills this from category_list, each element a category with its nested child categories.
 */
package com.lorsavel.buyown.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryDetailMainModel {
    @SerializedName("category_list")
    public
    ArrayList<CategoryDetailModel1> categoryDetailModel1ArrayList;
}
