/*
 * A child category inside child_category_list, holding only the id and name that Gson reads.
 */
package com.lorsavel.buyown.model;

import com.google.gson.annotations.SerializedName;

public class ChildCategoryDetailModel1 {
    @SerializedName("category_id")
    public String category_id;
    @SerializedName("category_name")
    public String category_name;

}
