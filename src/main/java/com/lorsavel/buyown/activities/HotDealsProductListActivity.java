/*
 * Shows a deals product list fetched by one POST request and rendered in both a grid and a list
 * adapter over the same ArrayList, with a slide-in panel that re-sorts that list by price or
 * discount. onCreate binds the views, wires the view-mode toggle and the sort panel, sets up the
 * toolbar and then calls doPostOperation, whose reply replaces productDetailModelArrayList and
 * builds both adapters. The sort handlers reorder the shared list in place and rebuild both
 * adapters on it, so grid and list show the same order. Each row toggles a wishlist entry through
 * an add or remove request and opens a details screen when tapped.
 */
package com.lorsavel.buyown.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorsavel.buyown.R;
import com.lorsavel.buyown.adapter.BeanclassList;
import com.lorsavel.buyown.adapter.ExpandableHeightGridView;
import com.lorsavel.buyown.adapter.ExpandableHeightListView;
import com.lorsavel.buyown.adapter.SmallBang;
import com.lorsavel.buyown.adapter.SmallBangListener;
import com.lorsavel.buyown.custom.PostServiceCall;
import com.lorsavel.buyown.custom.PrefUtils;
import com.lorsavel.buyown.model.ProductDetailListmodel;
import com.lorsavel.buyown.model.ProductDetailModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener for the four sort cards registered in onCreate; every other tap
 * uses an inline listener.
 */
public class HotDealsProductListActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Rebuilt after each load and each sort. Both adapters hold the productDetailModelArrayList
     * reference itself, so an in-place sort is seen by both.
     */
    private GridviewAdapter gridviewAdapter;
    private ListviewAdapter listviewAdapter;
    /**
     * Grid and list are both bound to adapters; the view-mode icons only switch which one is
     * visible.
     */
    private ExpandableHeightGridView gridview;
    private ExpandableHeightListView listview;
    Activity main;
    Toolbar toolbar;
    ImageView gridviewicon, listviewicon;
    // Empty until a load succeeds, so a sort tapped after a failed load has nothing to reorder.
    ArrayList<ProductDetailModel> productDetailModelArrayList = new ArrayList<>();
    /**
     * Product count as text, taken from the list size after a load that returned products and
     * shown in the toolbar subtitle.
     */
    String totalItem;
    private LinearLayout llSortProduct, llFilterProduct;
    /**
     * Anchor view for the Snackbars shown here and in both adapters' wishlist taps.
     */
    public LinearLayout activity_product_list;
    /**
     * llSortProductLayout is the slide-in panel holding the sort cards; llCloseFilterLayout slides
     * it back out.
     */
    private LinearLayout llSortProductLayout, llCloseFilterLayout;
    private TextView tv_no_product;
    private CardView crdViewFilterOp, crdViewPriceLowToHigh, crdViewPriceHighToLow,
            crdViewDiscountLowToHigh, crdViewDiscountHighToLow,
            crdViewKilometersLowHigh, crdViewKilometersHighLow;
    private TextView txtFilter;
    /**
     * Read from the intent in onCreate. The adapters read it through a cast of their context and
     * pass it on as the details screen's child_id, as the text "null" when the extra was absent.
     */
    public String childCategoryid = null;
    private boolean isAutomobile;
    private boolean isNewBike;
    private boolean isUsedBike;
    private boolean isUsedCar;
    /**
     * Read from the intent with false as its default.
     */
    private boolean isBestSelling;

    /**
     * Each open or close loads its animation from resources again instead of reusing a stored one.
     */
    private Animation slideLeft, slideRight;

    /**
     * Each extra is read inside its own try, so a failure on one still lets the other be read; a
     * missing child_Category_id gives null and a missing isBestSelling gives false. The views are
     * looked up before any listener that uses them is set. setToolbar runs before doPostOperation
     * so the toolbar field is assigned before the load's reply writes the item count into its
     * subtitle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        try {
            childCategoryid = getIntent().getStringExtra("child_Category_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            isBestSelling = getIntent().getBooleanExtra("isBestSelling", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        llSortProduct = (LinearLayout) findViewById(R.id.llSortProduct);
        llFilterProduct = (LinearLayout) findViewById(R.id.llFilterProduct);
        activity_product_list = (LinearLayout) findViewById(R.id.activity_product_list);
        llSortProductLayout = (LinearLayout) findViewById(R.id.llSortProductLayout);
        llCloseFilterLayout = (LinearLayout) findViewById(R.id.llCloseFilterLayout);

        tv_no_product = (TextView) findViewById(R.id.tv_no_product);

        // Slides the sort panel out and hides it. Unlike opening the panel, this needs no network.
        llCloseFilterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideRight = AnimationUtils.loadAnimation(HotDealsProductListActivity.this, R.anim.slide_right);
                llSortProductLayout.startAnimation(slideRight);
                llSortProductLayout.setVisibility(View.GONE);

            }
        });

        crdViewFilterOp = (CardView) findViewById(R.id.crdViewFilterOp);
        crdViewPriceLowToHigh = (CardView) findViewById(R.id.crdViewPriceLowToHigh);
        crdViewPriceHighToLow = (CardView) findViewById(R.id.crdViewPriceHighToLow);
        crdViewDiscountLowToHigh = (CardView) findViewById(R.id.crdViewDiscountLowToHigh);
        crdViewDiscountHighToLow = (CardView) findViewById(R.id.crdViewDiscountHighToLow);
        // All four sort cards route to this activity's onClick, which tells them apart by view id.
        crdViewPriceLowToHigh.setOnClickListener(this);
        crdViewPriceHighToLow.setOnClickListener(this);
        crdViewDiscountLowToHigh.setOnClickListener(this);
        crdViewDiscountHighToLow.setOnClickListener(this);
        gridview = (ExpandableHeightGridView) findViewById(R.id.gridview);
        listview = (ExpandableHeightListView) findViewById(R.id.listview);
        gridviewicon = (ImageView) findViewById(R.id.gridviewicon);
        listviewicon = (ImageView) findViewById(R.id.listviewicon);
        // Tapping the grid icon switches to list display: the list and the list icon become
        // visible, while the grid and this icon hide. The list icon does the reverse, so after
        // either tap exactly one view and one icon are visible.
        gridviewicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listviewicon.setVisibility(View.VISIBLE);
                gridviewicon.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                gridview.setVisibility(View.GONE);
            }
        });
        listviewicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listviewicon.setVisibility(View.GONE);
                gridviewicon.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
                gridview.setVisibility(View.VISIBLE);
            }
        });
        // The panel opens only when isNetworkConnected reports a network, although sorting itself
        // works only on the list that is already loaded.
        llSortProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkConnected()) {
                    llSortProductLayout.setVisibility(View.VISIBLE);
                    slideLeft = AnimationUtils.loadAnimation(HotDealsProductListActivity.this, R.anim.slide_left);
                    llSortProductLayout.startAnimation(slideLeft);

                } else {
                    Snackbar.make(activity_product_list, "Internet is not available.Please try again later.", Snackbar.LENGTH_LONG).show();
                }
            }
        });

        setToolbar();
        doPostOperation();
    }

    /**
     * Posts an empty JSON object to the same deals endpoint as doPostOperation and handles the
     * reply the same way. It shows no progress dialog, shows a Snackbar when offline, and hides
     * tv_no_product only when products arrive. Errors are only logged, so any list already on
     * screen stays.
     */
    private void doPostOperationDealsForYou() {
        if (isNetworkConnected()) {

            JSONObject request = new JSONObject();

            Log.e(" request object", "" + request);

            new PostServiceCall("https://shop.example/api_user/list_DealsForYou_product.php", request) {
                @Override
                public void response(String response) {

                    Gson gson = new GsonBuilder().create();
                    // Gson maps the reply's JSON onto ProductDetailListmodel, with the products in
                    // productDetailModels and a status text in responce.
                    ProductDetailListmodel models = gson.fromJson(response, ProductDetailListmodel.class);
                    Log.e("msg", "" + models.responce);
                    // A reply without product_list leaves the screen as a failed load does.
                    if (models.productDetailModels == null) {
                        return;
                    }
                    // The field now refers to the parsed list, and both new adapters share it. The
                    // earlier list, such as the empty initial one, is dropped.
                    productDetailModelArrayList = models.productDetailModels;

                    // A non-empty list whose first entry has no product_id counts as no products:
                    // the filter card hides and the no-product text shows. The field still keeps
                    // that list.
                    if (!productDetailModelArrayList.isEmpty() && productDetailModelArrayList.get(0).product_id != null) {
                        tv_no_product.setVisibility(View.GONE);
                        gridviewAdapter = new GridviewAdapter(productDetailModelArrayList, HotDealsProductListActivity.this, main);
                        gridview.setExpanded(true);
                        gridview.setAdapter(gridviewAdapter);
                        listviewAdapter = new ListviewAdapter(main, HotDealsProductListActivity.this, productDetailModelArrayList);
                        listview.setAdapter(listviewAdapter);
                        // item count in the toolbar subtitle
                        totalItem = String.valueOf(productDetailModelArrayList.size());
                        // For 12 products the subtitle reads "12 Items" in black.
                        if (totalItem.equalsIgnoreCase("0")) {
                            toolbar.setSubtitle("0 Items");
                            toolbar.setSubtitleTextColor(Color.parseColor("#000000"));

                        } else {
                            toolbar.setSubtitle(totalItem + " Items");
                            toolbar.setSubtitleTextColor(Color.parseColor("#000000"));

                        }
                        Log.e("totalItem...", "" + totalItem);

                    } else {
                        crdViewFilterOp.setVisibility(View.GONE);
                        tv_no_product.setVisibility(View.VISIBLE);
                    }
                    Log.e("response...", "" + response);
                }

                @Override
                public void error(String response) {
                    Log.e("login response...", "" + response);

                }
            }.call();
        } else {
            Snackbar.make(activity_product_list, "Internet is not available.Please try again later.", Snackbar.LENGTH_LONG).show();
        }
    }


    /**
     * Each case shows a Toast and sorts productDetailModelArrayList in place with
     * Collections.sort, which is stable, so entries with equal keys keep their relative order. It
     * then rebuilds both adapters on the sorted list and slides the panel out. Only the price
     * low-to-high case checks for an empty list and catches NumberFormatException; if its sort
     * throws, the adapters are not rebuilt and the panel stays open.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.crdViewPriceLowToHigh:
                try {
                    // With nothing loaded, the panel just closes and nothing is sorted.
                    if (productDetailModelArrayList.size() == 0) {
                        Toast.makeText(this, "Products Not Available..Try again later....", Toast.LENGTH_SHORT).show();
                        //slide animation for right
                        slideRight = AnimationUtils.loadAnimation(HotDealsProductListActivity.this, R.anim.slide_right);
                        llSortProductLayout.startAnimation(slideRight);
                        llSortProductLayout.setVisibility(View.GONE);

                    } else {
                        Toast.makeText(this, "Data sorted by Price (Low to High)", Toast.LENGTH_SHORT).show();
                        // using Collection.sort() method sorting arraylist
                        Collections.sort(productDetailModelArrayList, new Comparator<ProductDetailModel>() {
                            // sale_price must parse as a whole number. Numeric comparison puts
                            // "90" before "120", whereas text order would put "120" first. A value
                            // such as "99.5" throws NumberFormatException, which the catch below
                            // absorbs.
                            @Override
                            public int compare(ProductDetailModel data1, ProductDetailModel data2) {

                                //comparing our integer
                                return Integer.valueOf(data1.sale_price).compareTo
                                        (Integer.parseInt(data2.sale_price));

                            }
                        });

                        // Both adapters are rebuilt over the same list object, now reordered, so
                        // whichever view is visible shows the new order.
                        gridviewAdapter = new GridviewAdapter(productDetailModelArrayList, this, main);
                        gridview.setExpanded(true);
                        gridview.setAdapter(gridviewAdapter);
                        //notify adapter
                        gridviewAdapter.notifyDataSetChanged();
                        //................add also for list view.....

                        listviewAdapter = new ListviewAdapter(main, this, productDetailModelArrayList);
                        listview.setAdapter(listviewAdapter);
                        //notify adapter
                        listviewAdapter.notifyDataSetChanged();

                        slideRight = AnimationUtils.loadAnimation(HotDealsProductListActivity.this, R.anim.slide_right);
                        llSortProductLayout.startAnimation(slideRight);
                        llSortProductLayout.setVisibility(View.GONE);
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.crdViewPriceHighToLow:
                Toast.makeText(this, "Data sorted by Price (High to Low)", Toast.LENGTH_SHORT).show();
                // using Collection.sort() method sorting arraylist
                Collections.sort(productDetailModelArrayList, new Comparator<ProductDetailModel>() {
                    // With the arguments swapped (data2 first), the order is descending: 500, 120,
                    // 90.
                    @Override
                    public int compare(ProductDetailModel data1, ProductDetailModel data2) {

                        //comparing our integer
                        return Integer.valueOf(data2.sale_price).compareTo
                                (Integer.parseInt(data1.sale_price));

                    }
                });

                gridviewAdapter = new GridviewAdapter(productDetailModelArrayList, this, main);
                gridview.setExpanded(true);
                gridview.setAdapter(gridviewAdapter);
                //notify adapter
                gridviewAdapter.notifyDataSetChanged();
                //................add also for list view.....

                listviewAdapter = new ListviewAdapter(main, this, productDetailModelArrayList);
                listview.setAdapter(listviewAdapter);
                //notify adapter
                listviewAdapter.notifyDataSetChanged();
                //close slide panel via animation
                slideRight = AnimationUtils.loadAnimation(HotDealsProductListActivity.this, R.anim.slide_right);
                llSortProductLayout.startAnimation(slideRight);
                llSortProductLayout.setVisibility(View.GONE);

                break;
            case R.id.crdViewDiscountLowToHigh:
                Toast.makeText(this, "Data sorted by Discount (Low to High)", Toast.LENGTH_SHORT).show();

                // using Collection.sort() method sorting arraylist
                Collections.sort(productDetailModelArrayList, new Comparator<ProductDetailModel>() {
                    // discount_per is the rounded percentage string that getView writes into each
                    // model it binds, for example "25". Parsing it as Double puts "5" before "25",
                    // which text order would reverse.
                    @Override
                    public int compare(ProductDetailModel data1, ProductDetailModel data2) {
                        //comparing the discount percentages
                        return Double.valueOf(data1.discount_per).compareTo
                                (Double.parseDouble(data2.discount_per));
                    }
                });

                //for grid view..
                gridviewAdapter = new GridviewAdapter(productDetailModelArrayList, this, main);
                gridview.setExpanded(true);
                gridview.setAdapter(gridviewAdapter);
                //notify adapter
                gridviewAdapter.notifyDataSetChanged();

                //................add also for list view.....

                listviewAdapter = new ListviewAdapter(main, this, productDetailModelArrayList);
                listview.setAdapter(listviewAdapter);
                //notify adapter
                listviewAdapter.notifyDataSetChanged();
                //slide animation for right
                slideRight = AnimationUtils.loadAnimation(this, R.anim.slide_right);
                llSortProductLayout.startAnimation(slideRight);
                llSortProductLayout.setVisibility(View.GONE);
                break;
            case R.id.crdViewDiscountHighToLow:

                Toast.makeText(this, "Data sorted by Discount (High to Low)", Toast.LENGTH_SHORT).show();

                // using Collection.sort() method sorting arraylist
                Collections.sort(productDetailModelArrayList, new Comparator<ProductDetailModel>() {
                    // Descending by the same discount_per values: 40, 25, 5.
                    @Override
                    public int compare(ProductDetailModel data1, ProductDetailModel data2) {
                        //comparing the discount percentages
                        return Double.valueOf(data2.discount_per).compareTo
                                (Double.parseDouble(data1.discount_per));
                    }
                });

                //for grid view..
                gridviewAdapter = new GridviewAdapter(productDetailModelArrayList, this, main);
                gridview.setExpanded(true);
                gridview.setAdapter(gridviewAdapter);
                //notify adapter
                gridviewAdapter.notifyDataSetChanged();

                //................add also for list view.....

                listviewAdapter = new ListviewAdapter(main, this, productDetailModelArrayList);
                listview.setAdapter(listviewAdapter);
                //notify adapter
                listviewAdapter.notifyDataSetChanged();
                //slide animation for right
                slideRight = AnimationUtils.loadAnimation(this, R.anim.slide_right);
                llSortProductLayout.startAnimation(slideRight);
                llSortProductLayout.setVisibility(View.GONE);

                break;
        }
    }

    /**
     * Binds each ProductDetailModel to a grid_productlist cell showing prices, name, image,
     * computed discount and wishlist icons, and sets tap handlers for the wishlist toggle and the
     * details screen. It reads childCategoryid and activity_product_list from the enclosing
     * activity, so its context must be a HotDealsProductListActivity.
     */
    public class GridviewAdapter extends BaseAdapter {
        ArrayList<ProductDetailModel> productList;
        Activity main;
        RatingBar ratingbar;
        Context context;
        public String child_id;
        public String discount;
        Typeface fonts1;
        Typeface fonts2;

        /**
         * Cached view lookups, stored as the cell's tag so recycled cells skip findViewById.
         * getView fills only the image, text and fav fields.
         */
        private class ViewHolder {

            TextView price, cutprice, title;
            ImageView image;
            SmallBang mSmallBang;
            TextView ratingtext, discount;
            LinearLayout llGridList;
            ImageView fav1, fav2;
        }

        /**
         * Keeps the caller's list reference, so reordering that list changes what getItem and
         * getView return.
         */
        public GridviewAdapter(ArrayList<ProductDetailModel> productList, Context context, Activity main) {
            super();
            this.main = main;
            this.productList = productList;
            this.context = context;
        }

        @Override
        public int getCount() {
            return productList.size();
        }

        @Override
        public Object getItem(int position) {
            return productList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the position, so ids follow the current order rather than a particular
            // product.
            return position;
        }

        /**
         * Inflates and tags a new cell only when no recycled view is passed in. The strike-through
         * on the old price is set once at inflation and stays on recycled cells. Each call then
         * rebinds the texts, image and icons and replaces the listeners, so the handlers act on
         * the product now at this position.
         */
        @Override
        public View getView(final int position, View view, ViewGroup parent) {


            final ViewHolder holder;
            if (view == null) {
                LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = mInflater.inflate(R.layout.grid_productlist, null);
                holder = new ViewHolder();
                holder.image = (ImageView) view.findViewById(R.id.image);
                holder.title = (TextView) view.findViewById(R.id.title);
                holder.price = (TextView) view.findViewById(R.id.price);
                holder.cutprice = (TextView) view.findViewById(R.id.cutprice);
                holder.discount = (TextView) view.findViewById(R.id.discount);
                holder.fav1 = (ImageView) view.findViewById(R.id.fav1);
                holder.fav2 = (ImageView) view.findViewById(R.id.fav2);

                view.setTag(holder);
                holder.cutprice.setPaintFlags(holder.cutprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The cast to the activity gives childCategoryid, and concatenating with "" turns null
            // into "null".
            child_id = "" + ((HotDealsProductListActivity) context).childCategoryid;
            // Prices are shown as their raw strings after a rupee sign, so a sale_price of "750"
            // shows "₹ 750".
            holder.price.setText("\u20B9 " + productList.get(position).sale_price);
            holder.cutprice.setText("\u20B9 " + productList.get(position).regular_price);


            holder.title.setText(productList.get(position).product_name);

            // Glide loads product_image into the cell's ImageView.
            Glide.with(context).load(productList.get(position).product_image).into(holder.image);
            try {
                // An empty wishlist_id means the product is not in the wishlist and shows fav1;
                // any other value shows fav2.
                if (productList.get(position).wishlist_id.length() == 0) {

                    holder.fav1.setVisibility(View.VISIBLE);
                    holder.fav2.setVisibility(View.GONE);
                } else {
                    holder.fav2.setVisibility(View.VISIBLE);
                    holder.fav1.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Discount is (regular - sale) / regular * 100, rounded. For regular "1000" and
                // sale "750" that is 250 / 1000 * 100 = 25, shown as "25 %" and written into
                // discount_per, which the discount sorts and the details extra read. A non-numeric
                // price skips this step and leaves discount_per as it was.
                Double regularPrice = Double.parseDouble(productList.get(position).regular_price);
                Double salePrice = Double.parseDouble(productList.get(position).sale_price);
                Double discountPercent = ((regularPrice - salePrice) / regularPrice) * 100.0f;
                holder.discount.setText(Math.round(discountPercent) + " %");
                discount = "" + Math.round(discountPercent);

                productList.get(position).discount_per = discount;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // A final copy of the holder lets the listeners below flip this cell's icons.
            final ViewHolder viewHolder = holder;
            // Adding posts userid from PrefUtils, prod_id, quantity 1 and wishlist_status 1. The
            // Snackbar appears before the network check, whether or not the request is sent.
            holder.fav1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The icons flip before the request is sent. They do not flip back on failure
                    // or when offline. The reply's wishlist_id is kept in the model for a later
                    // rebind or removal.
                    viewHolder.fav2.setVisibility(View.VISIBLE);
                    viewHolder.fav1.setVisibility(View.GONE);

                    Snackbar.make(activity_product_list, "Item Added into Wishlist.", Snackbar.LENGTH_LONG).show();
                    if (isNetworkConnected()) {
                        JSONObject request = new JSONObject();
                        try {
                            request.put("userid", "" + PrefUtils.getUser(context).user_id);
                            request.put("prod_id", "" + productList.get(position).product_id);
                            request.put("quantity", "1");
                            request.put("wishlist_status", "1");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Log.e(" request object", "" + request);

                        new PostServiceCall("https://shop.example/api_user/add_wishlist.php", request) {
                            @Override
                            public void response(String response) {

                                Log.e("response...", "" + response);
                                try {
                                    // A reply without a wishlist_id key throws JSONException here,
                                    // and the model keeps its empty id.
                                    productList.get(position).wishlist_id = new JSONObject(response).getString("wishlist_id");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void error(String response) {
                                Log.e("login response...", "" + response);

                            }
                        }.call();
                    }
                }

                // Swaps fav2 to the f4 drawable and starts a SmallBang burst on v, with empty
                // start and end callbacks.
                public void like(View v) {

                    viewHolder.fav2.setImageResource(R.drawable.f4);
                    viewHolder.mSmallBang.bang(v);
                    viewHolder.mSmallBang.setmListener(new SmallBangListener() {
                        @Override
                        public void onAnimationStart() {

                        }

                        @Override
                        public void onAnimationEnd() {

                        }
                    });
                }
            });
            holder.fav2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Removal sends the wishlist_id read when the list was loaded or stored from
                    // the add's reply, and clears it in the model.
                    viewHolder.fav2.setVisibility(View.GONE);
                    viewHolder.fav1.setVisibility(View.VISIBLE);
                    if (isNetworkConnected()) {
                        JSONObject request = new JSONObject();
                        try {
                            request.put("userid", "" + PrefUtils.getUser(context).user_id);
                            request.put("prod_id", "" + productList.get(position).product_id);
                            request.put("quantity", "1");
                            // A wishlist_status of 0 asks the same endpoint to remove the entry,
                            // where 1 adds it.
                            request.put("wishlist_status", "0");
                            request.put("wishlist_id", "" + productList.get(position).wishlist_id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The id is cleared after it has been put into the request and before the
                        // call, so a rebind shows fav1 whatever the reply says.
                        productList.get(position).wishlist_id = "";
                        Log.e(" request object", "" + request);

                        new PostServiceCall("https://shop.example/api_user/add_wishlist.php", request) {
                            @Override
                            public void response(String response) {

                                Log.e("response...", "" + response);
                            }

                            @Override
                            public void error(String response) {
                                Log.e("login response...", "" + response);

                            }
                        }.call();
                    }

                }

            });

            // Tapping a row saves its model through PrefUtils, then opens ProductDetails1Activity
            // with the model's fields as extras. product_selling_price comes from price rather
            // than sale_price, and product_discount is the value getView computed.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    PrefUtils.setProductDetailList(productList.get(position), context);
                    Intent intent = new Intent(context, ProductDetails1Activity.class);
                    intent.putExtra("product_id", productList.get(position).product_id);
                    intent.putExtra("product_regular_price", productList.get(position).regular_price);
                    intent.putExtra("product_selling_price", productList.get(position).price);
                    intent.putExtra("product_image", productList.get(position).product_image);
                    intent.putExtra("product_name", productList.get(position).product_name);
                    intent.putExtra("child_id", "" + child_id);
                    intent.putExtra("product_discount", productList.get(position).discount_per);
                    context.startActivity(intent);
                }
            });
            return view;
        }
    }


    /**
     * Binds listview_productlist rows with the same prices, image, discount and wishlist handling
     * as GridviewAdapter. Because both adapters share the same model objects, a wishlist change
     * made through one shows in the other on its next rebind.
     */
    public class ListviewAdapter extends BaseAdapter {
        ArrayList<ProductDetailModel> productList;
        ArrayList<BeanclassList> bean;
        public String discount;
        Typeface fonts1;
        Typeface fonts2;
        RatingBar ratingbar;
        Activity main;
        Context context;
        public String child_id;

        private class ViewHolder {
            TextView price, cutprice, title;
            ImageView image;
            SmallBang mSmallBang;
            TextView ratingtext, discount;
            ImageView fav1, fav2;

        }

        /**
         * The argument order differs from GridviewAdapter's: main, then context, then the list.
         */
        public ListviewAdapter(Activity main, Context context, ArrayList<ProductDetailModel> productList) {
            super();
            this.main = main;
            this.context = context;
            this.productList = productList;
        }

        @Override
        public int getCount() {
            return productList.size();
        }

        @Override
        public Object getItem(int position) {
            return productList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;

        }

        /**
         * Binds as GridviewAdapter.getView does, except that the wishlist icons are set before the
         * texts. It uses the same discount formula to write discount_per, so a row bound by either
         * adapter feeds the discount sorts.
         */
        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            final ViewHolder holder;
            if (view == null) {
                LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = mInflater.inflate(R.layout.listview_productlist, null);
                holder = new ViewHolder();
                holder.image = (ImageView) view.findViewById(R.id.image);
                holder.title = (TextView) view.findViewById(R.id.title);
                holder.price = (TextView) view.findViewById(R.id.price);
                holder.cutprice = (TextView) view.findViewById(R.id.cutprice);
                holder.discount = (TextView) view.findViewById(R.id.discount);
                holder.fav1 = (ImageView) view.findViewById(R.id.fav1);
                holder.fav2 = (ImageView) view.findViewById(R.id.fav2);
                view.setTag(holder);
                holder.cutprice.setPaintFlags(holder.cutprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // An empty wishlist_id shows fav1; any other value shows fav2.
            try {
                if (productList.get(position).wishlist_id.length() == 0) {

                    holder.fav1.setVisibility(View.VISIBLE);
                    holder.fav2.setVisibility(View.GONE);
                } else {
                    holder.fav2.setVisibility(View.VISIBLE);
                    holder.fav1.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            child_id = "" + ((HotDealsProductListActivity) context).childCategoryid;
            holder.price.setText("\u20B9 " + productList.get(position).sale_price);
            holder.cutprice.setText("\u20B9 " + productList.get(position).regular_price);
            holder.title.setText(productList.get(position).product_name);
            Glide.with(context).load(productList.get(position).product_image).into(holder.image);

            try {
                Double regularPrice = Double.parseDouble(productList.get(position).regular_price);
                Double salePrice = Double.parseDouble(productList.get(position).sale_price);
                Double discountPercent = ((regularPrice - salePrice) / regularPrice) * 100.0f;
                holder.discount.setText(Math.round(discountPercent) + " %");

                discount = "" + Math.round(discountPercent);
                productList.get(position).discount_per = discount;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            final ViewHolder viewHolder = holder;
            // The add flow matches the grid's: the icons flip first, then userid, prod_id,
            // quantity 1 and wishlist_status 1 are posted when online.
            holder.fav1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    viewHolder.fav2.setVisibility(View.VISIBLE);
                    viewHolder.fav1.setVisibility(View.GONE);

                    Snackbar.make(activity_product_list, "Item Added into Wishlist.", Snackbar.LENGTH_LONG).show();
                    if (isNetworkConnected()) {
                        JSONObject request = new JSONObject();
                        try {
                            request.put("userid", "" + PrefUtils.getUser(context).user_id);
                            request.put("prod_id", "" + productList.get(position).product_id);
                            request.put("quantity", "1");
                            request.put("wishlist_status", "1");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Log.e(" request object", "" + request);

                        new PostServiceCall("https://shop.example/api_user/add_wishlist.php", request) {
                            @Override
                            public void response(String response) {

                                Log.e("response...", "" + response);
                                try {
                                    // Stored in the shared model, so a later removal from either
                                    // adapter can send it.
                                    productList.get(position).wishlist_id = new JSONObject(response).getString("wishlist_id");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void error(String response) {
                                Log.e("login response...", "" + response);

                            }
                        }.call();
                    }
                }

                public void like(View v) {

                    viewHolder.fav2.setImageResource(R.drawable.f4);
                    viewHolder.mSmallBang.bang(v);
                    viewHolder.mSmallBang.setmListener(new SmallBangListener() {
                        @Override
                        public void onAnimationStart() {

                        }

                        @Override
                        public void onAnimationEnd() {

                        }
                    });
                }
            });
            // Removal flips the icons back and, when online, posts wishlist_status 0 with the
            // stored id, then clears that id before the call.
            holder.fav2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    viewHolder.fav2.setVisibility(View.GONE);
                    viewHolder.fav1.setVisibility(View.VISIBLE);
                    if (isNetworkConnected()) {
                        JSONObject request = new JSONObject();
                        try {
                            request.put("userid", "" + PrefUtils.getUser(context).user_id);
                            request.put("prod_id", "" + productList.get(position).product_id);
                            request.put("quantity", "1");
                            request.put("wishlist_status", "0");
                            // Removal needs the stored wishlist_id, from the load or the add's
                            // reply.
                            request.put("wishlist_id", "" + productList.get(position).wishlist_id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        productList.get(position).wishlist_id = "";
                        Log.e(" request object", "" + request);

                        new PostServiceCall("https://shop.example/api_user/add_wishlist.php", request) {
                            @Override
                            public void response(String response) {

                                Log.e("response...", "" + response);
                            }

                            @Override
                            public void error(String response) {
                                Log.e("login response...", "" + response);

                            }
                        }.call();
                    }

                }

            });


            // Opens ProductDetails1Activity with the same extras as the grid, except that no
            // product_discount extra is added here.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    PrefUtils.setProductDetailList(productList.get(position), context);
                    Intent intent = new Intent(context, ProductDetails1Activity.class);
                    intent.putExtra("product_id", productList.get(position).product_id);
                    intent.putExtra("product_regular_price", productList.get(position).regular_price);
                    intent.putExtra("product_selling_price", productList.get(position).price);
                    intent.putExtra("product_image", productList.get(position).product_image);
                    intent.putExtra("product_name", productList.get(position).product_name);
                    intent.putExtra("child_id", "" + child_id);
                    context.startActivity(intent);

                }
            });


            return view;

        }
    }

    /**
     * Loads the products by posting an empty JSON object while a progress dialog is shown. When
     * offline, nothing is sent and nothing is shown. The reply replaces
     * productDetailModelArrayList; when the first product has an id, both adapters are built and
     * the subtitle gets the item count, and otherwise the filter card hides and the no-product
     * text shows.
     */
    public void doPostOperation() {
        if (isNetworkConnected()) {

            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading.....");
            // Not cancelable, so the dialog stays until the response or error callback dismisses
            // it.
            progressDialog.setCancelable(false);
            progressDialog.show();

            JSONObject request = new JSONObject();

            Log.e(" request object", "" + request);

            new PostServiceCall("https://shop.example/api_user/list_DealsForYou_product.php", request) {
                @Override
                public void response(String response) {
                    progressDialog.dismiss();
                    Log.e("response...", "" + response);
                    // Hidden before parsing, so a load that returns products leaves it hidden. The
                    // empty branch below shows it again.
                    tv_no_product.setVisibility(View.GONE);

                    Gson gson = new GsonBuilder().create();
                    ProductDetailListmodel models = gson.fromJson(response, ProductDetailListmodel.class);
                    Log.e("msg", "" + models.responce);
                    // A reply without product_list leaves the screen as a failed load does.
                    if (models.productDetailModels == null) {
                        return;
                    }
                    // After this, the sort handlers reorder this parsed list, which both adapters
                    // below wrap.
                    productDetailModelArrayList = models.productDetailModels;


                    // The list must be non-empty and its first entry must carry a product_id; only
                    // the first entry is checked.
                    if (!productDetailModelArrayList.isEmpty() && productDetailModelArrayList.get(0).product_id != null) {

                        gridviewAdapter = new GridviewAdapter(productDetailModelArrayList, HotDealsProductListActivity.this, main);
                        gridview.setExpanded(true);
                        gridview.setAdapter(gridviewAdapter);

                        listviewAdapter = new ListviewAdapter(main, HotDealsProductListActivity.this, productDetailModelArrayList);
                        listview.setAdapter(listviewAdapter);
                        // item count in the toolbar subtitle
                        totalItem = String.valueOf(productDetailModelArrayList.size());
                        if (totalItem.equalsIgnoreCase("0")) {
                            toolbar.setSubtitle("0 Items");
                            toolbar.setSubtitleTextColor(Color.parseColor("#000000"));

                        } else {
                            toolbar.setSubtitle(totalItem + " Items");
                            toolbar.setSubtitleTextColor(Color.parseColor("#000000"));

                        }
                        Log.e("totalItem...", "" + totalItem);

                    } else {
                        crdViewFilterOp.setVisibility(View.GONE);
                        tv_no_product.setVisibility(View.VISIBLE);
                    }


                }

                // Only dismisses the dialog and logs, so the list and adapters stay as they were,
                // which after a first load means empty.
                @Override
                public void error(String response) {
                    progressDialog.dismiss();
                    Log.e("login response...", "" + response);

                }
            }.call();
        }

    }


    /**
     * Only a null active NetworkInfo counts as offline; a non-null one returns true without
     * checking whether it is connected. Opening the sort panel, both loads and the wishlist
     * requests all depend on this result.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            // There are no active networks.
            return false;
        } else
            return true;
    }

    /**
     * Returning true shows the menu_product_details items in the toolbar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_product_details, menu);
        return true;
    }


    /**
     * The search, notification and cart items each start their own screen and consume the event;
     * any other id goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch (id) {

            case R.id.action_search:
                startActivity(new Intent(this, SearchProductActivity.class));
                return true;
            case R.id.action_notification:
                startActivity(new Intent(this, NotificationActivity.class));
                return true;
            case R.id.action_cart:
                startActivity(new Intent(this, MyCartListActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Finds the toolbar and, if the layout has one, sets the title from the toolbarTitle extra in
     * black, installs it as the action bar and makes the back arrow finish the activity. If the
     * layout has no toolbar, the field stays null.
     */
    private void setToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            // toolbar title sent by the previous screen
            try {
                toolbar.setTitle(getIntent().getStringExtra("toolbarTitle"));
                toolbar.setTitleTextColor(Color.parseColor("#000000"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            setSupportActionBar(toolbar);
            // The navigation icon and its listener are set after setSupportActionBar, and tapping
            // the arrow closes this screen.
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
}
