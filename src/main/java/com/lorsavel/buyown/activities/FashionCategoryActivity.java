/*
 * Shows a fashion category screen with three parts: a horizontal row of fixed categories, a
 * two-column grid of fixed best-selling banners, and a product list fetched from the server. The
 * product list can be shown as a grid or as a list. onCreate builds the fixed rows from parallel
 * name and image arrays, wires the grid/list toggle and the filter button, and then posts the
 * product request. The reply feeds two BaseAdapters that share one list of ProductDetailModel
 * objects. Each product row can add itself to the wishlist or remove itself by posting to one
 * endpoint with wishlist_status 1 or 0, and it keeps the server's wishlist_id in the shared model.
 * Tapping a product row opens the detail screen, and a category tap routes to a sub-category
 * screen by its position.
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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
import com.lorsavel.buyown.model.CategoryModel;
import com.lorsavel.buyown.model.ProductDetailListmodel;
import com.lorsavel.buyown.model.ProductDetailModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen activity whose inner adapters are non-static, so they read activity_product_list and call
 * isNetworkConnected on this instance directly.
 */
public class FashionCategoryActivity extends AppCompatActivity {
    private RecyclerView recyclerViewAllCategory, recyclerViewBestSelling;
    private CustomAdapter customAdapter;
    private CustomAdapterBestSelling customAdapterBestSelling;

    /**
     * categoryArraylist feeds the horizontal category row and categoryArraylistBestSelling feeds
     * the two-column banner grid; both are filled in onCreate from the parallel arrays below.
     */
    private ArrayList<CategoryModel> categoryArraylist, categoryArraylistBestSelling;
    /**
     * categoryImage[i] and categoryName[i] together form one CategoryModel; the loops run over the
     * name array's length, so the image array must be at least that long.
     */
    private int[] categoryImage;
    private String[] categoryName;
    int[] categoryImageBestSelling;
    String[] categoryNameBestSelling;
    Activity main;
    private ExpandableHeightGridView gridview;
    private ExpandableHeightListView listview;
    private ListviewAdapter listviewAdapter;
    private GridviewAdapter gridviewAdapter;
    /**
     * Root layout used as the anchor view for the wishlist Snackbar that either product adapter
     * shows.
     */
    public LinearLayout activity_product_list;
    Toolbar toolbar;
    /**
     * Set only from a server reply whose product_list is non-null; both the grid adapter and the
     * list adapter wrap this same list.
     */
    ArrayList<ProductDetailModel> productDetailModelArrayList;
    private TextView txtFilter;
    String totalItem;
    ImageView gridviewicon, listviewicon;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fashion_category);

        categoryArraylist = new ArrayList<CategoryModel>();
        categoryArraylistBestSelling = new ArrayList<CategoryModel>();

        // All four banners use one drawable and differ only in their names; each name and image
        // pair becomes one CategoryModel in categoryArraylistBestSelling.
        categoryImageBestSelling = new int[]{R.drawable.dreamy_blues, R.drawable.dreamy_blues,
                R.drawable.dreamy_blues, R.drawable.dreamy_blues};
        categoryNameBestSelling = new String[]{"DREAMY BLUES", "SUNSHINE YELLOWS", "BRIGHT ORANGES", "ROYAL PURPLES"};
        for (int i = 0; i < categoryNameBestSelling.length; i++) {
            CategoryModel subCategoryModel = new CategoryModel(categoryNameBestSelling[i],
                    categoryImageBestSelling[i]);
            categoryArraylistBestSelling.add(subCategoryModel);
        }

        // Five categories whose order matters: CustomAdapter's click handler picks a destination
        // by position, so reordering these entries changes where each tile leads.
        categoryImage = new int[]{R.drawable.properties_512, R.drawable.eletronices_512,
                R.drawable.car_512, R.drawable.furniture_512, R.drawable.properties_512};
        categoryName = new String[]{"Men's Fashion", "Women's Fashion", "Baby & Kids", "Bag & Luggage",
                "Sports-Fitness & Outdoor"};
        for (int i = 0; i < categoryName.length; i++) {
            CategoryModel subCategoryModel = new CategoryModel(categoryName[i],
                    categoryImage[i]);
            categoryArraylist.add(subCategoryModel);
        }
        recyclerViewAllCategory = (RecyclerView) findViewById(R.id.recyclerViewAllCategory);
        recyclerViewBestSelling = (RecyclerView) findViewById(R.id.recyclerViewBestSelling);

        // A single horizontal, non-reversed row holds the category tiles.
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(FashionCategoryActivity.this,
                LinearLayoutManager.HORIZONTAL, false);
        recyclerViewAllCategory.setLayoutManager(layoutManager2);
        customAdapter = new CustomAdapter(FashionCategoryActivity.this, categoryArraylist);
        recyclerViewAllCategory.setAdapter(customAdapter);


        activity_product_list = (LinearLayout) findViewById(R.id.activity_product_list);
        categoryArraylist = new ArrayList<CategoryModel>();
        categoryImage = new int[]{R.drawable.product_sample, R.drawable.product_sample,
                R.drawable.product_sample, R.drawable.product_sample};
        categoryName = new String[]{"Aoxo Black Aux", "Aoxo Black Aux", "Aoxo Black Aux",
                "Aoxo Black Aux"};
        for (int i = 0; i < categoryName.length; i++) {
            CategoryModel subCategoryModel = new CategoryModel(categoryName[i],
                    categoryImage[i]);
            categoryArraylist.add(subCategoryModel);
        }

        // Two columns scrolling vertically; this grid shows the four-entry best-selling list built
        // at the start of onCreate.
        GridLayoutManager layoutManager1 = new GridLayoutManager(FashionCategoryActivity.this, 2, LinearLayoutManager.VERTICAL, false);
        recyclerViewBestSelling.setLayoutManager(layoutManager1);
        customAdapterBestSelling = new CustomAdapterBestSelling(FashionCategoryActivity.this, categoryArraylistBestSelling);
        recyclerViewBestSelling.setAdapter(customAdapterBestSelling);

        gridview = (ExpandableHeightGridView) findViewById(R.id.gridview);
        listview = (ExpandableHeightListView) findViewById(R.id.listview);
        gridviewicon = (ImageView) findViewById(R.id.gridviewicon);
        listviewicon = (ImageView) findViewById(R.id.listviewicon);

        // Each display mode has a toggle icon, and tapping the visible icon shows the other view
        // and the other icon. After any tap only one view and only one icon are visible. Both
        // views already hold adapters over the same products, so switching needs no reload.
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

        txtFilter = (TextView) findViewById(R.id.txtFilter);
        // Opens FilterActivity with no extras and does not wait for a result.
        txtFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(FashionCategoryActivity.this, FilterActivity.class);
                startActivity(i);
            }
        });

        // The request callbacks set adapters on gridview and listview, so the request starts only
        // after those views have been looked up above.
        doPostOperationNewProduct();
        setToolbar();

    }

    /**
     * Loads the product list. When offline, nothing is sent and no dialog appears, so both product
     * views stay empty. Otherwise a non-cancelable progress dialog is shown, an empty JSON object
     * is posted, and the dialog is dismissed in both the response callback and the error callback.
     */
    private void doPostOperationNewProduct() {
        if (isNetworkConnected()) {
            final ProgressDialog progressDialog = new ProgressDialog(FashionCategoryActivity.this);
            progressDialog.setMessage("Loading.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
            JSONObject jsonParams = new JSONObject();
            Log.e(" request object", "" + jsonParams);
            PostServiceCall task = new PostServiceCall("https://shop.example/api_user/list_product_by_product_type.php", jsonParams) {

                @Override
                public void response(String response) {
                    progressDialog.dismiss();
                    Log.e("response.new product..", "" + response);
                    // Gson maps the reply text onto ProductDetailListmodel, whose
                    // productDetailModels field holds the parsed product array.
                    Gson gson = new GsonBuilder().create();
                    ProductDetailListmodel getAllData = gson.fromJson(response, ProductDetailListmodel.class);
                    // A reply without product_list leaves the screen as a failed load does.
                    if (getAllData.productDetailModels == null) {
                        return;
                    }
                    // Both adapters get this same list, so a wishlist_id written through one view
                    // is seen by the other view when it next binds that row.
                    productDetailModelArrayList = getAllData.productDetailModels;
                    gridviewAdapter = new GridviewAdapter(productDetailModelArrayList, FashionCategoryActivity.this,main);
                    gridview.setExpanded(true);
                    gridview.setAdapter(gridviewAdapter);
                    listviewAdapter = new ListviewAdapter(main,FashionCategoryActivity.this,productDetailModelArrayList);
                    listview.setAdapter(listviewAdapter);

                }


                @Override
                public void error(String error) {
                    progressDialog.dismiss();
                    Log.e("login response...", "" + error);

                }
            };
            task.call();
        }
    }

    /**
     * Returns true whenever the system reports an active network. Every request in this screen is
     * skipped when it returns false.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Looks up the toolbar and, only if the layout has one, sets a black title, installs it as the
     * action bar and makes its navigation icon close this activity.
     */
    private void setToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (toolbar != null) {
            toolbar.setTitle("In Fashion");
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
     * BaseAdapter for list mode. It binds one ProductDetailModel per row, caches the row's views
     * in a ViewHolder stored in the row's tag, and handles wishlist toggling and row clicks.
     */
    private class ListviewAdapter extends BaseAdapter {
        ArrayList<ProductDetailModel> productList;
        Context context;
        RatingBar ratingbar;
        ArrayList<BeanclassList> bean;
        public String child_id;

        Typeface fonts1;
        Typeface fonts2;
        Activity main;

        public ListviewAdapter(Activity main ,Context context, ArrayList<ProductDetailModel> productList) {
            this.main = main;
            this.context = context;
            this.productList = productList;
        }

        /**
         * The product list is never null here, because the adapter is created only after the null
         * check on product_list.
         */
        public int getCount() {
            return productList.size();
        }

        public Object getItem(int position) {
            return productList.get(position);
        }

        /**
         * Row ids are the positions themselves.
         */
        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds a row or recycles one. Inflation, view lookup and the strike-through flag happen
         * only for a new row. Text, image, icons and listeners are applied again on every call,
         * because a recycled row may still carry another product's state and listeners bound to
         * its old position.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            if (convertView == null) {

                // Inflated without a parent; the ListView attaches the returned view itself.
                LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.listview_productlist_fashion_category, null);


                viewHolder = new ViewHolder();


                viewHolder.image = (ImageView) convertView.findViewById(R.id.image);

                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.price = (TextView) convertView.findViewById(R.id.price);
                viewHolder.cutprice = (TextView) convertView.findViewById(R.id.cutprice);
                viewHolder.discount = (TextView) convertView.findViewById(R.id.discount);

                viewHolder.fav1 = (ImageView) convertView.findViewById(R.id.fav1);
                viewHolder.fav2 = (ImageView) convertView.findViewById(R.id.fav2);


                convertView.setTag(viewHolder);

                // Paint flags stay on the TextView when its row is recycled, so the strike-through
                // on the regular price only needs setting once, at inflation.
                viewHolder.cutprice.setPaintFlags(viewHolder.cutprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }


            try {

                // An empty wishlist_id means the product is not in the wishlist, so fav1 shows;
                // any other value shows fav2. A null id throws inside the try, and the icons then
                // keep whatever state the recycled row had.
                if (productList.get(position).wishlist_id.length() == 0){
                    viewHolder.fav1.setVisibility(View.VISIBLE);
                    viewHolder.fav2.setVisibility(View.GONE);
                }else {
                    viewHolder.fav2.setVisibility(View.VISIBLE);
                    viewHolder.fav1.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }




            // The current price comes from sale_price, and regular_price goes into the
            // struck-through field.
            viewHolder.price.setText("₹ " + productList.get(position).sale_price);
            viewHolder.cutprice.setText("₹ " + productList.get(position).regular_price);

            viewHolder.title.setText(productList.get(position).product_name);


            // Glide loads the product image URL asynchronously into this row's ImageView.
            Glide.with(context)
                    .load(productList.get(position).product_image)
                    .into(viewHolder.image);
            // The discount is the share of the regular price that is saved, rounded to a whole
            // percent. For example, regular 1000 and sale 750 give 250 / 1000 * 100 = 25, shown as
            // "25 %". If a price fails to parse, the code never reaches setText and the discount
            // text keeps its previous value.
            try {
                Double regularPrice = Double.parseDouble(productList.get(position).regular_price);
                Double salePrice = Double.parseDouble(productList.get(position).sale_price);
                Double dis_pr = regularPrice - salePrice;
                Double discount_pr = ((dis_pr / regularPrice) * 100);
                viewHolder.discount.setText(Math.round(discount_pr)+" %");
            } catch (NumberFormatException e) {
                e.printStackTrace();

            }

            // Adds the product to the wishlist. The icons swap and the snackbar shows before any
            // request is made, and offline no request is sent. The reply's wishlist_id is kept in
            // the model for a later rebind or removal; the icons do not follow the server's answer.
            viewHolder.fav1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.fav2.setVisibility(View.VISIBLE);
                    viewHolder.fav1.setVisibility(View.GONE);
                    Snackbar.make(activity_product_list, "Item Added into Wishlist.", Snackbar.LENGTH_LONG).show();
                    if (isNetworkConnected()) {

                        // Request body for an add: the user id from PrefUtils, this product's id,
                        // quantity 1 and wishlist_status 1, each sent as a string.
                        JSONObject jsonParams = new JSONObject();
                        try {
                            jsonParams.put("userid", "" + PrefUtils.getUser(context).user_id);
                            jsonParams.put("prod_id", "" + productList.get(position).product_id);
                            jsonParams.put("quantity", "" + 1);
                            jsonParams.put("wishlist_status", "" + 1);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.e(" request object", "" + jsonParams);
                        PostServiceCall task = new PostServiceCall("https://shop.example/api_user/add_wishlist.php", jsonParams) {

                            @Override
                            public void response(String response) {

                                Log.e("response...", "" + response);
                                try {
                                    // Saves the returned id in the shared model, so a later rebind
                                    // shows fav2 and a later removal can send the id. A reply
                                    // without wishlist_id throws JSONException and leaves the
                                    // model unchanged.
                                    productList.get(position).wishlist_id = new JSONObject(response).getString("wishlist_id");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void error(String error) {
                                Log.e("login response...", "" + error);

                            }
                        };
                        task.call();
                    }

                }

                public void like(View view) {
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

            // Removes the product from the wishlist. The icons swap back at once; when offline,
            // nothing is sent and the model keeps its wishlist_id.
            viewHolder.fav2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    viewHolder.fav2.setVisibility(View.GONE);
                    viewHolder.fav1.setVisibility(View.VISIBLE);
                    if (isNetworkConnected()) {

                        JSONObject jsonParams = new JSONObject();
                        try {
                            jsonParams.put("userid", "" + PrefUtils.getUser(context).user_id);
                            jsonParams.put("prod_id", "" + productList.get(position).product_id);
                            jsonParams.put("quantity", "" + 1);
                            jsonParams.put("wishlist_status", "" + 0);
                            // The stored wishlist_id is copied into the request before the model
                            // clears it on the next statement; reversing these steps would send an
                            // empty id.
                            jsonParams.put("wishlist_id", "" + productList.get(position).wishlist_id);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Clearing the id at once makes any rebind show fav1, whatever the server
                        // answers; the removal response is only logged.
                        productList.get(position).wishlist_id = "";
                        Log.e(" request object", "" + jsonParams);
                        PostServiceCall task = new PostServiceCall("https://shop.example/api_user/add_wishlist.php", jsonParams) {

                            @Override
                            public void response(String response) {

                                Log.e("response...", "" + response);

                            }

                            @Override
                            public void error(String error) {
                                Log.e("login response...", "" + error);

                            }
                        };
                        task.call();
                    }
                }
 });


            // A row click opens ProductDetails1Activity with the row's fields as extras.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The whole model is passed to PrefUtils before the detail screen starts.
                    PrefUtils.setProductDetailList(productList.get(position),context);

                    Intent i = new Intent(context, ProductDetails1Activity.class);
                    i.putExtra("product_id", productList.get(position).product_id);
                    i.putExtra("product_regular_price", productList.get(position).regular_price);
                    i.putExtra("product_selling_price", productList.get(position).price);
                    i.putExtra("product_image", productList.get(position).product_image);
                    i.putExtra("product_name", productList.get(position).product_name);
                    i.putExtra("child_id", "" + child_id);
                    context.startActivity(i);
                }
            });
            return convertView;
        }

        /**
         * Holds the views looked up for one row; it is kept in the row's tag so that recycled rows
         * skip findViewById.
         */
        private class ViewHolder {
            ImageView image;
            ImageView fav1, fav2;
            TextView title, price, ratingtext, cutprice, discount;
            SmallBang mSmallBang;

        }
    }

    /**
     * Grid-mode counterpart of ListviewAdapter over the same product list. It also passes each
     * cell's computed discount to the detail screen.
     */
    private class GridviewAdapter extends BaseAdapter {
        ArrayList<ProductDetailModel> productList;
        Context context;
        RatingBar ratingbar;
        /**
         * Holds the discount text of whichever cell was bound last, since every bind overwrites
         * it; click handlers use their own per-cell copy instead.
         */
        public String discount;
        Typeface fonts1;
        Typeface fonts2;
        Activity main;

        public String child_id;

        /**
         * Takes its arguments in the order list, context, activity, which differs from
         * ListviewAdapter's constructor.
         */
        public GridviewAdapter(ArrayList<ProductDetailModel> productList, Context context, Activity main) {
            this.main = main;
            this.productList = productList;
            this.context = context;
        }

        public int getCount() {
            return productList.size();

        }

        public Object getItem(int position) {
            return productList.get(position);

        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            if (convertView == null) {

                LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated without a parent; the GridView attaches the returned view itself.
                convertView = vi.inflate(R.layout.grid_productlist_fashion_category, null);

                viewHolder = new ViewHolder();


                viewHolder.image = (ImageView) convertView.findViewById(R.id.image);

                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.price = (TextView) convertView.findViewById(R.id.price);
                viewHolder.cutprice = (TextView) convertView.findViewById(R.id.cutprice);
                viewHolder.discount = (TextView) convertView.findViewById(R.id.discount);
                viewHolder.fav1 = (ImageView) convertView.findViewById(R.id.fav1);
                viewHolder.fav2 = (ImageView) convertView.findViewById(R.id.fav2);
                convertView.setTag(viewHolder);


                // Set once per inflated cell, because the strike-through flag survives recycling.
                viewHolder.cutprice.setPaintFlags(viewHolder.cutprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.price.setText("₹ " + productList.get(position).sale_price);
            viewHolder.cutprice.setText("₹ " + productList.get(position).regular_price);
            viewHolder.title.setText(productList.get(position).product_name);
            Glide.with(context).load(productList.get(position).product_image).into(viewHolder.image);


                try {

                    // Same wishlist rule as the list rows: an empty id shows fav1 and any other
                    // value shows fav2, while a null id is caught and leaves the icons as they
                    // were.
                    if (productList.get(position).wishlist_id.length() == 0){
                        viewHolder.fav1.setVisibility(View.VISIBLE);
                        viewHolder.fav2.setVisibility(View.GONE);
                    }else {
                        viewHolder.fav2.setVisibility(View.VISIBLE);
                        viewHolder.fav1.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            // discount of this row, handed to the detail screen when the row is clicked
            String rowDiscount = null;
            // Uses the same rounding as the list rows. For example, regular 200 and sale 150 give
            // 50 / 200 * 100 = 25, so "25 %" is displayed and stored in both discount and
            // rowDiscount.
            try {
                Double regularPrice = Double.parseDouble(productList.get(position).regular_price);
                Double salePrice = Double.parseDouble(productList.get(position).sale_price);
                Double dis_pr = regularPrice - salePrice;
                Double discount_pr = ((dis_pr / regularPrice) * 100);

                viewHolder.discount.setText(Math.round(discount_pr) + " %");
                discount = Math.round(discount_pr) + " %";
                rowDiscount = discount;

            } catch (NumberFormatException e) {
                e.printStackTrace();

            }
            // The click listener needs a final value, and this per-cell copy keeps each cell's own
            // discount even after later binds overwrite the discount field. The copy stays null
            // when either price fails to parse.
            final String productDiscount = rowDiscount;

            // Adds to the wishlist as list mode does. The icons and the Snackbar change first;
            // then, only when online, a status-1 request is posted and the returned wishlist_id is
            // saved into the shared model.
            viewHolder.fav1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.fav2.setVisibility(View.VISIBLE);
                    viewHolder.fav1.setVisibility(View.GONE);
                    Snackbar.make(activity_product_list, "Item Added into Wishlist.", Snackbar.LENGTH_LONG).show();
                    if (isNetworkConnected()) {

                        JSONObject jsonParams = new JSONObject();
                        try {
                            jsonParams.put("userid", "" + PrefUtils.getUser(context).user_id);
                            jsonParams.put("prod_id", "" + productList.get(position).product_id);
                            jsonParams.put("quantity", "" + 1);
                            jsonParams.put("wishlist_status", "" + 1);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.e(" request object", "" + jsonParams);
                        PostServiceCall task = new PostServiceCall("https://shop.example/api_user/add_wishlist.php", jsonParams) {

                            @Override
                            public void response(String response) {

                                Log.e("response...", "" + response);
                                try {
                                    productList.get(position).wishlist_id = new JSONObject(response).getString("wishlist_id");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void error(String error) {
                                Log.e("login response...", "" + error);

                            }
                        };
                        task.call();
                    }
                }

                public void like(View view) {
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

            // Removal mirrors list mode: the current id goes into the status-0 request and is then
            // cleared locally before the request is sent. When offline, only the icons change.
            viewHolder.fav2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    viewHolder.fav2.setVisibility(View.GONE);
                    viewHolder.fav1.setVisibility(View.VISIBLE);
                    if (isNetworkConnected()) {

                        JSONObject jsonParams = new JSONObject();
                        try {
                            jsonParams.put("userid", "" + PrefUtils.getUser(context).user_id);
                            jsonParams.put("prod_id", "" + productList.get(position).product_id);
                            jsonParams.put("quantity", "" + 1);
                            jsonParams.put("wishlist_status", "" + 0);
                            jsonParams.put("wishlist_id", "" + productList.get(position).wishlist_id);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        productList.get(position).wishlist_id = "";
                        Log.e(" request object", "" + jsonParams);
                        PostServiceCall task = new PostServiceCall("https://shop.example/api_user/add_wishlist.php", jsonParams) {

                            @Override
                            public void response(String response) {

                                Log.e("response...", "" + response);

                            }

                            @Override
                            public void error(String error) {
                                Log.e("login response...", "" + error);

                            }
                        };
                        task.call();
                    }
                }


            });



            // Opens ProductDetails1Activity with the same extras as the list rows plus
            // product_discount, which is null when the prices did not parse.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrefUtils.setProductDetailList(productList.get(position),context);
                    Intent i = new Intent(context, ProductDetails1Activity.class);
                    i.putExtra("product_id", productList.get(position).product_id);
                    i.putExtra("product_regular_price", productList.get(position).regular_price);
                    i.putExtra("product_selling_price", productList.get(position).price);
                    i.putExtra("product_image", productList.get(position).product_image);
                    i.putExtra("product_name", productList.get(position).product_name);
                    i.putExtra("child_id", "" + child_id);
                    i.putExtra("product_discount", productDiscount);
                    context.startActivity(i);
                }
            });
            return convertView;
        }

        /**
         * Cached views for one grid cell, kept in the cell's tag.
         */
        private class ViewHolder {
            ImageView image;
            LinearLayout llGridList;
            ImageView fav1, fav2;
            TextView title, price, ratingtext, cutprice, discount;
            SmallBang mSmallBang;

        }
    }

    /**
     * RecyclerView adapter for the horizontal category row. It binds each CategoryModel's name and
     * image and routes taps by adapter position.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {
        Context context;
        private ArrayList<CategoryModel> subCategoryList;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView txtCategoryName;
            LinearLayout llEditAddress, llMain;
            ImageView categoryImage;

            public MyViewHolder(View view) {
                super(view);
                txtCategoryName = (TextView) view.findViewById(R.id.txtCategoryName);
                categoryImage = (ImageView) view.findViewById(R.id.categoryImage);
                llMain = (LinearLayout) view.findViewById(R.id.llMain);
                // The tap is resolved from the holder's current position. Positions 0 and 1 open
                // SubCategoryList1Activity with a parent-category extra and a toolbar title,
                // position 2 opens BabyAndKidsListActivity, and positions 3 and 4 do nothing. For
                // example, tapping the second tile gives "1", so "694" and the title "Women" are
                // sent.
                llMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Integer.toString(getPosition()).equalsIgnoreCase("0")) {
                            Intent i = new Intent(FashionCategoryActivity.this, SubCategoryList1Activity.class);
                            i.putExtra("paret_cat", "700");
                            i.putExtra("toolbarTitle", "Men");
                            startActivity(i);
                        } else if (Integer.toString(getPosition()).equalsIgnoreCase("1")) {
                            Intent i = new Intent(FashionCategoryActivity.this, SubCategoryList1Activity.class);
                            i.putExtra("paret_cat", "694");
                            i.putExtra("toolbarTitle", "Women");
                            startActivity(i);
                        } else if (Integer.toString(getPosition()).equalsIgnoreCase("2")) {
                            Intent i = new Intent(FashionCategoryActivity.this, BabyAndKidsListActivity.class);
                            startActivity(i);
                        } else if (Integer.toString(getPosition()).equalsIgnoreCase("3")) {

                        }
                    }
                });

            }
        }

        public CustomAdapter(Context context, ArrayList<CategoryModel> categorylist) {
            this.context = context;
            this.subCategoryList = categorylist;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent but not attached, so the item's layout params come from the
            // parent type and RecyclerView attaches the view itself.
            View shiftView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_fashoin_category, parent, false);
            return new MyViewHolder(shiftView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.categoryImage.setImageResource(subCategoryList.get(position).categoryImage);
            holder.txtCategoryName.setText(subCategoryList.get(position).categoryName);
        }

        @Override
        public int getItemCount() {
            return subCategoryList.size();
        }
    }

    /**
     * Adapter for the banner grid. It binds each CategoryModel's name and image and sets no click
     * handling.
     */
    public class CustomAdapterBestSelling extends RecyclerView.Adapter<CustomAdapterBestSelling.MyViewHolder> {
        Context context;
        private ArrayList<CategoryModel> subCategoryList;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView txtCategoryName;
            LinearLayout llEditAddress, llMain;
            ImageView imgCategory;

            public MyViewHolder(View view) {
                super(view);
                txtCategoryName = (TextView) view.findViewById(R.id.txtCategoryName);
                imgCategory = (ImageView) view.findViewById(R.id.imgCategory);


            }
        }

        public CustomAdapterBestSelling(Context context, ArrayList<CategoryModel> categorylist) {
            this.context = context;
            this.subCategoryList = categorylist;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each banner cell uses the advertisement item layout, whose image view is imgCategory
            // rather than categoryImage.
            View shiftView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_fashion_category_advertisement, parent, false);
            return new MyViewHolder(shiftView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.imgCategory.setImageResource(subCategoryList.get(position).categoryImage);
            holder.txtCategoryName.setText(subCategoryList.get(position).categoryName);
        }

        @Override
        public int getItemCount() {
            return subCategoryList.size();
        }
    }
}
