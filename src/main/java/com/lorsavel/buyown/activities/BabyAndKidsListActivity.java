/*
 * Shows a fixed list of baby and kids subcategories in a vertical RecyclerView and opens a product
 * list when one is tapped. onCreate builds parallel name and image arrays and zips them into
 * CategoryModel objects. It hands that list to the inner adapter, which inflates one row per entry
 * and sets only the name text. The adapter keeps the activity's list reference rather than a copy,
 * so the two share state. A toolbar with a back arrow closes the screen.
 */
package com.lorsavel.buyown.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsavel.buyown.R;
import com.lorsavel.buyown.model.CategoryModel;

import java.util.ArrayList;

public class BabyAndKidsListActivity extends AppCompatActivity {

    private ArrayList<CategoryModel> categoryArraylistBestSelling;
    private RecyclerView recyclerViewBestSelling;
    private CustomAdapter customAdapter;
    /**
     * Parallel to categoryImageBestSelling: entry i of each array describes the same row.
     */
    String[] categoryNameBestSelling;
    int[] categoryImageBestSelling;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_and_kids);


        categoryArraylistBestSelling = new ArrayList<>();
        categoryNameBestSelling = new String[]{"Boys Clothing",
                "Boys Shoes",
                "Girls Clothing",
                "Girls Shoes",
                "Infats",
                "Travel Time",
                "Toys",
                "Accessories & Healthcare"};

        categoryImageBestSelling = new int[]{R.drawable.dreamy_blues,
                R.drawable.dreamy_blues,
                R.drawable.dreamy_blues,
                R.drawable.dreamy_blues,
                R.drawable.dreamy_blues,
                R.drawable.dreamy_blues,
                R.drawable.dreamy_blues,
                R.drawable.dreamy_blues
        };

        // The image array is indexed by the name array's length, so it needs at least as many
        // entries as there are names or an ArrayIndexOutOfBoundsException is thrown; both hold
        // eight here.
        for (int i = 0; i < categoryNameBestSelling.length; i++) {

            CategoryModel categoryModel = new CategoryModel(categoryNameBestSelling[i], categoryImageBestSelling[i]);
            categoryArraylistBestSelling.add(categoryModel);
        }



        recyclerViewBestSelling = (RecyclerView) findViewById(R.id.recyclerViewBestSelling);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BabyAndKidsListActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerViewBestSelling.setLayoutManager(linearLayoutManager);

        customAdapter = new CustomAdapter(BabyAndKidsListActivity.this, categoryArraylistBestSelling);
        recyclerViewBestSelling.setAdapter(customAdapter);

        // Runs after setContentView, since it looks up the toolbar view inside that layout.
        setToolbar();
    }

    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // If the layout has no toolbar view, the title, action bar and back arrow are all skipped.
        if (toolbar != null) {
            toolbar.setTitle("In Baby and Kids");
            toolbar.setTitleTextColor(Color.parseColor("#000000"));
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes this activity, returning to the previous screen in the back stack.
                    finish();
                }
            });

        }
    }


    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {

        Context context;
        private ArrayList<CategoryModel> subCategoryList;


        /**
         * Stores the caller's list reference, so later changes to that list appear after a notify
         * call on this adapter.
         */
        public CustomAdapter(Context context, ArrayList<CategoryModel> categoryList) {
            this.context = context;
            // Get the data set (category_list)
            this.subCategoryList = categoryList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Passing parent with attachToRoot false gives the row the RecyclerView's layout
            // params without adding it to the parent here.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_all_men_category, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            holder.txtCategoryName.setText(subCategoryList.get(position).categoryName);

            // The listener is reset on every bind because holders are recycled, and each one
            // captures the position it was bound at.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BabyAndKidsListActivity.this, ProductListActivity.class);
                    // Every row sends the same fixed id string, while the title extra carries the
                    // tapped row's name; for example, tapping position 2 opens a product list
                    // titled "Girls Clothing".
                    intent.putExtra("child_Category_id", "744");
                    intent.putExtra("toolbarTitle", subCategoryList.get(position).categoryName);
                    startActivity(intent);
                }
            });
        }


        @Override
        public int getItemCount() {
            return subCategoryList.size();
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {

            LinearLayout llMain;
            TextView txtCategoryName;
            ImageView categoryImage;
            LinearLayout llEditAddress;


            public MyViewHolder(View itemView) {
                super(itemView);
                // Only the name view is looked up, so the other holder fields stay null.
                txtCategoryName = (TextView)itemView.findViewById(R.id.txtCategoryName);
            }
        }
    }
}
