/*
 * Shows one product read from saved preferences, with its name, struck-through regular price, sale
 * price, discount and images, and lets the user add it to the cart, buy it, or toggle it in the
 * wishlist. onCreate loads the product first and closes the screen if none is stored. It then
 * binds views, wires the click handlers, fills in the prices and images, and requests a list of
 * deal products for the grid below. Each server call goes through PostServiceCall with a JSON
 * body, is first checked with isNetworkConnected, and reports its result in a Snackbar on the root
 * layout. The inner CustomAdapter renders up to four deal products, and each card's add button
 * posts that card's product id to the cart endpoint.
 */
package com.lorsavel.buyown.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.GsonBuilder;
import com.lorsavel.buyown.R;
import com.lorsavel.buyown.custom.PostServiceCall;
import com.lorsavel.buyown.custom.PrefUtils;
import com.lorsavel.buyown.model.CartDetailListModel;
import com.lorsavel.buyown.model.CategoryModel;
import com.lorsavel.buyown.model.ProductDetailListmodel;
import com.lorsavel.buyown.model.ProductDetailModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetails1Activity extends AppCompatActivity {

    /**
     * Two wishlist buttons, one visible at a time: llWish adds the product to the wishlist and
     * llWish1 removes it, and each click swaps which one is visible.
     */
    private LinearLayout llWish, llWish1;
    private LinearLayout llAddToCart, llBuyNow;
    /**
     * Delay in milliseconds before a collapsing section is set to GONE, so the slide-up animation
     * can play on a view that is still visible.
     */
    private final int COUNTDOWN_RUNNING_TIME = 500;
    private Animation animationUp, animationDown;
    private LinearLayout llItemDetailsShow, llItemDetails, llSellerDetails, llSellerDetailsShow;
    private ImageView imgItemArrowDown, imgSoldArrowDown;
    private TextView txtItemDetails, txtSoldBy, txtProductName, txtSellPrice, txtRegularPrice, txtDiscountPer;
    private LinearLayout activity_item_details;
    private TextView txtViewMore, txtCheckPinCode;
    private TextView txtItemDetailsSellPrice, txtItemDetailsRegularPrice, txtItemDetailsProductName;
    private ImageView imgProduct;
    private ImageView imgProperty1, imgProperty2, imgProperty3, imgProperty4, imgProperty5;
    private HorizontalScrollView horiExtraImage;
    /**
     * The product on screen, read from preferences in onCreate; it is non-null once onCreate gets
     * past its null check, and every click handler relies on that.
     */
    private ProductDetailModel productDetailModel;
    private RecyclerView recyclerViewBestSelling;
    private ArrayList<CategoryModel> categoryArraylist;
    int[] categoryImage;
    String[] categoryName;
    /**
     * Deal products from the server response; they stay null until that request answers.
     */
    private ArrayList<ProductDetailModel> dealsForYouProductDetailModels;
    private CustomAdapter customAdapter;
    private TextView txtCheck;
    private TextView txtSellerDetails;

    private static ViewPager mPager;
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;

    private ArrayList<Integer> ImagesArray = new ArrayList<>();
    private static final Integer[] IMAGES = {
            R.drawable.product_heel,
            R.drawable.product_heel,
            R.drawable.product_heel
            , R.drawable.product_heel
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details1);

        // If reading the stored product fails, the error is logged and productDetailModel stays
        // null; with no product to show, add or buy, the screen then closes.
        try {
            productDetailModel = PrefUtils.getProductDetailList(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (productDetailModel == null) {
            finish();
            return;
        }

        horiExtraImage = (HorizontalScrollView) findViewById(R.id.horiExtraImage);

        txtItemDetailsSellPrice = (TextView) findViewById(R.id.txtItemDetailsSellPrice);
        txtItemDetailsRegularPrice = (TextView) findViewById(R.id.txtItemDetailsRegularPrice);
        txtItemDetailsProductName = (TextView) findViewById(R.id.txtItemDetailsProductName);

        txtViewMore = (TextView) findViewById(R.id.txtViewMore);
        txtCheckPinCode = (TextView) findViewById(R.id.txtCheckPinCode);
        llSellerDetails = (LinearLayout) findViewById(R.id.llSellerDetails);
        llSellerDetailsShow = (LinearLayout) findViewById(R.id.llSellerDetailsShow);
        txtSellerDetails = (TextView) findViewById(R.id.txtSellerDetails);
        llItemDetailsShow = (LinearLayout) findViewById(R.id.llItemDetailsShow);
        llItemDetails = (LinearLayout) findViewById(R.id.llItemDetails);
        imgItemArrowDown = (ImageView) findViewById(R.id.imgItemArrowDown);
        imgSoldArrowDown = (ImageView) findViewById(R.id.imgSoldArrowDown);

        txtItemDetails = (TextView) findViewById(R.id.txtItemDetails);
        txtSoldBy = (TextView) findViewById(R.id.txtSoldBy);
        txtProductName = (TextView) findViewById(R.id.txtProductName);
        txtSellPrice = (TextView) findViewById(R.id.txtSellPrice);
        txtRegularPrice = (TextView) findViewById(R.id.txtRegularPrice);
        txtDiscountPer = (TextView) findViewById(R.id.txtDiscountPer);
        llAddToCart = (LinearLayout) findViewById(R.id.llAddToCart);
        llBuyNow = (LinearLayout) findViewById(R.id.llBuyNow);
        llWish = (LinearLayout) findViewById(R.id.llWish);
        llWish1 = (LinearLayout) findViewById(R.id.llWish1);
        activity_item_details = (LinearLayout) findViewById(R.id.activity_item_details);
        imgProperty1 = (ImageView) findViewById(R.id.imgProperty1);
        imgProperty2 = (ImageView) findViewById(R.id.imgProperty2);
        imgProperty3 = (ImageView) findViewById(R.id.imgProperty3);
        imgProperty4 = (ImageView) findViewById(R.id.imgProperty4);
        imgProperty5 = (ImageView) findViewById(R.id.imgProperty5);

        // Add to cart posts a quantity of one for the current product through doPostOperation.
        llAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doPostOperation();
            }
        });
        llItemDetailsShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShown is true only while the section and all its ancestors are visible, so it
                // decides whether this tap collapses or expands the section.
                if (llItemDetails.isShown()) {
                    animationUp = AnimationUtils.loadAnimation(ProductDetails1Activity.this, R.anim.slide_up);
                    llItemDetails.startAnimation(animationUp);
                    // Hides the section once COUNTDOWN_RUNNING_TIME ms have passed, while the 16
                    // ms ticks do nothing; a tap inside that window still sees the section shown
                    // and starts another collapse.
                    new CountDownTimer(COUNTDOWN_RUNNING_TIME, 16) {

                        @Override
                        public void onFinish() {
                            llItemDetails.setVisibility(View.GONE);
                        }

                        @Override
                        public void onTick(long arg0) {

                        }
                    }.start();
                    imgItemArrowDown.setImageResource(R.drawable.arrow_down);

                } else {
                    // The section is made visible before the slide-down animation starts, so the
                    // animation plays on a view that is drawn.
                    llItemDetails.setVisibility(View.VISIBLE);
                    animationDown = AnimationUtils.loadAnimation(ProductDetails1Activity.this, R.anim.slide_down);
                    llItemDetails.startAnimation(animationDown);
                    imgItemArrowDown.setImageResource(R.drawable.arrow_up_64);
                }
            }
        });
        // Same collapse and expand logic as the item details section, applied to the seller
        // details and their arrow.
        llSellerDetailsShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llSellerDetails.isShown()) {
                    animationUp = AnimationUtils.loadAnimation(ProductDetails1Activity.this, R.anim.slide_up);
                    llSellerDetails.startAnimation(animationUp);
                    new CountDownTimer(COUNTDOWN_RUNNING_TIME, 16) {

                        @Override
                        public void onFinish() {
                            llSellerDetails.setVisibility(View.GONE);
                        }

                        @Override
                        public void onTick(long arg0) {

                        }
                    }.start();
                    imgSoldArrowDown.setImageResource(R.drawable.arrow_down);

                } else {
                    llSellerDetails.setVisibility(View.VISIBLE);
                    animationDown = AnimationUtils.loadAnimation(ProductDetails1Activity.this, R.anim.slide_down);
                    llSellerDetails.startAnimation(animationDown);
                    imgSoldArrowDown.setImageResource(R.drawable.arrow_up_64);
                }
            }
        });

        llBuyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds the product to the cart, then opens checkout at once without waiting for
                // the cart response; checkout receives the id, sale price and name as strings.
                doPostOperation();
                Intent intent = new Intent(ProductDetails1Activity.this, CheckOutNewActivity.class);
                // The empty-string prefix turns each field into a String, so a null field arrives
                // as the text null.
                intent.putExtra("product_id", ""+productDetailModel.product_id);
                intent.putExtra("product_selling_price", ""+productDetailModel.sale_price);
                intent.putExtra("product_name", ""+productDetailModel.product_name);
                startActivity(intent);
            }
        });

        imgProduct = (ImageView) findViewById(R.id.imgProduct);
        recyclerViewBestSelling = (RecyclerView) findViewById(R.id.recyclerViewBestSelling);

        categoryArraylist = new ArrayList<>();

        categoryImage = new int[]{
                R.drawable.product_sample,
                R.drawable.product_sample,
                R.drawable.product_sample,
                R.drawable.product_sample
        };

        categoryName = new String[]{
                "Aoxo Black Aux",
                "Aoxo Black Aux",
                "Aoxo Black Aux",
                "Aoxo Black Aux"
        };

        // Pairs the two parallel arrays by index, so categoryImage needs at least as many entries
        // as categoryName.
        for (int i = 0; i < categoryName.length; i++) {

            categoryArraylist.add(new CategoryModel(categoryName[i], categoryImage[i]));
        }

        txtViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProductDetails1Activity.this, ProductListActivity.class);
                // Opens the product list with the best-selling flag set.
                intent.putExtra("isBestSelling", true);
                startActivity(intent);
            }
        });

        // Two columns, so the four or fewer deal cards fill at most two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(ProductDetails1Activity.this, 2, GridLayoutManager.VERTICAL, false);
        recyclerViewBestSelling.setLayoutManager(gridLayoutManager);

        // If anything in this block fails, such as a price that is null or not a number, every
        // step after it is skipped, leaving the name, prices and images unset and the extra image
        // strip as the layout declares it.
        try {
            Double regularPrice = Double.parseDouble(productDetailModel.regular_price);
            Double sellPrice = Double.parseDouble(productDetailModel.sale_price);

            double diff = regularPrice - sellPrice;

            // Discount as a share of the regular price: a regular price of 1000 and a sale price
            // of 750 give diff 250 and 25.0, shown as 25% OFF. A regular price of zero yields
            // Infinity or NaN here, not an exception.
            Double percentage = (diff / regularPrice) * 100;
            // The strike-through flag is OR-ed into the existing paint flags, so the flags already
            // set stay in place.
            txtRegularPrice.setPaintFlags(txtRegularPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            txtItemDetailsRegularPrice.setPaintFlags(txtItemDetailsRegularPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            txtItemDetailsProductName.setText("" + productDetailModel.product_name);
            txtProductName.setText("" + productDetailModel.product_name);
            txtDiscountPer.setText(Math.round(percentage) + "% OFF");
            // No decimal places and grouping by thousands: 12345.6 is shown as 12,346.
            DecimalFormat format = new DecimalFormat("#,###,###");
            String regularPriceText = format.format(regularPrice);
            txtRegularPrice.setText("MRP " + '\u20B9' + " " + regularPriceText);
            txtItemDetailsRegularPrice.setText("MRP " + '\u20B9' + " " + regularPriceText);
            String sellPriceText = format.format(sellPrice);
            txtSellPrice.setText('\u20B9' + " " + sellPriceText);
            txtItemDetailsSellPrice.setText('\u20B9' + " " + sellPriceText);
            // Glide loads each image asynchronously, tied to this activity's lifecycle.
            Glide.with(this)
                    .load("" + productDetailModel.product_image)
                    .into(imgProduct);

            // The thumbnail strip shows product_image4, then product_image1 to product_image3, and
            // finally the main image again.
            Glide.with(this)
                    .load(productDetailModel.product_image4)
                    .into(imgProperty1);
            Glide.with(this)
                    .load(productDetailModel.product_image1)
                    .into(imgProperty2);
            Glide.with(this)
                    .load(productDetailModel.product_image2)
                    .into(imgProperty3);
            Glide.with(this)
                    .load(productDetailModel.product_image3)
                    .into(imgProperty4);
            Glide.with(this)
                    .load(productDetailModel.product_image)
                    .into(imgProperty5);

            // a 39-character image path means no extra image is set
            if (productDetailModel.product_image4.length() == 39) {
                horiExtraImage.setVisibility(View.GONE);
            } else {
                horiExtraImage.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        llWish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons swap before the network check, so when offline the view still flips
                // but no request is sent.
                llWish.setVisibility(View.GONE);
                llWish1.setVisibility(View.VISIBLE);

                if (isNetworkConnected()) {
                    JSONObject object = new JSONObject();
                    try {
                        // The user id comes from the saved user, and wishlist_status 1 marks an
                        // add; the sibling handler sends 0 to the same endpoint to remove.
                        object.put("userid", "" + PrefUtils.getUser(ProductDetails1Activity.this).user_id);
                        object.put("prod_id", "" + productDetailModel.product_id);
                        object.put("quantity", "1");
                        object.put("wishlist_status", "1");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.e(" request object", "" + object);

                    // The response body is only logged; any reply that reaches this callback shows
                    // the success Snackbar.
                    new PostServiceCall("https://shop.example/api_user/add_wishlist.php", object) {
                        @Override
                        public void response(String response) {
                            Log.e("response...", "" + response);
                            Snackbar.make(activity_item_details, "Item Added into Wishlist.", Snackbar.LENGTH_LONG)
                                    .show();
                        }

                        @Override
                        public void error(String message) {
                            Log.e("login response...", "" + message);
                        }
                    }.call();
                }

            }
        });

        // The reverse of llWish: it shows the add button again and posts wishlist_status 0.
        llWish1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llWish1.setVisibility(View.GONE);
                llWish.setVisibility(View.VISIBLE);

                if (isNetworkConnected()) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("userid", "" + PrefUtils.getUser(ProductDetails1Activity.this).user_id);
                        object.put("prod_id", "" + productDetailModel.product_id);
                        object.put("quantity", "1");
                        object.put("wishlist_status", "0");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.e(" request object", "" + object);

                    new PostServiceCall("https://shop.example/api_user/add_wishlist.php", object) {
                        @Override
                        public void response(String response) {
                            Log.e("response...", "" + response);
                            Snackbar.make(activity_item_details, "Item Remove From Wishlist.", Snackbar.LENGTH_LONG)
                                    .show();
                        }

                        @Override
                        public void error(String message) {
                            Log.e("login response...", "" + message);
                        }
                    }.call();
                }

            }
        });

        // Runs after the views, handlers and prices are set; the toolbar is set up last.
        doPostOperationDealsForYou();
        setToolbar();
    }

    /**
     * Requests the deals list with an empty JSON body and, on response, parses it with Gson into
     * ProductDetailListmodel and installs a new CustomAdapter on the grid. Unlike the cart
     * methods, the offline case shows a plain message with no retry action.
     */
    private void doPostOperationDealsForYou() {
        if (isNetworkConnected()) {

            JSONObject object = new JSONObject();
            Log.e(" request object", "" + object);

            new PostServiceCall("https://shop.example/api_user/list_DealsForYou_product.php", object) {
                @Override
                public void response(String response) {
                    // A response whose list field is missing leaves the list null, which the
                    // adapter counts as zero items.
                    ProductDetailListmodel productDetailListmodel = new GsonBuilder().create().fromJson(response, ProductDetailListmodel.class);
                    dealsForYouProductDetailModels = productDetailListmodel.productDetailModels;

                    customAdapter = new CustomAdapter(ProductDetails1Activity.this, dealsForYouProductDetailModels);
                    recyclerViewBestSelling.setAdapter(customAdapter);
                    Log.e("response...", "" + response);
                }

                @Override
                public void error(String message) {
                    Log.e("login response...", "" + message);
                }
            }.call();
        } else {
            // Offline, no list is requested, and the grid never gets an adapter from this call.
            Snackbar.make(activity_item_details, "Internet is not available.Please try again later.", Snackbar.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Adds the current product to the cart with a quantity of one. Offline, it shows a Snackbar
     * whose RETRY action calls this method again; each retry re-checks the network, so the prompt
     * keeps coming back until a network is found.
     */
    private void doPostOperation() {
        if (isNetworkConnected()) {

            JSONObject object = new JSONObject();
            try {
                object.put("userid", "" + PrefUtils.getUser(ProductDetails1Activity.this).user_id);
                object.put("product_id", "" + productDetailModel.product_id);
                object.put("quantity", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e(" request object", "" + object);

            new PostServiceCall("https://shop.example/api_user/add_to_cart.php", object) {
                @Override
                public void response(String response) {
                    // Whatever the response contains, reaching this callback shows the success
                    // Snackbar.
                    CartDetailListModel cartDetailListModel = new GsonBuilder().create().fromJson(response, CartDetailListModel.class);
                    Log.e("response...", "" + response);
                    Snackbar.make(activity_item_details, "Item Added in the Cart.", Snackbar.LENGTH_LONG)
                            .show();
                }

                @Override
                public void error(String message) {
                    Log.e("login response...", "" + message);
                }
            }.call();
        } else {
            Snackbar snackbar = Snackbar
                    .make(activity_item_details, "No internet connection!", Snackbar.LENGTH_LONG)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            doPostOperation();
                        }
                    });

            snackbar.setActionTextColor(Color.RED);
            View sbView = snackbar.getView();
            // snackbar_text is the message TextView inside the design library's Snackbar layout;
            // recoloring it makes the message yellow while the action text is red.
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }
    }

    /**
     * Same cart request as doPostOperation but for any product id, and the deal cards use it;
     * product_id is final so the RETRY listener can resend the same id.
     */
    private void doPostOperationBestSelling(final String product_id) {
        if (isNetworkConnected()) {

            JSONObject object = new JSONObject();
            try {
                object.put("userid", "" + PrefUtils.getUser(ProductDetails1Activity.this).user_id);
                // The id is sent exactly as the caller passed it, and the card click has already
                // turned it into a String.
                object.put("product_id", product_id);
                object.put("quantity", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e(" request object", "" + object);

            new PostServiceCall("https://shop.example/api_user/add_to_cart.php", object) {
                @Override
                public void response(String response) {
                    CartDetailListModel cartDetailListModel = new GsonBuilder().create().fromJson(response, CartDetailListModel.class);
                    Log.e("response...", "" + response);
                    Snackbar.make(activity_item_details, "Item Added in the Cart.", Snackbar.LENGTH_LONG)
                            .show();
                }

                @Override
                public void error(String message) {
                    Log.e("login response...", "" + message);
                }
            }.call();
        } else {
            Snackbar snackbar = Snackbar
                    .make(activity_item_details, "No internet connection!", Snackbar.LENGTH_LONG)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            doPostOperationBestSelling(product_id);
                        }
                    });

            snackbar.setActionTextColor(Color.RED);
            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }
    }


    /**
     * Returns true whenever the system reports an active network; each request method here checks
     * it before posting.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Sets the title and black title color, makes the toolbar the action bar, and makes its back
     * icon close the screen; if the layout has no toolbar, none of this happens.
     */
    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("Product Details");
            toolbar.setTitleTextColor(Color.parseColor("#000000"));
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

        }
    }

    /**
     * Binds deal products to the grid cards: the name, the sale price prefixed with Rs, an image
     * loaded by Glide, and an add-to-cart button.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {

        Context context;
        /**
         * Kept as the reference passed in and may be null, which getItemCount handles.
         */
        private ArrayList<ProductDetailModel> subCategoryList;

        public CustomAdapter(Context context, ArrayList<ProductDetailModel> subCategoryList) {
            this.context = context;
            this.subCategoryList = subCategoryList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            // infalte the item Layout
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_best_selling_accessorices, parent, false);
            return new MyViewHolder(v); // pass the view to View Holder
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // position is final and captured at bind time; the click listener uses it to look up
            // the product id when the button is tapped.
            holder.txtBestSellingProductName.setText(subCategoryList.get(position).product_name);
            holder.txtBestSellingProductPrice.setText("Rs " + subCategoryList.get(position).sale_price);

            Glide.with(ProductDetails1Activity.this)
                    .load(subCategoryList.get(position).product_image)
                    .into(holder.imgBestSellingProduct);
            // Setting a new listener replaces the one from an earlier bind, since recycled holders
            // are reused for other positions.
            holder.txtAddToCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doPostOperationBestSelling("" + subCategoryList.get(position).product_id);
                }
            });
        }

        @Override
        public int getItemCount() {
            // shows at most four items
            if (subCategoryList == null) {
                return 0;
            }
            // Six deals give a count of 4 and two deals give 2.
            return Math.min(4, subCategoryList.size());
        }

        /**
         * Finds the card's views once per inflated item, so binding does not search the layout
         * again.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView txtViewMore;
            LinearLayout llEditAddress, llMain;
            TextView txtAddToCart, txtBestSellingProductName, txtBestSellingProductPrice;
            ImageView imgBestSellingProduct;

            public MyViewHolder(View itemView) {
                super(itemView);
                txtAddToCart = (TextView) itemView.findViewById(R.id.txtAddToCart);
                txtBestSellingProductName = (TextView) itemView.findViewById(R.id.txtBestSellingProductName);
                txtBestSellingProductPrice = (TextView) itemView.findViewById(R.id.txtBestSellingProductPrice);
                imgBestSellingProduct = (ImageView) itemView.findViewById(R.id.imgBestSellingProduct);

            }
        }
    }
}
