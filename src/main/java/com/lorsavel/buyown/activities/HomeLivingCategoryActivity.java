/*
 * Shows a Home & Living screen with a horizontal strip of nine fixed categories above a product
 * catalogue that is fetched from the server once, in onCreate. The parsed product list is handed
 * to both a grid adapter and a list adapter as the same ArrayList instance. Two icons swap which
 * of the two views is visible. Each product row has a pair of heart icons that post add or remove
 * wishlist requests and keep the shared model's wishlist_id in step, so the other view sees the
 * change on its next redraw. Tapping a row stores the product in PrefUtils and opens
 * ProductDetails1Activity.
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

public class HomeLivingCategoryActivity extends AppCompatActivity {

    /**
     * Parallel to categoryName: entry i of each array forms one CategoryModel, so both arrays must
     * keep the same length (nine each) or onCreate's loop runs past the end of this one.
     */
    private int[] categoryImage = {R.drawable.properties_512, R.drawable.eletronices_512,
            R.drawable.car_512, R.drawable.furniture_512, R.drawable.properties_512,
            R.drawable.properties_512, R.drawable.properties_512, R.drawable.properties_512,
            R.drawable.properties_512};

    private String[] categoryName = {"Kitchenware", "Home Furnishing", "Home Decoratives",
            "Kitchen Appliances", "Tool & Hardware", "Furniture", "Home Improvement",
            "Home Appliances", "Pet Supplies"};

    /**
     * Built once in onCreate from the two arrays, in array order, and shared by reference with
     * CustomAdapter.
     */
    private ArrayList<CategoryModel> categoryArraylist;
    private RecyclerView recyclerViewAllCategory;
    private CustomAdapter customAdapter;

    public LinearLayout activity_product_list;
    private TextView txtFilter;
    /**
     * Stays null until the product request succeeds with a non-null list; after that the grid and
     * list adapters both hold this same instance.
     */
    ArrayList<ProductDetailModel> productDetailModelArrayList;
    Activity main;

    Toolbar toolbar;
    String totalItem;
    private ListviewAdapter listviewAdapter;
    private GridviewAdapter gridviewAdapter;
    /**
     * The list and grid are two views of the same data; the icon listeners keep one visible and
     * the other GONE.
     */
    private ExpandableHeightListView listview;
    private ExpandableHeightGridView gridview;
    ImageView gridviewicon, listviewicon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_living);

        categoryArraylist = new ArrayList<>();
        // Bounded by categoryName.length, so a name with no matching image would throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < categoryName.length; i++) {
            CategoryModel categoryModel = new CategoryModel(categoryName[i], categoryImage[i]);
            categoryArraylist.add(categoryModel);
        }

        recyclerViewAllCategory = (RecyclerView) findViewById(R.id.recyclerViewAllCategory);
        // Horizontal and not reversed, so the categories scroll sideways in array order.
        LinearLayoutManager linM_subCategory = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewAllCategory.setLayoutManager(linM_subCategory);
        customAdapter = new CustomAdapter(HomeLivingCategoryActivity.this, categoryArraylist);
        recyclerViewAllCategory.setAdapter(customAdapter);

        activity_product_list = (LinearLayout) findViewById(R.id.activity_product_list);
        gridview = (ExpandableHeightGridView) findViewById(R.id.gridview);
        listview = (ExpandableHeightListView) findViewById(R.id.listview);
        gridviewicon = (ImageView) findViewById(R.id.gridviewicon);
        listviewicon = (ImageView) findViewById(R.id.listviewicon);

        // Tapping the grid icon shows the list and the list icon. Each icon hides itself and shows
        // the other, so only one toggle icon is visible at a time and tapping it switches back.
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
        // Opens FilterActivity without extras; this screen does not read back any filter result.
        txtFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(HomeLivingCategoryActivity.this, FilterActivity.class);
                startActivity(intent);
            }
        });

        // Runs on every onCreate, so a recreated activity requests the product list again.
        doPostOperationNewProduct();
        setToolbar();


    }

    /**
     * Fetches the product list and fills both adapters with it. With no active network it returns
     * at once: no dialog, no request and no message, so the product views stay empty. Otherwise a
     * non-cancelable dialog blocks the screen until response or error dismisses it.
     */
    private void doPostOperationNewProduct() {

        if (isNetworkConnected()) {

            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading.....");
            progressDialog.setCancelable(false);
            progressDialog.show();

            // The request body is an empty JSON object; nothing about the category or user is
            // sent.
            JSONObject obj = new JSONObject();

            Log.e(" request object", "" + obj);

            PostServiceCall postServiceCall = new PostServiceCall("https://shop.example/api_user/list_product_by_product_type.php", obj) {
                @Override
                public void response(String response) {
                    // Dismissed before parsing, so the dialog closes even when the reply has no
                    // product list and the method returns early.
                    progressDialog.dismiss();
                    Log.e("response.new product..", "" + response);

                    // Gson maps the whole reply onto ProductDetailListmodel; productDetailModels
                    // stays null when the reply has no matching list.
                    ProductDetailListmodel productDetailListmodel = new GsonBuilder().create().fromJson(response, ProductDetailListmodel.class);

                    // A reply without product_list leaves the screen as a failed load does.
                    if (productDetailListmodel.productDetailModels == null) {
                        return;
                    }
                    productDetailModelArrayList = productDetailListmodel.productDetailModels;

                        // Both adapters get the same list object, so a wishlist_id written by a
                        // heart tap in one view is read by the other view the next time it draws
                        // that row.
                        gridviewAdapter = new GridviewAdapter(productDetailModelArrayList, HomeLivingCategoryActivity.this, main );
                        //List in the Vertical ScrollView
                        gridview.setExpanded(true);
                        gridview.setAdapter(gridviewAdapter);


                        listviewAdapter = new ListviewAdapter(main, HomeLivingCategoryActivity.this, productDetailModelArrayList);
                        listview.setAdapter(listviewAdapter);
                }

                @Override
                public void error(String error) {
                    progressDialog.dismiss();
                    Log.e("login response...", "" + error);
                }
            };
            postServiceCall.call();
        }

    }

    /**
     * Reports connectivity only by whether an active network exists; it does not check that the
     * server can be reached.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Sets the black title and a back arrow that finishes the activity. If the layout has no
     * toolbar view, all of this is skipped and no action bar is set.
     */
    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("In Home & Living");
            toolbar.setTitleTextColor(Color.parseColor("#000000"));
            setSupportActionBar(toolbar);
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
     * Binds each CategoryModel to an item view, showing only its image resource and name. No click
     * handling is attached, so the category strip is display-only.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {
        private ArrayList<CategoryModel> subCategoryList;
        Context context;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView txtCategoryName;
            LinearLayout llEditAddress, llMain;
            ImageView categoryImage;

            public MyViewHolder(View view) {
                super(view);
                txtCategoryName = (TextView) view.findViewById(R.id.txtCategoryName);
                categoryImage = (ImageView) view.findViewById(R.id.categoryImage);
            }
        }


        public CustomAdapter(Context context, ArrayList<CategoryModel> subCategoryList) {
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

            // Reads categoryImage as a drawable resource id, which is how onCreate filled it from
            // the categoryImage array.
            holder.categoryImage.setImageResource(subCategoryList.get(position).categoryImage);
            holder.txtCategoryName.setText(subCategoryList.get(position).categoryName);
        }

        @Override
        public int getItemCount() {
            return subCategoryList.size();
        }
    }


    /**
     * Adapter for the vertical list view. It draws prices, the discount and the wishlist state for
     * each ProductDetailModel, and wires the heart icons and row taps to the server and the detail
     * screen.
     */
    private class ListviewAdapter extends BaseAdapter {
        ArrayList<BeanclassList> bean;
        Activity main;
        ArrayList<ProductDetailModel> productList;
        Context context;
        Typeface fonts1, fonts2;
        RatingBar ratingbar;
        public String child_id;

        public ListviewAdapter(Activity main,
                               Context context, ArrayList<ProductDetailModel> productList) {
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
         * Uses the ViewHolder pattern: on first use it inflates and tags the row, and on later
         * calls it reuses the tag. Because position is captured as final, every listener is
         * replaced on each bind; otherwise a recycled row would keep acting on the product it
         * first showed.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.listview_productlist_fashion_category, null);

                viewHolder = new ViewHolder();

                viewHolder.image=(ImageView) convertView.findViewById(R.id.image);
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.price = (TextView) convertView.findViewById(R.id.price);
                viewHolder.cutprice = (TextView) convertView.findViewById(R.id.cutprice);
                viewHolder.discount = (TextView) convertView.findViewById(R.id.discount);
                viewHolder.fav1 = (ImageView) convertView.findViewById(R.id.fav1);
                viewHolder.fav2 = (ImageView) convertView.findViewById(R.id.fav2);

                convertView.setTag(viewHolder);

                // Set only when the view is inflated, since paint flags stay on the TextView when
                // the row is recycled.
                viewHolder.cutprice.setPaintFlags(viewHolder.cutprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // An empty wishlist_id means not wishlisted, so the outline heart fav1 shows; any
            // other value shows fav2. A null id throws inside the try and is caught, leaving both
            // icons as the recycled row last had them.
            try {
                if(productList.get(position).wishlist_id.length()==0)
                {
                    viewHolder.fav1.setVisibility(View.VISIBLE);
                    viewHolder.fav2.setVisibility(View.GONE);
                }
                else {
                    viewHolder.fav2.setVisibility(View.VISIBLE);
                    viewHolder.fav1.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Shows sale_price as the price and regular_price struck through, each with a rupee
            // prefix; both are the raw strings from the model.
            viewHolder.price.setText("₹ "+productList.get(position).sale_price);
            viewHolder.cutprice.setText("₹ "+productList.get(position).regular_price);
            viewHolder.title.setText(productList.get(position).product_name);
            // Glide loads the image URL into the reused ImageView; rebinding the same view to a
            // new position starts a fresh load for it.
            Glide.with(context).load(productList.get(position).product_image).into(viewHolder.image);

            // Discount is (regular - sale) / regular * 100, rounded. For example, regular "1000"
            // and sale "750" give 250 / 1000 * 100 = 25.0, shown as "25 %". If either string fails
            // to parse, the catch leaves the discount text as the recycled row last had it.
            try {
                Double regularPriceDouble;
                Double salePriceDouble;

                regularPriceDouble = Double.parseDouble(productList.get(position).regular_price);
                salePriceDouble = Double.parseDouble(productList.get(position).sale_price);

                Double discount = regularPriceDouble - salePriceDouble;
                discount = (discount / regularPriceDouble) * 100;
                viewHolder.discount.setText(Math.round(discount) + " %");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Add to wishlist. The icons flip and the Snackbar shows before any request, so the
            // screen changes even when the request later fails.
            viewHolder.fav1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewHolder.fav2.setVisibility(View.VISIBLE);
                    viewHolder.fav1.setVisibility(View.GONE);
                    Snackbar.make(activity_product_list, "Item Added into Wishlist.", Snackbar.LENGTH_LONG).show();


                    // With no network, only the icons change. wishlist_id stays empty, so the next
                    // getView for this row shows the outline heart again.
                    if (isNetworkConnected()) {

                        JSONObject obj = new JSONObject();
                        try {
                            // The user id comes from the user stored in PrefUtils; quantity is
                            // always "1" and wishlist_status "1" marks an add.
                            obj.put("userid", "" + PrefUtils.getUser(context).user_id);
                            obj.put("prod_id", "" + productList.get(position).product_id);
                            obj.put("quantity", "1");
                            obj.put("wishlist_status", "1");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.e(" request object", "" + obj);

                        PostServiceCall postServiceCall = new PostServiceCall("https://shop.example/api_user/add_wishlist.php", obj) {


                            @Override
                            public void response(String response) {

                                Log.e("response...", "" + response);
                                try {
                                    // Stores the server's wishlist_id on the shared model; the
                                    // remove handler later sends this value back. A reply without
                                    // that key leaves the id empty, and the row redraws as not
                                    // wishlisted.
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
                        postServiceCall.call();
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
            // Remove from wishlist. The icons flip back before the request, and no Snackbar is
            // shown.
            viewHolder.fav2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewHolder.fav2.setVisibility(View.GONE);
                    viewHolder.fav1.setVisibility(View.VISIBLE);
                    if (isNetworkConnected()) {

                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("userid", "" + PrefUtils.getUser(context).user_id);
                            obj.put("prod_id", "" + productList.get(position).product_id);
                            obj.put("quantity", "1");
                            // Removal sends "0" plus the wishlist_id the list was loaded with or
                            // the add's reply gave.
                            obj.put("wishlist_status", "0");
                            obj.put("wishlist_id", "" + productList.get(position).wishlist_id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Cleared only after the id has been copied into obj, so the request still
                        // carries it; swapping these steps would send an empty id. Clearing it
                        // here makes later redraws show the outline heart whatever the server
                        // replies.
                        productList.get(position).wishlist_id = "";
                        Log.e(" request object", "" + obj);

                        PostServiceCall postServiceCall = new PostServiceCall("https://shop.example/api_user/add_wishlist.php", obj) {


                            @Override
                            public void response(String response) {

                                Log.e("response...", "" + response);


                            }

                            @Override
                            public void error(String error) {
                                Log.e("login response...", "" + error);
                            }
                        };
                        postServiceCall.call();
                    }
                }
            });


            // Opens the detail screen for this product. The extras carry id, regular price, the
            // model's price field as the selling price, image, name and the adapter's child_id.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Saves the whole model through PrefUtils before the activity starts,
                    // alongside the individual extras.
                    PrefUtils.setProductDetailList(productList.get(position), context);
                    Intent intent = new Intent(context, ProductDetails1Activity.class);
                    intent.putExtra("product_id", productList.get(position).product_id);
                    intent.putExtra("product_regular_price", productList.get(position).regular_price);
                    intent.putExtra("product_selling_price", productList.get(position).price);
                    intent.putExtra("product_image", productList.get(position).product_image);
                    intent.putExtra("product_name", productList.get(position).product_name);
                    intent.putExtra("child_id", ""+child_id);
                    context.startActivity(intent);
                }
            });

            return convertView;

        }

        /**
         * Caches a row's views so getView finds them through the view tag instead of calling
         * findViewById on each bind.
         */
        private class ViewHolder {
            TextView cutprice,discount,price,title,ratingtext;
            ImageView image,fav1,fav2;

            SmallBang mSmallBang;
        }

    }

    /**
     * Adapter for the grid view over the same product list as ListviewAdapter, with its own cell
     * layout. It also keeps the last discount text it computed in a field and passes discount_per
     * to the detail screen.
     */
    private class GridviewAdapter extends BaseAdapter {
        Activity main;
        ArrayList<ProductDetailModel> productList;
        Context context;
        Typeface fonts1, fonts2;
        RatingBar ratingbar;
        public String child_id;
        /**
         * Overwritten on each getView that parses both prices, so it holds the discount of the
         * most recently drawn cell, not of any chosen product.
         */
        public String discount;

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
            return position;
        }

        /**
         * Same recycling and per-bind listener scheme as the list adapter, with the grid cell
         * layout.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

            viewHolder.price.setText("₹ "+productList.get(position).sale_price);
            viewHolder.cutprice.setText("₹ "+productList.get(position).regular_price);
            viewHolder.title.setText(productList.get(position).product_name);
            Glide.with(context).load(productList.get(position).product_image).into(viewHolder.image);
            try {
                // Same rule as the list: an empty wishlist_id shows fav1, anything else shows
                // fav2, and a null id is caught without changing the icons.
                if(productList.get(position).wishlist_id.length()==0)
                {
                    viewHolder.fav1.setVisibility(View.VISIBLE);
                    viewHolder.fav2.setVisibility(View.GONE);
                }
                else {
                    viewHolder.fav2.setVisibility(View.VISIBLE);
                    viewHolder.fav1.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Double regularPriceDouble;
                Double salePriceDouble;

                // Same formula as the list, for example regular "500" and sale "400" give 100 /
                // 500 * 100 = 20.0, shown as "20 %". The rounded text is also copied into the
                // adapter's discount field.
                regularPriceDouble = Double.parseDouble(productList.get(position).regular_price);
                salePriceDouble = Double.parseDouble(productList.get(position).sale_price);

                Double discount = regularPriceDouble - salePriceDouble;
                discount = (discount / regularPriceDouble) * 100;
                viewHolder.discount.setText(Math.round(discount) + " %");
                this.discount=Math.round(discount) + " %";
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Add to wishlist from a grid cell: the icons flip and the Snackbar shows first, then
            // a status "1" request is posted. Its reply's wishlist_id is written to the shared
            // model, so the list view shows the filled heart for this product too.
            viewHolder.fav1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewHolder.fav2.setVisibility(View.VISIBLE);
                    viewHolder.fav1.setVisibility(View.GONE);
                    Snackbar.make(activity_product_list, "Item Added into Wishlist.", Snackbar.LENGTH_LONG).show();

                    // Offline taps change only the icons; with wishlist_id still empty, the cell
                    // reverts to the outline heart when redrawn.
                    if (isNetworkConnected()) {

                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("userid", "" + PrefUtils.getUser(context).user_id);
                            obj.put("prod_id", "" + productList.get(position).product_id);
                            obj.put("quantity", "1");
                            obj.put("wishlist_status", "1");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.e(" request object", "" + obj);

                        PostServiceCall postServiceCall = new PostServiceCall("https://shop.example/api_user/add_wishlist.php", obj) {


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
                        postServiceCall.call();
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
            // Remove from a grid cell: sends status "0" with the stored wishlist_id, then clears
            // the id on the shared model so both views redraw this product as not wishlisted.
            viewHolder.fav2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewHolder.fav2.setVisibility(View.GONE);
                    viewHolder.fav1.setVisibility(View.VISIBLE);
                    if (isNetworkConnected()) {

                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("userid", "" + PrefUtils.getUser(context).user_id);
                            obj.put("prod_id", "" + productList.get(position).product_id);
                            obj.put("quantity", "1");
                            obj.put("wishlist_status", "0");
                            obj.put("wishlist_id", "" + productList.get(position).wishlist_id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Must come after the put above, which has already copied the id into the
                        // request.
                        productList.get(position).wishlist_id = "";
                        Log.e(" request object", "" + obj);

                        PostServiceCall postServiceCall = new PostServiceCall("https://shop.example/api_user/add_wishlist.php", obj) {


                            @Override
                            public void response(String response) {

                                Log.e("response...", "" + response);


                            }

                            @Override
                            public void error(String error) {
                                Log.e("login response...", "" + error);
                            }
                        };
                        postServiceCall.call();
                    }
                }
            });

            // Besides the list extras, this also sends product_discount, the tapped product's own
            // discount_per.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PrefUtils.setProductDetailList(productList.get(position), context);
                    Intent intent = new Intent(context, ProductDetails1Activity.class);
                    intent.putExtra("product_id", productList.get(position).product_id);
                    intent.putExtra("product_regular_price", productList.get(position).regular_price);
                    intent.putExtra("product_selling_price", productList.get(position).price);
                    intent.putExtra("product_image", productList.get(position).product_image);
                    intent.putExtra("product_name", productList.get(position).product_name);
                    intent.putExtra("child_id", ""+child_id);
                    intent.putExtra("product_discount", productList.get(position).discount_per);
                    context.startActivity(intent);
                }
            });

            return convertView;

        }

        /**
         * Holds the cell's views between binds, the same way as the list adapter's holder.
         */
        private class ViewHolder {
            TextView cutprice,discount,price,title,ratingtext;
            ImageView image,fav1,fav2;
            LinearLayout llGridList;

            SmallBang mSmallBang;

        }

    }
}
