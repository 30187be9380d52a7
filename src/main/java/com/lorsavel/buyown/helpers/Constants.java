/*
 * Fixed strings shared by the app: a publishable key, the USD currency code, a merchant name, and
 * key names for shared preferences, a version, a product id and a product count.
 */
package com.lorsavel.buyown.helpers;

public class Constants {


   public static final String PUBLISHABLE_KEY = "key";

    public static final String CURRENCY_CODE_USD = "USD";
    public static final String MERCHANT_NAME = "Awesome Bike Store";

    public static final String SHARED_PREF = "shared_pref";
    public static final String VERSION = "version";
    public static final String PRODUCT_ID = "product_id";
    public static final String PRODUCT_COUNT = "product_count";



}
