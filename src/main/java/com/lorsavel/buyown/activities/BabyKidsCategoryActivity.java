/*
 * Shows a baby-and-kids product screen: a horizontal strip of nine fixed subcategories, a product
 * catalogue fetched once at creation from a product-list endpoint, and icons that switch between a
 * grid and a list rendering of the same products. onCreate builds the strip, wires the toggle
 * icons and the filter link, then calls doPostOperationNewProduct, whose callback parses the reply
 * with Gson and builds both product adapters over one shared ArrayList. Each product row can add
 * or remove a wishlist entry through the add_wishlist endpoint, writing the returned or cleared
 * wishlist_id back into that shared list so both views show the same state the next time a row is
 * bound. Tapping a row opens ProductDetails1Activity with the product's fields as extras.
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
import android.net.NetworkInfo;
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

public class BabyKidsCategoryActivity extends AppCompatActivity {

    /**
     * Passed to both product adapters as their Activity argument; no line in this class assigns
     * it.
     */
    Activity main;
    //for subcategorylist
    private RecyclerView recyclerViewAllCategory;
    /**
     * Adapter for the horizontal subcategory strip, fed by categoryArraylist.
     */
    private CustomAdapter customAdapter;
    private ArrayList<CategoryModel> categoryArraylist;
    /**
     * Paired by index with categoryName; the building loop in onCreate reads both arrays with the
     * same index, so this array needs at least as many entries as categoryName.
     */
    private int[] categoryImage;
    private String[] categoryName;
    /**
     * The grid and list widgets hold the same products; only one of them is visible at a time,
     * switched by the two icons below.
     */
    private ExpandableHeightGridView gridview;
    /**
     * Root layout used as the anchor for the wishlist Snackbar shown from both adapters.
     */
    public LinearLayout activity_product_list;
    private ExpandableHeightListView listview;
    private TextView txtFilter;
    Toolbar toolbar;
    ImageView listviewicon,gridviewicon;
    private ListviewAdapter listviewAdapter;
    private GridviewAdapter gridviewAdapter;
    /**
     * Single list shared by both adapters, so a wishlist_id changed through one view is also seen
     * by the other when its rows are rebound.
     */
    ArrayList<ProductDetailModel> productDetailModelArrayList;
    String totalItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, otherwise each lookup returns
        // null.
        setContentView(R.layout.activity_baby_kids_category);

        //for subcategorylist
        categoryArraylist = new ArrayList<>();
        // Nine drawables for nine names; five of the slots reuse properties_512.
        categoryImage = new int[]{R.drawable.properties_512, R.drawable.eletronices_512, R.drawable.car_512, R.drawable.furniture_512, R.drawable.properties_512,
                R.drawable.properties_512, R.drawable.properties_512, R.drawable.properties_512, R.drawable.properties_512};
        categoryName = new String[]{"Baby Clothing", "Boy's Clothing", "Girls Clothing", "Footware", "Accessories","Toys & Games",
                "Watches", "Stationery", "Prams & Baby Gear"};
        // Builds one CategoryModel per name, e.g. index 3 pairs "Footware" with furniture_512.
        for (int i = 0; i < categoryName.length; i++) {
            CategoryModel categoryModel = new CategoryModel(categoryName[i], categoryImage[i]);
            categoryArraylist.add(categoryModel);
        }

        //For subcategory list
        recyclerViewAllCategory = (RecyclerView) findViewById(R.id.recyclerViewAllCategory);
        // Horizontal orientation with reverseLayout false, so the strip scrolls sideways with the
        // first category at the start.
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(BabyKidsCategoryActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewAllCategory.setLayoutManager(horizontalLayoutManager);
        customAdapter = new CustomAdapter(BabyKidsCategoryActivity.this, categoryArraylist);
        recyclerViewAllCategory.setAdapter(customAdapter);


        activity_product_list = (LinearLayout) findViewById(R.id.activity_product_list);
        // Both product views are looked up here but stay empty until the network reply arrives and
        // doPostOperationNewProduct sets their adapters.
        gridview = (ExpandableHeightGridView) findViewById(R.id.gridview);
        listview = (ExpandableHeightListView) findViewById(R.id.listview);
        gridviewicon = (ImageView) findViewById(R.id.gridviewicon);
        listviewicon = (ImageView) findViewById(R.id.listviewicon);

        //Change grid view into list view
        gridviewicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Grid icon tapped: shows the list and the list icon, hides the grid and its own
                // icon, so exactly one icon and one view of each pair stays visible.
                listviewicon.setVisibility(View.VISIBLE);
                gridviewicon.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                gridview.setVisibility(View.GONE);
            }
        });

        //Change list view into grid view
        listviewicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the grid-icon handler, restoring the grid and the grid icon.
                listviewicon.setVisibility(View.GONE);
                gridviewicon.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
                gridview.setVisibility(View.VISIBLE);
            }
        });

        txtFilter = (TextView) findViewById(R.id.txtFilter);
        txtFilter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Opens the filter screen without extras and without waiting for a result, so
                // nothing here reacts to the chosen filter.
                Intent intent = new Intent(BabyKidsCategoryActivity.this, FilterActivity.class);
                startActivity(intent);

            }
        });

       // The request only starts here; its reply arrives later through the callback, so the
       // toolbar below is set up before any product is shown.
       doPostOperationNewProduct();

        setToolbar();

    }

    //call new product list web method
    private void doPostOperationNewProduct() {

        // When no active network is reported, nothing is sent and no dialog appears, so both
        // product views stay empty with no message to the user.
        if (isNetworkConnected()) {

            // The dialog cannot be dismissed by the user and is dismissed by both the response and
            // the error callback, so each finished request hides it.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading.....");
            progressDialog.setCancelable(false);
            progressDialog.show();

            // The request body is an empty JSON object; no category or filter value is sent to the
            // product-list endpoint.
            JSONObject jsonObject = new JSONObject();
            Log.e(" request object", "" + jsonObject);

            // PostServiceCall is subclassed inline: call() starts the request and the outcome
            // arrives in either response or error.
            new PostServiceCall("https://shop.example/api_user/list_product_by_product_type.php", jsonObject) {
                @Override
                public void response(String response) {
                    // Dismissed first so the dialog goes away even if the parsing below throws.
                    progressDialog.dismiss();
                    Log.e("response.new product..", "" + response);

                    // Gson maps the reply onto ProductDetailListmodel, whose productDetailModels
                    // field holds the product array.
                    Gson gson = new GsonBuilder().create();
                    ProductDetailListmodel productDetailListmodel = gson.fromJson(response, ProductDetailListmodel.class);

                    // A reply without product_list leaves the screen as a failed load does.
                    if (productDetailListmodel.productDetailModels == null) {
                        return;
                    }
                    // Kept in a field so both adapters below work on the same list object.
                    productDetailModelArrayList = productDetailListmodel.productDetailModels;

                    // Argument order is list, context, activity, the reverse of ListviewAdapter's
                    // constructor.
                    gridviewAdapter = new GridviewAdapter(productDetailModelArrayList, BabyKidsCategoryActivity.this, main);
                    gridview.setExpanded(true);
                    gridview.setAdapter(gridviewAdapter);

                    //For listviw adapter
                    listviewAdapter = new ListviewAdapter(main, BabyKidsCategoryActivity.this, productDetailModelArrayList );
                    // The list adapter is attached even while the list view is hidden, so
                    // switching with the icon needs no reload.
                    listview.setAdapter(listviewAdapter);

                }

                @Override
                public void error(String error) {
                    // Failures are only logged; the screen keeps its empty product views and no
                    // retry is made.
                    progressDialog.dismiss();
                    Log.e("login response...", "" + error);
                }
            }.call();
        }
    }

    //check network connection
    public boolean isNetworkConnected() {
        // Returns true whenever the system reports any active network, without checking whether
        // that network is actually connected.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            return false;
        } else
            return true;
    }


    //subcategorylist adapter
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {

        /**
         * Holds the fixed category entries built in onCreate; this adapter never changes the list.
         */
        private ArrayList<CategoryModel> subCategoryList;
        Context context;

        /**
         * Caches the name text and image views of one strip item so onBindViewHolder skips
         * repeated lookups.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView txtCategoryName;
            ImageView categoryImage;
            LinearLayout llEditAddress, llMain;

            public MyViewHolder(View view) {
                super(view);

                txtCategoryName = (TextView) view.findViewById(R.id.txtCategoryName);
                categoryImage = (ImageView) view.findViewById(R.id.categoryImage);

            }
        }

        /**
         * Keeps the list by reference, so adding to categoryArraylist later would need a notify
         * call to show up.
         */
        public CustomAdapter(Context context, ArrayList<CategoryModel> subCategoryList) {
            this.context = context;
            this.subCategoryList = subCategoryList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent but attachToRoot false lets the item keep its layout
            // params while RecyclerView itself does the attaching.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_fashoin_category, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // Sets the drawable resource id and the name for the item at this position; the strip
            // items have no click handling.
            holder.categoryImage.setImageResource(subCategoryList.get(position).categoryImage);
            holder.txtCategoryName.setText(subCategoryList.get(position).categoryName);

        }

        @Override
        public int getItemCount() {
            // Always nine here, the size of the list built in onCreate.
            return subCategoryList.size();
        }
    }

    /**
     * Sets the toolbar title in black, installs it as the support action bar and makes its back
     * arrow finish this activity; if the layout has no toolbar view nothing is set and no back
     * arrow appears.
     */
    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("In Baby & Kids");
            toolbar.setTitleTextColor(Color.parseColor("#000000"));
            setSupportActionBar(toolbar);

            // The navigation icon and its listener are set after setSupportActionBar so the arrow
            // shown is this drawable and a tap calls finish().
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

    }

    /**
     * Grid rendering of the shared product list: each cell shows image, name, sale price,
     * struck-through regular price, discount percentage and a two-icon wishlist toggle.
     */
    private class GridviewAdapter extends BaseAdapter {

        Context context;
        Activity main;
        ArrayList<ProductDetailModel> productList;
        RatingBar ratingbar;
        Typeface fonts1, fonts2;
        /**
         * No line in this class assigns it; its value is only read into the child_id extra when a
         * cell is tapped.
         */
        public String child_id;
        /**
         * Overwritten on every getView, so it holds the discount text of whichever cell was bound
         * last, not of a particular product.
         */
        public String discount;

        /**
         * Keeps the list by reference; the wishlist callbacks below write into these same
         * ProductDetailModel objects.
         */
        public GridviewAdapter(ArrayList<ProductDetailModel> productList, Context context, Activity main) {
            this.main = main;
            this.productList = productList;
            this.context = context;
        }

        @Override
        public int getCount() {
            // Relies on productList being non-null, which the response callback ensures before
            // constructing this adapter.
            return productList.size();
        }

        @Override
        public Object getItem(int position) {
            return productList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they are not stable if the list is reordered.
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            final ViewHolder holder;
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A null view means no recycled cell is available: inflate one, look up its children
            // once and store them as the tag; otherwise reuse the tagged holder.
            if (view == null) {
                view = mInflater.inflate(R.layout.grid_productlist_fashion_category, null);
                holder = new ViewHolder();
                holder.image = (ImageView) view.findViewById(R.id.image);
                holder.title = (TextView) view.findViewById(R.id.title);
                holder.price = (TextView) view.findViewById(R.id.price);
                holder.cutprice = (TextView) view.findViewById(R.id.cutprice);
                holder.discount = (TextView) view.findViewById(R.id.discount);
                holder.fav1 = (ImageView) view.findViewById(R.id.fav1);
                holder.fav2 = (ImageView) view.findViewById(R.id.fav2);
                view.setTag(holder);
                // The strike-through flag is added only when the cell is created, since the paint
                // flags stay on the TextView when the cell is recycled.
                holder.cutprice.setPaintFlags(holder.cutprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            //set text
            holder.price.setText("₹ " + productList.get(position).sale_price);
            // Prices are shown as received with a rupee prefix; no formatting or rounding is
            // applied.
            holder.cutprice.setText("₹ " + productList.get(position).regular_price);
            holder.title.setText(productList.get(position).product_name);

            //set image
            Glide
                    .with(context)
                    .load(productList.get(position).product_image)
                    .into(holder.image);

            //for wishlist
            try {
                // An empty wishlist_id means not wishlisted, so the add icon fav1 is shown; any
                // other value shows the remove icon fav2. A null wishlist_id throws inside this
                // try and is caught, leaving the icons as they were.
                if(productList.get(position).wishlist_id.length()==0) {

                    holder.fav1.setVisibility(View.VISIBLE);
                    holder.fav2.setVisibility(View.GONE);
                }else {
                    holder.fav2.setVisibility(View.VISIBLE);
                    holder.fav1.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            //for discount percent
            try {
                // Both prices arrive as strings; if either is not a number, parsing throws, the
                // catch below logs it and the discount text is not set for this bind.
                Double regularPrice = Double.parseDouble(productList.get(position).regular_price);
                Double salePrice = Double.parseDouble(productList.get(position).sale_price);

                // Discount is (regular minus sale) over regular, times 100; for regular 500 and
                // sale 400 that is 100 / 500 * 100 = 20.0, rounded and shown as "20 %".
                Double percentageDiscount = (regularPrice - salePrice) / regularPrice * 100;
                holder.discount.setText(Math.round(percentageDiscount) + " %");
                discount = Math.round(percentageDiscount) + " %";

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }


            // A final alias is needed so the anonymous listeners can reach this cell's views.
            final ViewHolder viewHolder = holder;
            // Listeners are re-set on every bind, so a recycled cell always acts on the position
            // it currently shows.
            holder.fav1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icon swap and the Snackbar happen before, and regardless of, the
                    // connectivity check below.
                    viewHolder.fav2.setVisibility(View.VISIBLE);
                    viewHolder.fav1.setVisibility(View.GONE);

                    Snackbar.make(activity_product_list, "Item Added into Wishlist.", Snackbar.LENGTH_LONG).show();

                    if (isNetworkConnected()) {

                    JSONObject jsonObject = new JSONObject();
                    try {
                        // The user id is read through PrefUtils at tap time, and each value is
                        // sent as a string.
                        jsonObject.put("userid", "" + PrefUtils.getUser(context).user_id);
                        jsonObject.put("prod_id", "" + productList.get(position).product_id);
                        jsonObject.put("quantity", "1");
                        // Status "1" asks the endpoint to add the product; the remove handler
                        // sends "0" to the same endpoint.
                        jsonObject.put("wishlist_status", "1");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.e(" request object", "" + jsonObject);

                    new PostServiceCall("https://shop.example/api_user/add_wishlist.php", jsonObject) {
                        @Override
                        public void response(String response) {
                            Log.e("response...", "" + response);
                            try {
                                // Stores the id returned by the server on the shared model, which
                                // the remove handler later sends back; if the reply lacks the key
                                // or is not JSON, the exception is logged and the id stays
                                // unchanged.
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

            // Remove handler: flips the icons back to fav1 at once, then, if a network is
            // reported, asks the endpoint to drop the entry.
            holder.fav2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.fav2.setVisibility(View.GONE);
                    viewHolder.fav1.setVisibility(View.VISIBLE);

                    if (isNetworkConnected()) {

                        JSONObject jsonObject = new JSONObject();
                        try {

                            jsonObject.put("userid", "" + PrefUtils.getUser(context).user_id);
                            jsonObject.put("prod_id", "" + productList.get(position).product_id);
                            jsonObject.put("quantity", "1");
                            jsonObject.put("wishlist_status", "0");
                            // The current wishlist_id must be read into the request before the
                            // next step clears it.
                            jsonObject.put("wishlist_id", ""+productList.get(position).wishlist_id);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Cleared as soon as the request is built, before any reply, so the cell
                        // binds as not wishlisted from now on whether or not the server succeeds.
                        productList.get(position).wishlist_id = "";
                        Log.e(" request object", "" + jsonObject);

                        // The reply is only logged; nothing on the model or the cell depends on
                        // it.
                        new PostServiceCall("https://shop.example/api_user/add_wishlist.php", jsonObject) {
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

            // Tapping anywhere on the cell hands the product to PrefUtils and opens the detail
            // screen for it.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    PrefUtils.setProductDetailList(productList.get(position), context);
                    Intent intent = new Intent(context, ProductDetails1Activity.class);
                    intent.putExtra("product_id",productList.get(position).product_id);
                    intent.putExtra("product_regular_price",productList.get(position).regular_price);
                    // The selling-price extra comes from the price field, while the cell displays
                    // sale_price.
                    intent.putExtra("product_selling_price",productList.get(position).price);
                    intent.putExtra("product_image",productList.get(position).product_image);
                    intent.putExtra("product_name",productList.get(position).product_name);
                    intent.putExtra("child_id",""+child_id);
                    // Only the grid adapter sends the product_discount extra, taken from
                    // discount_per rather than the percentage computed above.
                    intent.putExtra("product_discount", productList.get(position).discount_per);
                    context.startActivity(intent);
                }
            });

            return view;
        }


        /**
         * Per-cell cache of child views, stored as the cell's tag and reused on recycling; getView
         * fills only title, price, cutprice, discount, image, fav1 and fav2.
         */
        private class ViewHolder {

            TextView title, price, cutprice, ratingtext, discount;
            ImageView image, fav1, fav2;
            SmallBang mSmallBang;
            LinearLayout llGridList;

        }

    }

    /**
     * List rendering of the same shared products, binding the same fields and wishlist behaviour
     * as GridviewAdapter with a row layout instead of a grid cell.
     */
    private class ListviewAdapter extends BaseAdapter {

        Context context;
        Activity main;
        ArrayList<ProductDetailModel> productList;
        RatingBar ratingbar;
        Typeface fonts1, fonts2;
        ArrayList<BeanclassList> bean;
        public String child_id;

        /**
         * Argument order is activity, context, list, unlike GridviewAdapter's list-first
         * constructor.
         */
        public ListviewAdapter(Activity main, Context context,  ArrayList<ProductDetailModel> productList) {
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

        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            //Inflate layout
            final ViewHolder holder;
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Same recycle-or-inflate pattern as the grid: a new row gets its children looked up
            // once and stored as the tag.
            if (view == null) {
                view = mInflater.inflate(R.layout.listview_productlist_fashion_category, null);
                holder = new ViewHolder();
                holder.image = (ImageView) view.findViewById(R.id.image);
                holder.title = (TextView) view.findViewById(R.id.title);
                holder.price = (TextView) view.findViewById(R.id.price);
                holder.cutprice = (TextView) view.findViewById(R.id.cutprice);
                holder.discount = (TextView) view.findViewById(R.id.discount);
                holder.fav1 = (ImageView) view.findViewById(R.id.fav1);
                holder.fav2 = (ImageView) view.findViewById(R.id.fav2);

                view.setTag(holder);
                // Applied once at creation; the flag persists while the row is recycled.
                holder.cutprice.setPaintFlags(holder.cutprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            //for wishlist
            try {
                // Wishlist icons are set before the text here, opposite to the grid, but the
                // outcome is the same: empty id shows fav1, any other id shows fav2.
                if(productList.get(position).wishlist_id.length()==0) {

                    holder.fav1.setVisibility(View.VISIBLE);
                    holder.fav2.setVisibility(View.GONE);
                }else {
                    holder.fav2.setVisibility(View.VISIBLE);
                    holder.fav1.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            //set text and image
            holder.price.setText("₹ " + productList.get(position).sale_price);
            holder.cutprice.setText("₹ " + productList.get(position).regular_price);
            holder.title.setText(productList.get(position).product_name);

            //for set image
            Glide
                    .with(context)
                    .load(productList.get(position).product_image)
                    .into(holder.image);

            //for discount percent
            try {
                // Same calculation as the grid; for regular 250 and sale 200 it gives 50 / 250 *
                // 100 = 20.0, shown as "20 %". A non-numeric price is caught and leaves the
                // discount text unset for this bind.
                Double regularPrice = Double.parseDouble(productList.get(position).regular_price);
                Double salePrice = Double.parseDouble(productList.get(position).sale_price);

                Double percentageDiscount = (regularPrice - salePrice) / regularPrice * 100;
                holder.discount.setText(Math.round(percentageDiscount) + " %");

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            final ViewHolder viewHolder = holder;
            // Re-set on every bind so the captured position matches the row currently shown.
            holder.fav1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icons switch and the Snackbar shows before the connectivity check, so
                    // they appear even when no request is sent.
                    viewHolder.fav2.setVisibility(View.VISIBLE);
                    viewHolder.fav1.setVisibility(View.GONE);

                    Snackbar.make(activity_product_list, "Item Added into Wishlist.", Snackbar.LENGTH_LONG).show();

                    if (isNetworkConnected()) {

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

                        // Same add request as the grid: status "1" with quantity "1" for the
                        // product at this position.
                        new PostServiceCall("https://shop.example/api_user/add_wishlist.php", jsonObject) {
                            @Override
                            public void response(String response) {
                                Log.e("response...", "" + response);
                                try {
                                    // Writes the returned wishlist_id into the shared model, so
                                    // the grid also shows this product as wishlisted on its next
                                    // bind.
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

            holder.fav2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Remove handler mirroring the grid's: icons flip first, then the request is
                    // built only if a network is reported.
                    viewHolder.fav2.setVisibility(View.GONE);
                    viewHolder.fav1.setVisibility(View.VISIBLE);

                    if (isNetworkConnected()) {

                        JSONObject jsonObject = new JSONObject();
                        try {

                            jsonObject.put("userid", "" + PrefUtils.getUser(context).user_id);
                            jsonObject.put("prod_id", "" + productList.get(position).product_id);
                            jsonObject.put("quantity", "1");
                            jsonObject.put("wishlist_status", "0");
                            // Read into the request before the model's id is cleared on the
                            // following lines.
                            jsonObject.put("wishlist_id", ""+productList.get(position).wishlist_id);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Clearing immediately means a rebind shows the add icon again even if the
                        // remove request fails.
                        productList.get(position).wishlist_id = "";
                        Log.e(" request object", "" + jsonObject);

                        new PostServiceCall("https://shop.example/api_user/add_wishlist.php", jsonObject) {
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

            // Row tap stores the product through PrefUtils and opens the detail screen; unlike the
            // grid, no product_discount extra is sent.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    PrefUtils.setProductDetailList(productList.get(position), context);
                    Intent intent = new Intent(context, ProductDetails1Activity.class);
                    intent.putExtra("product_id",productList.get(position).product_id);
                    intent.putExtra("product_regular_price",productList.get(position).regular_price);
                    intent.putExtra("product_selling_price",productList.get(position).price);
                    intent.putExtra("product_image",productList.get(position).product_image);
                    intent.putExtra("product_name",productList.get(position).product_name);
                    intent.putExtra("child_id",""+child_id);
                    // Started from the adapter's context, which is this activity, so no new-task
                    // flag is needed.
                    context.startActivity(intent);
                }
            });

            return view;
        }


        /**
         * Row view cache stored as the tag; getView fills only title, price, cutprice, discount,
         * image, fav1 and fav2.
         */
        private class ViewHolder {

            TextView title, price, cutprice, ratingtext, discount;
            ImageView image, fav1, fav2;
            SmallBang mSmallBang;

        }

    }

}
