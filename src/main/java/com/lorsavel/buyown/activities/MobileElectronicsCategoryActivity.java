/*
 * Shows a category screen with two parts: a horizontal strip of nine fixed categories built from
 * two parallel arrays, and a product catalogue fetched once in onCreate and shown in both a list
 * and a grid. Two icons switch which of the two product views is visible. Both product adapters
 * share the same ProductDetailModel list, so a wishlist_id written by a fav1/fav2 click in one
 * view is what the other view reads on its next bind. Each row's fav1/fav2 icons post add or
 * remove requests to the wishlist endpoint. A row tap saves the product through PrefUtils and
 * opens ProductDetails1Activity with its fields as extras, while the filter label opens
 * FilterActivity.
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
 * Holds the views found in onCreate. The product list and both product adapters stay null until
 * the first successful reply from the catalogue request.
 */
public class MobileElectronicsCategoryActivity extends AppCompatActivity {

    private RecyclerView recyclerViewAllCategory;
    private CustomAdapter customAdapter;
    public LinearLayout activity_product_list;
    /**
     * One CategoryModel per categoryName entry, in array order. CustomAdapter holds this same list
     * instance.
     */
    private ArrayList<CategoryModel> categoryArraylist;
    Toolbar toolbar;
    private TextView txtFilter;
    /**
     * Parallel to categoryName: index i of both arrays forms one category, so this array needs at
     * least as many entries as categoryName.
     */
    private int[] categoryImage;
    private String[] categoryName;
    private ListviewAdapter listviewAdapter;
    private GridviewAdapter gridviewAdapter;
    private ExpandableHeightListView listview;
    private ExpandableHeightGridView gridview;
    ImageView listviewicon,gridviewicon;

    /**
     * Filled from the service reply and handed to both product adapters as the same reference, so
     * edits through one adapter show in the other.
     */
    ArrayList<ProductDetailModel> productDetailModelArrayList;
    String totalItem;
    Activity main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_electronics_category);

        categoryArraylist =new ArrayList<>();

        categoryImage = new int[]{
                R.drawable.properties_512,
                R.drawable.eletronices_512,
                R.drawable.car_512,
                R.drawable.furniture_512,
                R.drawable.properties_512,
                R.drawable.properties_512,
                R.drawable.properties_512,
                R.drawable.properties_512,
                R.drawable.properties_512

        };

        categoryName = new String[]{
                "Mobile Phones",
                "Mobiles Accessories",
                "Laptops & Computers",
                "Cases & Covers",
                "TVs,Audio & Video",
                "Appliances",
                "Cameras & Accessories",
                "Personal Care Appliances",
                "Refurbished Products"

        };

        // Pairs name and image by index. With nine entries in each array this yields nine
        // categories, the first built from categoryName[0] and categoryImage[0].
        for(int i = 0 ;i<categoryName.length;i++){
            CategoryModel categoryModel = new CategoryModel(categoryName[i],categoryImage[i]);
            categoryArraylist.add(categoryModel);

        }

        recyclerViewAllCategory  = (RecyclerView) findViewById(R.id.recyclerViewAllCategory);
        // HORIZONTAL with reverse set to false lays the categories left to right in one scrollable
        // row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewAllCategory.setLayoutManager(layoutManager);

        customAdapter = new CustomAdapter(this,categoryArraylist);
        recyclerViewAllCategory.setAdapter(customAdapter);

        activity_product_list = (LinearLayout) findViewById(R.id.activity_product_list);
        gridview = (ExpandableHeightGridView) findViewById(R.id.gridview);
        listview = (ExpandableHeightListView) findViewById(R.id.listview);
        gridviewicon = (ImageView) findViewById(R.id.gridviewicon);
        listviewicon = (ImageView) findViewById(R.id.listviewicon);
        // The two icons act as a toggle. Tapping the grid icon shows the list and the list icon,
        // and tapping the list icon shows the grid and the grid icon. The visible icon matches the
        // view on screen, and tapping it moves to the other view.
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
        // Opens FilterActivity with no extras, so the filter screen receives nothing from this
        // one.
        txtFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MobileElectronicsCategoryActivity.this, FilterActivity.class);
                startActivity(intent);
            }
        });
        // Runs after all views are looked up, because the reply handler sets adapters on gridview
        // and listview.
        doPostOperationNewProduct();
        setToolbar();
    }




    /**
     * Fetches the catalogue with an empty JSON body and, on success, builds new grid and list
     * adapters over the returned list. When offline, nothing is shown or sent and both views keep
     * no adapter.
     */
    private void doPostOperationNewProduct() {
        if (!isNetworkConnected()) {

        } else {
            final ProgressDialog pd = new ProgressDialog(MobileElectronicsCategoryActivity.this);
            pd.setMessage("Loading.....");

            // The user cannot dismiss the dialog. Both response and error dismiss it as their
            // first step, so the dialog clears whichever way the call ends.
            pd.setCancelable(false);
            pd.show();
            JSONObject jsonObject = new JSONObject();
            Log.e(" request object", "" + jsonObject);
            new PostServiceCall("https://shop.example/api_user/list_product_by_product_type.php", jsonObject) {

                @Override
                public void response(String resp) {

                    pd.dismiss();
                    Log.e("response.new product..", "" + resp);
                    GsonBuilder builder = new GsonBuilder();
                    Gson gson = builder.create();
                    // Gson maps the whole reply onto ProductDetailListmodel. Only its product list
                    // is used, and both adapters read from it.
                    ProductDetailListmodel overall_responseModel = gson.fromJson(resp, ProductDetailListmodel.class);
                    // A reply without product_list leaves the screen as a failed load does.
                    if (overall_responseModel.productDetailModels == null) {
                        return;
                    }
                    productDetailModelArrayList = overall_responseModel.productDetailModels;


                    gridviewAdapter = new GridviewAdapter(productDetailModelArrayList, MobileElectronicsCategoryActivity.this, main);
                    gridview.setExpanded(true);
                    gridview.setAdapter(gridviewAdapter);


                    // A second adapter over the same list as the grid. A wishlist change made in
                    // either view appears in the other once its rows rebind.
                    listviewAdapter = new ListviewAdapter(main, MobileElectronicsCategoryActivity.this, productDetailModelArrayList);
                    listview.setAdapter(listviewAdapter);
                }

                @Override
                public void error(String error) {
                    pd.dismiss();
                    Log.e("login response...", "" + error);


                }
            }.call();
        }
    }

    /**
     * Tests only that getActiveNetworkInfo returns a non-null entry. Every request in this screen
     * is skipped when this returns false.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Sets up the toolbar only when the layout provides one. Its navigation arrow finishes this
     * activity.
     */
    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("In Mobile & Electronics");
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
     * Binds the fixed category list to the horizontal strip. Each row is inflated from the
     * category item layout and gets its image and name by position.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {

        Context context;
        private ArrayList<CategoryModel> subCategoryList;
        /**
         * Caches the name and image views, which are found once when a row is inflated.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView txtCategoryName;
            LinearLayout llMain;
            LinearLayout llEditAddress;
            ImageView categoryImage;
            public MyViewHolder(View view) {
                super(view);
                txtCategoryName = (TextView) view.findViewById(R.id.txtCategoryName);
                categoryImage = (ImageView) view.findViewById(R.id.categoryImage);
            }
        }


        public CustomAdapter(Context context,ArrayList<CategoryModel> subCategoryList) {
            this.context = context;
            this.subCategoryList = subCategoryList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_fashoin_category, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            // categoryImage is a drawable resource id, so it is set directly, unlike the product
            // images, which are loaded by URL.
            holder.categoryImage.setImageResource(subCategoryList.get(position).categoryImage);
            holder.txtCategoryName.setText(subCategoryList.get(position).categoryName);

        }

        @Override
        public int getItemCount() {
            return subCategoryList.size();
        }
    }


    /**
     * Backs the list view of products. Each row shows the sale price, the struck-through regular
     * price, a computed discount and a wishlist toggle. Rows read and write the shared
     * ProductDetailModel list by position.
     */
    private class ListviewAdapter extends BaseAdapter {


        ArrayList<BeanclassList> bean;
        Activity main;
        public String child_id;
        RatingBar ratingbar;
        Typeface fonts1, fonts2;
        Context context;
        ArrayList<ProductDetailModel> productList;

        public ListviewAdapter(Activity main, Context context, ArrayList<ProductDetailModel> productList) {
            this.main = main;
            this.context = context;
            this.productList = productList;

        }

        public int getCount() {

            // The adapter is only built after the reply's product list passed the null check, so
            // this list is non-null.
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
            // A row is inflated only when the ListView offers no recycled view. Otherwise the
            // holder stored as the view's tag is reused, so any field not set below keeps the
            // previous row's value.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflating with a null parent means the layout parameters on the XML root are not
                // applied during inflation.
                convertView = inflater.inflate(R.layout.listview_productlist_fashion_category, null);

                viewHolder = new ViewHolder();
                viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.price = (TextView) convertView.findViewById(R.id.price);
                viewHolder.cutprice = (TextView) convertView.findViewById(R.id.cutprice);
                viewHolder.discount = (TextView) convertView.findViewById(R.id.discount);
                viewHolder.fav1 = (ImageView) convertView.findViewById(R.id.fav1);
                viewHolder.fav2 = (ImageView) convertView.findViewById(R.id.fav2);
                convertView.setTag(viewHolder);
                // The strike-through flag stays on the TextView, so it is set once at inflation
                // rather than on every bind.
                viewHolder.cutprice.setPaintFlags(viewHolder.cutprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            try {
                // An empty wishlist_id means the product is not in the wishlist, so fav1 is shown.
                // Any other value shows fav2. An exception here, such as from a null id, is caught
                // and leaves the icons as the recycled view had them.
                if(productList.get(position).wishlist_id.length()==0){
                    viewHolder.fav1.setVisibility(View.VISIBLE);
                    viewHolder.fav2.setVisibility(View.GONE);
                }else{
                    viewHolder.fav2.setVisibility(View.VISIBLE);
                    viewHolder.fav1.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Both prices get the same currency prefix and are shown exactly as the server sent
            // them.
            viewHolder.price.setText("\u20B9 " + productList.get(position).sale_price);
            viewHolder.cutprice.setText("\u20B9 " + productList.get(position).regular_price);
            viewHolder.title.setText(productList.get(position).product_name);

            // Glide loads the image URL into this view. Because the load is tied to the target
            // view, a recycled row drops its earlier request.
            Glide.with(context).load(productList.get(position).product_image).into(viewHolder.image);


            try {
                // The discount is the percentage the sale price sits below the regular price,
                // rounded. For example, regular 1000 and sale 750 give a difference of 250, then
                // 250/1000*100 = 25.0, shown as "25 %". If either price is not numeric, the text
                // is left as it was.
                Double actual = Double.parseDouble(productList.get(position).regular_price);
                Double selling = Double.parseDouble(productList.get(position).sale_price);
                Double diff = actual - selling;
                Double dis = (diff / actual) * 100;
                viewHolder.discount.setText(Math.round(dis) + " %");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // fav1 adds the product. The icons swap and the Snackbar appears at once, before the
            // request is sent. When offline, no request goes out and wishlist_id stays empty, so
            // the row shows fav1 again on its next bind.
            viewHolder.fav1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    viewHolder.fav2.setVisibility(View.VISIBLE);
                    viewHolder.fav1.setVisibility(View.GONE);
                    Snackbar.make(activity_product_list, "Item Added into Wishlist.", Snackbar.LENGTH_LONG).show();
                    if (!isNetworkConnected()) {

                    } else {
                        // wishlist_status "1" adds the product for the stored user with quantity
                        // 1. The reply's wishlist_id is kept in the model, so a rebound row shows
                        // the filled icon and a removal sends that id.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("userid", "" + PrefUtils.getUser(context).user_id);
                            jsonObject.put("prod_id", "" + productList.get(position).product_id);
                            jsonObject.put("quantity", "1");
                            jsonObject.put("wishlist_status", "1");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.e(" request object", "" + jsonObject);

                        new PostServiceCall("https://shop.example/api_user/add_wishlist.php", jsonObject) {

                            @Override
                            public void response(String resp) {

                                Log.e("response...", "" + resp);
                                try {
                                    // If the reply is not JSON or has no wishlist_id, the
                                    // JSONException is caught and the model keeps its earlier
                                    // empty id.
                                    productList.get(position).wishlist_id = new JSONObject(resp).getString("wishlist_id");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                            }

                            @Override
                            public void error(String error) {

                                // Failures are only logged. The icons stay swapped even though no
                                // wishlist_id was stored.
                                Log.e("login response...", "" + error);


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
            // fav2 removes the product. The current wishlist_id goes into the request before the
            // model's id is cleared, so the server receives the id that was added. When offline,
            // only the icons swap and the id is kept, so a rebind shows fav2 again.
            viewHolder.fav2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.fav2.setVisibility(View.GONE);
                    viewHolder.fav1.setVisibility(View.VISIBLE);
                    if (!isNetworkConnected()) {

                    } else {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("userid", "" + PrefUtils.getUser(context).user_id);
                            jsonObject.put("prod_id", "" + productList.get(position).product_id);
                            jsonObject.put("quantity", "1");
                            jsonObject.put("wishlist_status", "0");
                            jsonObject.put("wishlist_id", "" + productList.get(position).wishlist_id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The id is cleared before any reply arrives, so a rebind shows fav1
                        // whether or not the removal succeeded.
                        productList.get(position).wishlist_id = "";
                        Log.e(" request object", "" + jsonObject);

                        new PostServiceCall("https://shop.example/api_user/add_wishlist.php", jsonObject) {

                            @Override
                            public void response(String resp) {

                                // The removal reply is only logged, and nothing in the model
                                // depends on it.
                                Log.e("response...", "" + resp);


                            }

                            @Override
                            public void error(String error) {

                                Log.e("login response...", "" + error);


                            }
                        }.call();
                    }
                }
            });

            // Stores the whole model through PrefUtils, then passes selected fields as extras. The
            // selling-price extra takes the model's price field, while the row displays
            // sale_price.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrefUtils.setProductDetailList(productList.get(position), context);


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
         * Holds a row's views, found once at inflation and reached through the row's tag when the
         * view is reused.
         */
        private class ViewHolder {
            ImageView image;
            TextView title;
            TextView ratingtext;
            TextView price;
            TextView cutprice;
            TextView discount;
            ImageView fav1;
            ImageView fav2;
            SmallBang mSmallBang;

        }
    }

    /**
     * Uses the same binding and wishlist flow as ListviewAdapter over the grid row layout. It also
     * passes the computed discount to the detail screen.
     */
    private class GridviewAdapter extends BaseAdapter {

        Typeface fonts1, fonts2;
        Activity main;
        Context context;
        public String child_id;
        RatingBar ratingbar;
        ArrayList<ProductDetailModel> productList;
        /**
         * Each bind overwrites this field, so after scrolling it holds the text of the last row
         * bound. That is why the click listener uses a per-row copy instead.
         */
        public   String discount;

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
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.grid_productlist_fashion_category, null);

                viewHolder = new ViewHolder();
                viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.price = (TextView) convertView.findViewById(R.id.price);
                viewHolder.cutprice = (TextView) convertView.findViewById(R.id.cutprice);
                viewHolder.discount = (TextView) convertView.findViewById(R.id.discount);
                viewHolder.fav1 = (ImageView) convertView.findViewById(R.id.fav1);
                viewHolder.fav2 = (ImageView) convertView.findViewById(R.id.fav2);
                convertView.setTag(viewHolder);
                viewHolder.cutprice.setPaintFlags(viewHolder.cutprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.price.setText("\u20B9 " + productList.get(position).sale_price);
            viewHolder.cutprice.setText("\u20B9 " + productList.get(position).regular_price);
            viewHolder.title.setText(productList.get(position).product_name);

            Glide.with(context).load(productList.get(position).product_image).into(viewHolder.image);

            try {
                // Same rule as the list rows: an empty wishlist_id shows fav1, and any other id
                // shows fav2.
                if(productList.get(position).wishlist_id.length()==0){
                    viewHolder.fav1.setVisibility(View.VISIBLE);
                    viewHolder.fav2.setVisibility(View.GONE);
                }else{
                    viewHolder.fav2.setVisibility(View.VISIBLE);
                    viewHolder.fav1.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // discount of this row, kept for its click listener
            String productDiscount = null;
            try {
                // Same calculation as the list rows. For example, regular 200 and sale 150 give
                // (50/200)*100 = 25.0, stored and shown as "25 %".
                Double actual = Double.parseDouble(productList.get(position).regular_price);
                Double selling = Double.parseDouble(productList.get(position).sale_price);
                Double diff = actual - selling;
                Double dis = (diff / actual) * 100;
                viewHolder.discount.setText(Math.round(dis) + " %");
                discount = Math.round(dis) + " %";
                productDiscount = discount;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // A final copy lets this row's click listener capture its own discount. It stays null
            // when a price failed to parse, so the extra is then null.
            final String itemDiscount = productDiscount;

            // Same add flow as the list row: the icons swap and the Snackbar shows first, then the
            // request is sent and the reply's wishlist_id is stored on the shared model.
            viewHolder.fav1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    viewHolder.fav2.setVisibility(View.VISIBLE);
                    viewHolder.fav1.setVisibility(View.GONE);

                    Snackbar.make(activity_product_list, "Item Added into Wishlist.", Snackbar.LENGTH_LONG).show();
                    if (!isNetworkConnected()) {

                    } else {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("userid", "" + PrefUtils.getUser(context).user_id);
                            jsonObject.put("prod_id", "" + productList.get(position).product_id);
                            jsonObject.put("quantity", "1");
                            jsonObject.put("wishlist_status", "1");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.e(" request object", "" + jsonObject);

                        new PostServiceCall("https://shop.example/api_user/add_wishlist.php", jsonObject) {

                            @Override
                            public void response(String resp) {

                                Log.e("response...", "" + resp);
                                try {
                                    productList.get(position).wishlist_id = new JSONObject(resp).getString("wishlist_id");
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
            // Same removal flow as the list row: the old id is sent, and the model's id is cleared
            // before the reply arrives.
            viewHolder.fav2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.fav2.setVisibility(View.GONE);
                    viewHolder.fav1.setVisibility(View.VISIBLE);
                    if (!isNetworkConnected()) {

                    } else {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("userid", "" + PrefUtils.getUser(context).user_id);
                            jsonObject.put("prod_id", "" + productList.get(position).product_id);
                            jsonObject.put("quantity", "1");
                            jsonObject.put("wishlist_status", "0");
                            jsonObject.put("wishlist_id", "" + productList.get(position).wishlist_id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        productList.get(position).wishlist_id = "";
                        Log.e(" request object", "" + jsonObject);

                        new PostServiceCall("https://shop.example/api_user/add_wishlist.php", jsonObject) {

                            @Override
                            public void response(String resp) {

                                Log.e("response...", "" + resp);


                            }

                            @Override
                            public void error(String error) {

                                Log.e("login response...", "" + error);


                            }
                        }.call();
                    }
                }
            });

            // Besides the list row's extras, also passes this row's discount string, such as "25
            // %", as product_discount.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrefUtils.setProductDetailList(productList.get(position), context);

                    Intent i = new Intent(context, ProductDetails1Activity.class);
                    i.putExtra("product_id", productList.get(position).product_id);
                    i.putExtra("product_regular_price", productList.get(position).regular_price);
                    i.putExtra("product_selling_price", productList.get(position).price);
                    i.putExtra("product_image", productList.get(position).product_image);
                    i.putExtra("product_name", productList.get(position).product_name);
                    i.putExtra("child_id", "" + child_id);
                    i.putExtra("product_discount",itemDiscount);
                    context.startActivity(i);
                }
            });


            return convertView;
        }

        /**
         * Caches the grid row's views, reached through the row's tag when the view is reused.
         */
        private class ViewHolder {
            ImageView image;
            TextView title;
            TextView ratingtext;
            TextView price;
            TextView cutprice;
            TextView discount;
            ImageView fav1;
            ImageView fav2;
            LinearLayout llGridList;
            SmallBang mSmallBang;

        }
    }
}
