/*
 * Confirmation screen shown after an order: one link opens MyOrdersActivity and the other opens
 * HomeNewActivity. The back key and the toolbar arrow both open HomeNewActivity. Every exit
 * finishes this screen so it is not left in the back stack.
 */
package com.lorsavel.buyown.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.lorsavel.buyown.R;

public class ComplateOrderActivity extends AppCompatActivity {


    private TextView txtOrderLsit;
    private TextView txtContinueShopping;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complate_order);
        txtOrderLsit = (TextView) findViewById(R.id.txtOrderLsit);
        txtContinueShopping = (TextView) findViewById(R.id.txtContinueShopping);

        txtOrderLsit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ComplateOrderActivity.this, MyOrdersActivity.class);
                startActivity(i);
                // Finishing after starting the order list keeps back from returning to this
                // screen.
                finish();
            }
        });
        txtContinueShopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ComplateOrderActivity.this, HomeNewActivity.class);
                startActivity(i);
                finish();
            }
        });
        setToolbar();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this screen; the home screen is then started so
        // back leads home rather than to whatever came before.
        super.onBackPressed();
        startActivity(new Intent(this, HomeNewActivity.class));
        finish();
    }

    private void setToolbar() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("Thank You");
            toolbar.setTitleTextColor(Color.parseColor("#000000"));
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toolbar arrow does what the back key does: it opens home and closes this
                    // screen.
                    Intent i1 = new Intent(ComplateOrderActivity.this, HomeNewActivity.class);
                    startActivity(i1);
                    finish();
                }
            });
        }
    }
}
