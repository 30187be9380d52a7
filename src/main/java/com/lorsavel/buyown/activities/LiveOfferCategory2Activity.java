/*
 * Shows a live-offer screen with a blinking label, a deal image that rotates through products
 * fetched from the server, category tiles and a three-page ViewPager. onCreate looks up the views,
 * wires the tile listeners, sends two independent POST requests and only then attaches the pager
 * adapter. The tile listeners read mPager only when clicked, after onCreate has finished, so the
 * pager is set by then. The deals response fills dealsForYouProductDetailModels and starts a
 * Handler loop that swaps the image every two seconds until onDestroy clears the handler. The
 * bidding-products response stores its list in barganingProductDetailModels and logs it.
 */
package com.lorsavel.buyown.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorsavel.buyown.R;
import com.lorsavel.buyown.custom.PostServiceCall;
import com.lorsavel.buyown.fragments.CarBikeCategoryFragment;
import com.lorsavel.buyown.fragments.FashionCategoryFragment;
import com.lorsavel.buyown.fragments.PropertiesCategoryFragment;
import com.lorsavel.buyown.fragments.RootFragment;
import com.lorsavel.buyown.model.BarganingProductDetailModel;
import com.lorsavel.buyown.model.BarganingProductListModel;
import com.lorsavel.buyown.model.CategoryModel;
import com.lorsavel.buyown.model.ProductDetailListmodel;
import com.lorsavel.buyown.model.ProductDetailModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class LiveOfferCategory2Activity extends AppCompatActivity {
    private TextView txtViewAllBrand1,txtLiveOffer1;
    private ImageView imgOffer1;
    private ArrayList<CategoryModel> categoryArraylistBestSelling;
    /**
     * Starts as an empty list and is replaced, not appended to, by the deals response. The
     * rotation Runnable reads this field on each tick rather than keeping its own reference.
     */
    private ArrayList<ProductDetailModel> dealsForYouProductDetailModels;
    /**
     * Runs the deal image rotation; onDestroy removes it.
     */
    private final Handler handler = new Handler();
    private LinearLayout llFashionCategory_2,llProperties_2,llCarBikeCategory_2,llAllCategory_2;

    /**
     * Stays null until the bidding-products response arrives and assigns the list parsed from it.
     */
    private ArrayList<BarganingProductDetailModel> barganingProductDetailModels;

    /**
     * Page 0 is a RootFragment, which hosts R.id.root_frame where the tile listeners swap
     * fragments. Page 1 is a PropertiesCategoryFragment and page 2 a CarBikeCategoryFragment.
     */
    public class SlidePagerAdapter extends FragmentPagerAdapter {
        public SlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            // Here we will create fragment depending on their position in the ViewPager.
            if(position == 0) {
                // FragmentPagerAdapter calls getItem only when no fragment tagged for that page is
                // already in the manager, so this instance is reused after its first creation.
                return new RootFragment();
            }
            else if (position == 1) {
                return new PropertiesCategoryFragment();
            } else {
                // Every position from 2 upward lands here; getCount caps positions at 2.
                return new CarBikeCategoryFragment();
            }
        }
        @Override
        public int getCount() {
            // Three pages, one for each branch of getItem.
            return NUM_ITEMS;
        }
    }
    //Number of items to show in ViewPager
    static final int NUM_ITEMS = 3;
    //your adapter
    SlidePagerAdapter mPagerAdapter;
    //Your ViewPager
    ViewPager mPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_offer_category_2);
        // setToolbar finds the toolbar by id, so it must run after setContentView.
        setToolbar();

        categoryArraylistBestSelling = new ArrayList<>();

        imgOffer1 = findViewById(R.id.imgOffer1);
        txtLiveOffer1 = findViewById(R.id.txtLiveOffer1);
        // The animation is loaded from resources and keeps running on the label; nothing in this
        // class stops it.
        Animation startAnimation = AnimationUtils.loadAnimation(this,R.anim.blinking_animation);
        txtLiveOffer1.startAnimation(startAnimation);
        dealsForYouProductDetailModels = new ArrayList<>();

        llFashionCategory_2 = findViewById(R.id.llFashionCategory_2);
        llProperties_2 = findViewById(R.id.llProperties_2);
        llAllCategory_2 = findViewById(R.id.llAllCategory_2);
        llCarBikeCategory_2 = findViewById(R.id.llCarBikeCategory_2);

        // The three category tiles bring the pager to page 0, which holds R.id.root_frame, and swap
        // the fragment inside it through the child manager of page 0's RootFragment, which the
        // pager adapter tags "android:switcher:<pager id>:0". The transactions are
        // not added to the back stack, so Back leaves the activity instead of restoring the
        // previous fragment.
        llFashionCategory_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing false jumps to page 0 without a scroll animation. The lookup on the next
                // line needs page 0's fragment to already be in the activity's fragment manager.
                mPager.setCurrentItem(0, false);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0").getChildFragmentManager().beginTransaction();
                FashionCategoryFragment fragment = new FashionCategoryFragment();
                fragmentTransaction.replace(R.id.root_frame, fragment);
                // commit schedules the replace; it runs on a later pass of the main thread, not
                // inside this call.
                fragmentTransaction.commit();
            }
        });
        llProperties_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPager.setCurrentItem(0, false);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0").getChildFragmentManager().beginTransaction();
                PropertiesCategoryFragment fragment = new PropertiesCategoryFragment();
                fragmentTransaction.replace(R.id.root_frame, fragment);
                fragmentTransaction.commit();
            }
        });
        llAllCategory_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a separate activity instead of swapping a fragment, so this screen stays
                // beneath it and Back returns here.
                Intent intent = new Intent(LiveOfferCategory2Activity.this,AllBargainingProductCategoryActivity.class);
                startActivity(intent);
            }
        });
        llCarBikeCategory_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPager.setCurrentItem(0, false);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0").getChildFragmentManager().beginTransaction();
                CarBikeCategoryFragment fragment = new CarBikeCategoryFragment();
                fragmentTransaction.replace(R.id.root_frame, fragment);
                fragmentTransaction.commit();
            }
        });

        // Both requests are sent before the pager adapter is set. Their callbacks touch only
        // fields, the handler and imgOffer1, never the pager, so this order does not affect them.
        doPostOperationDealsForYou();
        doPostOperation();

        //Instantiating the ViewPager
        mPager = (ViewPager)findViewById(R.id.pager);
        //Instantiating your ViewPager adapter
        mPagerAdapter = new SlidePagerAdapter(getSupportFragmentManager());
        //Setting the adapter to viewpager
        mPager.setAdapter(mPagerAdapter);
    }

    /**
     * Posts an empty JSON object to the bidding-products endpoint behind a dialog that cannot be
     * cancelled. Both the response and the error callback dismiss it, so the dialog stays up until
     * one of them runs. With no active network it shows a Snackbar and sends nothing.
     */
    private void doPostOperation() {
        if (isNetworkConnected()){
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
            JSONObject inputObject = new JSONObject();

            Log.e("login request object",""+inputObject);
            PostServiceCall postServiceCall = new PostServiceCall("https://shop.example/api_saller/list_bidding_products_4_user.php",inputObject){
                @Override
                public void response(String response) {
                    progressDialog.dismiss();
                    Gson gson = new GsonBuilder().create();
                    // Gson maps the raw response text onto BarganingProductListModel, and the list
                    // field is then taken from that model.
                    BarganingProductListModel barganingProductListModel = gson.fromJson(response,BarganingProductListModel.class);
                    barganingProductDetailModels = barganingProductListModel.barganingProductDetailModelArrayList;
                    Log.e("size",""+barganingProductDetailModels.size());
                    Log.e("res bid.product..list.",""+response);
                }

                @Override
                public void error(String error) {
                    progressDialog.dismiss();
                    Log.e(" response...",""+error);
                }
            };
            postServiceCall.call();


        }else
            Snackbar.make(findViewById(android.R.id.content), "Internet is not available.Please try again later.", Snackbar.LENGTH_LONG).show();
    }

    /**
     * Returns true whenever the system reports an active network. getActiveNetworkInfo returns
     * null when there is none. A true result does not show that the server can be reached.
     */
    private boolean isNetworkConnected(){
        ConnectivityManager conMgr = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        return (conMgr.getActiveNetworkInfo() != null);
    }
    /**
     * Posts an empty JSON object to the deals endpoint. Unlike doPostOperation it shows no
     * progress dialog. With no network it does nothing at all, so imgOffer1 keeps whatever the
     * layout gave it.
     */
    private void doPostOperationDealsForYou(){
        if (isNetworkConnected()){
            JSONObject inputJSONObject = new JSONObject();
            Log.e(" request object",""+inputJSONObject);
            PostServiceCall postServiceCall = new PostServiceCall("https://shop.example/api_user/list_DealsForYou_product.php",inputJSONObject){
                @Override
                public void response(String response) {
                    Gson gson = new GsonBuilder().create();
                    ProductDetailListmodel productDetailListmodel = gson.fromJson(response,ProductDetailListmodel.class);
                    dealsForYouProductDetailModels = productDetailListmodel.productDetailModels;
                    // Connectivity is checked again when the response arrives. If it has dropped,
                    // the screen was left before the reply or the reply holds no product list,
                    // the rotation never starts.
                    if (isNetworkConnected() && !isDestroyed() && dealsForYouProductDetailModels != null){
                        // Shows the first image after 1000 ms, then the next one every 2000 ms,
                        // and reposts itself until onDestroy removes it. With three products:
                        // image 0 at 1 s, 1 at 3 s, 2 at 5 s, and 0 again at 7 s.
                        handler.postDelayed(new Runnable() {
                            // Index of the image for this tick. It lives on the Runnable because
                            // the same instance reposts itself.
                            int i = 0;
                            @Override
                            public void run() {
                                // Any failure here is only printed and the loop still reposts.
                                // With an empty list, get(0) fails on every tick. Then size() - 1
                                // is -1, so i resets to 0 and the loop keeps retrying every 2000
                                // ms.
                                try {
                                    Glide.with(LiveOfferCategory2Activity.this)
                                            .load(dealsForYouProductDetailModels.get(i).product_image)
                                            .into(imgOffer1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                i++;
                                //This should be the number of elements in the array
                                if( i > dealsForYouProductDetailModels.size() - 1 ) i = 0;
                                handler.postDelayed(this,2000);
                            }
                        },1000);

                    }

                    Log.e("response...",""+response);
                }

                @Override
                public void error(String error) {
                    Log.e("login response...",""+error);
                }
            };
            postServiceCall.call();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message on this handler. That ends the
        // self-reposting rotation, so it does not keep loading images after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Sets a black "Live Offer" title and a back arrow that finishes the activity. If the layout
     * has no R.id.toolbar view, this does nothing and no action bar is set.
     */
    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("Live Offer");
            toolbar.setTitleTextColor(Color.parseColor("#000000"));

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
