/*
 * Fetches the full category list with an empty JSON POST to the list-all-categories endpoint and
 * shows each category's name in a vertical RecyclerView. Tapping a row opens
 * ProductListSameDayDeliveryActivity, passing only the tapped name as the "toolbarTitle" extra.
 * onCreate installs the layout manager before doPostOperation runs, because the response handler
 * only sets an adapter. Without a network no request is sent and a toast is shown. A failed
 * request is only logged, so in either case the list shows no rows.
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.lorsavel.buyown.R;
import com.lorsavel.buyown.custom.AppConstants;
import com.lorsavel.buyown.custom.PostServiceCall;
import com.lorsavel.buyown.model.CategoryDetailMainModel;
import com.lorsavel.buyown.model.CategoryDetailModel1;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Lists the top-level categories. The same-day products were stored through PrefUtils by
 * SameDayDeliveryFragment, and ProductListSameDayDeliveryActivity reads them from there.
 */
public class SameDayDeliverySelectCategoryActivity extends AppCompatActivity {

    /**
     * Gets a layout manager in onCreate but an adapter only from the response handler, so until a
     * reply arrives nothing is drawn.
     */
    private RecyclerView recyclerViewCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_same_day_delivery_select_category);

        recyclerViewCategory = (RecyclerView) findViewById(R.id.recyclerViewCategory);
        recyclerViewCategory.setLayoutManager(new LinearLayoutManager(SameDayDeliverySelectCategoryActivity.this, LinearLayoutManager.VERTICAL, false));

        // The toolbar does not depend on the request, so it is set up whether or not the request
        // is sent.
        setToolbar();
        doPostOperation();
    }

    /**
     * Counts the device as online whenever ConnectivityManager reports an active network;
     * doPostOperation sends nothing when this returns false.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Sends the request once and turns the reply into the adapter's data; nothing is retried, so
     * showing fresh data needs another call to this method.
     */
    private void doPostOperation() {
        if (isNetworkConnected()) {
            JSONObject requestobject = new JSONObject();
            Log.e(" request object", "" + requestobject);
            new PostServiceCall(AppConstants.LIST_ALL_CATEGORY, requestobject) {
                @Override
                public void response(String response) {
                    Log.e("response...", "" + response);
                    // Gson maps the reply onto CategoryDetailMainModel; a reply without a category
                    // array can leave the list field null, which the next check turns into an
                    // empty list so getItemCount returns 0 instead of failing on size().
                    CategoryDetailMainModel model = new GsonBuilder().create().fromJson(response, CategoryDetailMainModel.class);
                    ArrayList<CategoryDetailModel1> categoryList = model.categoryDetailModel1ArrayList;
                    if (categoryList == null) {
                        categoryList = new ArrayList<>();
                    }
                    // A new adapter is installed for each response rather than an old one being
                    // updated, so the rows are exactly the latest reply's categories in server
                    // order.
                    recyclerViewCategory.setAdapter(new CustomAdapter(SameDayDeliverySelectCategoryActivity.this, categoryList));
                }

                @Override
                public void error(String error) {
                    // Errors are only logged; the user sees no message and the list keeps whatever
                    // it had.
                    Log.e("login response...", "" + error);
                }
            }.call();
        } else {
            Toast.makeText(SameDayDeliverySelectCategoryActivity.this, "No internet connection!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The title is fixed text; the back arrow calls finish, returning to whichever screen started
     * this one.
     */
    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("Select Category");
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
     * Wraps the list it is given without copying it and never changes it.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {

        Context context;
        private ArrayList<CategoryDetailModel1> categoryList;

        public CustomAdapter(Context context, ArrayList<CategoryDetailModel1> categoryList) {
            this.context = context;
            this.categoryList = categoryList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_category_name, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            holder.txtCategoryName.setText(categoryList.get(position).category_name);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the category name travels in the intent, under "toolbarTitle"; no
                    // category id is added.
                    Intent intent = new Intent(SameDayDeliverySelectCategoryActivity.this, ProductListSameDayDeliveryActivity.class);
                    intent.putExtra("toolbarTitle", categoryList.get(position).category_name);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return categoryList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView txtCategoryName;

            public MyViewHolder(View itemView) {
                super(itemView);
                txtCategoryName = (TextView) itemView.findViewById(R.id.txtCategoryName);
            }
        }
    }
}
