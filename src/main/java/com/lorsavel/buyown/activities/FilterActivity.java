package com.lorsavel.buyown.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lorsavel.buyown.R;
import com.lorsavel.buyown.model.ProductDetailModel;

/**
 * Lists the products whose sale price lies within the entered minimum and maximum, both
 * inclusive. An empty bound leaves that side open.
 */
public class FilterActivity extends SearchProductActivity {

    private EditText edtMinPrice, edtMaxPrice;

    @Override
    protected int layout() {
        return R.layout.activity_filter;
    }

    @Override
    protected String title() {
        return "Filter";
    }

    @Override
    protected void setUpQuery() {
        edtMinPrice = (EditText) findViewById(R.id.edtMinPrice);
        edtMaxPrice = (EditText) findViewById(R.id.edtMaxPrice);
        Button btnApplyFilter = (Button) findViewById(R.id.btnApplyFilter);
        btnApplyFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMatches();
            }
        });
    }

    @Override
    protected boolean matches(ProductDetailModel product) {
        return inRange(product.sale_price, edtMinPrice.getText().toString(), edtMaxPrice.getText().toString());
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
}
