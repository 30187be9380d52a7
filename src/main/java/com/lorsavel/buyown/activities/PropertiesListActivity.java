/*
 * Builds a properties browsing screen with two horizontal brand rows and two horizontal property
 * rows. onCreate sets up the toolbar and fills the second property row at once from a local list
 * of four name-and-image pairs. It then asks the server for brands and for properties, parses each
 * response with Gson and places the result in a new adapter on its rows. Tapping a property stores
 * that model through PrefUtils and opens PropertiesListDetailsActivity, which reads the stored
 * model back. The property request shows a blocking progress dialog. When no network is reported,
 * it shows a snackbar whose RETRY repeats the request.
 */
package com.lorsavel.buyown.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorsavel.buyown.R;
import com.lorsavel.buyown.custom.PostServiceCall;
import com.lorsavel.buyown.custom.PrefUtils;
import com.lorsavel.buyown.model.BrandDetailListModel;
import com.lorsavel.buyown.model.BrandDetailModel;
import com.lorsavel.buyown.model.CategoryModel;
import com.lorsavel.buyown.model.PropertiesDetailListModel;
import com.lorsavel.buyown.model.PropertiesDetailsModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class PropertiesListActivity extends AppCompatActivity {

    /**
     * Both brand rows receive the same CustomAdapterBrand once the brand response arrives; until
     * then they have no adapter and show nothing.
     */
    private RecyclerView recyclerViewBrandLine1;
    private RecyclerView recyclerViewBrandLine2;
    /**
     * Filled from the property response with CustomAdapter; it is hidden together with the
     * sort/filter card when the server reports no properties.
     */
    private RecyclerView recyclerViewProperties1;
    private RecyclerView recyclerViewProperties2;
    /**
     * Built in onCreate by pairing categoryNameBestSelling[i] with categoryImageBestSelling[i];
     * both arrays must keep the same length, because the loop runs over the names and indexes the
     * images with the same i.
     */
    private ArrayList<CategoryModel> categoryArraylistBestSelling;
    int[] categoryImageBestSelling;
    String[] categoryNameBestSelling;
    private CustomAdapter customAdapter;
    private CustomAdapter1 customAdapter1;
    private CustomAdapterBrand customAdapterBrand;
    private LinearLayout llClose;
    private ArrayList<BrandDetailModel> brandDetailModels;
    /**
     * Holds the list parsed from the last property response; CustomAdapter is handed this same
     * reference, so assigning a new list to this field later does not change what an existing
     * adapter shows.
     */
    public  ArrayList<PropertiesDetailsModel> propertiesDetailsModels;
    private CardView crdViewSortFilter;
    private LinearLayout llProperties;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come first, because setToolbar and every findViewById below look up
        // views in this layout.
        setContentView(R.layout.activity_properties_list);
        setToolbar();

        categoryArraylistBestSelling = new ArrayList<>();
        categoryImageBestSelling = new int[]{R.drawable.dreamy_blues, R.drawable.dreamy_blues
                , R.drawable.dreamy_blues, R.drawable.dreamy_blues};
        categoryNameBestSelling = new String[]{"DREAMY BLUES", "SUNSHINE YELLOWS",
                "BRIGHT ORANGES", "ROYAL PURPLES"};

        // Four entries result, e.g. index 1 gives ("SUNSHINE YELLOWS", dreamy_blues); every entry
        // uses the same drawable.
        for (int i = 0; i < categoryNameBestSelling.length; i++) {
            CategoryModel categoryModel = new CategoryModel(categoryNameBestSelling[i], categoryImageBestSelling[i]);
            categoryArraylistBestSelling.add(categoryModel);
        }

        crdViewSortFilter = (CardView)findViewById(R.id.crdViewSortFilter);

        recyclerViewBrandLine1 = (RecyclerView)findViewById(R.id.recyclerViewBrandLine1);
        recyclerViewBrandLine2 = (RecyclerView)findViewById(R.id.recyclerViewBrandLine2);
        recyclerViewProperties1 = (RecyclerView)findViewById(R.id.recyclerViewProperties1);

        llProperties = (LinearLayout)findViewById(R.id.llProperties);

        // Each RecyclerView gets its own LinearLayoutManager, since RecyclerView refuses a layout
        // manager already attached to another one; all four rows scroll horizontally and are not
        // reversed.
        LinearLayoutManager linearLayoutManagerLine1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewBrandLine1.setLayoutManager(linearLayoutManagerLine1);

        LinearLayoutManager linearLayoutManagerLine2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewBrandLine2.setLayoutManager(linearLayoutManagerLine2);

        LinearLayoutManager linearLayoutManagerProperties1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewProperties1.setLayoutManager(linearLayoutManagerProperties1);

        recyclerViewProperties2 = (RecyclerView)findViewById(R.id.recyclerViewProperties2);
        LinearLayoutManager linearLayoutManagerProperties2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewProperties2.setLayoutManager(linearLayoutManagerProperties2);
        // Only this row is filled without a network call, so it shows content even when offline.
        customAdapter1 = new CustomAdapter1(PropertiesListActivity.this, categoryArraylistBestSelling);
        recyclerViewProperties2.setAdapter(customAdapter1);

        llClose = (LinearLayout)findViewById(R.id.llClose);
        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen the same way as the toolbar's back arrow.
                finish();
            }
        });

        // The brand request is started first, but nothing here orders the two responses; each
        // callback fills only its own rows.
        doPostOperationBrand();
        doPostOperation();
    }

    /**
     * Returns true whenever the system reports any active network info, without checking that the
     * server can be reached; both requests use it to decide whether to call at all.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Adapter for the second property row; it inflates item_list_properties_2 but binds nothing,
     * so every item shows the layout as inflated.
     */
    public class CustomAdapter1 extends RecyclerView.Adapter<CustomAdapter1.MyViewHolder> {
        Context context;
        private ArrayList<CategoryModel> subCategoryList;

        public CustomAdapter1(Context context,ArrayList<CategoryModel> subCategoryList){
            this.context=context;
            this.subCategoryList=subCategoryList;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            LinearLayout llMain;
            TextView txtCategoryName;
            ImageView categoryImage;
            LinearLayout llEditAddress;


            public MyViewHolder(View view) {
                super(view);

            }
        }

        @Override
        public CustomAdapter1.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_properties_2, parent, false);

            return new CustomAdapter1.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(CustomAdapter1.MyViewHolder holder, final int position) {

        }

        // Fixed number of placeholder items, independent of the list
        @Override
        public int getItemCount() {
            return 10;
        }
    }

    /**
     * Adapter for the first property row, backed by the list from the property response; the item
     * count follows the list size, so an empty list shows no items.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {
        Context context;
        private ArrayList<PropertiesDetailsModel> subCategoryList;

        public CustomAdapter(Context context, ArrayList<PropertiesDetailsModel> subCategoryList){
            this.context=context;
            this.subCategoryList=subCategoryList;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

           TextView txtPropertyType;
            TextView txtPropertiesTitle;
            TextView txtPropertyPrice;
            ImageView imgPropertiesIcon;


            public MyViewHolder(View view) {
                super(view);
                txtPropertyType = (TextView)view.findViewById(R.id.txtPropertyType);
                txtPropertiesTitle = (TextView)view.findViewById(R.id.txtPropertiesTitle);
                txtPropertyPrice = (TextView)view.findViewById(R.id.txtPropertyPrice);
                imgPropertiesIcon = (ImageView)view.findViewById(R.id.imgPropertiesIcon);
            }
        }

        @Override
        public CustomAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_properties, parent, false);

            return new CustomAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(CustomAdapter.MyViewHolder holder, final int position) {

            // The price shows in rupees with a Lacs suffix, e.g. price_expectation 45 gives "₹ 45
            // Lacs"; the title is "Properties in " plus product_name, and txtPropertyType is not
            // set here.
            holder.txtPropertyPrice.setText("₹ "+subCategoryList.get(position).price_expectation +" Lacs");
            holder.txtPropertiesTitle.setText("Properties in "+subCategoryList.get(position).product_name);
            // Glide loads the first product image into the card's icon; because the request is
            // tied to the activity, loading follows the activity's lifecycle.
            Glide.with(PropertiesListActivity.this).load(subCategoryList.get(position).product_image1).into(holder.imgPropertiesIcon);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selected model is saved before the details screen starts because
                    // PropertiesListDetailsActivity reads it back through PrefUtils in its
                    // onCreate; saller_id also goes along as a string extra, e.g. 7 becomes "7".
                    PrefUtils.setPropertyDetailList(subCategoryList.get(position), context);
                    Intent detailionIntent = new Intent(PropertiesListActivity.this, PropertiesListDetailsActivity.class);
                    detailionIntent.putExtra("seller_id",subCategoryList.get(position).saller_id+"");
                    startActivity(detailionIntent);
                }
            });
        }


        @Override
        public int getItemCount() {
                return subCategoryList.size();
        }
    }

    /**
     * Requests the full property list with an empty JSON body. The user cannot cancel the progress
     * dialog, so both the response and error callbacks must dismiss it, or it would stay on
     * screen.
     */
    private void doPostOperation() {
        if (isNetworkConnected()) {
            final ProgressDialog progressDialog = new ProgressDialog(PropertiesListActivity.this);
            progressDialog.setMessage("Loading.....");
            progressDialog.setCancelable(false);
            progressDialog.show();

            JSONObject requestObject = new JSONObject();
            Log.e(" request object", "" + requestObject);
            new PostServiceCall("https://marketplace.example/api_saller/list_properites.php", requestObject) {
                @Override
                public void response(String response) {
                    progressDialog.dismiss();
                    Log.e("response...", "" + response);

                    Gson gson = new GsonBuilder().create();
                    PropertiesDetailListModel propertiesDetailListModel = gson.fromJson(response, PropertiesDetailListModel.class);
                    // The parsed list replaces propertiesDetailsModels, and only the first
                    // element's responce field decides whether the list holds properties.
                    propertiesDetailsModels = propertiesDetailListModel.propertiesDetailsModelArrayList;

                    Log.e("size",propertiesDetailsModels.size()+"");

                    // A responce of "1", compared ignoring case, gets a new adapter on the first
                    // row; any other value hides the sort/filter card and that row and shows a
                    // toast.
                    if (propertiesDetailsModels.get(0).responce.equalsIgnoreCase("1")){
                        customAdapter = new CustomAdapter(PropertiesListActivity.this, propertiesDetailsModels);
                        recyclerViewProperties1.setAdapter(customAdapter);
                    }else {
                        crdViewSortFilter.setVisibility(View.GONE);
                        recyclerViewProperties1.setVisibility(View.GONE);
                        Toast.makeText(PropertiesListActivity.this,"Product Not Added yet..try again later",Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void error(String error) {
                    progressDialog.dismiss();
                    // On error the dialog is closed and the message logged; the first property row
                    // keeps no adapter.
                    Log.e("login response...", "" + error);
                }
            }.call();
        } else {
            // In the offline path the snackbar is anchored to llProperties, and RETRY calls this
            // method again, which checks the network anew and may show another snackbar.
            Snackbar snackbar = Snackbar
                    .make(llProperties, "No internet connection!", Snackbar.LENGTH_LONG)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            doPostOperation();
                        }
                    });
            snackbar.setActionTextColor(Color.RED);
            View sbView = snackbar.getView();
            // snackbar_text is the message view inside the design library's Snackbar layout;
            // recolouring it makes the message yellow while the RETRY action is red.
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }
    }

    /**
     * Adapter shared by both brand rows. It binds only a click listener that does nothing, so each
     * item shows item_list_brand as inflated. Its count is the size of the brand list.
     */
    public class CustomAdapterBrand extends RecyclerView.Adapter<CustomAdapterBrand.MyViewHolder> {
        Context context;
        private ArrayList<BrandDetailModel> subCategoryList;

        public CustomAdapterBrand(Context context, ArrayList<BrandDetailModel> subCategoryList){
            this.context=context;
            this.subCategoryList=subCategoryList;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView txtCategoryName;
            ImageView imgBrand;
            LinearLayout llEditAddress;
            LinearLayout llDeleteAddress;


            public MyViewHolder(View view) {
                super(view);

                imgBrand = (ImageView)view.findViewById(R.id.imgBrand);

            }
        }

        @Override
        public CustomAdapterBrand.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_brand, parent, false);

            return new CustomAdapterBrand.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(CustomAdapterBrand.MyViewHolder holder, final int position) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        @Override
        public int getItemCount() {
                return subCategoryList.size();
        }
    }

    /**
     * Requests the brand list with an empty JSON body. Unlike doPostOperation, it shows no
     * progress dialog and offers no retry: when offline nothing happens and both brand rows stay
     * empty.
     */
    private void doPostOperationBrand() {
        if (isNetworkConnected()) {
            JSONObject requestObject = new JSONObject();
            Log.e(" request object", "" + requestObject);
            new PostServiceCall("https://marketplace.example/api_user/list_brand.php", requestObject) {
                @Override
                public void response(String response) {

                    Gson gson = new GsonBuilder().create();
                    BrandDetailListModel brandDetailListModel = gson.fromJson(response, BrandDetailListModel.class);
                    brandDetailModels = brandDetailListModel.brandDetailModelArrayList;

                    // One adapter instance serves both rows, so both show the same brands in the
                    // same order.
                    customAdapterBrand = new CustomAdapterBrand(PropertiesListActivity.this, brandDetailModels);
                    recyclerViewBrandLine1.setAdapter(customAdapterBrand);
                    recyclerViewBrandLine2.setAdapter(customAdapterBrand);
                    Log.e("response...", "" + response);
                }

                @Override
                public void error(String error) {
                    // Errors are only logged, leaving both brand rows without an adapter.
                    Log.e("login response...", "" + error);
                }
            }.call();
        }
    }

    private void setToolbar() {
        Toolbar toolbar;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The null check lets this run with a layout that has no toolbar; the screen then has no
        // back arrow and only llClose closes it.
        if (toolbar != null) {
            toolbar.setTitle("Properties");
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
}
