/*
 * Fetches one list of vehicle listings from a remote endpoint chosen by boolean intent extras. It
 * parses the list with Gson into CarDetailModel rows and shows them in a vertical RecyclerView
 * through the inner HorizontalAdapter. Sliding filter and sort panels then reshape what is shown:
 * card taps filter by city or by the variant field, the range slider filters by price, and sort
 * cards reorder by price, registration year or kilometres. After a load, the activity's
 * carDetailModels and the adapter's horizontalList are the same list object, while the adapter's
 * mFilteredList keeps every loaded row as the source that filters rebuild from. A load must finish
 * before filters or sorts have any rows to act on.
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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorsavel.buyown.R;
import com.lorsavel.buyown.custom.PostServiceCall;
import com.lorsavel.buyown.custom.PrefUtils;
import com.lorsavel.buyown.model.CarDetailListModel;
import com.lorsavel.buyown.model.CarDetailModel;
import com.lorsavel.buyown.model.CategoryDetailModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Clicks on every filter, sort and section card arrive in onClick, while the panel open and close
 * buttons and the price slider use their own anonymous listeners. horizontalAdapter is replaced by
 * a successful load and by each sort, so each handler reads the field at tap time instead of
 * keeping its own adapter.
 */
public class CarBikeCategoryActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView recyclerViewCarBikeCategory;
    /**
     * Filled in onCreate with one CategoryDetailModel per entry of brandName, in the same order.
     */
    private ArrayList<CategoryDetailModel> brandArraylist;
    /**
     * Four fixed names, and the last two are the same text, so brandArraylist gets two entries
     * with equal names.
     */
    private String[] brandName;
    /**
     * The adapter that filters and sorts act on. onCreate sets one over the empty carDetailModels,
     * each successful load replaces it, and each sort replaces it with a new one over the same
     * list, which the adapter's constructor detects by reference.
     */
    private HorizontalAdapter horizontalAdapter;
    /**
     * The fuel-type card toggles scrViewCityFuelType open or shut, and the city card toggles
     * scrViewCityList.
     */
    private ScrollView scrViewCityFuelType, scrViewCityList;
    private CardView crdViewDiesel, crdViewPetrol, crdViewCng, crdViewFuelType, crdViewPriceLowToHigh, crdViewSelectCar,
            crdViewYearNewOld, crdViewYearOldNew, crdViewKilometersHighLow, crdViewKilometersLowHigh, crdViewPriceHighToLow,
            crdViewSelectCity, crdViewAhmedabad, crdViewSurat, crdViewMumbai, crdViewPune, crdViewVadodara;
    private Animation animationUp;
    private Animation animationDown;
    private ImageView imgRightArrow, imgRightArrowFuel;
    private Animation slideLeft, slideRight;
    private LinearLayout llCloseFilterLayout, llCloseFilter, llFilter;
    private LinearLayout llSortProductLayout, llSortProductList, llCarBikeLayout;
    private LinearLayout llFilterProductLayout;
    /**
     * Read from intent extras in onCreate. Only the first true flag, in the order new car, used
     * car, new bike, used bike, automobile, picks the endpoint, and with no flag true nothing is
     * loaded.
     */
    private boolean isNewCar=false, isUsedCar=false, isNewBike=false, isUsedBike=false, isAutomobile=false;
    /**
     * Starts empty and is replaced by the parsed list of each load response. The adapter built
     * over it then clears and refills this same object whenever a filter runs.
     */
    private ArrayList<CarDetailModel> carDetailModels = new ArrayList<>();
    /**
     * String form of the last slider bound handed to filterPrice: the lower bound when it equals
     * 200000, otherwise the upper bound.
     */
    String MaxPrice = "";
    private TextView txtMaxPrice, filter_min_price, filter_max_price;
    private double maxPrice;
    /**
     * Milliseconds a collapsing section stays visible so its slide-up animation can play before it
     * is set to GONE.
     */
    private final int COUNTDOWN_RUNNING_TIME = 500;
    /**
     * Its listener rewrites the min and max labels and filters by price on every change, closing
     * the filter panel each time.
     */
    private CrystalRangeSeekbar filter_price_slider;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_bike_category);

        brandArraylist = new ArrayList<>();
        brandName = new String[]{"Appliances", "Bags & Shoes", "Beauty & Grooming",
                "Beauty & Grooming"};

        try {
            // getBooleanExtra falls back to false for any missing flag, so an intent with none of
            // these extras leaves all five false and no load starts.
            isNewCar = getIntent().getBooleanExtra("isNewCar", false);
            isUsedCar = getIntent().getBooleanExtra("isUsedCar", false);
            isNewBike = getIntent().getBooleanExtra("isNewBike", false);
            isUsedBike = getIntent().getBooleanExtra("isUsedBike", false);
            isAutomobile = getIntent().getBooleanExtra("isAutomobile", false);

        }catch (Exception e){
            e.printStackTrace();
        }


        // Builds one model per name, so with four names brandArraylist ends with four entries.
        for (int i = 0; i < brandName.length; i++) {
            CategoryDetailModel obj = new CategoryDetailModel(brandName[i]);
            brandArraylist.add(obj);
        }
        recyclerViewCarBikeCategory = (RecyclerView) findViewById(R.id.recyclerViewCarBikeCategory);
        // Tells RecyclerView that adapter content changes do not alter its own size, so changing
        // the rows does not make it resize itself.
        recyclerViewCarBikeCategory.setHasFixedSize(true);
        // Rows are stacked vertically and laid out in normal, not reversed, order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CarBikeCategoryActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerViewCarBikeCategory.setLayoutManager(linearLayoutManager);
        // Runs after setContentView because the toolbar is looked up in the inflated layout.
        setToolbar();

        scrViewCityFuelType = findViewById(R.id.scrViewCityFuelType);
        scrViewCityList = findViewById(R.id.scrViewCityList);
        imgRightArrow = findViewById(R.id.imgRightArrow);
        imgRightArrowFuel = findViewById(R.id.imgRightArrowFuel);

        txtMaxPrice = findViewById(R.id.txtMaxPrice);
        filter_min_price = (TextView) findViewById(R.id.filter_min_price);
        filter_max_price = (TextView) findViewById(R.id.filter_max_price);
        // The slider's range and starting thumbs come from the layout, since this code sets no
        // bounds on it.
        filter_price_slider = (CrystalRangeSeekbar) findViewById(R.id.filter_price_slider);
        llCloseFilter= findViewById(R.id.llCloseFilter);
        // llFilterProductLayout is the filter panel that llFilter slides in and that llCloseFilter
        // and every filter choice slide out.
        llFilterProductLayout = findViewById(R.id.llFilterProductLayout);
        llFilter= findViewById(R.id.llFilter);


        // An empty adapter over the empty carDetailModels until a load response replaces both, so
        // filters and sorts tapped before it, offline or after a failed load change nothing.
        horizontalAdapter = new HorizontalAdapter(CarBikeCategoryActivity.this, carDetailModels);
        try {
            // The outer try wraps only the registration call, not later runs of valueChanged,
            // whose filtering steps carry their own try blocks.
            filter_price_slider.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
                @Override
                public void valueChanged(Number minValue, Number maxValue) {
                    String minText = String.valueOf(minValue);
                    String maxText = String.valueOf(maxValue);

                    // Both labels show the raw bound values on every slider move, before any
                    // filtering happens.
                    filter_min_price.setText(minText);
                    filter_max_price.setText(maxText);
                    // Each bound is parsed from its string form, so a whole-number bound such as 7
                    // becomes 7. The lower bound only matters when it equals 200000.
                    int min = Integer.parseInt(String.valueOf(minValue));
                    int max = Integer.parseInt(String.valueOf(maxValue));

                    // When the lower bound sits at 200000 it becomes the cap. filterPrice treats
                    // 200000 as no filter and leaves the list as it is, while the label still
                    // reads Below 200000 Lakh.
                    if (min == 200000) {
                        txtMaxPrice.setText("Below "+min+" Lakh");
                        MaxPrice = String.valueOf(min);

                        // Until a load response or a sort replaces it, horizontalAdapter is the
                        // empty one that onCreate sets.
                        try {
                            horizontalAdapter.filterPrice(Integer.parseInt(MaxPrice));
                            recyclerViewCarBikeCategory.invalidate();
                            // The panel is set to GONE right after its slide-out starts, so every
                            // slider change closes the filter panel.
                            slideRight = AnimationUtils.loadAnimation(CarBikeCategoryActivity.this,
                                    R.anim.slide_right);
                            llFilterProductLayout.startAnimation(slideRight);
                            llFilterProductLayout.setVisibility(View.GONE);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    } else {
                        // Otherwise the upper bound is the cap. With max 5, filterPrice keeps
                        // snapshot rows priced at most 5, so prices 4.5 and 5 stay and 7.2 goes.
                        txtMaxPrice.setText("Below "+max+" Lakh");
                        MaxPrice = String.valueOf(max);

                        try {
                            horizontalAdapter.filterPrice(Integer.parseInt(MaxPrice));
                            recyclerViewCarBikeCategory.invalidate();
                            slideRight = AnimationUtils.loadAnimation(CarBikeCategoryActivity.this,
                                    R.anim.slide_right);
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
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        llCloseFilterLayout= findViewById(R.id.llCloseFilterLayout);
        llSortProductLayout= findViewById(R.id.llSortProductLayout);
        // llSortProductList is the button that opens the sort panel llSortProductLayout, and
        // llCloseFilterLayout closes it.
        llSortProductList= findViewById(R.id.llSortProductList);
        llCarBikeLayout= findViewById(R.id.llCarBikeLayout);


        crdViewDiesel = findViewById(R.id.crdViewDiesel);
        crdViewPetrol = findViewById(R.id.crdViewPetrol);
        crdViewCng = findViewById(R.id.crdViewCng);

        crdViewFuelType = findViewById(R.id.crdViewFuelType);

        crdViewAhmedabad = findViewById(R.id.crdViewAhmedabad);
        crdViewSurat = findViewById(R.id.crdViewSurat);
        crdViewMumbai = findViewById(R.id.crdViewMumbai);
        crdViewPune = findViewById(R.id.crdViewPune);
        crdViewVadodara = findViewById(R.id.crdViewVadodara);

        crdViewSelectCar= findViewById(R.id.crdViewSelectCar);
        crdViewSelectCity= findViewById(R.id.crdViewSelectCity);
        crdViewPriceLowToHigh= findViewById(R.id.crdViewPriceLowToHigh);
        crdViewPriceHighToLow= findViewById(R.id.crdViewPriceHighToLow);

        crdViewYearOldNew= findViewById(R.id.crdViewYearOldNew);
        crdViewYearNewOld= findViewById(R.id.crdViewYearNewOld);
        crdViewKilometersLowHigh= findViewById(R.id.crdViewKilometersLowHigh);
        crdViewKilometersHighLow= findViewById(R.id.crdViewKilometersHighLow);


        // All these cards route to this activity's onClick, which tells them apart by view id.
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

        // Opens the filter panel. It is made visible first so the slide-in animation runs on a
        // shown view.
        llFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llFilterProductLayout.setVisibility(View.VISIBLE);
                slideLeft = AnimationUtils.loadAnimation(CarBikeCategoryActivity.this,
                        R.anim.slide_left);
                llFilterProductLayout.startAnimation(slideLeft);
            }
        });

        // Closes the filter panel, with setVisibility(GONE) running straight after startAnimation.
        llCloseFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slideRight = AnimationUtils.loadAnimation(CarBikeCategoryActivity.this,
                        R.anim.slide_right);
                llFilterProductLayout.startAnimation(slideRight);
                llFilterProductLayout.setVisibility(View.GONE);
            }
        });

        // Closes the sort panel the same way llCloseFilter closes the filter panel.
        llCloseFilterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slideRight = AnimationUtils.loadAnimation(CarBikeCategoryActivity.this,
                        R.anim.slide_right);
                llSortProductLayout.startAnimation(slideRight);
                llSortProductLayout.setVisibility(View.GONE);
            }
        });

        // The sort panel opens only when isNetworkConnected reports a network. Otherwise a
        // Snackbar on llCarBikeLayout explains why and the panel stays shut. The filter panel has
        // no such check.
        llSortProductList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkConnected()) {
                    llSortProductLayout.setVisibility(View.VISIBLE);
                    slideLeft = AnimationUtils.loadAnimation(CarBikeCategoryActivity.this,
                            R.anim.slide_left);
                    llSortProductLayout.startAnimation(slideLeft);
                }else {
                    Snackbar.make(llCarBikeLayout, "Internet is not available.Please try again later.",
                            Snackbar.LENGTH_LONG).show();
                }
            }
        });

        // Starts at most one load. Because of the else-if chain, a later flag is ignored when an
        // earlier one is true: isUsedCar and isNewBike both true loads the used-car list.
        if (isNewCar)
            doPostOperationNewCar();
        else if (isUsedCar)
            doPostOperationUsedCar();
        else if (isNewBike)
            doPostOperationNewBike();
        else if (isUsedBike)
            doPostOperationUsedBike();
        else if (isAutomobile)
            doPostOperationAutoMobile();
    }

    @Override
    public void onClick(View v) {
        // Three groups of ids: section toggles, filter cards that close the filter panel, and sort
        // cards that close the sort panel. Any other id matches no case and nothing happens.
        switch (v.getId()){
            case R.id.crdViewFuelType:

                // isShown is true only when the section and every ancestor are visible, so a
                // section inside a hidden panel counts as shut and the next tap opens it.
                if (scrViewCityFuelType.isShown()) {
                    animationUp = AnimationUtils.loadAnimation(CarBikeCategoryActivity.this,
                            R.anim.slide_up);
                    scrViewCityFuelType.startAnimation(animationUp);
                    // The section is set to GONE only when this 500 ms timer ends, so the slide-up
                    // plays first. The 16 ms ticks do nothing.
                    new CountDownTimer(COUNTDOWN_RUNNING_TIME, 16) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            scrViewCityFuelType.setVisibility(View.GONE);
                        }
                    }.start();
                    // The arrow icon mirrors the section state: a right arrow when shut, a down
                    // arrow when open.
                    imgRightArrowFuel.setImageResource(R.drawable.right_arrow_gray);

                } else {
                    // Made visible before the slide-down starts so the animation runs on a shown
                    // view.
                    scrViewCityFuelType.setVisibility(View.VISIBLE);
                    animationDown = AnimationUtils.loadAnimation(CarBikeCategoryActivity.this,
                            R.anim.slide_down);
                    scrViewCityFuelType.startAnimation(animationDown);
                    imgRightArrowFuel.setImageResource(R.drawable.arrow_down_gray);
                }

                break;

            case R.id.crdViewSelectCity:

                // Same toggle as the fuel-type section, driving scrViewCityList and imgRightArrow.
                if (scrViewCityList.isShown()) {
                    animationUp = AnimationUtils.loadAnimation(CarBikeCategoryActivity.this,
                            R.anim.slide_up);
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
                    animationDown = AnimationUtils.loadAnimation(CarBikeCategoryActivity.this,
                            R.anim.slide_down);
                    scrViewCityList.startAnimation(animationDown);
                    imgRightArrow.setImageResource(R.drawable.arrow_down_gray);
                }
                break;
            // Before a successful load these filter the empty adapter that onCreate set, and
            // report that nothing was found.
            case R.id.crdViewCng:
                // Fuel choices are matched against each listing's variant field, ignoring case, so
                // only rows whose variant is exactly CNG, Petrol or Diesel pass.
                horizontalAdapter.filterFuelType("CNG");
                // invalidate only redraws the view. Row changes reach the list through the
                // notifyDataSetChanged call inside the filter.
                recyclerViewCarBikeCategory.invalidate();
                slideRight = AnimationUtils.loadAnimation(CarBikeCategoryActivity.this,
                        R.anim.slide_right);
                llFilterProductLayout.startAnimation(slideRight);
                llFilterProductLayout.setVisibility(View.GONE);
                break;
            case R.id.crdViewPetrol:
                horizontalAdapter.filterFuelType("Petrol");
                recyclerViewCarBikeCategory.invalidate();
                slideRight = AnimationUtils.loadAnimation(CarBikeCategoryActivity.this,
                        R.anim.slide_right);
                llFilterProductLayout.startAnimation(slideRight);
                llFilterProductLayout.setVisibility(View.GONE);
                break;
            case R.id.crdViewDiesel:
                horizontalAdapter.filterFuelType("Diesel");
                recyclerViewCarBikeCategory.invalidate();
                slideRight = AnimationUtils.loadAnimation(CarBikeCategoryActivity.this,
                        R.anim.slide_right);
                llFilterProductLayout.startAnimation(slideRight);
                llFilterProductLayout.setVisibility(View.GONE);
                break;

            // Each city card passes a fixed name. filterCity matches it against each row's city
            // ignoring case, and leaves the list alone with a toast when no row matches.
            case R.id.crdViewAhmedabad:
                horizontalAdapter.filterCity("Ahmedabad");
                recyclerViewCarBikeCategory.invalidate();
                slideRight = AnimationUtils.loadAnimation(CarBikeCategoryActivity.this,
                        R.anim.slide_right);
                llFilterProductLayout.startAnimation(slideRight);
                llFilterProductLayout.setVisibility(View.GONE);
                break;

            case R.id.crdViewSurat:
                horizontalAdapter.filterCity("Surat");
                recyclerViewCarBikeCategory.invalidate();
                slideRight = AnimationUtils.loadAnimation(CarBikeCategoryActivity.this,
                        R.anim.slide_right);
                llFilterProductLayout.startAnimation(slideRight);
                llFilterProductLayout.setVisibility(View.GONE);
                break;

            case R.id.crdViewMumbai:
                horizontalAdapter.filterCity("Mumbai");
                recyclerViewCarBikeCategory.invalidate();
                slideRight = AnimationUtils.loadAnimation(CarBikeCategoryActivity.this,
                        R.anim.slide_right);
                llFilterProductLayout.startAnimation(slideRight);
                llFilterProductLayout.setVisibility(View.GONE);
                break;
            case R.id.crdViewPune:
                horizontalAdapter.filterCity("Pune");
                recyclerViewCarBikeCategory.invalidate();
                slideRight = AnimationUtils.loadAnimation(CarBikeCategoryActivity.this,
                        R.anim.slide_right);
                llFilterProductLayout.startAnimation(slideRight);
                llFilterProductLayout.setVisibility(View.GONE);
                break;
            case R.id.crdViewVadodara:
                horizontalAdapter.filterCity("Vadodara");
                recyclerViewCarBikeCategory.invalidate();
                slideRight = AnimationUtils.loadAnimation(CarBikeCategoryActivity.this,
                        R.anim.slide_right);
                llFilterProductLayout.startAnimation(slideRight);
                llFilterProductLayout.setVisibility(View.GONE);
                break;

            case R.id.crdViewPriceLowToHigh:
                // The toast comes before the sort, so it also shows when there are no rows to
                // sort.
                Toast.makeText(CarBikeCategoryActivity.this, "Data sorted by Price (Low to High)",
                        Toast.LENGTH_SHORT).show();
                // Sorts the adapter's snapshot: every loaded row (none before a finished load),
                // not only the rows left by an earlier filter.
                Collections.sort(horizontalAdapter.mFilteredList, new Comparator<CarDetailModel>() {
                    @Override
                    public int compare(CarDetailModel model1, CarDetailModel model2) {
                        // Both prices are read as numbers of lakhs, such as "4.5". One blank or
                        // non-numeric price throws NumberFormatException, and no catch surrounds
                        // this switch.
                        return Double.valueOf(model1.price).compareTo(Double.parseDouble(model2.price));
                    }
                });
                // The new adapter keeps the sorted snapshot and shows the rows that the last
                // filter left in its order, so later filters rebuild from this order and from
                // every row.
                horizontalAdapter = new HorizontalAdapter(CarBikeCategoryActivity.this,
                        carDetailModels);
                // The replacement adapter is attached here, so a sort before any load attaches an
                // empty adapter to the list view.
                recyclerViewCarBikeCategory.setAdapter(horizontalAdapter);
                horizontalAdapter.notifyDataSetChanged();
                slideRight = AnimationUtils.loadAnimation(CarBikeCategoryActivity.this,
                        R.anim.slide_right);
                llSortProductLayout.startAnimation(slideRight);
                llSortProductLayout.setVisibility(View.GONE);
                break;

            case R.id.crdViewPriceHighToLow:
                Toast.makeText(CarBikeCategoryActivity.this, "Data sorted by Price (High to Low)",
                        Toast.LENGTH_SHORT).show();
                // Same flow as the low-to-high sort with the comparator's arguments swapped:
                // prices 4.5, 7.2, 3 come out as 7.2, 4.5, 3.
                Collections.sort(horizontalAdapter.mFilteredList, new Comparator<CarDetailModel>() {
                    @Override
                    public int compare(CarDetailModel model1, CarDetailModel model2) {
                        return Double.valueOf(model2.price).compareTo(Double.parseDouble(model1.price));
                    }
                });
                horizontalAdapter = new HorizontalAdapter(CarBikeCategoryActivity.this,
                        carDetailModels);
                recyclerViewCarBikeCategory.setAdapter(horizontalAdapter);
                horizontalAdapter.notifyDataSetChanged();
                slideRight = AnimationUtils.loadAnimation(CarBikeCategoryActivity.this,
                        R.anim.slide_right);
                llSortProductLayout.startAnimation(slideRight);
                llSortProductLayout.setVisibility(View.GONE);
                break;

            case R.id.crdViewYearOldNew:
                Toast.makeText(CarBikeCategoryActivity.this, "Data sorted by Year (Oldest to Newest)",
                        Toast.LENGTH_SHORT).show();
                // regi_year is parsed as a whole number: years 2018, 2012, 2015 sort to 2012,
                // 2015, 2018. A blank or non-numeric year throws NumberFormatException.
                Collections.sort(horizontalAdapter.mFilteredList, new Comparator<CarDetailModel>() {
                    @Override
                    public int compare(CarDetailModel model1, CarDetailModel model2) {
                        return Integer.valueOf(model1.regi_year).compareTo(Integer.parseInt(model2.regi_year));
                    }
                });
                horizontalAdapter = new HorizontalAdapter(CarBikeCategoryActivity.this,
                        carDetailModels);
                recyclerViewCarBikeCategory.setAdapter(horizontalAdapter);
                horizontalAdapter.notifyDataSetChanged();
                slideRight = AnimationUtils.loadAnimation(CarBikeCategoryActivity.this,
                        R.anim.slide_right);
                llSortProductLayout.startAnimation(slideRight);
                llSortProductLayout.setVisibility(View.GONE);
                break;

            case R.id.crdViewYearNewOld:
                Toast.makeText(CarBikeCategoryActivity.this, "Data sorted by Year (Newest to Oldest)",
                        Toast.LENGTH_SHORT).show();
                // Newest first by swapping the comparator's arguments: 2012, 2018, 2015 becomes
                // 2018, 2015, 2012.
                Collections.sort(horizontalAdapter.mFilteredList, new Comparator<CarDetailModel>() {
                    @Override
                    public int compare(CarDetailModel model1, CarDetailModel model2) {
                        return Integer.valueOf(model2.regi_year).compareTo(Integer.parseInt(model1.regi_year));
                    }
                });
                horizontalAdapter = new HorizontalAdapter(CarBikeCategoryActivity.this,
                        carDetailModels);
                recyclerViewCarBikeCategory.setAdapter(horizontalAdapter);
                horizontalAdapter.notifyDataSetChanged();
                slideRight = AnimationUtils.loadAnimation(CarBikeCategoryActivity.this,
                        R.anim.slide_right);
                llSortProductLayout.startAnimation(slideRight);
                llSortProductLayout.setVisibility(View.GONE);
                break;

            case R.id.crdViewKilometersLowHigh:
                Toast.makeText(CarBikeCategoryActivity.this, "Data sorted by Kilometers" +
                        " (Low to High)",
                        Toast.LENGTH_SHORT).show();
                // km_driven is parsed as a whole number, so 45000, 12000, 30000 sort to 12000,
                // 30000, 45000. A value with separators, such as 45,000, throws
                // NumberFormatException.
                Collections.sort(horizontalAdapter.mFilteredList, new Comparator<CarDetailModel>() {
                    @Override
                    public int compare(CarDetailModel model1, CarDetailModel model2) {
                        return Integer.valueOf(model1.km_driven).compareTo(Integer.parseInt(model2.km_driven));
                    }
                });
                horizontalAdapter = new HorizontalAdapter(CarBikeCategoryActivity.this,
                        carDetailModels);
                recyclerViewCarBikeCategory.setAdapter(horizontalAdapter);
                horizontalAdapter.notifyDataSetChanged();
                slideRight = AnimationUtils.loadAnimation(CarBikeCategoryActivity.this,
                        R.anim.slide_right);
                llSortProductLayout.startAnimation(slideRight);
                llSortProductLayout.setVisibility(View.GONE);
                break;

            case R.id.crdViewKilometersHighLow:
                Toast.makeText(CarBikeCategoryActivity.this, "Data sorted by Kilometers " +
                                " (High to Low)",
                        Toast.LENGTH_SHORT).show();
                // Highest kilometres first, the mirror of the low-to-high kilometre sort.
                Collections.sort(horizontalAdapter.mFilteredList, new Comparator<CarDetailModel>() {
                    @Override
                    public int compare(CarDetailModel model1, CarDetailModel model2) {
                        return Integer.valueOf(model2.km_driven).compareTo(Integer.parseInt(model1.km_driven));
                    }
                });
                horizontalAdapter = new HorizontalAdapter(CarBikeCategoryActivity.this,
                        carDetailModels);
                recyclerViewCarBikeCategory.setAdapter(horizontalAdapter);
                horizontalAdapter.notifyDataSetChanged();
                slideRight = AnimationUtils.loadAnimation(CarBikeCategoryActivity.this,
                        R.anim.slide_right);
                llSortProductLayout.startAnimation(slideRight);
                llSortProductLayout.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Reports a connection whenever an active network exists. getActiveNetworkInfo returns null
     * when none is active, and that is the only case that yields false.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Loads the new-car list. When offline, nothing happens: no dialog, no message, and the list
     * keeps the empty adapter that onCreate set.
     */
    private void doPostOperationNewCar() {
        if (isNetworkConnected()) {
            // The dialog cannot be cancelled by the user, so it closes only through response or
            // error.
            final ProgressDialog progressDialog = new ProgressDialog(CarBikeCategoryActivity.this);
            progressDialog.setMessage("Loading.....");
            progressDialog.setCancelable(false);
            progressDialog.show();

            // The request body is an empty JSON object. Across the five load methods, only the
            // endpoint differs.
            JSONObject jsonObject = new JSONObject();

            Log.e(" request object", "" + jsonObject);

            String url = "https://api.example/api_saller/list_new_last_week_cars.php";

            // PostServiceCall is subclassed inline: response receives the body on success, error
            // receives the failure text, and nothing is sent until call() runs at the end.
            PostServiceCall call = new PostServiceCall(url, jsonObject) {
                @Override
                public void response(String response) {

                    // The dialog is dismissed first, so it closes even if the parsing below
                    // throws.
                    progressDialog.dismiss();
                    Log.e("response..", "" + response);

                    // Gson maps the body onto CarDetailListModel, whose carDetailModelArrayList
                    // becomes the new carDetailModels.
                    Gson gson = new GsonBuilder().create();
                    CarDetailListModel carDetailListModel = gson.fromJson(response, CarDetailListModel.class);
                    // Reassigning the field leaves the old adapter on the previous list object, so
                    // the adapter built next takes a fresh snapshot of every parsed row.
                    carDetailModels = carDetailListModel.carDetailModelArrayList;
                    Log.e("size", "" + carDetailModels.size());

                    // The first row doubles as the status: a responce of 1, ignoring case, means
                    // the list holds listings. An empty list makes get(0) throw
                    // IndexOutOfBoundsException.
                    if (carDetailModels.get(0).responce.equalsIgnoreCase("1")) {
                        horizontalAdapter = new HorizontalAdapter(CarBikeCategoryActivity.this,
                                carDetailModels);
                        recyclerViewCarBikeCategory.setAdapter(horizontalAdapter);

                    } else {
                        // The list view is hidden here, and no shown code makes it visible again.
                        recyclerViewCarBikeCategory.setVisibility(View.GONE);
                        // The one row only carries the status: none is left for sorts and filters.
                        carDetailModels.clear();
                        Toast.makeText(CarBikeCategoryActivity.this, "Product Not Added yet..try again later",
                                Toast.LENGTH_SHORT).show();

                    }


                }

                @Override
                public void error(String error) {
                    // On failure only the dialog closes. The activity keeps the empty adapter from
                    // onCreate and the user sees no message.
                    progressDialog.dismiss();
                    Log.e("login response...", "" + error);
                }

            };
            call.call();
        }
    }

    /**
     * Same flow as doPostOperationNewCar against the used-car endpoint: offline does nothing,
     * status 1 shows the rows, and any other status hides the list and clears the rows.
     */
    private void doPostOperationUsedCar() {
        if (isNetworkConnected()) {
            final ProgressDialog progressDialog = new ProgressDialog(CarBikeCategoryActivity.this);
            progressDialog.setMessage("Loading.....");
            progressDialog.setCancelable(false);
            progressDialog.show();

            JSONObject jsonObject = new JSONObject();

            Log.e(" request object", "" + jsonObject);

            String url = "https://api.example/api_saller/list_used_last_week_cars.php";

            PostServiceCall call = new PostServiceCall(url, jsonObject) {
                @Override
                public void response(String response) {

                    progressDialog.dismiss();
                    Log.e("response..", "" + response);

                    Gson gson = new GsonBuilder().create();
                    CarDetailListModel carDetailListModel = gson.fromJson(response, CarDetailListModel.class);
                    carDetailModels = carDetailListModel.carDetailModelArrayList;
                    Log.e("size", "" + carDetailModels.size());

                    if (carDetailModels.get(0).responce.equalsIgnoreCase("1")) {
                        horizontalAdapter = new HorizontalAdapter(CarBikeCategoryActivity.this,
                                carDetailModels);
                        recyclerViewCarBikeCategory.setAdapter(horizontalAdapter);

                    } else {
                        recyclerViewCarBikeCategory.setVisibility(View.GONE);
                        // The one row only carries the status: none is left for sorts and filters.
                        carDetailModels.clear();
                        Toast.makeText(CarBikeCategoryActivity.this, "Product Not Added yet..try again later",
                                Toast.LENGTH_SHORT).show();

                    }


                }

                @Override
                public void error(String error) {
                    progressDialog.dismiss();
                    Log.e("login response...", "" + error);
                }

            };
            call.call();
        }
    }

    /**
     * Same flow as doPostOperationNewCar against the new-bike endpoint, parsed into the same
     * CarDetailModel rows.
     */
    private void doPostOperationNewBike() {
        if (isNetworkConnected()) {
            final ProgressDialog progressDialog = new ProgressDialog(CarBikeCategoryActivity.this);
            progressDialog.setMessage("Loading.....");
            progressDialog.setCancelable(false);
            progressDialog.show();

            JSONObject jsonObject = new JSONObject();

            Log.e(" request object", "" + jsonObject);

            String url = "https://api.example/api_saller/list_new_last_week_bike.php";

            PostServiceCall call = new PostServiceCall(url, jsonObject) {
                @Override
                public void response(String response) {

                    progressDialog.dismiss();
                    Log.e("response..", "" + response);

                    Gson gson = new GsonBuilder().create();
                    CarDetailListModel carDetailListModel = gson.fromJson(response, CarDetailListModel.class);
                    carDetailModels = carDetailListModel.carDetailModelArrayList;
                    Log.e("size", "" + carDetailModels.size());

                    if (carDetailModels.get(0).responce.equalsIgnoreCase("1")) {
                        horizontalAdapter = new HorizontalAdapter(CarBikeCategoryActivity.this,
                                carDetailModels);
                        recyclerViewCarBikeCategory.setAdapter(horizontalAdapter);

                    } else {
                        recyclerViewCarBikeCategory.setVisibility(View.GONE);
                        // The one row only carries the status: none is left for sorts and filters.
                        carDetailModels.clear();
                        Toast.makeText(CarBikeCategoryActivity.this, "Product Not Added yet..try again later",
                                Toast.LENGTH_SHORT).show();

                    }


                }

                @Override
                public void error(String error) {
                    progressDialog.dismiss();
                    Log.e("login response...", "" + error);
                }

            };
            call.call();
        }
    }

    /**
     * Same flow as doPostOperationNewCar against the used-bike endpoint, parsed into the same
     * CarDetailModel rows.
     */
    private void doPostOperationUsedBike() {
        if (isNetworkConnected()) {
            final ProgressDialog progressDialog = new ProgressDialog(CarBikeCategoryActivity.this);
            progressDialog.setMessage("Loading.....");
            progressDialog.setCancelable(false);
            progressDialog.show();

            JSONObject jsonObject = new JSONObject();

            Log.e(" request object", "" + jsonObject);

            String url = "https://api.example/api_saller/list_used_last_week_bike.php";

            PostServiceCall call = new PostServiceCall(url, jsonObject) {
                @Override
                public void response(String response) {

                    progressDialog.dismiss();
                    Log.e("response..", "" + response);

                    Gson gson = new GsonBuilder().create();
                    CarDetailListModel carDetailListModel = gson.fromJson(response, CarDetailListModel.class);
                    carDetailModels = carDetailListModel.carDetailModelArrayList;
                    Log.e("size", "" + carDetailModels.size());

                    if (carDetailModels.get(0).responce.equalsIgnoreCase("1")) {
                        horizontalAdapter = new HorizontalAdapter(CarBikeCategoryActivity.this,
                                carDetailModels);
                        recyclerViewCarBikeCategory.setAdapter(horizontalAdapter);

                    } else {
                        recyclerViewCarBikeCategory.setVisibility(View.GONE);
                        // The one row only carries the status: none is left for sorts and filters.
                        carDetailModels.clear();
                        Toast.makeText(CarBikeCategoryActivity.this, "Product Not Added yet..try again later",
                                Toast.LENGTH_SHORT).show();

                    }


                }

                @Override
                public void error(String error) {
                    progressDialog.dismiss();
                    Log.e("login response...", "" + error);
                }

            };
            call.call();
        }
    }

    /**
     * Same flow as doPostOperationNewCar against the general listing endpoint, used when only
     * isAutomobile is set among the five flags.
     */
    private void doPostOperationAutoMobile() {
        if (isNetworkConnected()) {
            final ProgressDialog progressDialog = new ProgressDialog(CarBikeCategoryActivity.this);
            progressDialog.setMessage("Loading.....");
            progressDialog.setCancelable(false);
            progressDialog.show();

            JSONObject jsonObject = new JSONObject();

            Log.e(" request object", "" + jsonObject);

            String url = "https://api.example/api_saller/list_car_details.php";

            PostServiceCall call = new PostServiceCall(url, jsonObject) {
                @Override
                public void response(String response) {

                    progressDialog.dismiss();
                    Log.e("response..", "" + response);

                    Gson gson = new GsonBuilder().create();
                    CarDetailListModel carDetailListModel = gson.fromJson(response, CarDetailListModel.class);
                    carDetailModels = carDetailListModel.carDetailModelArrayList;
                    Log.e("size", "" + carDetailModels.size());

                    if (carDetailModels.get(0).responce.equalsIgnoreCase("1")) {
                        horizontalAdapter = new HorizontalAdapter(CarBikeCategoryActivity.this,
                                carDetailModels);
                        recyclerViewCarBikeCategory.setAdapter(horizontalAdapter);

                    } else {
                        recyclerViewCarBikeCategory.setVisibility(View.GONE);
                        // The one row only carries the status: none is left for sorts and filters.
                        carDetailModels.clear();
                        Toast.makeText(CarBikeCategoryActivity.this, "Product Not Added yet..try again later",
                                Toast.LENGTH_SHORT).show();

                    }


                }

                @Override
                public void error(String error) {
                    progressDialog.dismiss();
                    Log.e("login response...", "" + error);
                }

            };
            call.call();
        }
    }

    /**
     * Binds rows from horizontalList, which is the caller's list object, and filters that list in
     * place from the mFilteredList snapshot. Each filter notifies the activity's current
     * horizontalAdapter, which is this adapter in every call made here.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {
        /**
         * The displayed rows: getItemCount and onBindViewHolder read this list, and filters clear
         * and refill it.
         */
        private List<CarDetailModel> horizontalList;
        Context context;
        /**
         * Snapshot of every row. Filters read it but never change it, while the sort cards sort it
         * in place just before building a replacement adapter.
         */
        private ArrayList<CarDetailModel> mFilteredList;

        /**
         * The adapter keeps the caller's list itself as horizontalList, not a copy, so every
         * filter that clears and refills it also changes the list the activity holds in
         * carDetailModels. mFilteredList is a separate copy taken here and is the only source the
         * filters rebuild from. A sort sorts the current adapter's mFilteredList, then builds a
         * new adapter over the same list: that one keeps the sorted snapshot, so every loaded row
         * stays, and shows the rows that the last filter left in its order.
         */
        public HorizontalAdapter(Context context, List<CarDetailModel> horizontalList) {
            this.horizontalList = horizontalList;
            this.context = context;
            mFilteredList = new ArrayList<>();
            // Reference test that is true only for a sort's replacement adapter, where
            // horizontalAdapter is still the previous adapter over the same list. In onCreate the
            // field is still null, and after a load it holds an adapter over the previous list.
            if (horizontalAdapter != null && horizontalAdapter.horizontalList == horizontalList) {
                mFilteredList.addAll(horizontalAdapter.mFilteredList);
                // Copy of the rows the previous adapter was showing, taken before the shared list
                // is cleared.
                ArrayList<CarDetailModel> shown = new ArrayList<>(horizontalList);
                horizontalList.clear();
                horizontalList.addAll(mFilteredList);
                // Worked trace: the snapshot is sorted to C, A, B while a city filter shows A and
                // B. The list becomes C, A, B, then retainAll drops C, leaving A, B in sorted
                // order. retainAll tests membership with equals.
                horizontalList.retainAll(shown);
            } else {
                // First adapter over this list, so the snapshot is a copy of every row it holds
                // now.
                mFilteredList.addAll(horizontalList);
            }
        }

        /**
         * Holds the row's views, looked up once per inflated item so binding does not search the
         * layout again.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txtCarModelName, txtOwnerCity, txtCarPrice, txtCarRegYear, txtCarKmDriven;
            public TextView txtNewCarPrice, txtCarVariant, txtViewSellerDetails;
            public ImageView imgCar;

            public MyViewHolder(View view) {
                super(view);
                txtCarModelName = view.findViewById(R.id.txtCarModelName);
                txtOwnerCity = view.findViewById(R.id.txtOwnerCity);
                txtCarModelName = view.findViewById(R.id.txtCarModelName);
                txtCarPrice = view.findViewById(R.id.txtCarPrice);
                txtCarRegYear = view.findViewById(R.id.txtCarRegYear);
                txtCarKmDriven = view.findViewById(R.id.txtCarKmDriven);
                txtCarVariant = view.findViewById(R.id.txtCarVariant);
                imgCar = view.findViewById(R.id.imgCar);
                txtNewCarPrice = view.findViewById(R.id.txtNewCarPrice);
                txtViewSellerDetails = view.findViewById(R.id.txtViewSellerDetails);


            }
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_car_and_bike_car_category, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // The title joins brand, model and variant with single spaces and ends with a trailing
            // space.
            holder.txtCarModelName.setText(horizontalList.get(position).brand + " "
                    + horizontalList.get(position).model + " " + horizontalList.get(position).variant + " ");

            holder.txtOwnerCity.setText(horizontalList.get(position).city);
            // The price is shown as given, with a rupee sign before and Lakh after. The price
            // sorts and filterPrice read this same string as a number.
            holder.txtCarPrice.setText("\u20B9 " + horizontalList.get(position).price + " Lakh");
            holder.txtCarRegYear.setText(horizontalList.get(position).regi_year);
            holder.txtCarKmDriven.setText(horizontalList.get(position).km_driven + " Km");
            holder.txtNewCarPrice.setText("\u20B9 " + horizontalList.get(position).new_car_price + " Lakh");
            holder.txtCarVariant.setText(horizontalList.get(position).variant);

            // Glide loads img_1 into the row's image, tied to this activity's lifecycle.
            Glide.with(CarBikeCategoryActivity.this).load(horizontalList.get(position).img_1).
                    into(holder.imgCar);

            // position is captured at bind time. Filters and sorts rebind through
            // notifyDataSetChanged, so it matches the shown row again after each one.
            holder.txtViewSellerDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped row goes to PrefUtils.setCarDetailList before the details screen
                    // starts. seller_id goes into the intent as a string, so a null id becomes the
                    // text null.
                    PrefUtils.setCarDetailList(horizontalList.get(position), context);
                    Intent intent = new Intent(CarBikeCategoryActivity.this,
                            CarAndBikeSellerDetailsActivity.class);
                    intent.putExtra("seller_id", "" + horizontalList.get(position).seller_id);
                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            // Counts only the rows the current filter left, not the whole snapshot.
            return horizontalList.size();
        }


        /**
         * Works in two passes. The first scans the snapshot for a case-insensitive city match,
         * and only if one exists is horizontalList rebuilt from it. A city missing from the
         * snapshot leaves the list unchanged with a "not found" toast.
         */
        public void filterCity(String charText) {
            // found only decides whether the list is rebuilt, and the scan goes on past the first
            // match.
            Boolean found = false;

            charText = charText.toLowerCase(Locale.getDefault());
            for (int i = 0; i < mFilteredList.size(); i++) {
                if (charText.equalsIgnoreCase(mFilteredList.get(i).city)) {
                    Log.e("in", "1");
                    found = true;
                    // One Data Found toast is queued per matching row, not one per call.
                    Toast.makeText(CarBikeCategoryActivity.this, "Data Found", Toast.LENGTH_SHORT).show();
                }
            }

            if (!found) {

                Toast.makeText(CarBikeCategoryActivity.this, "Try again Later..Data not found",
                        Toast.LENGTH_SHORT).show();
            }

            if (found) {
                horizontalList.clear();
                // Empty text restores every snapshot row. It only gets here when some row's city
                // is itself empty, because found needs a match.
                if (charText.length() == 0) {
                    horizontalList.addAll(mFilteredList);
                    Log.e("if", "1");
                } else {

                    // Both sides are compared ignoring case, so a row with city AHMEDABAD matches
                    // the Ahmedabad card.
                    for (CarDetailModel listing : mFilteredList) {
                        if (charText.length() != 0 && listing.city.toLowerCase(Locale.getDefault())
                                .equalsIgnoreCase(charText)) {
                            horizontalList.add(listing);
                            Log.e("city list size", "" + horizontalList.size());
                            Log.e("if", "2");
                        }
                    }
                }
            }

            // Notifies the activity's current adapter field, which is the adapter this method was
            // called on in every shown call.
            horizontalAdapter.notifyDataSetChanged();
        }

        /**
         * Same two-pass flow as filterCity but compares the variant field, so the Diesel card
         * keeps only rows whose variant reads diesel in any case, and no match leaves the list
         * unchanged.
         */
        public void filterFuelType(String charText) {
            Boolean found = false;

            charText = charText.toLowerCase(Locale.getDefault());
            for (int i = 0; i < mFilteredList.size(); i++) {
                if (charText.equalsIgnoreCase(mFilteredList.get(i).variant)) {
                    Log.e("in", "1");
                    found = true;
                    Toast.makeText(CarBikeCategoryActivity.this, "Data Found", Toast.LENGTH_SHORT).show();
                }
            }

            if (!found) {

                Toast.makeText(CarBikeCategoryActivity.this, "Try again Later..Data not found",
                        Toast.LENGTH_SHORT).show();
            }

            if (found) {
                horizontalList.clear();
                if (charText.length() == 0) {
                    horizontalList.addAll(mFilteredList);
                    Log.e("if", "1");
                } else {

                    for (CarDetailModel listing : mFilteredList) {
                        if (charText.length() != 0 && listing.variant.toLowerCase(Locale.getDefault())
                                .equalsIgnoreCase(charText)) {
                            horizontalList.add(listing);
                            Log.e("city list size", "" + horizontalList.size());
                            Log.e("if", "2");
                        }
                    }
                }
            }

            horizontalAdapter.notifyDataSetChanged();
        }

        /**
         * Filters from the snapshot by an upper price bound only. The value 200000 means no
         * filter: the list is left as it is, including any earlier city or fuel filter.
         */
        public void filterPrice(int maxPrice) {

            if (maxPrice==200000){
                Log.e("if", "1");

            }else {
                Log.e("price value", "" + maxPrice);

                Log.e("else", "2");
                // Cleared before the loop, so this filter replaces any earlier city or fuel filter
                // instead of narrowing it.
                horizontalList.clear();
                for (CarDetailModel listing : mFilteredList) {
                    // Each snapshot price is read as a number of lakhs, such as "4.5". An empty
                    // or non-numeric price throws NumberFormatException out of this method after
                    // horizontalList has already been cleared.
                    double newPrice = Double.parseDouble(listing.price);
                    // A cap of 0 keeps nothing, and the bound is inclusive: with cap 5, prices 4.5
                    // and 5 stay and 7.2 is dropped. Prices are parsed as doubles, so fractional
                    // values compare correctly.
                    if (maxPrice != 0 && newPrice <= maxPrice) {
                        horizontalList.add(listing);
                        Log.e("size", "" + horizontalList.size());
                    }
                }
            }
            horizontalAdapter.notifyDataSetChanged();
        }

        /**
         * Refills horizontalList with every snapshot row in the snapshot's current order, undoing
         * any city, fuel or price filter, then notifies this adapter.
         */
        public void filterClear(String clearText) {

                clearText = clearText.toLowerCase(Locale.getDefault());
                horizontalList.clear();
                horizontalList.addAll(mFilteredList);

            notifyDataSetChanged();
        }
    }
    /**
     * Sets up the toolbar only when the layout has a view with id toolbar. Otherwise this code
     * sets no action bar.
     */
    private void setToolbar(){
        Toolbar mToolbar = (Toolbar)findViewById(R.id.toolbar);
        if (mToolbar != null) {
            // The title comes from the toolbarTitle extra, and a missing extra gives a null title.
            mToolbar.setTitle(getIntent().getStringExtra("toolbarTitle"));
            mToolbar.setTitleTextColor(Color.parseColor("#000000"));
            setSupportActionBar(mToolbar);

            mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);//set Navigation icon programmatically
            // The back arrow finishes this activity, returning to the screen below it in the back
            // stack.
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
}
