/*
 * Builds a car and bike listing screen: a horizontal list of car rows loaded once from a remote
 * endpoint, with price, fuel and city filters, six sort orders, category tiles that open
 * CarBikeCategoryActivity, and brand rows, grids and banner sliders that show fixed content.
 * onCreate finds and wires every view, puts an empty HorizontalAdapter over the empty
 * carDetailModels, and calls doPostOperation last; the response replaces carDetailModels with the
 * parsed rows and attaches a new HorizontalAdapter to recyclerViewCarBike. HorizontalAdapter keeps
 * two lists: horizontalList, which is carDetailModels itself and holds the rows on screen, and
 * mFilteredList, a snapshot that every filter rebuilds horizontalList from. A sort reorders the
 * current adapter's snapshot and then replaces the adapter, and the new adapter's constructor
 * carries both the snapshot and the last filter's result over. The filter and sort panels slide in
 * and out, and every filter or sort closes its panel.
 */
package com.lorsavel.buyown.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorsavel.buyown.R;
import com.lorsavel.buyown.adapter.ChildAnimationExample;
import com.lorsavel.buyown.adapter.SliderLayout;
import com.lorsavel.buyown.custom.PostServiceCall;
import com.lorsavel.buyown.custom.PrefUtils;
import com.lorsavel.buyown.model.CarDetailListModel;
import com.lorsavel.buyown.model.CarDetailModel;
import com.lorsavel.buyown.model.CategoryDetailModel;
import com.lorsavel.buyown.model.CategoryModel;
import com.lorsavel.buyown.model.FilterDetailModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class CarAndBikeActivity extends AppCompatActivity implements BaseSliderView.OnSliderClickListener, View.OnClickListener {
    /**
     * Built in onCreate by pairing categoryName and categoryImage index by index.
     */
    ArrayList<CategoryModel> categoryArraylist;
    /**
     * Passed to both brand row adapters, but CustomAdapterBrand always reports 10 rows and binds
     * nothing, so the size and contents of this list do not change what those rows show.
     */
    ArrayList<CategoryDetailModel> brandArraylist;
    /**
     * The fuel and city cards filter the listing and the six sort cards reorder it, all through
     * the activity's onClick. crdViewFuelType and crdViewSelectCity open and close
     * scrViewCityFuelType and scrViewCityList.
     */
    private CardView crdViewSelectCar, crdViewSelectCity, crdViewFuelType, crdViewDiesel, crdViewPetrol, crdViewCng, crdViewAhmedabad, crdViewSurat, crdViewMumbai, crdViewPune, crdViewVadodara,
            crdViewPriceLowToHigh, crdViewPriceHighToLow, crdViewYearOldNew, crdViewYearNewOld, crdViewKilometersLowHigh, crdViewKilometersHighLow;
    /**
     * Must be as long as categoryName, because the loop in onCreate indexes both arrays with the
     * same i up to categoryName.length.
     */
    int[] categoryImage;
    String[] categoryName;
    String[] brandName;
    /**
     * Each arrow shows the right-arrow drawable while its scroll view is closed and the down-arrow
     * drawable while it is open. onClick swaps them.
     */
    private ImageView imgRightArrow, imgRightArrowFuel;
    private ScrollView scrViewCityList, scrViewCityFuelType;
    private RecyclerView recyclerViewCarBike, recyclerViewBrandLine1, recyclerViewBrandLine4;
    private RecyclerView recyclerViewCarBike1, recyclerViewCarBike2, recyclerViewCarBike3, recyclerViewCarBike5, recyclerViewCarBike6, recyclerViewCarBike7;
    /**
     * Five strings given to GridViewAdapter. Its binding never reads them, and its item count does
     * not depend on them.
     */
    private ArrayList<String> horizontalList;

    /**
     * Milliseconds the collapse timer waits before it sets a sliding-up scroll view to GONE, so
     * the slide_up animation can play on a view that is still visible.
     */
    private final int COUNTDOWN_RUNNING_TIME = 500;
    private Animation animationUp;
    private Animation animationDown;
    private LinearLayout llAutomobile, llUsedBike, llNewBike, llUsedCar, llNewCar, llCarBikeLayout;
    /**
     * The adapter that the filters and sorts act on. The HorizontalAdapter constructor also reads
     * this field to find the adapter it replaces, and each sort assigns a new adapter to it.
     */
    private HorizontalAdapter horizontalAdapter;
    /**
     * One instance backs all three two-column grids: recyclerViewCarBike3, 6 and 7.
     */
    private GridViewAdapter gridViewAdapter;
    CustomAdapterBrand customAdapterBrand;
    CustomAdapter customAdapter;
    SliderLayout mDemoSlider1, mDemoSlider2, mDemoSlider3;
    private TextView txtViewAllBrand1, txtViewAllBrand2;
    /**
     * txtMaxPrice shows the chosen limit. filter_min_price and filter_max_price show the two raw
     * thumb values of the range slider.
     */
    private TextView txtMaxPrice, filter_min_price,filter_max_price;
    private LinearLayout llCloseFilter, llFilterProductLayout, llFilter, llCloseFilterLayout, llSortProductLayout, llSortProductList;
    private RecyclerView recyclerViewFilter;
    CustomAdapterFilter customAdapterFilter;
    ArrayList<FilterDetailModel> filterArraylist;
    String[] filterName;
    private Animation slideLeft;
    private Animation slideRight;
    private CrystalRangeSeekbar filter_price_slider;
    private double maxPrice;
    /**
     * Starts as an empty list so that the adapter made in onCreate has a list to wrap. The list
     * response replaces it with the parsed list, and HorizontalAdapter then clears and refills
     * that same object as its on-screen rows.
     */
    private ArrayList<CarDetailModel> carDetailModels = new ArrayList<>();
    /**
     * The last limit taken from the price slider, kept as text and parsed back to an int for
     * filterPrice.
     */
    String MaxPrice="";

    /**
     * Builds the whole screen in one pass. Views are looked up first, then listeners are attached
     * and adapters filled, and the network load starts last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setToolbar and every findViewById below, because they all look up views
        // in this layout.
        setContentView(R.layout.activity_car_and_bike);
        setToolbar();

        scrViewCityFuelType = (ScrollView) findViewById(R.id.scrViewCityFuelType);
        scrViewCityList = (ScrollView) findViewById(R.id.scrViewCityList);
        imgRightArrow = (ImageView) findViewById(R.id.imgRightArrow);
        imgRightArrowFuel = (ImageView) findViewById(R.id.imgRightArrowFuel);
        txtMaxPrice = (TextView) findViewById(R.id.txtMaxPrice);
        filter_min_price = (TextView) findViewById(R.id.filter_min_price);
        filter_max_price = (TextView) findViewById(R.id.filter_max_price);
        filter_price_slider = (CrystalRangeSeekbar) findViewById(R.id.filter_price_slider);

        // An empty adapter over the empty carDetailModels until the list response replaces both,
        // so filters and sorts tapped before it, offline or after a failed load change nothing.
        horizontalAdapter = new HorizontalAdapter(CarAndBikeActivity.this, carDetailModels);
        try{
            // Each slider change applies the price filter at once and closes the filter panel. A
            // later change filters again from the full snapshot, not from the rows the previous
            // change left.
            filter_price_slider.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {

                @Override
                public void valueChanged(Number minValue, Number maxValue) {
                    filter_min_price.setText(String.valueOf(minValue));
                    filter_max_price.setText(String.valueOf(maxValue));

                    // parseInt needs each value to print as a whole number, such as "350000". A
                    // value that prints with a decimal point would throw NumberFormatException
                    // here, outside the inner try blocks.
                    int minPrice = Integer.parseInt(String.valueOf(minValue));
                    int maxPrice = Integer.parseInt(String.valueOf(maxValue));

                    // When the lower thumb sits at exactly 200000, the lower value becomes the
                    // limit; otherwise the upper value does. For example, thumbs at 200000 and
                    // 900000 give the limit 200000, and thumbs at 300000 and 900000 give 900000.
                    if(minPrice==200000){
                        txtMaxPrice.setText("Below "+minPrice +" Lakh");
                        MaxPrice=String.valueOf(minPrice);

                        // Until the list response arrives, horizontalAdapter is the empty one
                        // that onCreate sets, so the list stays empty and the panel closes.
                        try{
                            // Any exception from filterPrice, such as a non-numeric price, is
                            // caught below. The invalidate call and the panel close after it are
                            // then skipped, so the panel stays open.
                            horizontalAdapter.filterPrice(Integer.parseInt(MaxPrice));
                            // Only asks for a redraw. The rows themselves change through the
                            // notifyDataSetChanged call at the end of filterPrice.
                            recyclerViewCarBike.invalidate();
                            slideRight = AnimationUtils.loadAnimation(CarAndBikeActivity.this, R.anim.slide_right);
                            llFilterProductLayout.startAnimation(slideRight);
                            llFilterProductLayout.setVisibility(View.GONE);
                        }catch (Exception e){
                            e.printStackTrace();
                        }


                    }else{
                        // Same steps as the branch above, with the upper thumb value as the limit.
                        txtMaxPrice.setText("Below "+maxPrice +" Lakh");
                        MaxPrice=String.valueOf(maxPrice);
                        try{

                            horizontalAdapter.filterPrice(Integer.parseInt(MaxPrice));
                            recyclerViewCarBike.invalidate();
                            slideRight = AnimationUtils.loadAnimation(CarAndBikeActivity.this, R.anim.slide_right);
                            llFilterProductLayout.startAnimation(slideRight);
                            llFilterProductLayout.setVisibility(View.GONE);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                }
            });
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        llAutomobile = (LinearLayout) findViewById(R.id.llAutomobile);
        llUsedBike = (LinearLayout) findViewById(R.id.llUsedBike);
        llNewBike = (LinearLayout) findViewById(R.id.llNewBike);
        llUsedCar = (LinearLayout) findViewById(R.id.llUsedCar);
        llNewCar = (LinearLayout) findViewById(R.id.llNewCar);
        llCarBikeLayout = (LinearLayout) findViewById(R.id.llCarBikeLayout);
        crdViewDiesel = (CardView) findViewById(R.id.crdViewDiesel);
        crdViewPetrol = (CardView) findViewById(R.id.crdViewPetrol);
        crdViewCng = (CardView) findViewById(R.id.crdViewCng);
        crdViewFuelType = (CardView) findViewById(R.id.crdViewFuelType);
        crdViewAhmedabad = (CardView) findViewById(R.id.crdViewAhmedabad);
        crdViewSurat = (CardView) findViewById(R.id.crdViewSurat);
        crdViewMumbai = (CardView) findViewById(R.id.crdViewMumbai);
        crdViewPune = (CardView) findViewById(R.id.crdViewPune);
        crdViewVadodara = (CardView) findViewById(R.id.crdViewVadodara);
        crdViewSelectCar = (CardView) findViewById(R.id.crdViewSelectCar);
        crdViewSelectCity = (CardView) findViewById(R.id.crdViewSelectCity);
        crdViewPriceLowToHigh = (CardView) findViewById(R.id.crdViewPriceLowToHigh);
        crdViewPriceHighToLow = (CardView) findViewById(R.id.crdViewPriceHighToLow);
        crdViewYearOldNew = (CardView) findViewById(R.id.crdViewYearOldNew);
        crdViewYearNewOld = (CardView) findViewById(R.id.crdViewYearNewOld);
        crdViewKilometersLowHigh = (CardView) findViewById(R.id.crdViewKilometersLowHigh);
        crdViewKilometersHighLow = (CardView) findViewById(R.id.crdViewKilometersHighLow);
        // All of these cards and tiles share the activity's onClick, which tells them apart by
        // view id.
        crdViewCng.setOnClickListener(this);
        crdViewPetrol.setOnClickListener(this);
        crdViewDiesel.setOnClickListener(this);
        crdViewFuelType.setOnClickListener(this);
        crdViewAhmedabad.setOnClickListener(this);
        crdViewSurat.setOnClickListener(this);
        crdViewMumbai.setOnClickListener(this);
        crdViewPune.setOnClickListener(this);
        crdViewVadodara.setOnClickListener(this);
        crdViewPriceLowToHigh.setOnClickListener(this);
        crdViewPriceHighToLow.setOnClickListener(this);
        crdViewYearOldNew.setOnClickListener(this);
        crdViewYearNewOld.setOnClickListener(this);
        crdViewKilometersLowHigh.setOnClickListener(this);
        crdViewKilometersHighLow.setOnClickListener(this);

        crdViewSelectCity.setOnClickListener(this);
        crdViewSelectCar.setOnClickListener(this);
        llAutomobile.setOnClickListener(this);
        llUsedBike.setOnClickListener(this);
        llNewBike.setOnClickListener(this);
        llUsedCar.setOnClickListener(this);
        llNewCar.setOnClickListener(this);

        txtViewAllBrand1 = (TextView) findViewById(R.id.txtViewAllBrand1);
        // Both "view all" links start ViewAllBrandActivity with no extras, so they open the same
        // screen.
        txtViewAllBrand1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CarAndBikeActivity.this, ViewAllBrandActivity.class);
                startActivity(intent);
            }
        });

        llCloseFilter = (LinearLayout) findViewById(R.id.llCloseFilter);
        llFilterProductLayout = (LinearLayout) findViewById(R.id.llFilterProductLayout);
        llFilter = (LinearLayout) findViewById(R.id.llFilter);
        llCloseFilterLayout = (LinearLayout) findViewById(R.id.llCloseFilterLayout);
        llSortProductLayout = (LinearLayout) findViewById(R.id.llSortProductLayout);
        llSortProductList = (LinearLayout) findViewById(R.id.llSortProductList);
        // The panel is made VISIBLE before slide_left starts, so the animation plays on a view
        // that is being drawn.
        llFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llFilterProductLayout.setVisibility(View.VISIBLE);
                slideLeft = AnimationUtils.loadAnimation(CarAndBikeActivity.this, R.anim.slide_left);
                llFilterProductLayout.startAnimation(slideLeft);
            }
        });
        // slide_right is started on the filter panel, and the panel is then set to GONE. The
        // slider and every fuel and city filter use this same closing sequence.
        llCloseFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideRight = AnimationUtils.loadAnimation(CarAndBikeActivity.this, R.anim.slide_right);
                llFilterProductLayout.startAnimation(slideRight);
                llFilterProductLayout.setVisibility(View.GONE);
            }
        });
        // Closes the sort panel, llSortProductLayout, with the same slide_right-then-GONE sequence
        // that is used for the filter panel.
        llCloseFilterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideRight = AnimationUtils.loadAnimation(CarAndBikeActivity.this, R.anim.slide_right);
                llSortProductLayout.startAnimation(slideRight);
                llSortProductLayout.setVisibility(View.GONE);
            }
        });
        // The sort panel opens only while a network is active. The sorts themselves reorder rows
        // that are already loaded and send no request.
        llSortProductList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkConnected()) {
                    llSortProductLayout.setVisibility(View.VISIBLE);
                    slideLeft = AnimationUtils.loadAnimation(CarAndBikeActivity.this, R.anim.slide_left);
                    llSortProductLayout.startAnimation(slideLeft);

                } else {
                    // Without a network the panel stays closed and a long Snackbar is shown,
                    // anchored to the root layout llCarBikeLayout.
                    Snackbar.make(llCarBikeLayout, "Internet is not available.Please try again later.", Snackbar.LENGTH_LONG).show();
                }
            }
        });

        txtViewAllBrand2 = (TextView) findViewById(R.id.txtViewAllBrand2);
        txtViewAllBrand2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CarAndBikeActivity.this, ViewAllBrandActivity.class);
                startActivity(intent);
            }
        });

        categoryArraylist = new ArrayList<>();
        categoryImage = new int[]{R.drawable.new_car, R.drawable.new_car, R.drawable.new_car, R.drawable.new_car};
        categoryName = new String[]{"New", "Used", "News", "More"};
        // Makes four CategoryModel rows. Every row uses the same drawable, so only the names
        // differ.
        for (int i = 0; i < categoryName.length; i++) {
            CategoryModel categoryModel = new CategoryModel(categoryName[i], categoryImage[i]);
            categoryArraylist.add(categoryModel);

        }

        brandArraylist = new ArrayList<>();
        // The brand adapters never bind these names, so changing them has no visible effect.
        brandName = new String[]{"Appliances", "Bags & Shoes", "Beauty & Grooming", "Beauty & Grooming"};
        for (int i = 0; i < brandName.length; i++) {
            CategoryDetailModel categoryDetailModel = new CategoryDetailModel(brandName[i]);
            brandArraylist.add(categoryDetailModel);

        }

        filterArraylist = new ArrayList<>();
        // These labels feed FilterDetailModel. CustomAdapterFilter starts a sort only when a label
        // equals "Price (Low to High)" or "Price (High to Low)" (case ignored), so renaming those
        // two labels turns their sorts off.
        filterName = new String[]{"Price (Low to High)", "Price (High to Low)", "Year (Oldest to Newest)", "Year (Newest to Oldest)", "Kilometers (Low to High)", "Kilometers  (High to Low)"};
        for (int i = 0; i < filterName.length; i++) {
            FilterDetailModel filterDetailModel = new FilterDetailModel(filterName[i]);
            filterArraylist.add(filterDetailModel);

        }

        // recyclerViewCarBike shows the loaded car rows. The others hold the brand rows and the
        // fixed-count grids.
        recyclerViewCarBike = (RecyclerView) findViewById(R.id.recyclerViewCarBike);
        recyclerViewBrandLine1 = (RecyclerView) findViewById(R.id.recyclerViewBrandLine1);
        recyclerViewBrandLine4 = (RecyclerView) findViewById(R.id.recyclerViewBrandLine4);
        recyclerViewCarBike1 = (RecyclerView) findViewById(R.id.recyclerViewCarBike1);
        recyclerViewCarBike2 = (RecyclerView) findViewById(R.id.recyclerViewCarBike2);
        recyclerViewCarBike3 = (RecyclerView) findViewById(R.id.recyclerViewCarBike3);
        recyclerViewCarBike5 = (RecyclerView) findViewById(R.id.recyclerViewCarBike5);
        recyclerViewCarBike6 = (RecyclerView) findViewById(R.id.recyclerViewCarBike6);
        recyclerViewCarBike7 = (RecyclerView) findViewById(R.id.recyclerViewCarBike7);

        // Tells each RecyclerView that adapter changes do not change its own size, so a data
        // change does not force a new layout of its parent.
        recyclerViewCarBike.setHasFixedSize(true);
        recyclerViewBrandLine1.setHasFixedSize(true);
        recyclerViewBrandLine4.setHasFixedSize(true);
        recyclerViewCarBike1.setHasFixedSize(true);
        recyclerViewCarBike2.setHasFixedSize(true);
        recyclerViewCarBike3.setHasFixedSize(true);
        recyclerViewCarBike5.setHasFixedSize(true);
        recyclerViewCarBike6.setHasFixedSize(true);
        recyclerViewCarBike7.setHasFixedSize(true);


        // These five strings are the list held by gridViewAdapter, which shows six cells and reads
        // none of them.
        horizontalList = new ArrayList<>();
        horizontalList.add("horizontal 1");
        horizontalList.add("horizontal 2");
        horizontalList.add("horizontal 3");
        horizontalList.add("horizontal 4");
        horizontalList.add("horizontal 5");

        gridViewAdapter = new GridViewAdapter(horizontalList);

        // Every RecyclerView gets its own LayoutManager, because RecyclerView rejects a
        // LayoutManager that is already attached to another one.
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(CarAndBikeActivity.this, LinearLayoutManager.HORIZONTAL, false);
        // recyclerViewCarBike gets no adapter here. It receives one only in the list response, so
        // it stays empty while loading, offline, or after an error.
        recyclerViewCarBike.setLayoutManager(horizontalLayoutManagaer);
        LinearLayoutManager horizontalLayoutManagaer5 = new LinearLayoutManager(CarAndBikeActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewCarBike5.setLayoutManager(horizontalLayoutManagaer5);
        LinearLayoutManager horizontalLayoutManagaer1 = new LinearLayoutManager(CarAndBikeActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewCarBike1.setLayoutManager(horizontalLayoutManagaer1);
        LinearLayoutManager horizontalLayoutManagaer2 = new LinearLayoutManager(CarAndBikeActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewCarBike2.setLayoutManager(horizontalLayoutManagaer2);
        LinearLayoutManager horizontalLayoutManagaer4 = new LinearLayoutManager(CarAndBikeActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewBrandLine1.setLayoutManager(horizontalLayoutManagaer4);
        // Two separate CustomAdapterBrand instances over the same brandArraylist. After the second
        // assignment, the customAdapterBrand field holds the adapter of recyclerViewBrandLine4.
        customAdapterBrand = new CustomAdapterBrand(CarAndBikeActivity.this, brandArraylist);
        recyclerViewBrandLine1.setAdapter(customAdapterBrand);
        LinearLayoutManager horizontalLayoutManagaer4Two = new LinearLayoutManager(CarAndBikeActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewBrandLine4.setLayoutManager(horizontalLayoutManagaer4Two);
        customAdapterBrand = new CustomAdapterBrand(CarAndBikeActivity.this, brandArraylist);
        recyclerViewBrandLine4.setAdapter(customAdapterBrand);
        // Vertical grid with two columns. With six fixed cells from gridViewAdapter, this gives
        // three rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        recyclerViewCarBike3.setLayoutManager(gridLayoutManager);
        recyclerViewCarBike3.setAdapter(gridViewAdapter);
        GridLayoutManager gridLayoutManager6 = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        recyclerViewCarBike6.setLayoutManager(gridLayoutManager6);
        recyclerViewCarBike6.setAdapter(gridViewAdapter);
        GridLayoutManager gridLayoutManager7 = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        recyclerViewCarBike7.setLayoutManager(gridLayoutManager7);
        recyclerViewCarBike7.setAdapter(gridViewAdapter);

        // Nested scrolling is turned off, so these lists do not take part in nested scrolling with
        // an enclosing scrolling parent.
        recyclerViewCarBike.setNestedScrollingEnabled(false);
        recyclerViewBrandLine1.setNestedScrollingEnabled(false);
        recyclerViewBrandLine4.setNestedScrollingEnabled(false);
        recyclerViewCarBike1.setNestedScrollingEnabled(false);
        recyclerViewCarBike2.setNestedScrollingEnabled(false);
        recyclerViewCarBike3.setNestedScrollingEnabled(false);
        recyclerViewCarBike5.setNestedScrollingEnabled(false);
        recyclerViewCarBike6.setNestedScrollingEnabled(false);
        recyclerViewCarBike7.setNestedScrollingEnabled(false);


        mDemoSlider2 = (SliderLayout) findViewById(R.id.slider2);
        // All four keys map to the same drawable. HashMap iteration does not follow key order, so
        // the slides may be added in any order.
        HashMap<String, Integer> file_maps1 = new HashMap<String, Integer>();
        file_maps1.put("1", R.drawable.car_banner_1);
        file_maps1.put("2", R.drawable.car_banner_1);
        file_maps1.put("3", R.drawable.car_banner_1);
        file_maps1.put("4", R.drawable.car_banner_1);


        // One TextSliderView per map entry. Each carries an image only, with this activity as its
        // click listener.
        for (String name : file_maps1.keySet()) {
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView
                    .image(file_maps1.get(name))
                    .setOnSliderClickListener(this);

            // add your extra information
            textSliderView.bundle(new Bundle());
            // The key is stored under "extra", but onSliderClick ignores the slider it is given,
            // so nothing in this activity reads it.
            textSliderView.getBundle().putString("extra", name);

            mDemoSlider2.addSlider(textSliderView);
        }
        // Both sliders are given the same transformer, centre-bottom indicator,
        // ChildAnimationExample animation and 4000 duration.
        mDemoSlider2.setPresetTransformer(SliderLayout.Transformer.Default);
        mDemoSlider2.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mDemoSlider2.setCustomAnimation(new ChildAnimationExample());
        mDemoSlider2.setDuration(4000);

        mDemoSlider3 = (SliderLayout) findViewById(R.id.slider3);
        // Same four entries as file_maps1, so slider3 shows the same banner as slider2.
        HashMap<String, Integer> file_maps2 = new HashMap<String, Integer>();
        file_maps2.put("1", R.drawable.car_banner_1);
        file_maps2.put("2", R.drawable.car_banner_1);
        file_maps2.put("3", R.drawable.car_banner_1);
        file_maps2.put("4", R.drawable.car_banner_1);


        for (String name : file_maps2.keySet()) {
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView
                    .image(file_maps2.get(name))
                    .setOnSliderClickListener(this);

            // add your extra information
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle().putString("extra", name);

            mDemoSlider3.addSlider(textSliderView);
        }
        mDemoSlider3.setPresetTransformer(SliderLayout.Transformer.Default);
        mDemoSlider3.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mDemoSlider3.setCustomAnimation(new ChildAnimationExample());
        mDemoSlider3.setDuration(4000);

        // Runs last, so recyclerViewCarBike and the empty horizontalAdapter already exist by the
        // time the response handler uses them.
        doPostOperation();

    }

    /**
     * Loads the car list once, in onCreate. With no network nothing is requested, so
     * carDetailModels and horizontalAdapter stay the empty ones that onCreate set.
     */
    private void doPostOperation() {

        // With no active network, nothing happens: there is no dialog and no message, and the list
        // stays empty.
        if (isNetworkConnected()) {

            // Not cancelable, so the back key cannot dismiss the dialog. Only response or error
            // removes it.
            final ProgressDialog progressDialog = new ProgressDialog(CarAndBikeActivity.this);
            progressDialog.setMessage("Loading.....");
            progressDialog.setCancelable(false);
            progressDialog.show();

            // An empty JSON object. The endpoint is asked for the full list with no parameters.
            JSONObject requestObject = new JSONObject();
            Log.e(" request object", "" + requestObject);
            PostServiceCall call = new PostServiceCall("https://api.example/api_saller/list_car_details.php", requestObject) {
                @Override
                public void response(String response) {
                    // The dialog is dismissed first, so it closes even if the parsing below
                    // throws.
                    progressDialog.dismiss();

                    Log.e("response..", "" + response);
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    Gson gson = gsonBuilder.create();
                    // The response must parse to a model whose carDetailModelArrayList is not
                    // null, because the lines below call methods on that list.
                    CarDetailListModel carDetailListModel = gson.fromJson(response, CarDetailListModel.class);
                    // The activity keeps this same list object. It is later handed to
                    // HorizontalAdapter, which filters it in place, and a sort's new adapter puts
                    // it in the sorted order.
                    carDetailModels = carDetailListModel.carDetailModelArrayList;
                    Log.e("size", "" + carDetailModels.size());

                    // The first row's responce field is the status for the whole reply, so the
                    // list must hold at least one row. Only "1" (case ignored) makes the rows
                    // count as listings.
                    if (carDetailModels.get(0).responce.equalsIgnoreCase("1")) {
                        // At this point horizontalAdapter still wraps the earlier empty list, not
                        // the newly parsed one. The identity check in the constructor therefore
                        // fails, and every parsed row is copied into the new snapshot.
                        horizontalAdapter = new HorizontalAdapter(CarAndBikeActivity.this, carDetailModels);
                        recyclerViewCarBike.setAdapter(horizontalAdapter);

                    } else {
                        // Nothing in this activity makes recyclerViewCarBike visible again, so
                        // after this branch the list stays hidden for the life of the activity.
                        recyclerViewCarBike.setVisibility(View.GONE);
                        // The one row only carries the status: none is left for sorts and filters.
                        carDetailModels.clear();
                        Toast.makeText(CarAndBikeActivity.this, "Product Not Added yet..try again later", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void error(String error) {
                    // On error, the dialog is closed and the error is logged. carDetailModels
                    // keeps its earlier empty list, and the user gets no message.
                    progressDialog.dismiss();
                    Log.e("login response...", "" + error);
                }
            };
            call.call();
        }
    }


    /*==================================
    -= Checking for all possible internet providers =
    ==================================*/
    public boolean isNetworkConnected() {
        // Returns true whenever the system reports an active network, without checking that
        // network's connection state. doPostOperation and the sort panel opener both rely on this.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // A layout without R.id.toolbar leaves the screen with no action bar and no back arrow,
        // and nothing fails.
        if (toolbar != null) {
            toolbar.setTitle("Car & Bikes");
            toolbar.setTitleTextColor(Color.parseColor("#000000"));
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
            // The navigation arrow ends this activity, which returns to whatever screen started
            // it.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {

    }


    @Override
    public void onClick(View v) {

        // Picks the action by view id. Ids not listed here fall through and nothing happens.
        switch (v.getId()) {
            case R.id.crdViewCng:

                // Before the list response, the fuel and city cases filter the empty adapter
                // that onCreate set.
                horizontalAdapter.filterFuelType("CNG");
                recyclerViewCarBike.invalidate();
                slideRight = AnimationUtils.loadAnimation(this, R.anim.slide_right);
                llFilterProductLayout.startAnimation(slideRight);
                llFilterProductLayout.setVisibility(View.GONE);

                break;
            case R.id.crdViewPetrol:

                horizontalAdapter.filterFuelType("Petrol");
                recyclerViewCarBike.invalidate();
                slideRight = AnimationUtils.loadAnimation(this, R.anim.slide_right);
                llFilterProductLayout.startAnimation(slideRight);
                llFilterProductLayout.setVisibility(View.GONE);

                break;
            case R.id.crdViewDiesel:
                horizontalAdapter.filterFuelType("Diesel");
                recyclerViewCarBike.invalidate();
                slideRight = AnimationUtils.loadAnimation(this, R.anim.slide_right);
                llFilterProductLayout.startAnimation(slideRight);
                llFilterProductLayout.setVisibility(View.GONE);

                break;
            // City filters keep rows whose city equals the name, ignoring case. Each filter starts
            // again from the full snapshot, so choosing Diesel and then Surat shows every Surat
            // row, whatever its fuel.
            case R.id.crdViewAhmedabad:
                horizontalAdapter.filterCity("Ahmedabad");
                recyclerViewCarBike.invalidate();
                slideRight = AnimationUtils.loadAnimation(this, R.anim.slide_right);
                llFilterProductLayout.startAnimation(slideRight);
                llFilterProductLayout.setVisibility(View.GONE);

                break;
            case R.id.crdViewSurat:
                horizontalAdapter.filterCity("Surat");
                recyclerViewCarBike.invalidate();
                slideRight = AnimationUtils.loadAnimation(this, R.anim.slide_right);
                llFilterProductLayout.startAnimation(slideRight);
                llFilterProductLayout.setVisibility(View.GONE);

                break;
            case R.id.crdViewMumbai:
                horizontalAdapter.filterCity("Mumbai");
                recyclerViewCarBike.invalidate();
                slideRight = AnimationUtils.loadAnimation(this, R.anim.slide_right);
                llFilterProductLayout.startAnimation(slideRight);
                llFilterProductLayout.setVisibility(View.GONE);

                break;
            case R.id.crdViewPune:
                horizontalAdapter.filterCity("Pune");
                recyclerViewCarBike.invalidate();
                slideRight = AnimationUtils.loadAnimation(this, R.anim.slide_right);
                llFilterProductLayout.startAnimation(slideRight);
                llFilterProductLayout.setVisibility(View.GONE);


                break;
            case R.id.crdViewVadodara:
                horizontalAdapter.filterCity("Vadodara");
                recyclerViewCarBike.invalidate();
                slideRight = AnimationUtils.loadAnimation(this, R.anim.slide_right);
                llFilterProductLayout.startAnimation(slideRight);
                llFilterProductLayout.setVisibility(View.GONE);


                break;
            case R.id.crdViewPriceLowToHigh:

                Toast.makeText(this, "Data sorted by Price (Low to High)", Toast.LENGTH_SHORT).show();
                // This sorts the adapter's snapshot, every loaded row (none until the list is
                // loaded), not only the rows that a filter left.
                Collections.sort(horizontalAdapter.mFilteredList, new Comparator<CarDetailModel>() {
                    @Override
                    public int compare(CarDetailModel lhs, CarDetailModel rhs) {
                        // Both sides are parsed as numbers of lakhs so ordering is numeric. "5",
                        // "12" and "4.5" sort as 4.5, 5, 12, where string order would give "12",
                        // "4.5", "5". Empty or non-numeric prices throw NumberFormatException.
                        // Collections.sort is stable, so rows with equal prices keep their
                        // previous order.
                        return Double.valueOf(lhs.price).compareTo(Double.valueOf(rhs.price));
                    }
                });
                // The new adapter keeps that sorted snapshot and shows the rows that the last
                // filter left in its order, so later filters still choose among every row.
                horizontalAdapter = new HorizontalAdapter(CarAndBikeActivity.this, carDetailModels);
                recyclerViewCarBike.setAdapter(horizontalAdapter);
                horizontalAdapter.notifyDataSetChanged();
                slideRight = AnimationUtils.loadAnimation(this, R.anim.slide_right);
                llSortProductLayout.startAnimation(slideRight);
                llSortProductLayout.setVisibility(View.GONE);

                break;
            case R.id.crdViewPriceHighToLow:

                Toast.makeText(this, "Data sorted by Price (High to Low)", Toast.LENGTH_SHORT).show();
                // Descending order comes from swapping the arguments: prices "4.5", "12" and "5"
                // come out as 12, 5, 4.5.
                Collections.sort(horizontalAdapter.mFilteredList, new Comparator<CarDetailModel>() {
                    @Override
                    public int compare(CarDetailModel lhs, CarDetailModel rhs) {
                        return Double.valueOf(rhs.price).compareTo(Double.valueOf(lhs.price));
                    }
                });
                horizontalAdapter = new HorizontalAdapter(CarAndBikeActivity.this, carDetailModels);
                recyclerViewCarBike.setAdapter(horizontalAdapter);
                horizontalAdapter.notifyDataSetChanged();
                slideRight = AnimationUtils.loadAnimation(this, R.anim.slide_right);
                llSortProductLayout.startAnimation(slideRight);
                llSortProductLayout.setVisibility(View.GONE);

                break;
            case R.id.crdViewYearNewOld:

                Toast.makeText(this, "Data sorted by Year (Newest to Oldest)", Toast.LENGTH_SHORT).show();
                // regi_year must parse as a whole number. "2018", "2012" and "2015" come out as
                // 2018, 2015, 2012 (newest first). An empty or non-numeric year throws
                // NumberFormatException.
                Collections.sort(horizontalAdapter.mFilteredList, new Comparator<CarDetailModel>() {
                    @Override
                    public int compare(CarDetailModel lhs, CarDetailModel rhs) {
                        return Integer.valueOf(rhs.regi_year).compareTo(Integer.valueOf(lhs.regi_year));
                    }
                });
                horizontalAdapter = new HorizontalAdapter(CarAndBikeActivity.this, carDetailModels);
                recyclerViewCarBike.setAdapter(horizontalAdapter);
                horizontalAdapter.notifyDataSetChanged();
                slideRight = AnimationUtils.loadAnimation(this, R.anim.slide_right);
                llSortProductLayout.startAnimation(slideRight);
                llSortProductLayout.setVisibility(View.GONE);

                break;
            case R.id.crdViewYearOldNew:

                Toast.makeText(this, "Data sorted by Year (Oldest to Newest)", Toast.LENGTH_SHORT).show();
                // Same Integer parsing as above with the arguments in natural order, so the oldest
                // registration year comes first.
                Collections.sort(horizontalAdapter.mFilteredList, new Comparator<CarDetailModel>() {
                    @Override
                    public int compare(CarDetailModel lhs, CarDetailModel rhs) {
                        return Integer.valueOf(lhs.regi_year).compareTo(Integer.valueOf(rhs.regi_year));
                    }
                });
                horizontalAdapter = new HorizontalAdapter(CarAndBikeActivity.this, carDetailModels);
                recyclerViewCarBike.setAdapter(horizontalAdapter);
                horizontalAdapter.notifyDataSetChanged();
                slideRight = AnimationUtils.loadAnimation(this, R.anim.slide_right);
                llSortProductLayout.startAnimation(slideRight);
                llSortProductLayout.setVisibility(View.GONE);

                break;
            case R.id.crdViewKilometersLowHigh:
                Toast.makeText(this, "Data sorted by Kilometers (Low to High)", Toast.LENGTH_SHORT).show();
                // Parsed as integers, so "9000" sorts before "45000". Plain string order would put
                // "45000" first.
                Collections.sort(horizontalAdapter.mFilteredList, new Comparator<CarDetailModel>() {
                    @Override
                    public int compare(CarDetailModel lhs, CarDetailModel rhs) {
                        return Integer.valueOf(lhs.km_driven).compareTo(Integer.valueOf(rhs.km_driven));
                    }
                });
                horizontalAdapter = new HorizontalAdapter(CarAndBikeActivity.this, carDetailModels);
                recyclerViewCarBike.setAdapter(horizontalAdapter);
                horizontalAdapter.notifyDataSetChanged();
                slideRight = AnimationUtils.loadAnimation(this, R.anim.slide_right);
                llSortProductLayout.startAnimation(slideRight);
                llSortProductLayout.setVisibility(View.GONE);

                break;
            case R.id.crdViewKilometersHighLow:
                Toast.makeText(this, "Data sorted by Kilometers  (High to Low)", Toast.LENGTH_SHORT).show();
                // Swapped arguments give the highest km_driven first. It has the same whole-number
                // requirement as the ascending case.
                Collections.sort(horizontalAdapter.mFilteredList, new Comparator<CarDetailModel>() {
                    @Override
                    public int compare(CarDetailModel lhs, CarDetailModel rhs) {
                        return Integer.valueOf(rhs.km_driven).compareTo(Integer.valueOf(lhs.km_driven));
                    }
                });
                horizontalAdapter = new HorizontalAdapter(CarAndBikeActivity.this, carDetailModels);
                recyclerViewCarBike.setAdapter(horizontalAdapter);
                horizontalAdapter.notifyDataSetChanged();
                slideRight = AnimationUtils.loadAnimation(this, R.anim.slide_right);
                llSortProductLayout.startAnimation(slideRight);
                llSortProductLayout.setVisibility(View.GONE);

                break;
            case R.id.crdViewFuelType:

                // isShown is true only when this view and all of its ancestors are visible. If the
                // enclosing panel is hidden, the tap takes the opening branch.
                if (scrViewCityFuelType.isShown()) {

                    animationUp = AnimationUtils.loadAnimation(this, R.anim.slide_up);
                    scrViewCityFuelType.startAnimation(animationUp);

                    // Ticks every 16 ms but does nothing per tick. Only onFinish, after 500 ms,
                    // hides the view. A second tap within that time still sees the view shown, so
                    // it starts another slide-up and another timer.
                    new CountDownTimer(COUNTDOWN_RUNNING_TIME, 16) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            scrViewCityFuelType.setVisibility(View.GONE);
                        }
                    }.start();

                    imgRightArrowFuel.setImageResource(R.drawable.right_arrow_gray);

                } else {
                    // Made VISIBLE before slide_down starts, so the animation has a drawn view to
                    // move.
                    scrViewCityFuelType.setVisibility(View.VISIBLE);

                    animationDown = AnimationUtils.loadAnimation(this, R.anim.slide_down);
                    scrViewCityFuelType.startAnimation(animationDown);

                    imgRightArrowFuel.setImageResource(R.drawable.arrow_down_gray);

                }
                break;
            case R.id.crdViewSelectCity:

                // Same open-and-close logic as the fuel panel, applied to scrViewCityList and
                // imgRightArrow.
                if (scrViewCityList.isShown()) {

                    animationUp = AnimationUtils.loadAnimation(this, R.anim.slide_up);
                    scrViewCityList.startAnimation(animationUp);

                    new CountDownTimer(COUNTDOWN_RUNNING_TIME, 16) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            scrViewCityList.setVisibility(View.GONE);
                        }
                    }.start();

                    imgRightArrow.setImageResource(R.drawable.right_arrow_gray);

                } else {


                    scrViewCityList.setVisibility(View.VISIBLE);

                    animationDown = AnimationUtils.loadAnimation(this, R.anim.slide_down);
                    scrViewCityList.startAnimation(animationDown);

                    imgRightArrow.setImageResource(R.drawable.arrow_down_gray);

                }
                break;
            // Tapping this card has no effect.
            case R.id.crdViewSelectCar:

                break;
            case R.id.llAutomobile:

                // All five tiles start CarBikeCategoryActivity. They differ only in the toolbar
                // title and in which boolean extra key they set to true.
                Intent intent1 = new Intent(CarAndBikeActivity.this, CarBikeCategoryActivity.class);
                intent1.putExtra("toolbarTitle", "Automobiles");
                intent1.putExtra("isAutomobile", true);
                startActivity(intent1);
                break;
            case R.id.llUsedBike:
                Intent intent2 = new Intent(CarAndBikeActivity.this, CarBikeCategoryActivity.class);
                intent2.putExtra("toolbarTitle", "Used Bikes");
                intent2.putExtra("isUsedBike", true);
                startActivity(intent2);
                break;
            case R.id.llNewBike:
                Intent intent3 = new Intent(CarAndBikeActivity.this, CarBikeCategoryActivity.class);
                intent3.putExtra("toolbarTitle", "New Bikes");
                intent3.putExtra("isNewBike", true);
                startActivity(intent3);
                break;
            case R.id.llUsedCar:
                Intent intent4 = new Intent(CarAndBikeActivity.this, CarBikeCategoryActivity.class);
                intent4.putExtra("toolbarTitle", "Used Cars");
                intent4.putExtra("isUsedCar", true);
                startActivity(intent4);
                break;
            case R.id.llNewCar:
                Intent intent5 = new Intent(CarAndBikeActivity.this, CarBikeCategoryActivity.class);
                intent5.putExtra("toolbarTitle", "New Cars");
                intent5.putExtra("isNewCar", true);
                startActivity(intent5);
                break;


        }
    }

    /**
     * Binds CategoryModel rows into item_list_car, showing each row's drawable and name.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {

        Context context;
        private ArrayList<CategoryModel> subCategoryList;

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView txtCategoryName;
            ImageView categoryImage;
            LinearLayout llMain, llEditAddress;

            public MyViewHolder(View view) {
                super(view);

                txtCategoryName = (TextView) view.findViewById(R.id.txtCategoryName);
                categoryImage = (ImageView) view.findViewById(R.id.categoryImage);
                llMain = (LinearLayout) view.findViewById(R.id.llMain);
                llMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Integer.toString(getPosition()).equalsIgnoreCase("3")) {


                        }

                    }
                });
            }
        }

        public CustomAdapter(Context context, ArrayList<CategoryModel> subCategoryList) {
            this.context = context;
            this.subCategoryList = subCategoryList;
        }

        @Override
        public CustomAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_car, parent, false);
            return new CustomAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(CustomAdapter.MyViewHolder holder, int position) {

            // categoryImage is a drawable resource id, so it is set with setImageResource rather
            // than loaded through Glide.
            holder.categoryImage.setImageResource(subCategoryList.get(position).categoryImage);
            holder.txtCategoryName.setText(subCategoryList.get(position).categoryName);


        }

        @Override
        public int getItemCount() {
            return subCategoryList.size();
        }


    }

    /**
     * Shows car rows in item_list_car_and_bike. Binding and the item count read horizontalList,
     * while the filters rebuild horizontalList from mFilteredList.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {
        private ArrayList<CarDetailModel> horizontalList;
        private ArrayList<CarDetailModel> mFilteredList;
        Context context;


        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txtCarModelName, txtOwnerCity, txtCarPrice, txtCarRegYear, txtCarKmDriven, txtCarVariant, txtNewCarPrice, txtViewSellerDetails;
            public ImageView imgCar;

            public MyViewHolder(View view) {
                super(view);

                txtCarModelName = (TextView) view.findViewById(R.id.txtCarModelName);
                txtOwnerCity = (TextView) view.findViewById(R.id.txtOwnerCity);
                txtCarModelName = (TextView) view.findViewById(R.id.txtCarModelName);
                txtCarPrice = (TextView) view.findViewById(R.id.txtCarPrice);
                txtCarRegYear = (TextView) view.findViewById(R.id.txtCarRegYear);
                txtCarKmDriven = (TextView) view.findViewById(R.id.txtCarKmDriven);
                txtCarVariant = (TextView) view.findViewById(R.id.txtCarVariant);
                imgCar = (ImageView) view.findViewById(R.id.imgCar);
                txtNewCarPrice = (TextView) view.findViewById(R.id.txtNewCarPrice);
                txtViewSellerDetails = (TextView) view.findViewById(R.id.txtViewSellerDetails);


            }
        }


        /**
         * horizontalList is the caller's own list, not a copy, so the filters below clear and
         * refill the activity's carDetailModels. mFilteredList is a new list holding the same
         * model objects, the base every filter starts from. A sort sorts the current adapter's
         * mFilteredList, then builds a new adapter over the same list: that one keeps the sorted
         * snapshot, so every loaded row stays, and shows the rows that the last filter left in
         * its order.
         */
        public HorizontalAdapter(Context context, ArrayList<CarDetailModel> horizontalList) {
            this.horizontalList = horizontalList;
            this.context = context;
            this.mFilteredList = new ArrayList<>();
            // horizontalAdapter still names the adapter being replaced here, because the field is
            // assigned only after this constructor returns. The == check carries state over only
            // when both adapters wrap the same list object.
            if (horizontalAdapter != null && horizontalAdapter.horizontalList == horizontalList) {
                mFilteredList.addAll(horizontalAdapter.mFilteredList);
                // Example: the snapshot is [A 7, B 3, C 5] and a filter left [A, C] on screen.
                // After a low-to-high sort, the snapshot is [B, C, A]. The list is refilled with
                // [B, C, A], and retainAll keeps only the rows found in shown, giving [C, A].
                ArrayList<CarDetailModel> shown = new ArrayList<>(horizontalList);
                horizontalList.clear();
                horizontalList.addAll(mFilteredList);
                horizontalList.retainAll(shown);
            } else {
                // The snapshot is a separate list, so clearing and refilling horizontalList later
                // does not shrink it. The row objects inside are shared by both lists.
                mFilteredList.addAll(horizontalList);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_car_and_bike, parent, false);
            return new MyViewHolder(itemView);

        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // Title built from brand, model and variant, each followed by a space. The variant
            // appears again on its own in txtCarVariant.
            holder.txtCarModelName.setText(horizontalList.get(position).brand + " " + horizontalList.get(position).model + " " + horizontalList.get(position).variant + " ");
            holder.txtOwnerCity.setText(horizontalList.get(position).city);
            // price and new_car_price are shown exactly as received, with a rupee sign before them
            // and " Lakh" after.
            holder.txtCarPrice.setText("₹ " + horizontalList.get(position).price + " Lakh");
            holder.txtCarRegYear.setText(horizontalList.get(position).regi_year);
            holder.txtCarKmDriven.setText(horizontalList.get(position).km_driven + " Km");
            holder.txtNewCarPrice.setText("₹ " + horizontalList.get(position).new_car_price + " Lakh");
            holder.txtCarVariant.setText(horizontalList.get(position).variant);
            // Glide.with(this activity) ties the image request to the activity's lifecycle. img_1
            // is passed to load as received.
            Glide.with(CarAndBikeActivity.this).load(horizontalList.get(position).img_1).into(holder.imgCar);

            holder.txtViewSellerDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The tapped row is saved through PrefUtils before the seller screen opens.
                    // seller_id also travels in the intent, turned into a string by the "" prefix.
                    PrefUtils.setCarDetailList(horizontalList.get(position), context);
                    Intent intent = new Intent(CarAndBikeActivity.this, CarAndBikeSellerDetailsActivity.class);
                    intent.putExtra("seller_id", "" + horizontalList.get(position).seller_id);
                    startActivity(intent);

                }
            });


        }

        @Override
        public int getItemCount() {
            return horizontalList.size();
        }

        /**
         * Rebuilds horizontalList with the snapshot rows whose city equals text. An empty text
         * puts every snapshot row back.
         */
        public void filterCity(String text) {
            text = text.toLowerCase(Locale.getDefault());
            horizontalList.clear();

            if (text.length() == 0) {
                horizontalList.addAll(mFilteredList);
                Log.e("if", "1");
            } else {
                for (CarDetailModel carDetailModel : mFilteredList) {
                    // Both sides are lowercased and then compared ignoring case, so "AHMEDABAD"
                    // matches "Ahmedabad". The match must be whole: "Ahmed" matches nothing.
                    if (text.length() != 0 && carDetailModel.city.toLowerCase(Locale.getDefault()).equalsIgnoreCase(text)) {
                        horizontalList.add(carDetailModel);
                        Log.e("city list size", "" + horizontalList.size());
                        Log.e("if", "2");
                    }
                }
            }
            // Notifies through the activity field, which is this same adapter whenever it is
            // called as horizontalAdapter.filterCity.
            horizontalAdapter.notifyDataSetChanged();
        }

        /**
         * Same rebuild as filterCity, but matching text against each row's variant field.
         */
        public void filterFuelType(String text) {
            text = text.toLowerCase(Locale.getDefault());
            horizontalList.clear();

            if (text.length() == 0) {
                horizontalList.addAll(mFilteredList);
                Log.e("if", "1");
            } else {
                for (CarDetailModel carDetailModel : mFilteredList) {
                    if (text.length() != 0 && carDetailModel.variant.toLowerCase(Locale.getDefault()).equalsIgnoreCase(text)) {
                        horizontalList.add(carDetailModel);
                        Log.e("city list size", "" + horizontalList.size());
                        Log.e("if", "2");
                    }
                }
            }
            horizontalAdapter.notifyDataSetChanged();
        }
        /**
         * Rebuilds horizontalList with the snapshot rows whose price is below maxPrice. A negative
         * maxPrice puts every row back.
         */
        public void filterPrice(int maxPrice) {
            horizontalList.clear();
            if (maxPrice < 0) {
                horizontalList.addAll(mFilteredList);
                Log.e("if", "1");
            } else {
                for (CarDetailModel carDetailModel : mFilteredList) {
                    // Prices are compared as numbers of lakhs. With maxPrice 5 and prices "3",
                    // "4.5", "5" and "7", "3" and "4.5" are kept. An empty or non-numeric price
                    // makes parseDouble throw NumberFormatException part way through, after the
                    // list has already been cleared.
                    if (maxPrice != 0 && Double.parseDouble(carDetailModel.price) < maxPrice) {
                        horizontalList.add(carDetailModel);
                        Log.e("size", "" + horizontalList.size());
                    }
                }
            }
            horizontalAdapter.notifyDataSetChanged();
        }

        // Clear filter
        public void filterClear(String text) {
            text = text.toLowerCase(Locale.getDefault());
            horizontalList.clear();
            horizontalList.addAll(mFilteredList);
            // Notifies this adapter directly, unlike the filters above, which notify through the
            // activity field.
            notifyDataSetChanged();
        }


    }

    /**
     * Shows the sort labels from filterArraylist in item_list_sort_car_bike. Tapping a price label
     * runs the same sort-and-replace steps as the price cards in onClick.
     */
    public class CustomAdapterFilter extends RecyclerView.Adapter<CustomAdapterFilter.MyViewHolder> {
        Context context;
        private ArrayList<FilterDetailModel> subCategoryList;

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView txtFilterName;
            ImageView imgServiceLogo;
            LinearLayout llEditAddress, llDeleteAddress;

            public MyViewHolder(View view) {
                super(view);

                txtFilterName = (TextView) view.findViewById(R.id.txtFilterName);
            }
        }


        public CustomAdapterFilter(Context context, ArrayList<FilterDetailModel> subCategoryList) {
            this.context = context;
            this.subCategoryList = subCategoryList;
        }

        @Override
        public CustomAdapterFilter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_sort_car_bike, parent, false);
            return new CustomAdapterFilter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(CustomAdapterFilter.MyViewHolder holder, final int position) {

            // The label text also becomes the toast message below, so what the user reads is the
            // label itself.
            holder.txtFilterName.setText(subCategoryList.get(position).filterType);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Only the two price labels start a sort; a click on any other label does
                    // nothing. The sort acts on the adapter's snapshot, which is empty until the
                    // list is loaded.
                    if (subCategoryList.get(position).filterType.equalsIgnoreCase("Price (Low to High)")) {
                        Toast.makeText(context, "Data sorted by " + subCategoryList.get(position).filterType, Toast.LENGTH_SHORT).show();
                        // As an inner class, this adapter reaches the activity's horizontalAdapter
                        // and carDetailModels directly. The sort must run on the old adapter's
                        // snapshot before the new adapter is built, because the constructor copies
                        // that snapshot.
                        Collections.sort(horizontalAdapter.mFilteredList, new Comparator<CarDetailModel>() {
                            @Override
                            public int compare(CarDetailModel lhs, CarDetailModel rhs) {
                                return Double.valueOf(lhs.price).compareTo(Double.valueOf(rhs.price));
                            }
                        });
                        horizontalAdapter = new HorizontalAdapter(CarAndBikeActivity.this, carDetailModels);
                        recyclerViewCarBike.setAdapter(horizontalAdapter);
                        horizontalAdapter.notifyDataSetChanged();
                        slideRight = AnimationUtils.loadAnimation(CarAndBikeActivity.this, R.anim.slide_right);
                        llSortProductLayout.startAnimation(slideRight);
                        llSortProductLayout.setVisibility(View.GONE);
                    }else if(subCategoryList.get(position).filterType.equalsIgnoreCase("Price (High to Low)")){

                        Toast.makeText(context, "Data sorted by " + subCategoryList.get(position).filterType, Toast.LENGTH_SHORT).show();
                        Collections.sort(horizontalAdapter.mFilteredList, new Comparator<CarDetailModel>() {
                            @Override
                            public int compare(CarDetailModel lhs, CarDetailModel rhs) {
                                return Double.valueOf(rhs.price).compareTo(Double.valueOf(lhs.price));
                            }
                        });
                        horizontalAdapter = new HorizontalAdapter(CarAndBikeActivity.this, carDetailModels);
                        recyclerViewCarBike.setAdapter(horizontalAdapter);
                        horizontalAdapter.notifyDataSetChanged();
                        slideRight = AnimationUtils.loadAnimation(CarAndBikeActivity.this, R.anim.slide_right);
                        llSortProductLayout.startAnimation(slideRight);
                        llSortProductLayout.setVisibility(View.GONE);
                    }else if(subCategoryList.get(position).filterType.equalsIgnoreCase("Price (High to Low)")){
                        Toast.makeText(context, "Data sorted by " + subCategoryList.get(position).filterType, Toast.LENGTH_SHORT).show();
                        Collections.sort(horizontalAdapter.mFilteredList, new Comparator<CarDetailModel>() {
                            @Override
                            public int compare(CarDetailModel lhs, CarDetailModel rhs) {
                                return Double.valueOf(rhs.price).compareTo(Double.valueOf(lhs.price));
                            }
                        });
                        horizontalAdapter = new HorizontalAdapter(CarAndBikeActivity.this, carDetailModels);
                        recyclerViewCarBike.setAdapter(horizontalAdapter);
                        horizontalAdapter.notifyDataSetChanged();
                        slideRight = AnimationUtils.loadAnimation(CarAndBikeActivity.this, R.anim.slide_right);
                        llSortProductLayout.startAnimation(slideRight);
                        llSortProductLayout.setVisibility(View.GONE);
                    }
                }
            });

        }


        @Override
        public int getItemCount() {
            return subCategoryList.size();
        }


    }

    /**
     * Inflates item_list_brand for each row without setting any view, so every row shows the
     * layout as defined.
     */
    public class CustomAdapterBrand extends RecyclerView.Adapter<CustomAdapterBrand.MyViewHolder> {

        Context context;
        private ArrayList<CategoryDetailModel> subCategoryList;

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView txtCategoryName;
            ImageView imgServiceLogo;
            LinearLayout llEditAddress, llDeleteAddress;

            public MyViewHolder(View view) {
                super(view);

            }
        }

        public CustomAdapterBrand(Context context, ArrayList<CategoryDetailModel> subCategoryList) {
            this.context = context;
            this.subCategoryList = subCategoryList;
        }

        @Override
        public CustomAdapterBrand.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_brand, parent, false);
            return new CustomAdapterBrand.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(CustomAdapterBrand.MyViewHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            // Always 10 rows, whatever the size of subCategoryList. Both brand rows therefore show
            // ten items.
            return 10;
        }


    }

    /**
     * Inflates item_list_car_and_bike_gridview cells without binding anything. It is shared by
     * three grids.
     */
    public class GridViewAdapter extends RecyclerView.Adapter<GridViewAdapter.MyViewHolder> {

        private List<String> horizontalList;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txtView;

            public MyViewHolder(View view) {
                super(view);


            }
        }


        public GridViewAdapter(List<String> horizontalList) {
            this.horizontalList = horizontalList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_car_and_bike_gridview, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {


        }

        @Override
        public int getItemCount() {
            // Always six cells, independent of the list passed in. Since onBindViewHolder reads
            // nothing, the list's contents and length have no effect.
            return 6;
        }
    }


}
