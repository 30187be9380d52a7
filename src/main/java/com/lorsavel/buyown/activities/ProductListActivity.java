/*
 * Shows the products of one category, or the best-selling deals, in a grid and a list that share
 * one product list. onCreate wires the views, sets up the toolbar, then calls one of the two
 * loaders; each posts a JSON request through PostServiceCall, parses the reply with Gson and hands
 * the same ArrayList to a fresh GridviewAdapter and ListviewAdapter. The sort panel's cards
 * reorder that shared list in place and rebuild both adapters. Each adapter's getView works out a
 * row's discount percent and writes it back into the model, which the discount sorts then read.
 * The adapters also add and remove wishlist entries and open the product detail screen.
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

public class ProductListActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Read from the "child_Category_id" extra in onCreate. It is sent as parent_cat by
     * doPostOperation, and both adapters read it back by casting their context to this activity.
     * If the extra is missing it stays null, and the string concatenations that use it then
     * produce the text "null".
     */
    public String childCategoryid = null;
    Activity main;
    /**
     * Size of the last loaded list as text, written into the toolbar subtitle; for 12 products the
     * subtitle reads "12 Items".
     */
    String totalItem;
    Toolbar toolbar;
    // Empty until a load succeeds, so a sort tapped after a failed load has nothing to reorder.
    ArrayList<ProductDetailModel> productDetailModelArrayList = new ArrayList<>();
    private LinearLayout llSortProduct, llFilterProduct, llSortProductLayout, llCloseFilterLayout;
    private TextView txtFilter, tv_no_product;
    /**
     * Chosen by the "isBestSelling" extra, false when absent; it decides which loader onCreate
     * calls.
     */
    private boolean isBestSelling;
    private Animation slideLeft, slideRight;
    private CardView crdViewFilterOp, crdViewPriceLowToHigh, crdViewPriceHighToLow,
            crdViewDiscountLowToHigh, crdViewDiscountHighToLow, crdViewKilometersLowHigh, crdViewKilometersHighLow;
    private boolean isNewBike;
    private boolean isUsedBike;
    private boolean isUsedCar;
    private boolean isAutomobile;
    /**
     * The grid and the list always display the same products; the two icons switch which of the
     * two views is visible.
     */
    private ExpandableHeightGridView gridview;
    private ExpandableHeightListView listview;
    ImageView gridviewicon, listviewicon;
    public LinearLayout activity_product_list;
    /**
     * Both adapters are recreated after every successful load and every sort, so they always wrap
     * the current productDetailModelArrayList object.
     */
    private GridviewAdapter gridviewAdapter;
    private ListviewAdapter listviewAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        try {
            childCategoryid = getIntent().getStringExtra("child_Category_id");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            isBestSelling = getIntent().getBooleanExtra("isBestSelling", false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        llSortProduct = (LinearLayout) findViewById(R.id.llSortProduct);
        llFilterProduct = (LinearLayout) findViewById(R.id.llFilterProduct);
        activity_product_list=(LinearLayout)findViewById(R.id.activity_product_list);
        llSortProductLayout = (LinearLayout) findViewById(R.id.llSortProductLayout);
        llCloseFilterLayout = (LinearLayout) findViewById(R.id.llCloseFilterLayout);
        tv_no_product = (TextView)findViewById(R.id.tv_no_product);
       // Closing the sort panel plays the slide-right animation and hides the panel. The sort
       // cases in onClick(View) repeat the same three steps.
       llCloseFilterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideRight = AnimationUtils.loadAnimation(ProductListActivity.this, R.anim.slide_right);
                llSortProductLayout.startAnimation(slideRight);
                llSortProductLayout.setVisibility(View.GONE);

            }
        });
        // Hidden when a load returns no usable products, together with showing tv_no_product.
        crdViewFilterOp = (CardView) findViewById(R.id.crdViewFilterOp);
        crdViewPriceLowToHigh = (CardView) findViewById(R.id.crdViewPriceLowToHigh);
        crdViewPriceHighToLow = (CardView) findViewById(R.id.crdViewPriceHighToLow);
        crdViewDiscountLowToHigh = (CardView) findViewById(R.id.crdViewDiscountLowToHigh);
        crdViewDiscountHighToLow = (CardView) findViewById(R.id.crdViewDiscountHighToLow);
        // The four sort cards share this activity as their listener, and onClick(View) tells them
        // apart by view id.
        crdViewPriceLowToHigh.setOnClickListener(this);
        crdViewPriceHighToLow.setOnClickListener(this);
        crdViewDiscountLowToHigh.setOnClickListener(this);
        crdViewDiscountHighToLow.setOnClickListener(this);
        gridview = (ExpandableHeightGridView) findViewById(R.id.gridview);
        listview = (ExpandableHeightListView) findViewById(R.id.listview);
        gridviewicon = (ImageView) findViewById(R.id.gridviewicon);
        listviewicon = (ImageView) findViewById(R.id.listviewicon);
        // Tapping the grid icon shows the list and the list icon. The listener below does the
        // reverse, so each tap swaps the visible layout and the icon offered for switching back.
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

        // The sort panel only opens while a network is reported, even though sorting itself
        // reorders local data. Offline, a Snackbar is shown instead.
        llSortProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkConnected()) {
                    llSortProductLayout.setVisibility(View.VISIBLE);
                    slideLeft = AnimationUtils.loadAnimation(ProductListActivity.this, R.anim.slide_left);
                    llSortProductLayout.startAnimation(slideLeft);
                }
                else{
                    Snackbar.make(activity_product_list, "Internet is not available.Please try again later.", Snackbar.LENGTH_LONG).show();

                }

            }
        });
        // The toolbar must exist before either loader runs, because their response handlers write
        // the item count into its subtitle.
        setToolbar();
        // Best-selling deals need no category; any other entry loads the category named by
        // childCategoryid.
        if (isBestSelling) {
            doPostOperationDealsForYou();
        } else {
            doPostOperation();
        }
    }

    /**
     * Loads the deals list with an empty JSON body. Unlike doPostOperation it shows no progress
     * dialog, and offline it shows a Snackbar instead of doing nothing. On a reply, Gson fills
     * ProductDetailListmodel, and the list it holds becomes the activity's shared list.
     */
    private void doPostOperationDealsForYou() {
        if (isNetworkConnected()) {
            JSONObject jsonobject = new JSONObject();
            Log.e(" request object", "" + jsonobject);
            new PostServiceCall("https://shop.example/api_user/list_DealsForYou_product.php", jsonobject) {
                @Override
                public void response(String response) {

                    ProductDetailListmodel productListresponse = new GsonBuilder().create().fromJson(response, ProductDetailListmodel.class);
                    Log.e("msg",""+productListresponse.responce);
                    // A reply without product_list leaves the screen as a failed load does.
                    if (productListresponse.productDetailModels == null) {
                        return;
                    }
                    productDetailModelArrayList = productListresponse.productDetailModels;
                    // Only the first entry is checked. A reply whose first product has no
                    // product_id is treated as "no products": the filter card is hidden and
                    // tv_no_product is shown, while the list field still holds those entries.
                    if (productDetailModelArrayList.get(0).product_id!=null) {
                        tv_no_product.setVisibility(View.GONE);
                        // Both adapters receive the same list object, so a later in-place sort
                        // reorders the grid and the list together.
                        gridviewAdapter = new GridviewAdapter(productDetailModelArrayList, ProductListActivity.this, main);
                        gridview.setExpanded(true);
                        gridview.setAdapter(gridviewAdapter);
                        listviewAdapter = new ListviewAdapter(main, ProductListActivity.this, productDetailModelArrayList);
                        listview.setAdapter(listviewAdapter);
                        // The count comes from the list size; both branches give the subtitle the
                        // same colour and differ only in the text they build.
                        totalItem = String.valueOf(productDetailModelArrayList.size());
                        if (totalItem.equalsIgnoreCase("0")) {
                            toolbar.setSubtitle("0" + " Items");
                            toolbar.setSubtitleTextColor(Color.parseColor("#000000"));
                        } else {
                            toolbar.setSubtitle(totalItem + " Items");
                            toolbar.setSubtitleTextColor(Color.parseColor("#000000"));
                        }
                        Log.e("totalItem...", "" + totalItem);

                    }
                    else{
                        crdViewFilterOp.setVisibility(View.GONE);
                        tv_no_product.setVisibility(View.VISIBLE);
                    }
                    Log.e("response...", "" + response);
                }

                @Override
                public void error(String error) {
                    // A failed request is only logged; the screen keeps whatever it showed before,
                    // and nothing tells the user.
                    Log.e("login response...", "" + error);
                }

            }.call();
        } else {
            Snackbar.make(activity_product_list, "Internet is not available.Please try again later.", Snackbar.LENGTH_LONG).show();

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.crdViewPriceHighToLow:
                Toast.makeText(ProductListActivity.this, "Data sorted by Price (High to Low)", Toast.LENGTH_SHORT).show();
                Collections.sort(productDetailModelArrayList, new Comparator<ProductDetailModel>() {
                    @Override
                    public int compare(ProductDetailModel lhs, ProductDetailModel rhs) {
                        // Integer.valueOf accepts only whole-number text, so sale_price must look
                        // like "1200", not "1200.00". Operands are swapped for descending order:
                        // with prices "500" and "1200", "1200" comes first.
                        Integer lhsPrice = Integer.valueOf(lhs.sale_price);
                        Integer rhsPrice = Integer.valueOf(rhs.sale_price);
                        return rhsPrice.compareTo(lhsPrice);
                    }
                });
                // New adapters are built rather than only notified. notifyDataSetChanged on a
                // freshly set adapter just asks for a redraw once more.
                gridviewAdapter = new GridviewAdapter(productDetailModelArrayList, ProductListActivity.this, main);
                gridview.setExpanded(true);
                gridview.setAdapter(gridviewAdapter);
                gridviewAdapter.notifyDataSetChanged();
                listviewAdapter = new ListviewAdapter(main, ProductListActivity.this, productDetailModelArrayList);
                listview.setAdapter(listviewAdapter);
                listviewAdapter.notifyDataSetChanged();

                slideRight = AnimationUtils.loadAnimation(ProductListActivity.this, R.anim.slide_right);
                llSortProductLayout.startAnimation(slideRight);
                llSortProductLayout.setVisibility(View.GONE);
                break;

            case R.id.crdViewPriceLowToHigh:
                try {
                    // The list is empty when no load has filled it yet. In that case a Toast is
                    // shown and the panel closes without sorting.
                    if (productDetailModelArrayList.size() == 0){
                    Toast.makeText(ProductListActivity.this, "Products Not Available..Try again later....", Toast.LENGTH_SHORT).show();
                    slideRight = AnimationUtils.loadAnimation(ProductListActivity.this, R.anim.slide_right);
                    llSortProductLayout.startAnimation(slideRight);
                    llSortProductLayout.setVisibility(View.GONE);
                }
                else {
                    Toast.makeText(ProductListActivity.this, "Data sorted by Price (Low to High)", Toast.LENGTH_SHORT).show();
                    Collections.sort(productDetailModelArrayList, new Comparator<ProductDetailModel>() {
                        @Override
                        public int compare(ProductDetailModel lhs, ProductDetailModel rhs) {
                            // Integer.valueOf takes only whole-number text. A sale_price such as
                            // "99.50" throws NumberFormatException, which the catch below
                            // swallows: the adapters are not rebuilt and the panel stays open.
                            Integer lhsPrice = Integer.valueOf(lhs.sale_price);
                            Integer rhsPrice = Integer.valueOf(rhs.sale_price);
                            return lhsPrice.compareTo(rhsPrice);
                        }
                    });
                    gridviewAdapter = new GridviewAdapter(productDetailModelArrayList, ProductListActivity.this, main);
                    gridview.setExpanded(true);
                    gridview.setAdapter(gridviewAdapter);
                    gridviewAdapter.notifyDataSetChanged();
                    listviewAdapter = new ListviewAdapter(main, ProductListActivity.this, productDetailModelArrayList);
                    listview.setAdapter(listviewAdapter);
                    listviewAdapter.notifyDataSetChanged();

                    slideRight = AnimationUtils.loadAnimation(ProductListActivity.this, R.anim.slide_right);
                    llSortProductLayout.startAnimation(slideRight);
                    llSortProductLayout.setVisibility(View.GONE);
                }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.crdViewDiscountHighToLow:
                Toast.makeText(ProductListActivity.this, "Data sorted by Discount (High to Low)", Toast.LENGTH_SHORT).show();
                Collections.sort(productDetailModelArrayList, new Comparator<ProductDetailModel>() {
                    @Override
                    public int compare(ProductDetailModel lhs, ProductDetailModel rhs) {
                        // Double.valueOf accepts the whole-number strings that getView stores,
                        // such as "25", as well as decimals.
                        Double lhsDiscount = Double.valueOf(lhs.discount_per);
                        Double rhsDiscount = Double.valueOf(rhs.discount_per);
                        return rhsDiscount.compareTo(lhsDiscount);
                    }
                });
                gridviewAdapter = new GridviewAdapter(productDetailModelArrayList, ProductListActivity.this, main);
                gridview.setExpanded(true);
                gridview.setAdapter(gridviewAdapter);
                gridviewAdapter.notifyDataSetChanged();
                listviewAdapter = new ListviewAdapter(main, ProductListActivity.this, productDetailModelArrayList);
                listview.setAdapter(listviewAdapter);
                listviewAdapter.notifyDataSetChanged();

                slideRight = AnimationUtils.loadAnimation(ProductListActivity.this, R.anim.slide_right);
                llSortProductLayout.startAnimation(slideRight);
                llSortProductLayout.setVisibility(View.GONE);
                break;
            case R.id.crdViewDiscountLowToHigh:
                Toast.makeText(ProductListActivity.this, "Data sorted by Discount (Low to High)", Toast.LENGTH_SHORT).show();
                Collections.sort(productDetailModelArrayList, new Comparator<ProductDetailModel>() {
                    @Override
                    public int compare(ProductDetailModel lhs, ProductDetailModel rhs) {
                        Double lhsDiscount = Double.valueOf(lhs.discount_per);
                        Double rhsDiscount = Double.valueOf(rhs.discount_per);
                        return lhsDiscount.compareTo(rhsDiscount);
                    }
                });
                gridviewAdapter = new GridviewAdapter(productDetailModelArrayList, ProductListActivity.this,main);
                gridview.setExpanded(true);
                gridview.setAdapter(gridviewAdapter);
                gridviewAdapter.notifyDataSetChanged();
                listviewAdapter = new ListviewAdapter(main,ProductListActivity.this,productDetailModelArrayList);
                listview.setAdapter(listviewAdapter);
                listviewAdapter.notifyDataSetChanged();

                slideRight = AnimationUtils.loadAnimation(ProductListActivity.this, R.anim.slide_right);
                llSortProductLayout.startAnimation(slideRight);
                llSortProductLayout.setVisibility(View.GONE);
                break;

        }

    }

    /**
     * Loads the products of childCategoryid. A non-cancelable "Loading....." dialog is shown first
     * and dismissed in both the response and the error callback, so the screen is blocked only
     * until the request finishes. Offline, the method does nothing at all.
     */
    public void doPostOperation() {
        if (isNetworkConnected()) {
            final ProgressDialog progressDialog = new ProgressDialog(ProductListActivity.this);
            progressDialog.setMessage("Loading.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
            JSONObject jsonobject = new JSONObject();
            try {
                // Sends {"parent_cat": "<id>"}. The concatenation turns a null id into the text
                // "null" instead of leaving out the key.
                jsonobject.put("parent_cat", "" + childCategoryid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e(" request object", "" + jsonobject);
            new PostServiceCall("https://shop.example/api_user/list_product.php", jsonobject) {
                @Override
                public void response(String response) {
                    // The dialog is dismissed before parsing, so it is already gone even if the
                    // code after this line throws.
                    progressDialog.dismiss();
                    Log.e("response...", "" + response);
                    // The empty-state label is hidden up front and shown again below only if the
                    // first product lacks a product_id.
                    tv_no_product.setVisibility(View.GONE);
                    ProductDetailListmodel productListresponse = new GsonBuilder().create().fromJson(response, ProductDetailListmodel.class);
                    Log.e("msg",""+productListresponse.responce);
                    // A reply without product_list leaves the screen as a failed load does.
                    if (productListresponse.productDetailModels == null) {
                        return;
                    }
                    productDetailModelArrayList = productListresponse.productDetailModels;
                    // The same first-entry test as the deals loader decides between filling both
                    // views and showing the empty state.
                    if (productDetailModelArrayList.get(0).product_id!=null) {
                        gridviewAdapter = new GridviewAdapter(productDetailModelArrayList, ProductListActivity.this, main);
                        gridview.setExpanded(true);
                        gridview.setAdapter(gridviewAdapter);
                        listviewAdapter = new ListviewAdapter(main, ProductListActivity.this, productDetailModelArrayList);
                        listview.setAdapter(listviewAdapter);

                        totalItem = String.valueOf(productDetailModelArrayList.size());
                        if (totalItem.equalsIgnoreCase("0")) {
                            toolbar.setSubtitle("0" + " Items");
                            toolbar.setSubtitleTextColor(Color.parseColor("#000000"));
                        } else {
                            toolbar.setSubtitle(totalItem + " Items");
                            toolbar.setSubtitleTextColor(Color.parseColor("#000000"));
                        }
                        Log.e("totalItem...", "" + totalItem);
                    }
                    else{
                        crdViewFilterOp.setVisibility(View.GONE);
                        tv_no_product.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void error(String error) {
                    progressDialog.dismiss();
                    Log.e("login response...", "" + error);
                }
            }.call();
        }

    }

    /**
     * Online here means the system reports an active network at all; the connected state of that
     * network is not checked. The wishlist taps and the sort panel use this same test.
     */
    public boolean isNetworkConnected() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_product_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        int id = item.getItemId();
        switch (id) {
            case R.id.action_notification:
                startActivity(new Intent(ProductListActivity.this, NotificationActivity.class));
                return true;

            case R.id.action_cart:
                startActivity(new Intent(ProductListActivity.this, MyCartListActivity.class));
                return true;

            case R.id.action_search:
                startActivity(new Intent(ProductListActivity.this, SearchProductActivity.class));
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets the title from the "toolbarTitle" extra and makes the back arrow finish this activity.
     * If the layout has no toolbar, none of this happens and the field stays null.
     */
    private void setToolbar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (toolbar != null) {
            try {
                toolbar.setTitle(getIntent().getStringExtra("toolbarTitle"));
                toolbar.setTitleTextColor(Color.parseColor("#000000"));
            } catch (Exception e) {
                e.printStackTrace();
            }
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
     * Grid cells over the shared product list. Besides drawing a cell, getView computes the
     * discount percent and stores it in the model, toggles the wishlist state through the server
     * and opens the product detail screen. The fields discount and child_id are overwritten on
     * every getView call, so they hold the values of the cell drawn last, not of any particular
     * position.
     */
    public class GridviewAdapter extends BaseAdapter {
        ArrayList<ProductDetailModel> productList;
        public String discount;
        Context context;
        Activity main;
        Typeface fonts1, fonts2;
        RatingBar ratingbar;
        public String child_id;

        /**
         * Keeps the list reference it is given rather than a copy, so changes the activity makes
         * to that list are seen here on the next redraw.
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
            // The position doubles as the item id, so ids change whenever the list is sorted.
            return i;
        }


        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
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

                viewHolder.cutprice.setPaintFlags(viewHolder.cutprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // The cast needs the context to be this activity, which both construction sites pass
            // as ProductListActivity.this.
            child_id = "" + ((ProductListActivity) context).childCategoryid;
            viewHolder.price.setText("\u20B9 " + productList.get(position).sale_price);
            viewHolder.cutprice.setText("\u20B9 " + productList.get(position).regular_price);
            viewHolder.title.setText(productList.get(position).product_name);
            Glide.with(context).load(productList.get(position).product_image).into(viewHolder.image);
            // favourite or not
            try {
                // An empty wishlist_id means the product is not in the wishlist, so the add icon
                // fav1 shows. Any other value shows the remove icon fav2. If wishlist_id is null,
                // the exception is caught and the icons keep whatever state the recycled cell had.
                if (productList.get(position).wishlist_id.length() == 0) {
                    viewHolder.fav1.setVisibility(View.VISIBLE);
                    viewHolder.fav2.setVisibility(View.GONE);
                } else {
                    viewHolder.fav2.setVisibility(View.VISIBLE);
                    viewHolder.fav1.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                // Discount percent is (regular − sale) / regular × 100, rounded. Regular "1000"
                // and sale "750" give 250 / 1000 × 100 = 25.0, shown as "25 %" and stored as "25".
                // If either price does not parse, the cell keeps its previous discount text and
                // the model keeps its previous discount_per.
                Double regularPrice = Double.parseDouble(productList.get(position).regular_price);
                Double salePrice = Double.parseDouble(productList.get(position).sale_price) ;
                Double discount = regularPrice-salePrice;
                Double discountPercent = discount / regularPrice * 100;
                viewHolder.discount.setText(Math.round(discountPercent) + " %");
                discount = discountPercent;
                this.discount = ""+Math.round(discount);
               // Writing the percent back is what the discount sorts and the grid's detail intent
               // depend on. Rows that were never drawn keep whatever discount_per they arrived
               // with.
               productList.get(position).discount_per = this.discount;
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }

            // The anonymous listeners need a final reference to this cell's views; position is
            // already final through the parameter.
            final ViewHolder finalViewHolder = viewHolder;
            // Adding to the wishlist updates the icons and shows the Snackbar before any request
            // is made. The reply's wishlist_id is kept in the model, and the icons stay as they are
            // whatever the outcome. Offline, no request is sent.
            viewHolder.fav1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finalViewHolder.fav2.setVisibility(View.VISIBLE);
                    finalViewHolder.fav1.setVisibility(View.GONE);
                    Snackbar.make(activity_product_list, "Item Added into Wishlist.", Snackbar.LENGTH_LONG).show();
                    if (isNetworkConnected()) {
                        JSONObject jsonobject = new JSONObject();
                        try {
                            // The add request carries the stored user's id, the product id,
                            // quantity "1" and wishlist_status "1".
                            jsonobject.put("userid", "" + PrefUtils.getUser(context).user_id);
                            jsonobject.put("prod_id", "" + productList.get(position).product_id);
                            jsonobject.put("quantity", "1");
                            jsonobject.put("wishlist_status", "1");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.e(" request object", "" + jsonobject);
                        new PostServiceCall("https://shop.example/api_user/add_wishlist.php", jsonobject) {
                            @Override
                            public void response(String response) {
                                Log.e("response...", "" + response);
                                try {
                                    // Keeping the returned id lets a later removal send it. If the
                                    // reply has no wishlist_id, the JSONException is caught and
                                    // the model keeps its previous value.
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
            // Removal sends the wishlist_id held in the model, from the load or the add's reply,
            // along with status "0".
            viewHolder.fav2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removal flips the icons at once and shows no Snackbar, whether or not a
                    // request follows.
                    finalViewHolder.fav2.setVisibility(View.GONE);
                    finalViewHolder.fav1.setVisibility(View.VISIBLE);
                    if (isNetworkConnected()) {
                        JSONObject jsonobject = new JSONObject();
                        try {
                            jsonobject.put("userid", "" + PrefUtils.getUser(context).user_id);
                            jsonobject.put("prod_id", "" + productList.get(position).product_id);
                            jsonobject.put("quantity", "1");
                            jsonobject.put("wishlist_status", "0");
                            jsonobject.put("wishlist_id", "" + productList.get(position).wishlist_id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The id is cleared as soon as the request body is built, not on a
                        // successful reply, so a redraw of this cell shows the add icon again. The
                        // clearing only happens while a network is reported, because it sits
                        // inside that check.
                        productList.get(position).wishlist_id = "";
                        Log.e(" request object", "" + jsonobject);
                        new PostServiceCall("https://shop.example/api_user/add_wishlist.php", jsonobject) {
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
            // Stores the whole model through PrefUtils and passes its main fields as extras. The
            // selling price extra comes from the model's price field, while the cell shows
            // sale_price.
            view.setOnClickListener(new View.OnClickListener() {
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
                    // The tapped cell's own discount, which getView wrote back into discount_per.
                    i.putExtra("product_discount", productList.get(position).discount_per);
                    context.startActivity(i);
                }
            });
            return view;
        }

        /**
         * Holds a cell's views so a recycled cell skips the findViewById lookups; getView fills
         * only the fields it looks up.
         */
        private class ViewHolder {
            SmallBang mSmallBang;
            ImageView image, fav1, fav2;
            TextView title, price, ratingtext, cutprice, discount;
            LinearLayout llGridList;
        }
    }
    /**
     * Rows of the list layout over the same shared list as the grid, with the same price text,
     * discount computation, wishlist toggling and detail navigation. Its row click passes no
     * product_discount extra. Its discount and child_id fields, like the grid's, hold the values
     * of the row drawn last.
     */
    public class ListviewAdapter extends BaseAdapter {
        ArrayList<BeanclassList> bean;
        ArrayList<ProductDetailModel> productList;
        public String discount;
        Context context;
        Activity main;
        Typeface fonts1,fonts2;
        RatingBar ratingbar;
        public String child_id;
        public ListviewAdapter(Activity main,Context context,ArrayList<ProductDetailModel> productList){
            this.main=main;
            this.context=context;
            this.productList=productList;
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
            ViewHolder viewHolder = null;
            if(view==null){
                LayoutInflater inflater = (LayoutInflater)context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                view=inflater.inflate(R.layout.listview_productlist, null);
                viewHolder=new ViewHolder();
                viewHolder.image=(ImageView)view.findViewById(R.id.image);
                viewHolder.title=(TextView)view.findViewById(R.id.title);
                viewHolder.price=(TextView)view.findViewById(R.id.price);
                viewHolder.cutprice=(TextView)view.findViewById(R.id.cutprice);
                viewHolder.discount=(TextView)view.findViewById(R.id.discount);
                viewHolder.fav1=(ImageView)view.findViewById(R.id.fav1);
                viewHolder.fav2=(ImageView)view.findViewById(R.id.fav2);
                view.setTag(viewHolder);
                viewHolder.cutprice.setPaintFlags(viewHolder.cutprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            else{
                viewHolder=(ViewHolder)view.getTag();
            }

            try {
                // The empty-versus-set wishlist_id rule is the grid's. If wishlist_id is null, the
                // caught exception leaves the recycled row's icons as they were.
                if (productList.get(position).wishlist_id.length() == 0) {
                    viewHolder.fav1.setVisibility(View.VISIBLE);
                    viewHolder.fav2.setVisibility(View.GONE);
                } else {
                    viewHolder.fav2.setVisibility(View.VISIBLE);
                    viewHolder.fav1.setVisibility(View.GONE);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
            // Relies on the context being this activity, as in the grid adapter.
            child_id=""+((ProductListActivity)context).childCategoryid;
            viewHolder.price.setText("\u20B9 "+productList.get(position).sale_price);
            viewHolder.cutprice.setText("\u20B9 "+productList.get(position).regular_price);
            viewHolder.title.setText(productList.get(position).product_name);
            Glide.with(context).load(productList.get(position).product_image).into(viewHolder.image);
            try {
                // Same formula as the grid: regular "500" and sale "400" give 100 / 500 × 100 =
                // 20.0, displayed as "20 %" and stored as discount_per "20". The sorts read that
                // stored value, so whichever adapter draws a row last sets its value.
                Double regularPrice =Double.parseDouble(productList.get(position).regular_price);
                Double salePrice = Double.parseDouble(productList.get(position).sale_price) ;
                Double discount = regularPrice-salePrice;
                Double discountPercent = discount / regularPrice * 100;
                discount = discountPercent;
                viewHolder.discount.setText(Math.round(discountPercent) + " %");
                this.discount = ""+Math.round(discount);
                productList.get(position).discount_per = this.discount;
            }catch (NumberFormatException ex){
                ex.printStackTrace();
            }
            final ViewHolder finalViewHolder = viewHolder;
            // The icons switch before the request. The reply's wishlist_id is kept in the model,
            // and offline nothing is sent.
            viewHolder.fav1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finalViewHolder.fav2.setVisibility(View.VISIBLE);
                    finalViewHolder.fav1.setVisibility(View.GONE);
                    Snackbar.make(activity_product_list, "Item Added into Wishlist.", Snackbar.LENGTH_LONG).show();
                    if (isNetworkConnected()) {
                        JSONObject jsonobject = new JSONObject();
                        try {
                            // Identical add request to the grid's: user id, product id, quantity
                            // "1", status "1".
                            jsonobject.put("userid", "" + PrefUtils.getUser(context).user_id);
                            jsonobject.put("prod_id", "" + productList.get(position).product_id);
                            jsonobject.put("quantity", "1");
                            jsonobject.put("wishlist_status", "1");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.e(" request object", "" + jsonobject);
                        new PostServiceCall("https://shop.example/api_user/add_wishlist.php", jsonobject) {
                            @Override
                            public void response(String response) {
                                Log.e("response...", "" + response);
                                try {
                                    // The returned id is kept for the removal request; a reply
                                    // without it leaves the previous value in place.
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
            // Removal sends status "0" with the stored wishlist_id, and clears that id locally
            // before the request goes out. Offline, only the icons change.
            viewHolder.fav2.setOnClickListener(new

                                                       View.OnClickListener() {
                                                           @Override
                                                           public void onClick(View view) {
                                                               finalViewHolder.fav2.setVisibility(View.GONE);
                                                               finalViewHolder.fav1.setVisibility(View.VISIBLE);
                                                               if (isNetworkConnected()) {
                                                                   JSONObject jsonobject = new JSONObject();
                                                                   try {
                                                                       jsonobject.put("userid", "" + PrefUtils.getUser(context).user_id);
                                                                       jsonobject.put("prod_id", "" + productList.get(position).product_id);
                                                                       jsonobject.put("quantity", "1");
                                                                       jsonobject.put("wishlist_status", "0");
                                                                       jsonobject.put("wishlist_id", "" + productList.get(position).wishlist_id);
                                                                   } catch (JSONException e) {
                                                                       e.printStackTrace();
                                                                   }
                                                                   // Cleared before the request is sent, so the row
                                                                   // redraws with the add icon regardless of the
                                                                   // server's answer.
                                                                   productList.get(position).wishlist_id = "";
                                                                   Log.e(" request object", "" + jsonobject);
                                                                   new PostServiceCall("https://shop.example/api_user/add_wishlist.php", jsonobject) {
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

            // The detail extras match the grid's, except that no discount extra is added here.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrefUtils.setProductDetailList(productList.get(position),context);
                    Intent i = new Intent(context, ProductDetails1Activity.class);
                    i.putExtra("product_id", productList.get(position).product_id);
                    i.putExtra("product_regular_price", productList.get(position).regular_price);
                    i.putExtra("product_selling_price", productList.get(position).price);
                    i.putExtra("product_image", productList.get(position).product_image);
                    i.putExtra("product_name", productList.get(position).product_name);
                    i.putExtra("child_id", ""+child_id);
                    context.startActivity(i);
                }
            });

            return view;
        }

        /**
         * Caches the row's views for reuse; getView assigns only the views it looks up.
         */
        private class ViewHolder {
            SmallBang mSmallBang;
            ImageView image, fav1, fav2;
            TextView title, price,ratingtext,cutprice,discount;
        }
    }
}
