/*
 * Mutable holder for a single discount text, set at construction and replaceable through the
 * setter.
 */
package com.lorsavel.buyown.model;

public class DiscountBeanclass {
    private String discounttext;

    public DiscountBeanclass(String discounttext) {
        this.discounttext = discounttext;
    }

    public String getDiscounttext() {
        return discounttext;
    }

    public void setDiscounttext(String discounttext) {
        this.discounttext = discounttext;
    }
}
