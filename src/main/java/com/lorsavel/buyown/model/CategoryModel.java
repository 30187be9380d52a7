/*
 * Pairs a category name with an int image value for display.
 */
package com.lorsavel.buyown.model;

/**
 * Built locally, not by Gson.
 */
public class CategoryModel {
    public String categoryName;
    public int categoryImage;
    /**
     * population and flag have no setter or constructor argument, so their getters return null and
     * 0.
     */
    private String population;
    private int flag;


    public CategoryModel(String categoryName, int categoryImage) {
        this.categoryName = categoryName;
        this.categoryImage = categoryImage;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getPopulation() {
        return population;
    }

    public int getFlag() {
        return flag;
    }


}
