/*
 * Saves and reads back one object for each kind of data, namely the signed-in user and several
 * product, store, car, property, bargaining and list models, through ComplexPreferences. Each kind
 * has its own preferences file name and key. A setter puts the object under that key and commits,
 * and the matching getter opens the same file and asks for the same key with the model's class.
 * The class holds no state: every call opens the preferences anew from the given Context. Setter
 * and getter must keep identical strings, or saved data can no longer be found.
 */
package com.lorsavel.buyown.custom;

import android.content.Context;

import com.lorsavel.buyown.model.BarganingProductDetailModel;
import com.lorsavel.buyown.model.CarDetailModel;
import com.lorsavel.buyown.model.ProductDetailListmodel;
import com.lorsavel.buyown.model.ProductDetailModel;
import com.lorsavel.buyown.model.PropertiesDetailsModel;
import com.lorsavel.buyown.model.RegistrationDetailModel;
import com.lorsavel.buyown.model.StoreDetailModel;

/**
 * Each pair of methods repeats the same file name and key as local strings, so renaming one side
 * means changing both.
 */
public class PrefUtils {

    //login

    public static void setUser(
            RegistrationDetailModel registrationDetailModel, Context activity) {
        // This file name is shared with clearCurrentUser, which works on the same file without
        // naming the key.
        String userPrefs = "user_prefs";
        String userValue = "user_value";

        final ComplexPreferences complexPreferences = ComplexPreferences
                .getComplexPreferences(activity, userPrefs, Context.MODE_PRIVATE);
        complexPreferences.putObject(userValue, registrationDetailModel);
        // Every setter here ends with commit after the put, and the getters never commit.
        complexPreferences.commit();

    }

    /**
     * Clears through clearObject on the user file and then commits; no key is passed, so the call
     * clears by file rather than by the user key.
     */
    public static void clearCurrentUser(Context activity) {
        String userPrefs = "user_prefs";
        final ComplexPreferences complexPreferences = ComplexPreferences
                .getComplexPreferences(activity, userPrefs, Context.MODE_PRIVATE);
        complexPreferences.clearObject();
        complexPreferences.commit();
    }

    public static RegistrationDetailModel getUser(Context activity) {
        String userPrefs = "user_prefs";
        String userValue = "user_value";
        final ComplexPreferences complexPreferences = ComplexPreferences
                .getComplexPreferences(activity, userPrefs, Context.MODE_PRIVATE);
        // The class token tells ComplexPreferences which model type to rebuild from what setUser
        // stored.
        return complexPreferences.getObject(userValue, RegistrationDetailModel.class);
    }



    //bid products


    public static void setProductDetailList(
            ProductDetailModel productDetailModel, Context activity) {
        // The bid product kind lives in its own file, apart from the user file, so saving it
        // leaves the login entry alone.
        String userPrefs = "request_prefs";
        String userValue = "product_detail_list";

        final ComplexPreferences complexPreferences = ComplexPreferences
                .getComplexPreferences(activity, userPrefs, Context.MODE_PRIVATE);
        complexPreferences.putObject(userValue, productDetailModel);
        complexPreferences.commit();

    }

    /**
     * Must use the same file and key as setProductDetailList to find what it saved.
     */
    public static ProductDetailModel getProductDetailList(Context activity) {
        String userPrefs = "request_prefs";
        String userValue = "product_detail_list";
        final ComplexPreferences complexPreferences = ComplexPreferences
                .getComplexPreferences(activity, userPrefs, Context.MODE_PRIVATE);
        return complexPreferences.getObject(userValue, ProductDetailModel.class);
    }


    //store bid products

    public static void setStoreDetailList(
            StoreDetailModel storeDetailModel, Context activity) {
        // Store entries use a separate file and key from the plain product entries, so both kinds
        // can be held at once.
        String userPrefs = "store_request_prefs";
        String userValue = "store_detail_list";

        final ComplexPreferences complexPreferences = ComplexPreferences
                .getComplexPreferences(activity, userPrefs, Context.MODE_PRIVATE);
        complexPreferences.putObject(userValue, storeDetailModel);
        complexPreferences.commit();

    }

    public static StoreDetailModel getStoreDetailList(Context activity) {
        String userPrefs = "store_request_prefs";
        String userValue = "store_detail_list";
        final ComplexPreferences complexPreferences = ComplexPreferences
                .getComplexPreferences(activity, userPrefs, Context.MODE_PRIVATE);
        return complexPreferences.getObject(userValue, StoreDetailModel.class);
    }


    //car bid product

    public static void setCarDetailList(
            CarDetailModel carDetailModel, Context activity) {
        // Car entries get their own file and key, following the same pattern as the other kinds.
        String userPrefs = "car_request_prefs";
        String userValue = "car_detail_list";

        final ComplexPreferences complexPreferences = ComplexPreferences
                .getComplexPreferences(activity, userPrefs, Context.MODE_PRIVATE);
        complexPreferences.putObject(userValue, carDetailModel);
        complexPreferences.commit();

    }

    public static CarDetailModel getCarDetailList(Context activity) {
        String userPrefs = "car_request_prefs";
        String userValue = "car_detail_list";
        final ComplexPreferences complexPreferences = ComplexPreferences
                .getComplexPreferences(activity, userPrefs, Context.MODE_PRIVATE);
        return complexPreferences.getObject(userValue, CarDetailModel.class);
    }


    //property bid product

    public static void setPropertyDetailList(
            PropertiesDetailsModel propertiesDetailsModel, Context activity) {
        // Property entries also use a dedicated file and key.
        String userPrefs = "property_request_prefs";
        String userValue = "property_detail_list";

        final ComplexPreferences complexPreferences = ComplexPreferences
                .getComplexPreferences(activity, userPrefs, Context.MODE_PRIVATE);
        complexPreferences.putObject(userValue, propertiesDetailsModel);
        complexPreferences.commit();

    }

    public static PropertiesDetailsModel getPropertyDetailList(Context activity) {
        String userPrefs = "property_request_prefs";
        String userValue = "property_detail_list";
        final ComplexPreferences complexPreferences = ComplexPreferences
                .getComplexPreferences(activity, userPrefs, Context.MODE_PRIVATE);
        return complexPreferences.getObject(userValue, PropertiesDetailsModel.class);
    }



   // bargaining product

    public static void setBargainigProductDetailList(
            BarganingProductDetailModel barganingProductDetailModel, Context activity) {
        // CarBikeCategoryFragment calls this setter on an item tap, after lowering the item's
        // timeRemaining, and then starts the bargaining detail screen.
        String userPrefs = "bar_product_request_prefs";
        String userValue = "bar_product_detail_list";

        final ComplexPreferences complexPreferences = ComplexPreferences
                .getComplexPreferences(activity, userPrefs, Context.MODE_PRIVATE);
        complexPreferences.putObject(userValue, barganingProductDetailModel);
        complexPreferences.commit();

    }

    /**
     * Reads back what setBargainigProductDetailList last wrote, using the identical file and key.
     */
    public static BarganingProductDetailModel getBargainigProductDetailList(Context activity) {
        String userPrefs = "bar_product_request_prefs";
        String userValue = "bar_product_detail_list";
        final ComplexPreferences complexPreferences = ComplexPreferences
                .getComplexPreferences(activity, userPrefs, Context.MODE_PRIVATE);
        return complexPreferences.getObject(userValue, BarganingProductDetailModel.class);
    }




    //product list

    public static void setProductList(
            ProductDetailListmodel productDetailListmodel, Context activity) {
        // Holds a whole list model, not a single item, under its own file and key.
        String userPrefs = "product_list_prefs";
        String userValue = "product_list";

        final ComplexPreferences complexPreferences = ComplexPreferences
                .getComplexPreferences(activity, userPrefs, Context.MODE_PRIVATE);
        complexPreferences.putObject(userValue, productDetailListmodel);
        complexPreferences.commit();

    }

    public static ProductDetailListmodel getProductList(Context activity) {
        String userPrefs = "product_list_prefs";
        String userValue = "product_list";
        final ComplexPreferences complexPreferences = ComplexPreferences
                .getComplexPreferences(activity, userPrefs, Context.MODE_PRIVATE);
        // Rebuilt as ProductDetailListmodel, the type that setProductList accepts.
        return complexPreferences.getObject(userValue, ProductDetailListmodel.class);
    }


}
