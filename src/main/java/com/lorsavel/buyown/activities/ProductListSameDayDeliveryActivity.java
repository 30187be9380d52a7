/*
 * Shows a stored product list in a grid and a list that display the same data, with two icons
 * switching which one is visible. onCreate reads the list from PrefUtils once and hands the same
 * ArrayList to both adapters, so a wishlist_id written through one view is seen by the other on
 * its next bind. In each row or cell, tapping a heart swaps the two heart icons at once and, if a
 * network is present, posts a JSON wishlist request; adding stores the server's wishlist_id in the
 * model and removing clears it. Tapping an item saves it through PrefUtils and opens the detail
 * screen with its fields as extras, while the toolbar and menu lead back or to search, cart and
 * notifications.
 */
package com.lorsavel.buyown.activities;

import android.app.Activity;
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
import com.lorsavel.buyown.R;
import com.lorsavel.buyown.adapter.BeanclassList;
import com.lorsavel.buyown.adapter.ExpandableHeightGridView;
import com.lorsavel.buyown.adapter.ExpandableHeightListView;
import com.lorsavel.buyown.adapter.SmallBang;
import com.lorsavel.buyown.adapter.SmallBangListener;
import com.lorsavel.buyown.custom.PostServiceCall;
import com.lorsavel.buyown.custom.PrefUtils;
import com.lorsavel.buyown.model.ProductDetailModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The inner adapter classes are non-static, so they reach this activity's activity_product_list
 * layout and isNetworkConnected directly.
 */
public class ProductListSameDayDeliveryActivity extends AppCompatActivity {
    Activity main;
    private TextView txtFilter;
    String totalItem;
    private GridviewAdapter gridviewAdapter;
    /**
     * Root layout used as the anchor view for the wishlist Snackbar shown by both adapters.
     */
    public RelativeLayout activity_product_list;
    private ListviewAdapter listviewAdapter;
    private ExpandableHeightGridView gridview;
    private ExpandableHeightListView listview;
    ImageView listviewicon, gridviewicon;
    /**
     * One list instance backs both adapters; each adapter keeps its own reference, so assigning a
     * new list to this field would not change what either adapter shows.
     */
    ArrayList<ProductDetailModel> productDetailModelArrayList;

    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_product_list_same_day_delivery);
        activity_product_list = (RelativeLayout) findViewById(R.id.activity_product_list);

        gridview = (ExpandableHeightGridView) findViewById(R.id.gridview);
        listview = (ExpandableHeightListView) findViewById(R.id.listview);
        gridviewicon = (ImageView) findViewById(R.id.gridviewicon);
        listviewicon = (ImageView) findViewById(R.id.listviewicon);

        // Tapping the grid icon shows the list and the list icon; tapping the list icon below does
        // the reverse, so after either click exactly one view and one icon are visible.
        gridviewicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listviewicon.setVisibility(View.VISIBLE);
                gridviewicon.setVisibility(View.GONE);

                listview.setVisibility(View.VISIBLE);
                gridview.setVisibility(View.GONE);
            }
        });

        listviewicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listviewicon.setVisibility(View.GONE);
                gridviewicon.setVisibility(View.VISIBLE);

                listview.setVisibility(View.GONE);
                gridview.setVisibility(View.VISIBLE);
            }
        });

        // The filter screen is started with no extras through startActivity, so no result comes
        // back to this screen.
        txtFilter = (TextView) findViewById(R.id.txtFilter);
        txtFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ProductListSameDayDeliveryActivity.this, FilterActivity.class);
                startActivity(intent);
            }
        });
        // Any exception while reading the stored list or building the adapters is caught and
        // logged, leaving any view not yet reached without an adapter; the toolbar is still set up
        // afterwards.
        try {
            productDetailModelArrayList = PrefUtils.getProductList(this).productDetailModels;
            // Calling size also throws when the stored list is null, so an absent list lands in
            // the catch below before any adapter exists.
            Log.e("size_product", "" + productDetailModelArrayList.size());

            // The two adapter constructors take the same three values in different orders:
            // activity, context, list for the list adapter and list, context, activity for the
            // grid one.
            gridviewAdapter = new GridviewAdapter(productDetailModelArrayList, this, main);
            gridview.setExpanded(true);
            gridview.setAdapter(gridviewAdapter);

            listviewAdapter = new ListviewAdapter(main, this, productDetailModelArrayList);
            listview.setAdapter(listviewAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setToolbar();
    }

    /**
     * Returns true when the system reports an active network; the adapters call it after already
     * toggling the heart icons, so offline taps change the icons without sending any request.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the home menu; the three item ids handled below each start a screen and consume
        // the event.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_search:
                Intent intent = new Intent(ProductListSameDayDeliveryActivity.this, SearchProductActivity.class);
                startActivity(intent);
                return true;
            case R.id.action_cart:
                Intent intent1 = new Intent(ProductListSameDayDeliveryActivity.this, MyCartListActivity.class);
                startActivity(intent1);
                return true;
            case R.id.action_notification:
                Intent intent2 = new Intent(ProductListSameDayDeliveryActivity.this, NotificationActivity.class);
                startActivity(intent2);
                return true;
        }

        // Ids not matched above fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    private void setToolbar() {
        toolbar = (Toolbar)findViewById( R.id.toolbar );
        if(toolbar != null) {
            try {
                // With no toolbarTitle extra, getStringExtra returns null and the toolbar is given
                // a null title; the try only guards against an exception from these calls.
                toolbar.setTitle(getIntent().getStringExtra("toolbarTitle"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Title text is forced to black regardless of theme.
            toolbar.setTitleTextColor(Color.parseColor("#000000"));
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
            // The back arrow finishes this activity, returning to whatever screen started it.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }


    /**
     * Binds each product to a list row with sale price, struck-through regular price, discount
     * percentage and a two-icon wishlist toggle.
     */
    public class ListviewAdapter extends BaseAdapter {
        Activity main;
        Context context;
        Typeface fonts1, fonts2;
        /**
         * Only ever concatenated into the detail intent; nothing in this adapter assigns it, so
         * the extra carries whatever a caller set or the text null.
         */
        public String child_id;
        RatingBar ratingbar;
        ArrayList<ProductDetailModel> productList;

        ArrayList<BeanclassList> bean;

        public ListviewAdapter(Activity main, Context context, ArrayList<ProductDetailModel> productList) {
            this.main = main;
            this.context = context;
            this.productList = productList;
        }

        @Override
        public int getCount() {
            // Row count follows the shared list directly, so a change to its size needs
            // notifyDataSetChanged on this adapter to show up.
            return productList.size();
        }

        @Override
        public Object getItem(int i) {

            return productList.get(i);
        }

        @Override
        public long getItemId(int i) {

            // The item id is just the position, so ids are not stable across list changes.
            return i;
        }
        /**
         * Inflates a row only when no recycled view is offered, otherwise reuses the ViewHolder
         * stored in its tag, then rebinds every field and reattaches all three click listeners so
         * they point at the current position.
         */
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final ViewHolder viewHolder;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (view == null) {
                viewHolder = new ViewHolder();
                // Inflating with a null parent means the layout params of the XML root are not
                // applied by the inflater.
                view = inflater.inflate(R.layout.listview_productlist, null);
                viewHolder.image = (ImageView) view.findViewById(R.id.image);
                viewHolder.title = (TextView) view.findViewById(R.id.title);
                viewHolder.price = (TextView) view.findViewById(R.id.price);
                viewHolder.cutprice = (TextView) view.findViewById(R.id.cutprice);
                viewHolder.discount = (TextView) view.findViewById(R.id.discount);
                viewHolder.fav1 = (ImageView) view.findViewById(R.id.fav1);
                viewHolder.fav2 = (ImageView) view.findViewById(R.id.fav2);
                view.setTag(viewHolder);
                // The strike-through flag stays on the TextView, so setting it once when the row
                // is created covers every later reuse.
                viewHolder.cutprice.setPaintFlags(viewHolder.cutprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // An empty wishlist_id marks a product as not wishlisted and shows fav1; a null id
            // throws inside length() and is caught, so the icons keep their previous state.
            try {
                // Recycled rows may still show the other icon, so hide it explicitly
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

            // The row's main price is sale_price and the struck price is regular_price, each
            // prefixed with the rupee sign and shown exactly as stored.
            viewHolder.price.setText("₹ " + productList.get(position).sale_price);
            viewHolder.cutprice.setText("₹ " + productList.get(position).regular_price);
            viewHolder.title.setText(productList.get(position).product_name);
            // Glide loads the image asynchronously into the reused ImageView, replacing any
            // earlier request for that view.
            Glide.with(context).load(productList.get(position).product_image).into(viewHolder.image);

            // Discount is (regular − sale) / regular × 100 rounded to a whole number; for regular
            // "500" and sale "400" that is 100 / 500 × 100 = 20, shown as "20 %". A zero regular
            // price does not throw because the division is on doubles, while text that cannot be
            // parsed skips the update and leaves the old text in place.
            try {
                Double mrp = Double.parseDouble(productList.get(position).regular_price);
                Double sale = Double.parseDouble(productList.get(position).sale_price);
                Double discount = ((mrp - sale) / (mrp)) * 100;
                viewHolder.discount.setText(Math.round(discount) + " %");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Adding to the wishlist: icons and Snackbar change before the network check, so
            // offline the row shows fav2 while the model keeps an empty wishlist_id, and the next
            // rebind shows fav1 again.
            viewHolder.fav1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewHolder.fav2.setVisibility(View.VISIBLE);
                    viewHolder.fav1.setVisibility(View.GONE);
                    Snackbar.make(activity_product_list, "Item Added into Wishlist.", Snackbar.LENGTH_LONG).show();
                    if (isNetworkConnected()) {
                        // Every value is sent as a string; prefixing with "" turns a null user_id
                        // or product_id into the text null rather than throwing.
                        JSONObject childJSONObject = new JSONObject();
                        try {
                            childJSONObject.put("userid", "" + PrefUtils.getUser(context).user_id);
                            childJSONObject.put("prod_id", "" + productList.get(position).product_id);
                            childJSONObject.put("quantity", "1");
                            childJSONObject.put("wishlist_status", "1");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.e(" request object", "" + childJSONObject);
                        // The add request carries wishlist_status 1 and no wishlist_id; the
                        // server's reply supplies the id.
                        new PostServiceCall("https://shop.example/api_user/add_wishlist.php", childJSONObject) {
                            @Override
                            public void response(String response) {
                                // The reply's wishlist_id is kept in the model; the icons stay
                                // as they are.
                                Log.e("response...", "" + response);
                                try {
                                    // position is the final parameter captured when this listener
                                    // was made; since listeners are replaced on each bind, it
                                    // names the product the row showed when tapped. A reply
                                    // without wishlist_id throws JSONException and the model stays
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

                // Not part of OnClickListener; it sets fav2's image to f4, calls bang on the
                // holder's SmallBang with the given view and registers a listener whose start and
                // end callbacks do nothing.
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

            // Removing from the wishlist mirrors the add path but sends wishlist_status 0 with the
            // stored wishlist_id, and shows no Snackbar.
            viewHolder.fav2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.fav2.setVisibility(View.GONE);
                    viewHolder.fav1.setVisibility(View.VISIBLE);
                    if (isNetworkConnected()) {
                        JSONObject childJSONObject = new JSONObject();
                        try {
                            childJSONObject.put("userid", "" + PrefUtils.getUser(context).user_id);
                            childJSONObject.put("prod_id", "" + productList.get(position).product_id);
                            childJSONObject.put("quantity", "1");
                            childJSONObject.put("wishlist_status", "0");
                            // The id must be copied into the request here, before the next step
                            // clears it from the model; reversing the two would send an empty id.
                            childJSONObject.put("wishlist_id", "" + productList.get(position).wishlist_id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The model is cleared before any reply arrives and the reply is only
                        // logged, so a failed request still leaves the product shown as not
                        // wishlisted.
                        productList.get(position).wishlist_id = "";
                        Log.e(" request object", "" + childJSONObject);
                        new PostServiceCall("https://shop.example/api_user/add_wishlist.php", childJSONObject) {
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


            // Saves the whole product through PrefUtils first, then also passes key fields as
            // extras; the selling-price extra comes from the model's price field, which is
            // separate from the sale_price shown in the row.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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

        /**
         * Kept as the row's tag; it caches the row's child views so reuse skips the findViewById
         * lookups.
         */
        private class ViewHolder {
            TextView title, price, cutprice, discount, ratingtext;
            ImageView image, fav1, fav2;
            SmallBang mSmallBang;
        }
    }


    /**
     * Grid version of the list adapter, with the same wishlist requests; it also sends the
     * tapped product's discount to the detail screen.
     */
    public class GridviewAdapter extends BaseAdapter {
        Activity main;
        Context context;
        Typeface fonts1, fonts2;
        /**
         * discount is rewritten on every bind, so it holds the text of whichever cell was bound
         * last rather than a per-item value.
         */
        public String child_id, discount;
        RatingBar ratingbar;
        ArrayList<ProductDetailModel> productList;
        /**
         * Parameters arrive list-first, unlike the list adapter's constructor.
         */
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
        /**
         * Same recycle-and-rebind flow as the list adapter, inflating the grid cell layout and
         * setting the price texts before the wishlist icons.
         */
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final ViewHolder viewHolder;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (view == null) {
                viewHolder = new ViewHolder();
                view = inflater.inflate(R.layout.grid_productlist, null);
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
            viewHolder.price.setText("₹ " + productList.get(position).sale_price);
            viewHolder.cutprice.setText("₹ " + productList.get(position).regular_price);
            viewHolder.title.setText(productList.get(position).product_name);
            Glide.with(context).load(productList.get(position).product_image).into(viewHolder.image);

            // As in the list rows, an empty wishlist_id shows fav1 and any other value shows fav2;
            // a null id is caught and leaves the icons unchanged.
            try {
                // Recycled cells may still show the other icon, so hide it explicitly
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

            // Same discount formula as the list; regular "300" and sale "200" give 100 / 300 × 100
            // ≈ 33.33, which Math.round makes 33, so "33 %" is shown and also stored in discount.
            try {
                Double regularPrice = Double.parseDouble(productList.get(position).regular_price);
                Double salePrice = Double.parseDouble(productList.get(position).sale_price);
                Double discountPercent = ((regularPrice - salePrice) / (regularPrice)) * 100;
                viewHolder.discount.setText(Math.round(discountPercent) + " %");
                discount = Math.round(discountPercent) + " %";
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            viewHolder.fav1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewHolder.fav2.setVisibility(View.VISIBLE);
                    viewHolder.fav1.setVisibility(View.GONE);
                    Snackbar.make(activity_product_list, "Item Added into Wishlist.", Snackbar.LENGTH_LONG).show();
                    // Add path identical to the list adapter: the icon swap and Snackbar happen
                    // even offline, and only a reply containing wishlist_id updates the model.
                    if (isNetworkConnected()) {
                        JSONObject childJSONObject = new JSONObject();
                        try {
                            childJSONObject.put("userid", "" + PrefUtils.getUser(context).user_id);
                            childJSONObject.put("prod_id", "" + productList.get(position).product_id);
                            childJSONObject.put("quantity", "1");
                            childJSONObject.put("wishlist_status", "1");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.e(" request object", "" + childJSONObject);
                        new PostServiceCall("https://shop.example/api_user/add_wishlist.php", childJSONObject) {
                            @Override
                            public void response(String response) {
                                Log.e("response...", "" + response);
                                try {
                                    // Written into the shared list, so the list view also shows
                                    // this product as wishlisted the next time it binds that row.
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

            viewHolder.fav2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.fav2.setVisibility(View.GONE);
                    viewHolder.fav1.setVisibility(View.VISIBLE);
                    if (isNetworkConnected()) {
                        JSONObject childJSONObject = new JSONObject();
                        try {
                            childJSONObject.put("userid", "" + PrefUtils.getUser(context).user_id);
                            childJSONObject.put("prod_id", "" + productList.get(position).product_id);
                            childJSONObject.put("quantity", "1");
                            childJSONObject.put("wishlist_status", "0");
                            childJSONObject.put("wishlist_id", "" + productList.get(position).wishlist_id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Cleared before the request is sent and before any reply; the request
                        // built above already holds the old id.
                        productList.get(position).wishlist_id = "";
                        Log.e(" request object", "" + childJSONObject);
                        new PostServiceCall("https://shop.example/api_user/add_wishlist.php", childJSONObject) {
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

            // Row tap saves the product through PrefUtils and starts the detail screen with the
            // same extras as the list rows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PrefUtils.setProductDetailList(productList.get(position), context);
                    Intent intent = new Intent(context, ProductDetails1Activity.class);
                    intent.putExtra("product_id", productList.get(position).product_id);
                    intent.putExtra("product_regular_price", productList.get(position).regular_price);
                    intent.putExtra("product_selling_price", productList.get(position).price);
                    intent.putExtra("product_image", productList.get(position).product_image);
                    intent.putExtra("product_name", productList.get(position).product_name);
                    intent.putExtra("child_id", "" + child_id);
                    // This extra is taken from the model's discount_per field, not from the
                    // percentage computed during binding.
                    intent.putExtra("product_discount", productList.get(position).discount_per);
                    context.startActivity(intent);

                }
            });

            return view;
        }

        /**
         * Kept as the cell's tag so a recycled cell reuses its looked-up views.
         */
        private class ViewHolder {
            TextView title, price, cutprice, discount, ratingtext;
            ImageView image, fav1, fav2;
            SmallBang mSmallBang;
            LinearLayout llGridList;
        }
    }

}
