/*
 * Reads one stored store record and fills a detail screen with its banner, name, description,
 * category, discount, joined address, phone and email. The toolbar is titled with the store name.
 * The record is read once in onCreate and kept in a field that setToolbar reads later, so
 * setToolbar has to run after the check that closes the screen when no record is stored.
 */
package com.lorsavel.buyown.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorsavel.buyown.R;
import com.lorsavel.buyown.custom.PrefUtils;
import com.lorsavel.buyown.model.StoreDetailModel;

/**
 * Shows the store that HomeFragment stored through PrefUtils before starting this screen.
 */
public class BrandWithRetailersActivity extends AppCompatActivity {

    private StoreDetailModel storeDetailModel;
    private ImageView imgStoreBanner;
    private TextView txtStoreName, txtStoreDescription, txtStoreCategory, txtStoreDiscount,
            txtStoreAddress, txtStorePhone, txtStoreEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_with_retailers);

        storeDetailModel = PrefUtils.getStoreDetailList(BrandWithRetailersActivity.this);
        // With no stored record there is nothing to show, so the screen closes before any view
        // lookup. The return keeps the rest of onCreate from reading fields of a null model.
        if (storeDetailModel == null) {
            finish();
            return;
        }

        imgStoreBanner = (ImageView) findViewById(R.id.imgStoreBanner);
        txtStoreName = (TextView) findViewById(R.id.txtStoreName);
        txtStoreDescription = (TextView) findViewById(R.id.txtStoreDescription);
        txtStoreCategory = (TextView) findViewById(R.id.txtStoreCategory);
        txtStoreDiscount = (TextView) findViewById(R.id.txtStoreDiscount);
        txtStoreAddress = (TextView) findViewById(R.id.txtStoreAddress);
        txtStorePhone = (TextView) findViewById(R.id.txtStorePhone);
        txtStoreEmail = (TextView) findViewById(R.id.txtStoreEmail);

        Glide.with(BrandWithRetailersActivity.this).load(storeDetailModel.banner_image).into(imgStoreBanner);
        txtStoreName.setText(storeDetailModel.store_name);
        txtStoreDescription.setText(storeDetailModel.shop_description);
        txtStoreCategory.setText(storeDetailModel.vendor_category);
        // The discount value is shown with a percent sign appended, so 15 shows as 15%.
        txtStoreDiscount.setText(storeDetailModel.vendor_discount + "%");
        txtStoreAddress.setText(joinAddress(storeDetailModel));
        txtStorePhone.setText(storeDetailModel.phone_num);
        txtStoreEmail.setText(storeDetailModel.email);

        setToolbar();
    }

    /**
     * Joins address_1, address_2, city, state, pincode and country in that order with a comma and
     * a space. Each part is trimmed, and null or blank parts are skipped so no stray separators
     * appear. For example, address_1 " 12 Main St ", a blank address_2, city "Pune" and the rest
     * null give "12 Main St, Pune". All blank gives an empty string.
     */
    static String joinAddress(StoreDetailModel store) {
        String[] parts = new String[]{store.address_1, store.address_2, store.city, store.state,
                store.pincode, store.country};
        StringBuilder address = new StringBuilder();
        for (String part : parts) {
            if (part != null && part.trim().length() > 0) {
                if (address.length() > 0) {
                    address.append(", ");
                }
                address.append(part.trim());
            }
        }
        return address.toString();
    }

    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(storeDetailModel.store_name);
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
