/*
 * Fetches every brand with an empty JSON POST to the brand endpoint and lists each one with its
 * name and an image loaded through Glide. Tapping a row opens ProductListBrandProductActivity for
 * that brand. onCreate sets the RecyclerView's layout manager first, and the response handler
 * later installs a fresh adapter, so the list stays blank until a reply arrives. Without a network
 * a toast is shown and nothing is requested, and a failed request is only logged.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.GsonBuilder;
import com.lorsavel.buyown.R;
import com.lorsavel.buyown.custom.AppConstants;
import com.lorsavel.buyown.custom.PostServiceCall;
import com.lorsavel.buyown.model.BrandDetailListModel;
import com.lorsavel.buyown.model.BrandDetailModel;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Lists every brand; a row opens that brand's products.
 */
public class ViewAllBrandActivity extends AppCompatActivity {

    /**
     * Has no adapter until a reply is handled, so the screen shows no rows before then.
     */
    private RecyclerView recyclerViewBrand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all_brand);

        recyclerViewBrand = (RecyclerView) findViewById(R.id.recyclerViewBrand);
        recyclerViewBrand.setLayoutManager(new LinearLayoutManager(ViewAllBrandActivity.this, LinearLayoutManager.VERTICAL, false));

        setToolbar();
        doPostOperation();
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Nothing is retried; each call sends one request and, on success, replaces the adapter.
     */
    private void doPostOperation() {
        if (isNetworkConnected()) {
            JSONObject requestobject = new JSONObject();
            Log.e(" request object", "" + requestobject);
            new PostServiceCall(AppConstants.LIST_BRAND, requestobject) {
                @Override
                public void response(String response) {
                    Log.e("response...", "" + response);
                    BrandDetailListModel model = new GsonBuilder().create().fromJson(response, BrandDetailListModel.class);
                    // The brand array is used as returned, in server order; when the reply has
                    // none, an empty list stands in so the adapter reports 0 rows instead of
                    // failing on size().
                    ArrayList<BrandDetailModel> brandList = model.brandDetailModelArrayList;
                    if (brandList == null) {
                        brandList = new ArrayList<>();
                    }
                    recyclerViewBrand.setAdapter(new CustomAdapter(ViewAllBrandActivity.this, brandList));
                }

                @Override
                public void error(String error) {
                    // Only logged: the user sees no message and the list stays as it was.
                    Log.e("login response...", "" + error);
                }
            }.call();
        } else {
            Toast.makeText(ViewAllBrandActivity.this, "No internet connection!", Toast.LENGTH_SHORT).show();
        }
    }

    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("All Brands");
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
         * The list from the response, used as is; the adapter never changes it.
         */
        private ArrayList<BrandDetailModel> brandList;

        public CustomAdapter(Context context, ArrayList<BrandDetailModel> brandList) {
            this.context = context;
            this.brandList = brandList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_view_all_brand, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            holder.txtBrandName.setText(brandList.get(position).brand_name);
            // The row image comes from the brand's product_image field; Glide, tied here to the
            // activity's lifecycle, loads it into imgBrand.
            Glide.with(ViewAllBrandActivity.this).load(brandList.get(position).product_image).into(holder.imgBrand);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ViewAllBrandActivity.this, ProductListBrandProductActivity.class);
                    // The brand is passed on as both "brand_id" and "brand_name" extras.
                    intent.putExtra("brand_id", brandList.get(position).brand_id);
                    intent.putExtra("brand_name", brandList.get(position).brand_name);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return brandList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView txtBrandName;
            ImageView imgBrand;

            public MyViewHolder(View itemView) {
                super(itemView);
                txtBrandName = (TextView) itemView.findViewById(R.id.txtBrandName);
                imgBrand = (ImageView) itemView.findViewById(R.id.imgBrand);
            }
        }
    }
}
