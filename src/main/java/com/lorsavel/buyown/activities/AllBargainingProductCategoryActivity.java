/*
 * Shows a screen with a toolbar titled All Categories and a back arrow, and puts a
 * FashionCategoryFragment into its frame the first time the screen is created.
 */
package com.lorsavel.buyown.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.lorsavel.buyown.R;
import com.lorsavel.buyown.fragments.FashionCategoryFragment;

/**
 * Hosts FashionCategoryFragment, which lists every bidding product.
 */
public class AllBargainingProductCategoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_bargaining_product_category);
        setToolbar();

        // The fragment is added only on a fresh start. After the activity is recreated, the
        // fragment manager restores the earlier fragment, and replacing it would swap it for a new
        // instance without its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frameAllCategory, new FashionCategoryFragment())
                    .commit();
        }
    }

    /**
     * Sets up the toolbar only if the layout has one. Its back arrow finishes this activity.
     */
    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("All Categories");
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
}
