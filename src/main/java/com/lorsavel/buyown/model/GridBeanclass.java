/*
 * Mutable holder for one int image value, given at construction and changeable with the setter.
 */
package com.lorsavel.buyown.model;

public class GridBeanclass {
    private int image1;

    public GridBeanclass(int image1) {
        this.image1 = image1;
    }

    public int getImage1() {
        return image1;
    }

    public void setImage1(int image1) {
        this.image1 = image1;
    }
}
