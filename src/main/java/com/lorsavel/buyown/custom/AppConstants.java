/*
 * Holds the server endpoint addresses as compile-time string constants. Most are built by
 * appending a script name to BASE_URL, while the chat and seller-side endpoints are written as
 * full literals under other paths. Changing BASE_URL therefore moves only the derived constants
 * and leaves the literal ones where they are.
 */
package com.lorsavel.buyown.custom;

public class AppConstants {

    /**
     * The trailing slash is part of the rule here: each derived constant appends only a bare file
     * name, so removing the slash would join the path and the script name without a separator.
     */
    public static final String BASE_URL = "https://shop.example/api_user/";

    // api_user
    public static final String REGISTRATION = BASE_URL  + "registration.php";
    public static final String LOGIN = BASE_URL  + "login.php";
    /**
     * Not built from BASE_URL, so it uses its own path and is unaffected when BASE_URL changes;
     * ADD_CHAT below works the same way.
     */
    public static final String LIST_CHAT = "https://shop.example/chat/list_chat.php";
    public static final String UPDATE_MY_ACCOUNT = BASE_URL  + "update_my_account.php";
    public static final String LIST_CUST_ORDER = BASE_URL  + "list_cust_order.php";
    public static final String LIST_ALL_CATEGORY = BASE_URL  + "list_all_category.php";
    public static final String LIST_PRODUCT_BY_PRODUCT_TYPE = BASE_URL  + "list_product_by_product_type.php";
    public static final String LIST_PRODUCT_BY_BRAND = BASE_URL  + "list_product_by_brand.php";
    public static final String DELETE_WISHLIST = BASE_URL  + "delete_wishlist.php";
    public static final String LIST_PRODUCT = BASE_URL  + "list_product.php";
    public static final String LIST_SAME_DAY_PRODUCT = BASE_URL  + "list_same_day_product.php";
    public static final String ADD_TO_CART = BASE_URL  + "add_to_cart.php";
    public static final String LIST_CART = BASE_URL  + "list_cart.php";
    public static final String LIST_SPECIAL_PRODUCT = BASE_URL  + "list_special_product.php";
    public static final String LIST_DEALSFORYOU_PRODUCT = BASE_URL  + "list_DealsForYou_product.php";
    /**
     * Resolves to exactly the same address as LIST_DEALSFORYOU_PRODUCT, so a change to that script
     * name must be made in both constants.
     */
    public static final String HOT_DEALS_PRODUCT_LIST = BASE_URL  + "list_DealsForYou_product.php";
    public static final String DELETE_CART = BASE_URL  + "delete_my_cart.php";
    public static final String ADD_CHAT = "https://shop.example/chat/add_chat.php";
    public static final String ADD_WISHLIST = BASE_URL  + "add_wishlist.php";
    public static final String LIST_WISHLIST = BASE_URL  + "list_wishlist.php";
    public static final String ADD_CUST_ORDER = BASE_URL  + "add_cust_order.php";
    public static final String LIST_ADDRESS = BASE_URL  + "list_address.php";
    public static final String FORGOT_PASSWORD = BASE_URL  + "forgot_password.php";
    public static final String LIST_BRAND = BASE_URL  + "list_brand.php";
    public static final String ADD_ADDRESS = BASE_URL  + "add_address.php";

    /**
     * Seller-side endpoints are full literal addresses rather than being derived from BASE_URL, so
     * each one must be edited on its own if the host or path changes.
     */
    public static final String LIST_ALL_STORE_DETAILS = "https://shop.example/api_saller/list_all_store_details.php";
    public static final String LIST_CAR_DETAILS = "https://shop.example/api_saller/list_car_details.php";
    public static final String LIST_PROPERITES = "https://shop.example/api_saller/list_properites.php";

    public static final String NEW_CAR_LIST = "https://shop.example/api_saller/list_new_last_week_cars.php";
    public static final String NEW_BIKE_LIST = "https://shop.example/api_saller/list_new_last_week_bike.php";
    public static final String USED_CAR_LIST = "https://shop.example/api_saller/list_used_last_week_cars.php";
    public static final String USED_BIKE_LIST = "https://shop.example/api_saller/list_used_last_week_bike.php";
    public static final String LIST_PARTICIPATE_BIDDING_PRO = "https://shop.example/api_saller/list_participate_bidding_product_wise.php";
    public static final String ADD_PARTICIPATE= "https://shop.example/api_saller/add_participate.php";

    /**
     * These bidding endpoints also share the seller path prefix, written out in full.
     */
    public static final String LIST_BIDDING_PRODUCTS_USER= "https://shop.example/api_saller/list_bidding_products_4_user.php";
    public static final String ADD_BIDDING_PRICE= "https://shop.example/api_saller/add_bidding_price.php";


}
