/*
 * Loads one list of products from a server and shows it in either a grid or a list, with one
 * adapter for each mode built over the same ArrayList. onCreate reads the category id extra, wires
 * the grid/list toggle icons and the filter link, sets up the toolbar, and then posts the load
 * request. The reply is parsed with Gson into ProductDetailListmodel; both adapters are created
 * from its list, and the toolbar subtitle shows the item count. Each row or cell can add or remove
 * the product from the wishlist through the same endpoint, using status "1" or "0", and writes
 * wishlist_id back into the shared model so that both modes draw the same heart state. Tapping a
 * product saves it through PrefUtils and opens ProductDetails1Activity with its fields as extras.
 */
package com.lorsavel.buyown.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in the fields below and is shared with the two inner adapters, which read
 * childCategoryid and activity_product_list directly and call isNetworkConnected.
 */
public class ProductListNewProductsActivity extends AppCompatActivity {
    // Declare Variables
    Activity main;
    /**
     * The item count as text, set only when a load reply contains a product list.
     */
    String totalItem;
    private  GridviewAdapter gridviewAdapter;
    private  ListviewAdapter listviewAdapter;
    private ExpandableHeightGridView gridview;
    private ExpandableHeightListView listview;
    /**
     * Stays null when the intent has no "child_Category_id" extra. The adapters copy it into
     * child_id on every draw, and the detail intent receives it as "" + child_id, so a null id
     * arrives there as the text "null".
     */
    public String childCategoryid = null;
    /**
     * The one list instance that both adapters hold, so a wishlist_id written by a tap in grid
     * mode is also seen when list mode draws that item.
     */
    ArrayList<ProductDetailModel> productDetailModelArrayList;
    ImageView gridviewicon,listviewicon;
    private TextView txtFilter;
    /**
     * Root layout used as the anchor view for the wishlist Snackbar in both adapters.
     */
    public RelativeLayout activity_product_list;

    /**
     * Assigned in setToolbar; the load reply later writes the item count into its subtitle.
     */
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list_new_products);

        try {
            // A missing extra returns null rather than throwing, so a missing id only leaves
            // childCategoryid null.
            childCategoryid = getIntent().getStringExtra("child_Category_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity_product_list =  (RelativeLayout)findViewById(R.id.activity_product_list);
        gridview = (ExpandableHeightGridView) findViewById(R.id.gridview);
        listview = (ExpandableHeightListView) findViewById(R.id.listview);
        gridviewicon = (ImageView)findViewById(R.id.gridviewicon);
        listviewicon = (ImageView)findViewById(R.id.listviewicon);


        // Switch between grid and list display
        gridviewicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the grid icon switches to list mode and puts the list icon in its place.
                // One icon and one view of each pair stay visible at a time, and the starting mode
                // comes from the layout.
                listviewicon.setVisibility(View.VISIBLE);
                gridviewicon.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                gridview.setVisibility(View.GONE);

            }
        });

        listviewicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reverse swap, back to grid mode with the grid icon hidden.
                listviewicon.setVisibility(View.GONE);
                gridviewicon.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
                gridview.setVisibility(View.VISIBLE);
            }
        });

        txtFilter = (TextView)findViewById(R.id.txtFilter);
        txtFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter screen opens with no extras, and nothing from it is read back here.
                Intent intent = new Intent(ProductListNewProductsActivity.this,FilterActivity.class);
                startActivity(intent);
            }
        });

        // The toolbar must be assigned before the load starts, because the reply handler sets its
        // subtitle.
        setToolbar();
        doPostOperationNewProduct();
    }


    //    call web service for new product
    private void doPostOperationNewProduct() {
        // With no active network nothing happens: no dialog, no message, and both views stay
        // empty.
        if (isNetworkConnected()) {
            final ProgressDialog progressDialog = new ProgressDialog(ProductListNewProductsActivity.this);
            progressDialog.setMessage("Loading.....");
            // The dialog cannot be dismissed by the user; only the response or error callback
            // closes it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The request body is an empty JSON object, so no category id or user id is sent with
            // this load.
            JSONObject object = new JSONObject();
            Log.e(" request object", "" + object);
            // The anonymous PostServiceCall overrides response and error as its two outcomes, and
            // call() starts the request.
            new PostServiceCall("https://shop.example/api_user/list_product_by_product_type.php", object) {
                @Override
                public void response(String response) {
                    // Both callbacks dismiss the dialog first, so it closes on either outcome.
                    progressDialog.dismiss();
                    Log.e("response.new product..", "" + response);
                    Gson gson = new GsonBuilder().create();
                    // Gson fills ProductDetailListmodel from the reply text; its
                    // productDetailModels list is checked just below before anything uses it.
                    ProductDetailListmodel productDetail = gson.fromJson(response, ProductDetailListmodel.class);
                    // A reply without product_list leaves the screen as a failed load does.
                    if (productDetail.productDetailModels == null) {
                        return;
                    }
                    // Both adapters receive this same reference, so they share the rows and any
                    // wishlist changes made to them.
                    productDetailModelArrayList = productDetail.productDetailModels;
                    gridviewAdapter = new GridviewAdapter(productDetailModelArrayList,ProductListNewProductsActivity.this,main );
                    // The grid is expanded before its adapter is attached, matching the
                    // ExpandableHeightGridView setup.
                    gridview.setExpanded(true);
                    gridview.setAdapter(gridviewAdapter);
//                    Set the adapter
                    listviewAdapter = new ListviewAdapter(main,ProductListNewProductsActivity.this, productDetailModelArrayList);
                    listview.setAdapter(listviewAdapter);
                    // The count is turned into text for the subtitle. For example, 12 products
                    // give "12 Items", and an empty list gives "0 Items"; both branches produce
                    // the same pattern.
                    totalItem = String.valueOf(productDetailModelArrayList.size());
                    if (totalItem.equalsIgnoreCase("0")){
                        toolbar.setSubtitle("0 Items");
                    }else{
                        toolbar.setSubtitle(totalItem+" Items");
                    }
                    Log.e("totalItem...", "" + totalItem);

                    Log.e("response...", "" + response);
                }

                @Override
                public void error(String error) {
                    // A failed load only closes the dialog and logs the error, so the screen stays
                    // empty with no retry.
                    progressDialog.dismiss();
                    Log.e("login response...", "" + error);
                }
            }.call();
        }
    }

    /**
     * Counts any non-null active network as connected. The load and every wishlist tap check this
     * before sending a request.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return (cm.getActiveNetworkInfo() != null); }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        // Returning true shows the menu_home items in the toolbar set as the action bar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each of the three known items opens its own screen and consumes the tap; any other id is
        // passed on to the superclass.
        switch (id) {
            case R.id.action_notification:
                startActivity(new Intent(ProductListNewProductsActivity.this, NotificationActivity.class));
                return true;
            case R.id.action_search:
                startActivity(new Intent(ProductListNewProductsActivity.this, SearchProductActivity.class));
                return true;
            case R.id.action_cart:
                startActivity(new Intent(ProductListNewProductsActivity.this, MyCartListActivity.class));
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void setToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            try{
                // The title comes from the "toolbarTitle" extra that the opening screen supplies,
                // drawn in black.
                toolbar.setTitle(getIntent().getStringExtra("toolbarTitle"));
                toolbar.setTitleTextColor(Color.parseColor("#000000"));
            }catch (Exception e){
                e.printStackTrace();
            }

            // Making the toolbar the support action bar lets the options menu inflate into it.
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The back arrow closes this screen and returns to the previous one.
                    finish();
                }
            });
        }

    }

    /**
     * Row adapter for list mode, built from the listview_productlist layout. It reads and writes
     * the productList it is given, which is the activity's shared list.
     */
    public class ListviewAdapter extends BaseAdapter {
        // Declare Variables
        Context context;
        Activity main;
        ArrayList<ProductDetailModel> productList;
        ArrayList<BeanclassList> bean;
        Typeface fonts1, fonts2;
        RatingBar ratingbar;
        /**
         * Overwritten with childCategoryid each time a row is drawn; the row tap reads it when the
         * tap happens.
         */
        public String child_id;


        /**
         * Stores the references only; it does not copy the list.
         */
        public ListviewAdapter(Activity main, Context context, ArrayList<ProductDetailModel> productList) {
            this.main = main;
            this.context = context;
            this.productList = productList;
        }

        @Override
        public int getCount() {
            // The list is never null here, because the adapter is only built after the reply's
            // list has been checked.
            return productList.size();
        }

        @Override
        public Object getItem(int position) {
            return productList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, since products carry no numeric id here.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            // A new row view is inflated once and keeps its ViewHolder in its tag. A recycled view
            // reuses that holder, so every value a row shows must be set again below, or it keeps
            // the previous item's state.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.listview_productlist, null);

                viewHolder = new ViewHolder();
                viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.price = (TextView) convertView.findViewById(R.id.price);
                viewHolder.cutprice = (TextView) convertView.findViewById(R.id.cutprice);
                viewHolder.discount = (TextView) convertView.findViewById(R.id.discount);
                viewHolder.fav1 = (ImageView) convertView.findViewById(R.id.fav1);
                viewHolder.fav2 = (ImageView) convertView.findViewById(R.id.fav2);

                // The strike-through flag is added once when the row is inflated and stays on the
                // view when it is reused.
                viewHolder.cutprice.setPaintFlags(viewHolder.cutprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The category id this screen was opened with, passed on as the child_id extra.
            child_id = childCategoryid;
            try{
                // An empty wishlist_id means the item is not wishlisted, so fav1 is shown; any
                // other value shows fav2. A null id throws, the exception is caught, and the icons
                // stay as the recycled view last had them.
                if (productList.get(position).wishlist_id.length() == 0){
                    viewHolder.fav1.setVisibility(View.VISIBLE);
                    viewHolder.fav2.setVisibility(View.GONE);
                }else {
                    viewHolder.fav2.setVisibility(View.VISIBLE);
                    viewHolder.fav1.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // The sale price is shown as the price and the regular price is struck through, each
            // after the rupee sign.
            viewHolder.price.setText("\u20B9 " +productList.get(position).sale_price);
            viewHolder.cutprice.setText("\u20B9 "+ productList.get(position).regular_price);
            viewHolder.title.setText(productList.get(position).product_name);
            // The image is fetched from the product_image URL straight into this row's ImageView.
            Glide.with(context).load(productList.get(position).product_image)
                                                .into(viewHolder.image);

            try {
                // Discount is the share of the regular price that the sale price removes. For
                // example, regular "500" and sale "400" give a difference of 100, and 100 / 500 *
                // 100 = 20, shown as "20 %". Math.round gives a whole number, so 12.5 becomes 13.
                // Non-numeric text is caught, leaving the discount text the view already had.
                Double regularPrice = Double.parseDouble(productList.get(position).regular_price);
                Double salePrice = Double.parseDouble(productList.get(position).sale_price);
                Double difference = regularPrice - salePrice;
                Double perc = (difference / regularPrice) * 100;
                viewHolder.discount.setText(Math.round(perc) + " %");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // New listeners are attached on every draw, so they capture this position and holder
            // rather than those of an earlier item that used the same view.
            viewHolder.fav1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icons swap and the message appears before the request is sent, whether
                    // or not there is a network. The reply's wishlist_id is kept in the model; the
                    // icons are not switched back if the server fails.
                    viewHolder.fav2.setVisibility(View.VISIBLE);
                    viewHolder.fav1.setVisibility(View.GONE);

                    // snackbar
                    Snackbar.make(activity_product_list, "Item Added into Wishlist.", Snackbar.LENGTH_LONG).show();

                    if (isNetworkConnected()) {
                        JSONObject object = new JSONObject();
                        try {
                            // Every value is sent as a string; the user id comes from the user
                            // saved through PrefUtils.
                            object.put("userid", "" + PrefUtils.getUser(context).user_id);
                            object.put("prod_id", "" +productList.get(position).product_id);
                            object.put("quantity", "1");
                            object.put("wishlist_status", "1");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.e(" request object", "" + object);

                        new PostServiceCall("https://shop.example/api_user/add_wishlist.php", object) {
                            @Override
                            public void response(String response) {

                                Log.e("response...", "" + response);
                                try {
                                    // Storing the returned id lets a later removal send it and
                                    // lets redraws show fav2. If the reply has no wishlist_id, the
                                    // exception is caught and the id stays empty, so a redraw
                                    // shows fav1.
                                    productList.get(position).wishlist_id = new JSONObject(response).getString("wishlist_id");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void error(String error) {
                                Log.e("login response...", "" + error);
                            }
                        }.call();
                    }
                }

                public void like(final View view) {
                    viewHolder.fav2.setImageResource(R.drawable.f4);
                    viewHolder.mSmallBang.bang(view);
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
            viewHolder.fav2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal sends status "0" together with the item's wishlist_id, from the load
                    // or the add's reply. The icons swap whatever the result, and the reply is only
                    // logged.
                    viewHolder.fav2.setVisibility(View.GONE);
                    viewHolder.fav1.setVisibility(View.VISIBLE);

                    if (isNetworkConnected()) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("userid", "" + PrefUtils.getUser(context).user_id);
                            object.put("prod_id", "" +productList.get(position).product_id);
                            object.put("quantity", "1");
                            object.put("wishlist_status", "0");
                            // The current id is put into the request before the model is cleared
                            // on the next step.
                            object.put("wishlist_id", "" +productList.get(position).wishlist_id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The id is cleared as soon as the request is built, before any reply
                        // arrives, so redraws show fav1. This happens only when there is a
                        // network; offline, the id is kept and a redraw brings fav2 back.
                        productList.get(position).wishlist_id = "";
                        Log.e(" request object", "" + object);

                        new PostServiceCall("https://shop.example/api_user/add_wishlist.php", object) {
                            @Override
                            public void response(String response) {
                                Log.e("response...", "" + response);
                            }

                            @Override
                            public void error(String error) {
                                Log.e("login response...", "" + error);
                            }
                        }.call();
                    }
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    // The whole product model is saved through PrefUtils before the detail screen
                    // opens, in addition to the extras below.
                    PrefUtils.setProductDetailList(productList.get(position),context);

                    // Open the product detail screen
                    Intent intent = new Intent(context, ProductDetails1Activity.class);
                    intent.putExtra("product_id", productList.get(position).product_id);
                    intent.putExtra("product_regular_price", productList.get(position).regular_price);
                    // The selling price extra comes from the model's price field, not from the
                    // sale_price shown in the row.
                    intent.putExtra("product_selling_price", productList.get(position).price);
                    intent.putExtra("product_image", productList.get(position).product_image);
                    intent.putExtra("product_name", productList.get(position).product_name);
                    // Concatenating with "" turns a null category id into the text "null".
                    intent.putExtra("child_id", ""+child_id);
                    context.startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Holds the row's views so they are looked up once when the row is inflated, not on every
         * draw.
         */
        private class ViewHolder {
            ImageView image;
            TextView title, price, cutprice, discount, ratingtext;
            ImageView fav1, fav2;
            SmallBang mSmallBang;
        }

    }

    /**
     * Cell adapter for the grid mode. It matches the list adapter and also passes the tapped
     * item's discount to the detail screen.
     */
    public class GridviewAdapter extends BaseAdapter {
        // Declare Variables
        Context context;
        Activity main;
        ArrayList<ProductDetailModel> productList;
        Typeface fonts1, fonts2;
        RatingBar ratingbar;
        public String child_id;
        /**
         * Holds the percent text of the most recently drawn cell and is overwritten on each draw.
         */
        public String discount;

        /**
         * The parameters come in a different order from ListviewAdapter's constructor: the list
         * first, then the context, then the activity.
         */
        public GridviewAdapter(ArrayList<ProductDetailModel> productList, Context context, Activity main) {
            this.main= main;
            this.productList = productList;
            this.context = context;

        }

        public int getCount() {
            // As in list mode, the count is the shared list's size, which is known to be non-null
            // when the adapter is created.
            return productList.size();
        }

        public Object getItem(int position) {
            return productList.get(position);
        }

        public long getItemId(int position) {
            // The position doubles as the cell id.
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            // Cells are inflated from grid_productlist and recycled through the tag in the same
            // way as list rows.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.grid_productlist, null);

                viewHolder = new ViewHolder();
                viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.price = (TextView) convertView.findViewById(R.id.price);
                viewHolder.cutprice = (TextView) convertView.findViewById(R.id.cutprice);
                viewHolder.discount = (TextView) convertView.findViewById(R.id.discount);
                viewHolder.fav1 = (ImageView) convertView.findViewById(R.id.fav1);
                viewHolder.fav2 = (ImageView) convertView.findViewById(R.id.fav2);

                viewHolder.cutprice.setPaintFlags(viewHolder.cutprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The category id this screen was opened with, passed on as the child_id extra.
            child_id = childCategoryid;

            viewHolder.price.setText("\u20B9 " +productList.get(position).sale_price);
            viewHolder.cutprice.setText("\u20B9 "+ productList.get(position).regular_price);
            viewHolder.title.setText(productList.get(position).product_name);
            // The cell image is loaded from the product_image URL into the holder's ImageView.
            Glide.with(context).load(productList.get(position).product_image)
                    .into(viewHolder.image);

            try{
                // The same heart rule as in list mode: an empty id shows fav1, any other id shows
                // fav2, and a null id is caught without changing the icons.
                if (productList.get(position).wishlist_id.length() == 0){
                    viewHolder.fav1.setVisibility(View.VISIBLE);
                    viewHolder.fav2.setVisibility(View.GONE);
                }else {
                    viewHolder.fav2.setVisibility(View.VISIBLE);
                    viewHolder.fav1.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            try {
                // Same formula as in list mode. For example, regular "250" and sale "200" give 50
                // / 250 * 100 = 20, shown as "20 %" and also kept in the discount field.
                Double regularPrice = Double.parseDouble(productList.get(position).regular_price);
                Double salePrice = Double.parseDouble(productList.get(position).sale_price);
                Double difference = regularPrice - salePrice;
                Double perc = (difference / regularPrice) * 100;
                viewHolder.discount.setText(Math.round(perc) + " %");
                discount = Math.round(perc) + " %";
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Listeners are replaced on every draw so that they act on the cell's current
            // position.
            viewHolder.fav1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icons swap and the message appears before the request is sent, whether
                    // or not there is a network. The reply's wishlist_id is kept in the model.
                    viewHolder.fav2.setVisibility(View.VISIBLE);
                    viewHolder.fav1.setVisibility(View.GONE);
                    // snackbar
                    Snackbar.make(activity_product_list, "Item Added into Wishlist.", Snackbar.LENGTH_LONG).show();

                    if (isNetworkConnected()) {
                        JSONObject object = new JSONObject();
                        try {
                            // The add request has the same four string fields as in list mode.
                            object.put("userid", "" + PrefUtils.getUser(context).user_id);
                            object.put("prod_id", "" +productList.get(position).product_id);
                            object.put("quantity", "1");
                            object.put("wishlist_status", "1");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.e(" request object", "" + object);

                        new PostServiceCall("https://shop.example/api_user/add_wishlist.php", object) {
                            @Override
                            public void response(String response) {

                                Log.e("response...", "" + response);
                                try {
                                    // The returned id is kept on the shared model, so list mode
                                    // also shows this item as wishlisted.
                                    productList.get(position).wishlist_id = new JSONObject(response).getString("wishlist_id");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void error(String error) {
                                Log.e("login response...", "" + error);
                            }
                        }.call();
                    }
                }

                public void like(final View view) {
                    viewHolder.fav2.setImageResource(R.drawable.f4);
                    viewHolder.mSmallBang.bang(view);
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
            viewHolder.fav2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal sends status "0" with the item's wishlist_id, from the load or the
                    // add's reply. The icon swap happens regardless of the request's outcome.
                    viewHolder.fav2.setVisibility(View.GONE);
                    viewHolder.fav1.setVisibility(View.VISIBLE);
                    if (isNetworkConnected()) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("userid", "" + PrefUtils.getUser(context).user_id);
                            object.put("prod_id", "" +productList.get(position).product_id);
                            object.put("quantity", "1");
                            object.put("wishlist_status", "0");
                            // The id saved from the load or from an earlier add is sent so the
                            // server can find the entry to remove.
                            object.put("wishlist_id", "" +productList.get(position).wishlist_id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Cleared before the reply arrives and only when there is a network, as in
                        // list mode.
                        productList.get(position).wishlist_id = "";
                        Log.e(" request object", "" + object);

                        new PostServiceCall("https://shop.example/api_user/add_wishlist.php", object) {
                            @Override
                            public void response(String response) {
                                Log.e("response...", "" + response);

                            }

                            @Override
                            public void error(String error) {
                                Log.e("login response...", "" + error);
                            }
                        }.call();
                    }
                }
            });

            // Same extras as the list row, plus the tapped item's own discount_per.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    // The tapped model is saved through PrefUtils before the detail screen starts.
                    PrefUtils.setProductDetailList(productList.get(position),context);

                    // Open the product detail screen
                    Intent intent = new Intent(context, ProductDetails1Activity.class);
                    intent.putExtra("product_id", productList.get(position).product_id);
                    intent.putExtra("product_regular_price", productList.get(position).regular_price);
                    intent.putExtra("product_selling_price", productList.get(position).price);
                    intent.putExtra("product_image", productList.get(position).product_image);
                    intent.putExtra("product_name", productList.get(position).product_name);
                    intent.putExtra("child_id", ""+child_id);
                    // The discount extra is the model's own discount_per value, not the percent
                    // computed when the cell was drawn.
                    intent.putExtra("product_discount", productList.get(position).discount_per);
                    context.startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Holds the cell's views, found once when the cell is inflated and reused on each redraw.
         */
        private class ViewHolder {
            LinearLayout llGridList;
            ImageView image;
            TextView title, price, cutprice, discount, ratingtext;
            ImageView fav1, fav2;
            SmallBang mSmallBang;
        }
    }
}
