package com.lorsavel.buyown.activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import org.json.JSONObject;

/**
 * Lists the products whose sale price lies within the entered minimum and maximum, both
 * inclusive. An empty bound leaves that side open.
 */
public class FilterActivity extends AppCompatActivity {

    private EditText edtMinPrice, edtMaxPrice;
    private Button btnApplyFilter;
    private RecyclerView recyclerViewProduct;
    private ArrayList<ProductDetailModel> allProductList = new ArrayList<>();
    private ArrayList<ProductDetailModel> productList = new ArrayList<>();
    private CustomAdapter customAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        edtMinPrice = (EditText) findViewById(R.id.edtMinPrice);
        edtMaxPrice = (EditText) findViewById(R.id.edtMaxPrice);
        btnApplyFilter = (Button) findViewById(R.id.btnApplyFilter);
        recyclerViewProduct = (RecyclerView) findViewById(R.id.recyclerViewProduct);
        recyclerViewProduct.setLayoutManager(new LinearLayoutManager(FilterActivity.this, LinearLayoutManager.VERTICAL, false));
        customAdapter = new CustomAdapter(FilterActivity.this, productList);
        recyclerViewProduct.setAdapter(customAdapter);

        btnApplyFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMatches();
            }
        });

        setToolbar();
        doPostOperation();
    }

    /**
     * True when price lies within [min, max]. A null or blank bound is open; a price or bound
     * that is not a number matches nothing.
     */
    static boolean inRange(String price, String min, String max) {
        if (price == null) {
            return false;
        }
        try {
            double value = Double.parseDouble(price.trim());
            if (min != null && min.trim().length() > 0 && value < Double.parseDouble(min.trim())) {
                return false;
            }
            if (max != null && max.trim().length() > 0 && value > Double.parseDouble(max.trim())) {
                return false;
            }
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private void showMatches() {
        String min = edtMinPrice.getText().toString();
        String max = edtMaxPrice.getText().toString();
        productList.clear();
        for (ProductDetailModel product : allProductList) {
            if (inRange(product.sale_price, min, max)) {
                productList.add(product);
            }
        }
        customAdapter.notifyDataSetChanged();
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    private void doPostOperation() {
        if (isNetworkConnected()) {
            JSONObject requestobject = new JSONObject();
            Log.e(" request object", "" + requestobject);
            new PostServiceCall(AppConstants.LIST_PRODUCT_BY_PRODUCT_TYPE, requestobject) {
                @Override
                public void response(String response) {
                    Log.e("response...", "" + response);
                    ProductDetailListmodel model = new GsonBuilder().create().fromJson(response, ProductDetailListmodel.class);
                    allProductList.clear();
                    if (model.productDetailModels != null) {
                        for (ProductDetailModel product : model.productDetailModels) {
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
            Toast.makeText(FilterActivity.this, "No internet connection!", Toast.LENGTH_SHORT).show();
        }
    }

    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("Filter");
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
            Glide.with(FilterActivity.this).load(productList.get(position).product_image).into(holder.imgProduct);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrefUtils.setProductDetailList(productList.get(position), context);
                    Intent intent = new Intent(FilterActivity.this, ProductDetails1Activity.class);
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
