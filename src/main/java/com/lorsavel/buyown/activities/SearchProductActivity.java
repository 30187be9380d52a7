/*
 * Downloads the products once with an empty JSON POST and keeps those that have a product_id in
 * allProductList. productList holds the ones matching the text in edtSearch, and each keystroke
 * refilters the downloaded copy instead of asking the server again. The adapter holds the very
 * same productList object, so showMatches refills it in place and then notifies the adapter.
 * onCreate must build the adapter and the query box before anything calls showMatches, since that
 * method uses both. layout(), title() and matches() are protected, so a subclass can supply
 * another layout, toolbar title or matching rule.
 */
package com.lorsavel.buyown.activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.GsonBuilder;
import com.lorsavel.buyown.R;
import com.lorsavel.buyown.custom.AppConstants;
import com.lorsavel.buyown.custom.PostServiceCall;
import com.lorsavel.buyown.custom.PrefUtils;
import com.lorsavel.buyown.model.ProductDetailListmodel;
import com.lorsavel.buyown.model.ProductDetailModel;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Loads the products once and lists those that match the query (here: whose name contains the
 * typed text, ignoring case); a tap opens the product's details.
 */
public class SearchProductActivity extends AppCompatActivity {

    private EditText edtSearch;
    private RecyclerView recyclerViewProduct;
    /**
     * Everything the server returned that has a product_id; it is cleared and refilled on each
     * response and never shown directly.
     */
    private ArrayList<ProductDetailModel> allProductList = new ArrayList<>();
    /**
     * The filtered subset on screen; the adapter is given this same object, so it must be cleared
     * and refilled, never reassigned.
     */
    private ArrayList<ProductDetailModel> productList = new ArrayList<>();
    private CustomAdapter customAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());

        recyclerViewProduct = (RecyclerView) findViewById(R.id.recyclerViewProduct);
        recyclerViewProduct.setLayoutManager(new LinearLayoutManager(SearchProductActivity.this, LinearLayoutManager.VERTICAL, false));
        customAdapter = new CustomAdapter(SearchProductActivity.this, productList);
        recyclerViewProduct.setAdapter(customAdapter);

        // edtSearch must exist before the response handler calls showMatches, which reads it
        // through matches(); setUpQuery therefore runs before doPostOperation.
        setUpQuery();
        setToolbar();
        doPostOperation();
    }

    /**
     * Called once from onCreate before any view lookup; the layout it names must contain edtSearch
     * and recyclerViewProduct, while toolbar is optional because setToolbar null-checks it.
     */
    protected int layout() {
        return R.layout.activity_search_product;
    }

    protected String title() {
        return "Search";
    }

    /**
     * The query box: the list follows what is typed.
     */
    protected void setUpQuery() {
        edtSearch = (EditText) findViewById(R.id.edtSearch);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering runs after every edit over the whole downloaded set, so deleting
                // characters widens the result again.
                showMatches();
            }
        });
    }

    /**
     * True when the product's name contains the query, ignoring case.
     */
    protected boolean matches(ProductDetailModel product) {
        // The query is trimmed and lowercased in the root locale on each call. An empty or
        // all-space query becomes "", which every non-null name contains, so all named products
        // show. For example " Mi " becomes "mi" and matches "Xiaomi Redmi".
        String q = edtSearch.getText().toString().trim().toLowerCase(Locale.ROOT);
        // A product with a null name never matches, even for an empty query.
        return product.product_name != null && product.product_name.toLowerCase(Locale.ROOT).contains(q);
    }

    /**
     * Rebuilds the visible list from allProductList in its stored order, so results keep the
     * server's ordering; while allProductList is still empty the list shows nothing whatever is
     * typed.
     */
    void showMatches() {
        productList.clear();
        for (ProductDetailModel product : allProductList) {
            if (matches(product)) {
                productList.add(product);
            }
        }
        // A full change notification is used because the contents were replaced wholesale rather
        // than edited item by item.
        customAdapter.notifyDataSetChanged();
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Text typed before the reply arrives still takes effect, because the response handler ends by
     * calling showMatches with the current query.
     */
    private void doPostOperation() {
        if (isNetworkConnected()) {
            JSONObject requestobject = new JSONObject();
            Log.e(" request object", "" + requestobject);
            new PostServiceCall(AppConstants.LIST_PRODUCT_BY_PRODUCT_TYPE, requestobject) {
                @Override
                public void response(String response) {
                    Log.e("response...", "" + response);
                    ProductDetailListmodel model = new GsonBuilder().create().fromJson(response, ProductDetailListmodel.class);
                    // Clearing first makes a repeated response replace the data rather than append
                    // to it, so no product is listed twice.
                    allProductList.clear();
                    if (model.productDetailModels != null) {
                        for (ProductDetailModel product : model.productDetailModels) {
                            // Entries without a product_id are dropped here and so can never
                            // appear in search results.
                            if (product.product_id != null) {
                                allProductList.add(product);
                            }
                        }
                    }
                    showMatches();
                }

                @Override
                public void error(String error) {
                    Log.e("login response...", "" + error);
                }
            }.call();
        } else {
            Toast.makeText(SearchProductActivity.this, "No internet connection!", Toast.LENGTH_SHORT).show();
        }
    }

    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(title());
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

    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {

        Context context;
        /**
         * This is the activity's productList object passed in by onCreate, so the filtering in
         * showMatches changes what this adapter shows.
         */
        private ArrayList<ProductDetailModel> productList;

        public CustomAdapter(Context context, ArrayList<ProductDetailModel> productList) {
            this.context = context;
            this.productList = productList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_search_product, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            holder.txtProductName.setText(productList.get(position).product_name);
            holder.txtSellPrice.setText("₹ " + productList.get(position).sale_price);
            Glide.with(SearchProductActivity.this).load(productList.get(position).product_image).into(holder.imgProduct);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped product is stored through PrefUtils before
                    // ProductDetails1Activity starts; the intent itself carries no extras.
                    PrefUtils.setProductDetailList(productList.get(position), context);
                    Intent intent = new Intent(SearchProductActivity.this, ProductDetails1Activity.class);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return productList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView txtProductName;
            TextView txtSellPrice;
            ImageView imgProduct;

            public MyViewHolder(View itemView) {
                super(itemView);
                txtProductName = (TextView) itemView.findViewById(R.id.txtProductName);
                txtSellPrice = (TextView) itemView.findViewById(R.id.txtSellPrice);
                imgProduct = (ImageView) itemView.findViewById(R.id.imgProduct);
            }
        }
    }
}
