/*
 * Shows the products of one brand, given by the brand_id and brand_name extras, in a grid or a
 * list that the user can switch between. onCreate binds the views, sets up the toolbar and posts
 * brand_id to the product-by-brand endpoint. Gson parses the reply into one list that both inner
 * adapters read, and the list's size becomes the toolbar subtitle. Each adapter binds a row's
 * prices, name, image and discount. It keeps a wishlist toggle in step with the model's
 * wishlist_id by posting add or remove requests, and it opens the product details screen when a
 * row is tapped.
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
 * The inner adapter classes are non-static, so they reach activity_product_list for their
 * snackbars and isNetworkConnected before each wishlist request.
 */
public class ProductListBrandProductActivity extends AppCompatActivity {


    /**
     * Root layout, used as the anchor for the adapters' wishlist snackbars.
     */
    public RelativeLayout activity_product_list;
    /**
     * Brand id from the brand_id extra, sent as brand_id in the product request; it stays null
     * when the extra is missing.
     */
    public String childCategoryid = null;
    /**
     * Filled only by a reply that carries a product list; until then neither adapter is set.
     */
    ArrayList<ProductDetailModel> productDetailModelArrayList;
    Activity main;
    Toolbar toolbar;
    /**
     * Only one icon shows at a time: a tap hides the tapped icon, shows the other one, and swaps
     * which of gridview and listview is shown.
     */
    ImageView gridviewicon, listviewicon;
    /**
     * Product count as text, used to build the toolbar subtitle.
     */
    String totalItem;
    private ExpandableHeightGridView gridview;
    private ExpandableHeightListView listview;
    private GridviewAdapter gridviewAdapter;
    private ListviewAdapter listviewAdapter;
    private TextView txtFilter;

    /**
     * Reads the brand id and wires the layout toggles and the filter link. It calls setToolbar
     * before sending the request because the reply handler writes the item count into toolbar,
     * which must already be assigned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list_brand_product);


        try {
            // The try only guards reading the intent; an absent extra simply leaves the id null.
            childCategoryid = getIntent().getStringExtra("brand_id");
        }catch (Exception e){
            e.printStackTrace();
        }

        activity_product_list = (RelativeLayout) findViewById(R.id.activity_product_list);
        gridview = (ExpandableHeightGridView) findViewById(R.id.gridview);
        listview = (ExpandableHeightListView) findViewById(R.id.listview);

        gridviewicon = (ImageView) findViewById(R.id.gridviewicon);
        listviewicon = (ImageView) findViewById(R.id.listviewicon);

        gridviewicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the grid icon switches to the list layout, and the list icon becomes the
                // one on show.
                listviewicon.setVisibility(View.VISIBLE);
                gridviewicon.setVisibility(View.GONE);

                listview.setVisibility(View.VISIBLE);
                gridview.setVisibility(View.GONE);
            }

        });

        listviewicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reverse swap: back to the grid layout, with the grid icon showing.
                listviewicon.setVisibility(View.GONE);
                gridviewicon.setVisibility(View.VISIBLE);

                listview.setVisibility(View.GONE);
                gridview.setVisibility(View.VISIBLE);
            }

        });

        txtFilter = (TextView) findViewById(R.id.txtFilter);

        txtFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the filter screen without passing data or waiting for a result.
                Intent intent = new Intent(ProductListBrandProductActivity.this, FilterActivity.class);
                startActivity(intent);
            }
        });


        setToolbar();
        doPostOperationNewProduct();

    }

    /**
     * Sends the request only when a network is reported; with none it returns without a dialog or
     * a message, and the screen stays empty.
     */
    private void doPostOperationNewProduct() {
        if (isNetworkConnected()) {
            final ProgressDialog progressDialog = new ProgressDialog(ProductListBrandProductActivity.this);
            progressDialog.setMessage("Loading.....");
            // Not cancelable, so the dialog stays up until response or error dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            JSONObject jsonObject = new JSONObject();
            try {
                // The "" + prefix sends the id as a string, so a null id goes out as the text
                // null.
                jsonObject.put("brand_id", "" + childCategoryid);
                jsonObject.put("userid", "");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e(" request object", "" + jsonObject);
            new PostServiceCall("https://store.example/api_user/list_product_by_brand.php", jsonObject) {
                @Override
                public void response(String response) {

                    // Dismissed first so the dialog closes even when the reply holds no list and
                    // the handler returns early.
                    progressDialog.dismiss();

                    Log.e("response.new product..", "" + response);

                    Gson gson = new GsonBuilder().create();
                    // Gson maps the reply onto ProductDetailListmodel, whose productDetailModels
                    // field carries the products.
                    final ProductDetailListmodel responseListcommonModel = gson.fromJson(response, ProductDetailListmodel.class);

                    // This one list instance is shared by the grid and list adapters, so both
                    // always show the same items in the same order.
                    // A reply without product_list leaves the screen as a failed load does.
                    if (responseListcommonModel.productDetailModels == null) {
                        return;
                    }
                    productDetailModelArrayList = responseListcommonModel.productDetailModels;


                    // Both adapters are rebuilt on each reply from the same list reference, so a
                    // wishlist_id change made through one is seen by the other on its next bind.
                    gridviewAdapter = new GridviewAdapter(productDetailModelArrayList, ProductListBrandProductActivity.this, main);
                    gridview.setExpanded(true);
                    gridview.setAdapter(gridviewAdapter);

                    listviewAdapter = new ListviewAdapter(main, ProductListBrandProductActivity.this, productDetailModelArrayList);
                    listview.setAdapter(listviewAdapter);

                    // Example: a reply with 12 products gives "12 Items". An empty list takes the
                    // first branch and gives "0 Items", the same text the else branch would build.
                    totalItem = String.valueOf(productDetailModelArrayList.size());
                    if (totalItem.equalsIgnoreCase("0"))
                    {
                        toolbar.setSubtitle("0" + " Items");
                    }
                    else
                    {
                        toolbar.setSubtitle(totalItem + " Items");
                    }


                    Log.e("totalItem...", "" + totalItem);
                    Log.e("response...", "" + response);

                }

                @Override
                public void error(String response) {
                    // On failure the adapters stay unset and the subtitle is unchanged; the error
                    // text is only logged.
                    progressDialog.dismiss();
                    Log.e("login response...", "" + response);

                }
            }.call();
        }
    }

    /**
     * Reports connected whenever the system has an active network entry; it reads no connection
     * state from that entry.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled id opens its screen and returns true to consume the tap; any other id goes
        // to the superclass.
        int id = item.getItemId();

        if (id == R.id.action_search) {
            Intent intent = new Intent(ProductListBrandProductActivity.this, SearchProductActivity.class);
            startActivity(intent);
            return true;
        }

        if (id == R.id.action_notification) {
            Intent intent = new Intent(ProductListBrandProductActivity.this, NotificationActivity.class);
            startActivity(intent);
            return true;
        }

        if (id == R.id.action_cart) {
            Intent intent = new Intent(ProductListBrandProductActivity.this, MyCartListActivity.class);
            startActivity(intent);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Finds the toolbar, titles it with the brand_name extra, installs it as the action bar and
     * makes its navigation icon close this screen; nothing is set when the layout has no toolbar.
     */
    private void setToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            try {
                // A missing brand_name extra gives a null title; the try guards the intent read
                // and the colour parse.
                toolbar.setTitle(getIntent().getStringExtra("brand_name"));

                toolbar.setTitleTextColor(Color.parseColor("#000000"));

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Installing it as the action bar is what lets onCreateOptionsMenu place its items on
            // it.
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The back arrow finishes this activity and returns to whatever started it.
                    ProductListBrandProductActivity.this.finish();
                }
            });
        }
    }


    /**
     * Binds one grid cell per product from the shared list, in list order; getItemId returns the
     * position, so ids do not follow a product across reloads.
     */
    public class GridviewAdapter extends BaseAdapter {
        Activity main;
        Typeface fonts1, fonts2;
        RatingBar ratingbar;
        Context context;
        ArrayList<ProductDetailModel> productList;
        /**
         * Overwritten on every bind with that row's discount text, so it holds the value of the
         * row bound last.
         */
        public String discount;
        /**
         * Read when a cell is tapped and sent as text in the child_id extra.
         */
        public String child_id;

        public GridviewAdapter(ArrayList<ProductDetailModel> productList, Context context, Activity main) {
            this.main = main;
            this.productList = productList;
            this.context = context;

        }

        @Override
        public int getCount() {
            return productList.size();
        }

        @Override
        public Object getItem(int i) {
            return productList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A view is inflated and its holder stored as the tag only when no recycled view is
            // passed in. A recycled view reuses its holder, and every field below is rewritten so
            // no earlier row's data shows.
            ViewHolder viewHolder = null;
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.grid_productlist, null);
                viewHolder = new ViewHolder();

                viewHolder.image = (ImageView) view.findViewById(R.id.image);
                viewHolder.title = (TextView) view.findViewById(R.id.title);
                viewHolder.price = (TextView) view.findViewById(R.id.price);
                viewHolder.cutprice = (TextView) view.findViewById(R.id.cutprice);
                viewHolder.discount = (TextView) view.findViewById(R.id.discount);
                viewHolder.fav1 = (ImageView) view.findViewById(R.id.fav1);
                viewHolder.fav2 = (ImageView) view.findViewById(R.id.fav2);

                view.setTag(viewHolder);
                // Set only at inflate time, because paint flags stay on the view when it is
                // recycled.
                viewHolder.cutprice.setPaintFlags(viewHolder.cutprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            final ViewHolder finalViewHolder = viewHolder;

            // Prices are shown as stored, after the rupee sign, without parsing.
            viewHolder.price.setText("\u20B9 " + productList.get(position).sale_price);
            viewHolder.cutprice.setText("\u20B9 " + productList.get(position).regular_price);
            viewHolder.title.setText(productList.get(position).product_name);
            Glide.with(context).load(productList.get(position).product_image).into(viewHolder.image);


            try {

                // An empty wishlist_id means the product is not in the wishlist, so fav1 (which
                // adds) shows; any other id shows fav2 (which removes). Both are set on every bind
                // because a recycled view keeps the last row's visibility.
                if (productList.get(position).wishlist_id.length() == 0) {
                    viewHolder.fav1.setVisibility(View.VISIBLE);
                    viewHolder.fav2.setVisibility(View.GONE);
                } else {
                    viewHolder.fav2.setVisibility(View.VISIBLE);
                    viewHolder.fav1.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Example: regular_price "1000" and sale_price "750" give 250 / 1000 * 100 = 25,
                // shown as "25 %". Text that does not parse skips the update, so the view keeps
                // its previous discount text.
                Double regularPrice = Double.parseDouble(productList.get(position).regular_price);
                Double salePrice = Double.parseDouble(productList.get(position).sale_price);


                // Percentage off the regular price
                Double disc = (regularPrice - salePrice) / regularPrice * 100;
                viewHolder.discount.setText(Math.round(disc) + " %");
                discount = Math.round(disc) + " %";

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Listeners are replaced on every bind, so a recycled row always acts on its current
            // position. The icon swap and the snackbar happen before the request and do not depend
            // on it. The add's reply gives the wishlist_id kept in the model.
            viewHolder.fav1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no network no request goes out, and the model's wishlist_id stays
                    // empty, so the next bind shows fav1 again.
                    finalViewHolder.fav2.setVisibility(View.VISIBLE);
                    finalViewHolder.fav1.setVisibility(View.GONE);

                    Snackbar.make(activity_product_list, "Item Added into Wishlist.", Snackbar.LENGTH_LONG).show();

                    if (isNetworkConnected()) {

                        JSONObject jsObject = new JSONObject();
                        try {
                            // The user id comes from the stored user, and status 1 marks an add.
                            jsObject.put("userid", "" + PrefUtils.getUser(context).user_id);
                            jsObject.put("prod_id", "" + productList.get(position).product_id);
                            jsObject.put("quantity", "1");
                            jsObject.put("wishlist_status", "1");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Log.e(" request object", "" + jsObject);
                        new PostServiceCall("https://store.example/api_user/add_wishlist.php", jsObject) {
                            @Override
                            public void response(String response) {

                                Log.e("response...", "" + response);
                                try {
                                    // Storing the returned id is what makes later binds show fav2
                                    // and lets a remove send the right id. If the reply lacks the
                                    // field, the model keeps its old value.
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

                // Sets fav2's image and calls bang on the holder's mSmallBang with the given view;
                // both listener callbacks are empty.
                public void like(View view) {
                    finalViewHolder.fav2.setImageResource(R.drawable.f4);
                    finalViewHolder.mSmallBang.bang(view);
                    finalViewHolder.mSmallBang.setmListener(new SmallBangListener() {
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
                public void onClick(View view) {
                    // Removing flips the icons back at once, with no snackbar.
                    finalViewHolder.fav2.setVisibility(View.GONE);
                    finalViewHolder.fav1.setVisibility(View.VISIBLE);

                    // With no network the model keeps its wishlist_id, so the next bind brings
                    // fav2 back.
                    if (isNetworkConnected()) {
                        JSONObject jsObject = new JSONObject();
                        try {
                            jsObject.put("userid", "" + PrefUtils.getUser(context).user_id);
                            jsObject.put("prod_id", "" + productList.get(position).product_id);
                            jsObject.put("quantity", "1");
                            jsObject.put("wishlist_status", "0");
                            // The current id goes into the request before the model is cleared
                            // below; clearing first would send an empty id.
                            jsObject.put("wishlist_id", "" + productList.get(position).wishlist_id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Cleared without waiting for the reply, so the next bind shows fav1
                        // whatever the server answers.
                        productList.get(position).wishlist_id = "";
                        Log.e(" request object", "" + jsObject);
                        new PostServiceCall("https://store.example/api_user/add_wishlist.php", jsObject) {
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


            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // The whole model is saved through PrefUtils before the details screen starts,
                    // alongside separate extras for its main fields.
                    PrefUtils.setProductDetailList(productList.get(position), context);

                    Intent intent = new Intent(context, ProductDetails1Activity.class);
                    intent.putExtra("product_id", productList.get(position).product_id);
                    intent.putExtra("product_regular_price", productList.get(position).regular_price);
                    // The selling-price extra comes from price, not from the sale_price shown on
                    // the cell.
                    intent.putExtra("product_selling_price", productList.get(position).price);
                    intent.putExtra("product_image", productList.get(position).product_image);
                    intent.putExtra("product_name", productList.get(position).product_name);
                    intent.putExtra("child_id", "" + child_id);
                    // Only the grid passes this discount extra; the list adapter leaves it out.
                    intent.putExtra("product_discount", productList.get(position).discount_per);
                    context.startActivity(intent);
                }
            });


            return view;
        }

        /**
         * Keeps the cell's views so findViewById runs only when a view is inflated.
         */
        private class ViewHolder {
            ImageView image, fav2, fav1;
            TextView title, discount, ratingtext, price, cutprice;
            LinearLayout llGridList;
            SmallBang mSmallBang;

        }


    }


    /**
     * Binds and toggles the wishlist like the grid adapter over the same list, using the list row
     * layout. It sends no discount extra and keeps no last-discount field.
     */
    public class ListviewAdapter extends BaseAdapter {
        Activity main;
        Typeface fonts1, fonts2;
        RatingBar ratingbar;
        Context context;
        public String child_id;
        ArrayList<ProductDetailModel> productList;
        ArrayList<BeanclassList> bean;

        public ListviewAdapter(Activity main, Context context, ArrayList<ProductDetailModel> productList) {
            this.main = main;
            this.context = context;
            this.productList = productList;

        }

        @Override
        public int getCount() {
            return productList.size();
        }

        @Override
        public Object getItem(int i) {
            return productList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Inflates and tags a holder only for a new view, as the grid adapter does. Here icon
            // visibility is set before the texts, an order that does not change the result.
            ViewHolder viewHolder = null;
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.listview_productlist, null);
                viewHolder = new ViewHolder();

                viewHolder.image = (ImageView) view.findViewById(R.id.image);
                viewHolder.title = (TextView) view.findViewById(R.id.title);
                viewHolder.price = (TextView) view.findViewById(R.id.price);
                viewHolder.cutprice = (TextView) view.findViewById(R.id.cutprice);
                viewHolder.discount = (TextView) view.findViewById(R.id.discount);
                viewHolder.fav1 = (ImageView) view.findViewById(R.id.fav1);
                viewHolder.fav2 = (ImageView) view.findViewById(R.id.fav2);

                view.setTag(viewHolder);
                viewHolder.cutprice.setPaintFlags(viewHolder.cutprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            final ViewHolder finalViewHolder = viewHolder;

            try {

                // Same rule as the grid: an empty id shows fav1, and any other id shows fav2.
                if (productList.get(position).wishlist_id.length() == 0) {
                    viewHolder.fav1.setVisibility(View.VISIBLE);
                    viewHolder.fav2.setVisibility(View.GONE);
                } else {
                    viewHolder.fav2.setVisibility(View.VISIBLE);
                    viewHolder.fav1.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }




            viewHolder.price.setText("\u20B9 " + productList.get(position).sale_price);
            viewHolder.cutprice.setText("\u20B9 " + productList.get(position).regular_price);
            viewHolder.title.setText(productList.get(position).product_name);
            Glide.with(context).load(productList.get(position).product_image).into(viewHolder.image);

            try {
                // Same arithmetic as the grid: for example, "500" and "400" give 100 / 500 * 100 =
                // 20, shown as "20 %".
                Double regularPrice = Double.parseDouble(productList.get(position).regular_price);
                Double salePrice = Double.parseDouble(productList.get(position).sale_price);


                // Percentage off the regular price
                Double disc = (regularPrice - salePrice) / regularPrice * 100;
                viewHolder.discount.setText(Math.round(disc) + " %");

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            viewHolder.fav1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // As in the grid, the icons flip and the snackbar shows before any network
                    // check.
                    finalViewHolder.fav2.setVisibility(View.VISIBLE);
                    finalViewHolder.fav1.setVisibility(View.GONE);

                    Snackbar.make(activity_product_list, "Item Added into Wishlist.", Snackbar.LENGTH_LONG).show();

                    if (isNetworkConnected()) {

                        JSONObject jsObject = new JSONObject();

                        try {
                            jsObject.put("userid", "" + PrefUtils.getUser(context).user_id);
                            jsObject.put("prod_id", "" + productList.get(position).product_id);
                            jsObject.put("quantity", "1");
                            jsObject.put("wishlist_status", "1");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Log.e(" request object", "" + jsObject);
                        new PostServiceCall("https://store.example/api_user/add_wishlist.php", jsObject) {
                            @Override
                            public void response(String response) {

                                Log.e("response...", "" + response);
                                try {
                                    // The returned id is written into the shared list, so the grid
                                    // also shows fav2 for this product on its next bind.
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

                public void like(View view) {
                    finalViewHolder.fav2.setImageResource(R.drawable.f4);
                    finalViewHolder.mSmallBang.bang(view);
                    finalViewHolder.mSmallBang.setmListener(new SmallBangListener() {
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
                public void onClick(View view) {
                    finalViewHolder.fav2.setVisibility(View.GONE);
                    finalViewHolder.fav1.setVisibility(View.VISIBLE);

                    if (isNetworkConnected()) {

                        JSONObject jsObject = new JSONObject();
                        try {
                            jsObject.put("userid", "" + PrefUtils.getUser(context).user_id);
                            jsObject.put("prod_id", "" + productList.get(position).product_id);
                            jsObject.put("quantity", "1");
                            jsObject.put("wishlist_status", "0");
                            // Copied into the request before the shared model's id is cleared, so
                            // the remove carries the stored id.
                            jsObject.put("wishlist_id", "" + productList.get(position).wishlist_id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Clearing the shared model makes both adapters show fav1 for this product
                        // on their next bind.
                        productList.get(position).wishlist_id = "";
                        Log.e(" request object", "" + jsObject);
                        new PostServiceCall("https://store.example/api_user/add_wishlist.php", jsObject) {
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


            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // Same hand-off as the grid cell, minus the product_discount extra.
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

        private class ViewHolder {
            ImageView image, fav2, fav1;
            TextView title, discount, ratingtext, price, cutprice;
            SmallBang mSmallBang;

        }

    }
}
