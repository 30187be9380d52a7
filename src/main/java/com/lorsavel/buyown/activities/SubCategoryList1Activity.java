/*
 * Shows the child categories of one parent. The parent's id arrives in the "paret_cat" extra and
 * the title in "toolbarTitle". The whole category tree is then fetched with an empty JSON POST,
 * and only the children of categories whose id equals that parent id are kept, filtered on the
 * device each time the screen opens. Tapping a child opens ProductListActivity with that child's
 * own id and name. Without a network only a toast appears, and a failed request is only logged,
 * leaving the list empty.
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
import com.lorsavel.buyown.model.ChildCategoryDetailModel1;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Lists the child categories of the parent passed as "paret_cat"; a row opens that child's
 * product list.
 */
public class SubCategoryList1Activity extends AppCompatActivity {

    /**
     * Read once in onCreate, before the request is sent; when the extra is absent it is null, no
     * category id equals it, and the list comes out empty.
     */
    private String parentCategoryId;
    private RecyclerView recyclerViewSubCategory;
    /**
     * Rebuilt from scratch on every response and handed straight to a new adapter.
     */
    private ArrayList<ChildCategoryDetailModel1> childCategoryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category_list1);

        parentCategoryId = getIntent().getStringExtra("paret_cat");

        recyclerViewSubCategory = (RecyclerView) findViewById(R.id.recyclerViewSubCategory);
        recyclerViewSubCategory.setLayoutManager(new LinearLayoutManager(SubCategoryList1Activity.this, LinearLayoutManager.VERTICAL, false));

        setToolbar();
        doPostOperation();
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    private void doPostOperation() {
        if (isNetworkConnected()) {
            JSONObject requestobject = new JSONObject();
            Log.e(" request object", "" + requestobject);
            new PostServiceCall(AppConstants.LIST_ALL_CATEGORY, requestobject) {
                @Override
                public void response(String response) {
                    Log.e("response...", "" + response);
                    CategoryDetailMainModel model = new GsonBuilder().create().fromJson(response, CategoryDetailMainModel.class);
                    childCategoryList = new ArrayList<>();
                    if (model.categoryDetailModel1ArrayList != null) {
                        for (CategoryDetailModel1 category : model.categoryDetailModel1ArrayList) {
                            // category_id is checked for null before equals, so a category without
                            // an id is skipped instead of failing. If several categories carry the
                            // same id, their children are joined in server order. For example,
                            // parent "5" with children A and B under one matching category and C
                            // under another gives A, B, C.
                            if (category.category_id != null && category.category_id.equals(parentCategoryId)
                                    && category.childCategoryDetailModel1ArrayList != null) {
                                childCategoryList.addAll(category.childCategoryDetailModel1ArrayList);
                            }
                        }
                    }
                    // An empty result still gets an adapter, which then reports 0 rows.
                    recyclerViewSubCategory.setAdapter(new CustomAdapter(SubCategoryList1Activity.this, childCategoryList));
                }

                @Override
                public void error(String error) {
                    Log.e("login response...", "" + error);
                }
            }.call();
        } else {
            Toast.makeText(SubCategoryList1Activity.this, "No internet connection!", Toast.LENGTH_SHORT).show();
        }
    }

    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            // The title is whatever the starting screen passed under "toolbarTitle"; no fallback
            // is set when it is missing.
            toolbar.setTitle(getIntent().getStringExtra("toolbarTitle"));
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
     * Holds the list built by the response handler, without copying it.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {

        Context context;
        private ArrayList<ChildCategoryDetailModel1> subCategoryList;

        public CustomAdapter(Context context, ArrayList<ChildCategoryDetailModel1> subCategoryList) {
            this.context = context;
            this.subCategoryList = subCategoryList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_category_name, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            holder.txtCategoryName.setText(subCategoryList.get(position).category_name);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The child's id goes under "child_Category_id" and its name under
                    // "toolbarTitle", the same title key this activity reads for its own toolbar.
                    Intent intent = new Intent(SubCategoryList1Activity.this, ProductListActivity.class);
                    intent.putExtra("child_Category_id", subCategoryList.get(position).category_id);
                    intent.putExtra("toolbarTitle", subCategoryList.get(position).category_name);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return subCategoryList.size();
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
