/*
 * Shows a read-only summary of one bargaining product: its image, name, main category, seller,
 * minimum bid price, start and end time, and bidding date. The product arrives as the Parcelable
 * extra product_details, which the bargaining session screen sends when its product info block is
 * tapped. Each field is written once in onCreate, and the toolbar gets a title and a back arrow
 * that closes the screen.
 */
package com.lorsavel.buyown.activities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorsavel.buyown.R;
import com.lorsavel.buyown.model.BarganingProductDetailModel;

/**
 * Extends plain Activity, so the toolbar is styled directly and is not installed as an action bar.
 */
public class BargainingProductDetailsActivity2 extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bargaining_product_details2);
        setToolbar();
        ImageView imgProductDialoag = (ImageView) findViewById(R.id.imgProductDialoag);
        TextView txtProductName = (TextView) findViewById(R.id.txtProductName);
        TextView txtMainCAtegory = (TextView) findViewById(R.id.txtMainCAtegory);
        TextView txtSellerName = (TextView) findViewById(R.id.txtSellerName);
        TextView txtBiddingMinPrice = (TextView) findViewById(R.id.txtBiddingMinPrice);
        TextView txtStartBidTimeDi = (TextView) findViewById(R.id.txtStartBidTimeDi);
        TextView txtBidEndTime = (TextView) findViewById(R.id.txtBidEndTime);
        TextView txtBiddingDate = (TextView) findViewById(R.id.txtBiddingDate);
        // The key must match the one the sender uses; the model is read once here and is not kept
        // in a field.
        BarganingProductDetailModel barganingProductDetailModel = (BarganingProductDetailModel) getIntent().getParcelableExtra("product_details");
        Glide.with(BargainingProductDetailsActivity2.this)
                .load(barganingProductDetailModel.image)
                .into(imgProductDialoag);
        // Concatenating with an empty string writes "null" for any missing field instead of
        // throwing.
        txtProductName.setText("" + barganingProductDetailModel.name);
        txtMainCAtegory.setText("" + barganingProductDetailModel.main_category);
        txtSellerName.setText("" + barganingProductDetailModel.saller_name);
        // The minimum price gets the "Rs." prefix with no space after it.
        txtBiddingMinPrice.setText("Rs." + barganingProductDetailModel.min_bid_price);
        txtStartBidTimeDi.setText("" + barganingProductDetailModel.start_time);
        txtBidEndTime.setText("" + barganingProductDetailModel.end_time);
        txtBiddingDate.setText("" + barganingProductDetailModel.bidding_date);
    }


    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("Product Details");
            toolbar.setTitleTextColor(Color.parseColor("#000000"));
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishing returns to the screen that started this one.
                    finish();
                }
            });
        }
    }
}
