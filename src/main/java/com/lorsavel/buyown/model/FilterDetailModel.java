/*
 * Holds a filter type name, and the int loc starts at 0.
 */
package com.lorsavel.buyown.model;

public class FilterDetailModel {

    public
    int loc;
    public
    String filterType;

    public FilterDetailModel(String filterType) {
        this.filterType = filterType;
    }
}
