/*
 * Shows a live-offer screen under a collapsing app bar with a blinking label, a rotating deal
 * image, category tiles and a three-page ViewPager. onCreate sets up the toolbar and the
 * collapsing layout and registers an offset listener that switches the title on and off. It then
 * wires the tiles, sends the deals request and finally attaches the pager adapter, which the tile
 * listeners use only when clicked. The deals response fills dealsForYouProductDetailModels and
 * starts a Handler loop that swaps the image every two seconds until onDestroy clears the handler.
 */
package com.lorsavel.buyown.activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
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
import com.lorsavel.buyown.model.CategoryModel;
import com.lorsavel.buyown.model.ProductDetailListmodel;
import com.lorsavel.buyown.model.ProductDetailModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class LiveOfferCategory3Activity extends AppCompatActivity {
    private TextView txtViewAllBrand1,txtLiveOffer1;
    private ImageView imgOffer1;
    private ArrayList<CategoryModel> categoryArraylistBestSelling;
    /**
     * Starts as an empty list and is replaced by the deals response. The rotation Runnable reads
     * this field on each tick.
     */
    private ArrayList<ProductDetailModel> dealsForYouProductDetailModels;
    /**
     * Runs the deal image rotation; onDestroy removes it.
     */
    private final Handler handler = new Handler();
    private LinearLayout llFashionCategory_2,llProperties_2,llCarBikeCategory_2,llAllCategory_2;

    private ArrayList<BarganingProductDetailModel> barganingProductDetailModels;

    int mutedColor = R.attr.colorPrimary;
    /**
     * Both are static, so each new instance overwrites them in onCreate. The offset listener reads
     * collapsingToolbarLayout through this field on every callback instead of holding its own
     * reference.
     */
    private static Toolbar toolbar;
    private static CollapsingToolbarLayout collapsingToolbarLayout;

    /**
     * Page 0 is a RootFragment hosting R.id.root_frame for the tile fragments. Page 1 is a
     * PropertiesCategoryFragment and page 2 a CarBikeCategoryFragment.
     */
    public class SlidePagerAdapter extends FragmentPagerAdapter {
        public SlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            // Here we will create fragment depending on their position in the ViewPager.
            if(position == 0) {
                // FragmentPagerAdapter calls getItem only for pages whose tagged fragment is not
                // yet in the manager, so this instance is reused afterwards.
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
            // Three pages, matching the three branches of getItem.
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
        setContentView(R.layout.activity_live_offer_category3);

        // The id here is R.id.toolBar. The result is used without a null check, so the layout must
        // contain that view.
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        // The action bar is not null right after setSupportActionBar with a toolbar. The default
        // up arrow is then replaced by the custom icon set two lines below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.parseColor("#000000"));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        collapsingToolbarLayout = (CollapsingToolbarLayout)findViewById(R.id.collapsing_toolbar);

        // Starts with a single-space title, so nothing shows while the bar is expanded. The
        // listener below changes it only at full collapse.
        collapsingToolbarLayout.setTitle(" ");
        collapsingToolbarLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        // Show the title only while the app bar is fully collapsed
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Records whether the title is shown, so the blank title is set once on leaving full
            // collapse rather than on every offset change.
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The range is read on the first callback and cached, with -1 meaning not yet
                // read. Later changes to the bar's scroll range are not picked up.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset goes from 0 when expanded down to minus the scroll range when
                // collapsed. With a range of 300, an offset of -300 sums to 0 and shows the title.
                // A following offset of -299 hides it again through the isShow branch.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbarLayout.setTitle("Live Offer");
                    collapsingToolbarLayout.setCollapsedTitleTextColor(Color.parseColor("#000000"));
                    isShow = true;
                } else if(isShow) {
                    collapsingToolbarLayout.setTitle(" ");
                    isShow = false;
                }
            }
        });

        BitmapFactory.decodeResource(getResources(), R.drawable.background);
        categoryArraylistBestSelling = new ArrayList<>();

        imgOffer1 = findViewById(R.id.imgOffer1);
        txtLiveOffer1 = findViewById(R.id.txtLiveOffer1);
        Animation startAnimation = AnimationUtils.loadAnimation(this,R.anim.blinking_animation);
        txtLiveOffer1.startAnimation(startAnimation);
        dealsForYouProductDetailModels = new ArrayList<>();

        llFashionCategory_2 = findViewById(R.id.llFashionCategory_2);
        llProperties_2 = findViewById(R.id.llProperties_2);
        llAllCategory_2 = findViewById(R.id.llAllCategory_2);
        llCarBikeCategory_2 = findViewById(R.id.llCarBikeCategory_2);

        // Tiles bring the pager to page 0, which holds R.id.root_frame, and replace the fragment there
        // through the child manager of page 0's RootFragment (tagged "android:switcher:<pager
        // id>:0" by the pager adapter), without a back stack entry, so Back leaves the activity.
        llFashionCategory_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to page 0 without animation. The lookup below needs page 0's fragment to
                // already be in the activity's fragment manager.
                mPager.setCurrentItem(0, false);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0").getChildFragmentManager().beginTransaction();
                FashionCategoryFragment fragment = new FashionCategoryFragment();
                fragmentTransaction.replace(R.id.root_frame, fragment);
                // commit is asynchronous; the replacement happens on a later pass of the main
                // thread.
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
                // Starts a separate activity, leaving this one beneath it so Back returns here.
                Intent intent = new Intent(LiveOfferCategory3Activity.this,AllBargainingProductCategoryActivity.class);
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

        // Sent before the pager adapter is set. Its callback touches only the deal list, the
        // handler and imgOffer1, so this order does not affect it.
        doPostOperationDealsForYou();

        //Instantiating the ViewPager
        mPager = (ViewPager)findViewById(R.id.pager);
        //Instantiating your ViewPager adapter
        mPagerAdapter = new SlidePagerAdapter(getSupportFragmentManager());
        //Setting the adapter to viewpager
        mPager.setAdapter(mPagerAdapter);

    }

    /**
     * Returns true whenever an active network is reported; getActiveNetworkInfo returns null when
     * there is none. A true result does not show that the server can be reached.
     */
    private boolean isNetworkConnected(){
        ConnectivityManager conMgr = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        return (conMgr.getActiveNetworkInfo() != null);
    }
    /**
     * Posts an empty JSON object to the deals endpoint with no progress dialog. With no network it
     * does nothing and shows no message.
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
                    // Checked again at response time. If the network dropped, the screen was left
                    // before the reply or the reply holds no product list, the rotation never
                    // starts.
                    if (isNetworkConnected() && !isDestroyed() && dealsForYouProductDetailModels != null){
                        // Shows the first image after 1000 ms, then the next one every 2000 ms,
                        // and reposts itself until onDestroy removes it. With three products: 0 at
                        // 1 s, 1 at 3 s, 2 at 5 s, 0 at 7 s.
                        handler.postDelayed(new Runnable() {
                            // Image index for this tick, kept on the Runnable since the same
                            // instance reposts itself.
                            int i = 0;
                            @Override
                            public void run() {
                                // Any failure is only printed and the loop still reposts. With an
                                // empty list, get(0) fails every tick, size() - 1 is -1, and i
                                // resets to 0 each time.
                                try {
                                    Glide.with(LiveOfferCategory3Activity.this)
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
        // A null token removes every pending callback and message, which ends the self-reposting
        // image loop.
        handler.removeCallbacksAndMessages(null);
    }
}
