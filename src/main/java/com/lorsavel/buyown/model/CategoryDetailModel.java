package com.lorsavel.buyown.model;

/**
 * Built locally from a name, not by Gson.
 */
public class CategoryDetailModel {
    public String categoryName;

    public CategoryDetailModel(String categoryName) {
        this.categoryName = categoryName;
    }
}
