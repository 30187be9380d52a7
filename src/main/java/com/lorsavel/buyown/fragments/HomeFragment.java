/*
 * Builds the marketplace home screen and fills parts of it from backend POST replies. onCreateView
 * binds the views and wires the category tiles, the hot-deals image and the banner slides to
 * activities. It then builds fixed category and name lists, gives three horizontal store rows
 * their layout managers, and starts the store-list, brand and deals-for-you requests. Each reply
 * is parsed with Gson into a list model: the store reply installs one CustomAdapterBrand on the
 * three rows, and the deals reply starts a Handler-driven rotation of images in imgOffer, which
 * onDestroyView cancels. The inner adapters bind product or store models into horizontal rows, and
 * a product or store tap saves the chosen model through PrefUtils before starting the next
 * activity with no intent extras for it.
 */
package com.lorsavel.buyown.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.google.gson.GsonBuilder;
import com.lorsavel.buyown.R;
import com.lorsavel.buyown.activities.BrandWithRetailersActivity;
import com.lorsavel.buyown.activities.CarAndBikeActivity;
import com.lorsavel.buyown.activities.FashionCategoryActivity;
import com.lorsavel.buyown.activities.HomeLivingCategoryActivity;
import com.lorsavel.buyown.activities.HotDealsProductListActivity;
import com.lorsavel.buyown.activities.LiveOfferCategory2Activity;
import com.lorsavel.buyown.activities.MobileElectronicsCategoryActivity;
import com.lorsavel.buyown.activities.ProductDetails1Activity;
import com.lorsavel.buyown.activities.PropertiesListActivity;
import com.lorsavel.buyown.activities.SubCategoryList1Activity;
import com.lorsavel.buyown.activities.ViewAllBrandActivity;
import com.lorsavel.buyown.adapter.ChildAnimationExample;
import com.lorsavel.buyown.adapter.SliderLayout;
import com.lorsavel.buyown.adapter.SmallBang;
import com.lorsavel.buyown.adapter.SmallBangListener;
import com.lorsavel.buyown.custom.PostServiceCall;
import com.lorsavel.buyown.custom.PrefUtils;
import com.lorsavel.buyown.model.BrandDetailListModel;
import com.lorsavel.buyown.model.BrandDetailModel;
import com.lorsavel.buyown.model.CategoryDetailModel;
import com.lorsavel.buyown.model.CategoryModel;
import com.lorsavel.buyown.model.ProductDetailListmodel;
import com.lorsavel.buyown.model.ProductDetailModel;
import com.lorsavel.buyown.model.StoreDetailListModel;
import com.lorsavel.buyown.model.StoreDetailModel;
import com.skyfishjy.library.RippleBackground;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment itself is handed to each slide as its click listener, but every slide then gets its
 * own anonymous listener that routes by the slide's map key, so onSliderClick here does nothing.
 */
public class HomeFragment extends Fragment implements BaseSliderView.OnSliderClickListener {
    private RecyclerView recyclerViewBrandLine1,recyclerViewSmartPhones1,recyclerViewAllCategory,recyclerViewBrandLine5,
            recyclerViewBrandLine2,recyclerViewDealsForYou,recyclerViewBrandLine3,recyclerViewBrandLine4,
            recyclerViewNewProduct,recyclerViewSpecialProduct,recyclerViewBestSeller,recyclerViewTelevisions1,
            recyclerViewOffersforYou,recyclerViewSmartPhones2,recyclerViewSmartBed,recyclerViewTelevisions2,
            recyclerViewFeatureProducuts,recyclerViewTodayOffers;


    /**
     * Root layout used as the anchor view for the wishlist Snackbars that the product adapters
     * raise.
     */
    private LinearLayout fragment_discover;
    /**
     * Holds one CategoryDetailModel per entry of brandName, in order. The repeated last name
     * yields two equal entries; duplicates are not skipped.
     */
    ArrayList<CategoryDetailModel> brandArraylist;
    String []brandName;
    ArrayList<CategoryDetailModel> arraylist;
    /**
     * Holds one CategoryModel per categoryName entry, each paired with the categoryImage entry at
     * the same index.
     */
    ArrayList<CategoryModel> categoryArraylist;
    CustomAdapter customAdapter;
    CustomAdapterAdvertice customAdapterAdvertice;
    CustomAdapterBrand customAdapterBrand;
    private HorizontalAdapter horizontalAdapter;
    /**
     * Four fixed strings built in onCreateView. Adapters that take a List<String> count their rows
     * by list size.
     */
    private ArrayList<String> horizontalList;
    private HorizontalAdapterDealsForYou horizontalAdapterDealsForYou;
    /**
     * These adapter fields are assigned only when the matching reply arrives, and each keeps the
     * last instance built.
     */
    private HorizontalAdapterTelevision1 horizontalAdapterTelevision1;
    private HorizontalAdapterTelevision2 horizontalAdapterTelevision2;
    private HorizontalAdapterSmartPhones horizontalAdapterSmartPhones;
    private HorizontalAdapterSmartPhones2 horizontalAdapterSmartPhones2;
    private HorizontalAdapterBed horizontalAdapterBed;
    private HorizontalAdapterDiscountOffer horizontalAdapterDiscountOffer;
    private HorizontalAdapterOffer horizontalAdapterOffer;
    /**
     * Properties tile; its click opens PropertiesListActivity with no extras.
     */
    private LinearLayout llProperties;
    /**
     * txtViewAllBrand1 opens the full brand list. txtLiveOffer runs the blinking animation started
     * in onCreateView.
     */
    private TextView txtViewAllBrand1,txtLiveOffer;
    /**
     * Drawable ids for the category tiles, matched to categoryName by index.
     */
    int[] categoryImage;
    /**
     * productDetailModels is overwritten by the television, smartphone and new-product replies, so
     * it holds whichever of those lists came last; each adapter keeps the list it was built with.
     * dealsForYouProductDetailModels feeds the offer-image rotation. specialProductDetailModels is
     * kept apart so that other product loads cannot replace it.
     */
    private ArrayList<ProductDetailModel>productDetailModels,dealsForYouProductDetailModels,specialProductDetailModels;
    private ArrayList<BrandDetailModel>brandDetailModels;
    /**
     * Store list from the latest store-list reply; the same list backs all three brand rows.
     */
    private ArrayList<StoreDetailModel>storeDetailModel;
    String categoryName[];
    /**
     * img_view_hot_deals opens the hot-deals list. imgOffer is the target that the deal rotation
     * loads product images into.
     */
    private ImageView img_view_hot_deals,imgOffer;
    /**
     * Category tiles. onCreateView gives the fashion, home-living, mobile-electronics and
     * car-and-bike tiles click listeners that each open a fixed screen.
     */
    private LinearLayout llCategoryOffer,llFashion,llHomeLiving,llMobileElectonics,llCarBikeCategory,live_Offer,llElectonics;
    private HorizontalNewProductAdapter horizontalNewProductAdapter;
    private HorizontalSpecialProductAdapter horizontalSpecialProductAdapter;
    private Button btnNewProducts;
    /**
     * Banner slider. onCreateView adds one slide per entry of file_maps, then sets the slider's
     * indicator, animation and timing.
     */
    SliderLayout mDemoSlider;
    /**
     * Written by HorizontalAdapterSmartPhones2 on every bind as the position plus five. Because it
     * is a fragment field, each bind overwrites the value left by the bind before it.
     */
    int index=0;

    /**
     * Indicator dot colours for the slider. They are passed to setDefaultIndicatorColor with
     * selectedColor first and unselectedColor second.
     */
    int unselectedColor = Color.rgb(255,255,255);
    int selectedColor = Color.rgb(247, 54, 133);
    /**
     * Runs the deal image rotation, which stops when the view goes.
     */
    private final Handler handler = new Handler();

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay
     * and must take no parameters; data reaches the fragment through the requests started in
     * onCreateView instead.
     */
    public HomeFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to container, because the fragment manager
        // adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        fragment_discover = (LinearLayout) view.findViewById(R.id.fragment_discover);
        llCategoryOffer = (LinearLayout) view.findViewById(R.id.llCategoryOffer);
        llFashion = (LinearLayout) view.findViewById(R.id.llFashion);
        llHomeLiving = (LinearLayout) view.findViewById(R.id.llHomeLiving);
        llMobileElectonics = (LinearLayout) view.findViewById(R.id.llMobileElectonics);
        llCarBikeCategory = (LinearLayout) view.findViewById(R.id.llCarBikeCategory);
        llProperties = (LinearLayout) view.findViewById(R.id.llProperties);
        img_view_hot_deals = (ImageView) view.findViewById(R.id.img_view_hot_deals);
        live_Offer = (LinearLayout) view.findViewById(R.id.live_Offer);
        txtViewAllBrand1 = (TextView) view.findViewById(R.id.txtViewAllBrand1);
        txtLiveOffer = (TextView) view.findViewById(R.id.txtLiveOffer);
        // Loads the blinking animation against the host activity and starts it on the live-offer
        // label as soon as the view exists.
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.blinking_animation);
        txtLiveOffer.startAnimation(anim);
        // Each of these tile listeners builds an explicit intent to one fixed activity and carries
        // no extras, so the target screen gets no category or filter from here.
        llProperties.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PropertiesListActivity.class);
                startActivity(intent);
            }
        });
        live_Offer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LiveOfferCategory2Activity.class);
                startActivity(intent);
            }
        });
        txtViewAllBrand1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ViewAllBrandActivity.class);
                startActivity(intent);
            }
        });

        // The ripple container from the layout starts its animation once, at view creation.
        RippleBackground rippleBackground=(RippleBackground)view.findViewById(R.id.content);
        rippleBackground.startRippleAnimation();
        // Trace log for the point where the view lookups are done; "run3" below marks the end of
        // onCreateView.
        Log.e("run1","run");
        llCarBikeCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CarAndBikeActivity.class);
                startActivity(intent);
            }
        });
        llFashion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FashionCategoryActivity.class);
                startActivity(intent);
            }
        });
        llHomeLiving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HomeLivingCategoryActivity.class);
                startActivity(intent);
            }
        });
        llMobileElectonics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MobileElectronicsCategoryActivity.class);
                startActivity(intent);
            }
        });
        imgOffer = (ImageView) view.findViewById(R.id.imgOffer);
        // The hot-deals image opens the product list with "Hot Deals" as its only extra, under the
        // key toolbarTitle.
        img_view_hot_deals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HotDealsProductListActivity.class);
                intent.putExtra("toolbarTitle","Hot Deals");
                startActivity(intent);
            }
        });

        /************Recycler view brand***********/

        brandArraylist = new ArrayList<>();
        dealsForYouProductDetailModels = new ArrayList<>();
        brandName = new String[]{"Appliances","Bags & Shoes","Beauty & Grooming","Beauty & Grooming"};
        for (int i = 0; i < brandName.length; i++) {
            CategoryDetailModel categoryDetailModel = new CategoryDetailModel(brandName[i]);
            brandArraylist.add(categoryDetailModel);
        }

        /*********************recycler view category******************/

        arraylist = new ArrayList<>();
        categoryArraylist = new ArrayList<>();
        categoryImage = new int[]{R.drawable.properties_512,R.drawable.eletronices_512,R.drawable.car_512,
                R.drawable.furniture_512,R.drawable.properties_512,R.drawable.properties_512
        };
        categoryName = new String[]{"Fashion","Home & Electronics","Car & Bikes","Property's","Books","Movies"};
        // The loop is bounded by categoryName.length. An extra categoryImage entry is ignored, and
        // a missing one throws ArrayIndexOutOfBoundsException, so the two arrays must keep equal
        // length.
        for (int i = 0; i < categoryName.length; i++) {
            CategoryModel categoryModel = new CategoryModel(categoryName[i],categoryImage[i]);
            categoryArraylist.add(categoryModel);
        }

        recyclerViewBrandLine1 = (RecyclerView) view.findViewById(R.id.recyclerViewBrandLine1);
        recyclerViewBrandLine2 = (RecyclerView) view.findViewById(R.id.recyclerViewBrandLine2);
        recyclerViewBrandLine4 = (RecyclerView) view.findViewById(R.id.recyclerViewBrandLine4);

        // Tells each row that changes to its adapter's contents will not change the RecyclerView's
        // own size, so it can skip a full re-layout when items change.
        recyclerViewBrandLine1.setHasFixedSize(true);
        recyclerViewBrandLine2.setHasFixedSize(true);
        recyclerViewBrandLine4.setHasFixedSize(true);
        horizontalList = new ArrayList<>();
        horizontalList.add("horizontal 1");
        horizontalList.add("horizontal 2");
        horizontalList.add("horizontal 3");
        horizontalList.add("horizontal 4");
        // A LinearLayoutManager can serve only one RecyclerView at a time, so each row gets its
        // own instance; passing one already in use to setLayoutManager throws
        // IllegalArgumentException.
        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewBrandLine1.setLayoutManager(horizontalLayoutManagaer);

        LinearLayoutManager horizontalLayoutManagaer2
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewBrandLine2.setLayoutManager(horizontalLayoutManagaer2);

        LinearLayoutManager horizontalLayoutManagaer4
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewBrandLine4.setLayoutManager(horizontalLayoutManagaer4);

        // The first time the view is created, customAdapterBrand is still null, because only the
        // store-list reply creates it. This row therefore has no adapter until that reply arrives.
        recyclerViewBrandLine4.setAdapter(customAdapterBrand);
        // Keeps these rows out of nested scrolling, so a vertical fling over them is handled by an
        // enclosing scrolling parent rather than stopping at the row.
        recyclerViewBrandLine1.setNestedScrollingEnabled(false);
        recyclerViewBrandLine2.setNestedScrollingEnabled(false);
        recyclerViewBrandLine4.setNestedScrollingEnabled(false);
        mDemoSlider = (SliderLayout)view.findViewById(R.id.slider);
        // Maps slide keys "1" to "4" to banner drawables. HashMap does not keep insertion order,
        // so the slides may appear in any key order. The click routing below uses each slide's
        // captured key, not its position, so it stays correct whatever the order.
        HashMap<String,Integer> file_maps = new HashMap<String, Integer>();
        file_maps.put("1",R.drawable.banner_westside);
        file_maps.put("2", R.drawable.banner_mufti_slider);
        file_maps.put("3",R.drawable.banner_red_tape);
        file_maps.put("4",R.drawable.banner_dell_laptop);

        // name is final so that the anonymous click listener can capture each slide's own key.
        for(final String name : file_maps.keySet()){
            TextSliderView textSliderView = new TextSliderView(getActivity());
            textSliderView
                    .image(file_maps.get(name))
                    .setOnSliderClickListener(this);

            //add your extra information
            textSliderView.bundle(new Bundle());
            // Stores the key under "extra" in the slide's bundle. The routing listener below reads
            // the captured name, not this bundle.
            textSliderView.getBundle()
                    .putString("extra",name);

            mDemoSlider.addSlider(textSliderView);

            // Example: tapping the slide keyed "3" starts SubCategoryList1Activity with paret_cat
            // "528" and toolbarTitle "Car & Bikes". Keys "2" and "4" send identical extras, and a
            // key outside "1" to "4" starts nothing. The receiving screen has to read the extra
            // under the exact spelling paret_cat.
            textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView baseSliderView) {
                    if(name.equalsIgnoreCase("1"))
                    {
                        Intent intent=new Intent(getActivity(),SubCategoryList1Activity.class);
                        intent.putExtra("paret_cat","371");
                        intent.putExtra("toolbarTitle","Bags & Shoes");
                        startActivity(intent);

                    }
                    else if(name.equalsIgnoreCase("2"))
                    {
                        Intent intent=new Intent(getActivity(),SubCategoryList1Activity.class);
                        intent.putExtra("paret_cat","24");
                        intent.putExtra("toolbarTitle","Electronics");
                        startActivity(intent);
                    }
                    else if(name.equalsIgnoreCase("3"))
                    {
                        Intent intent=new Intent(getActivity(),SubCategoryList1Activity.class);
                        intent.putExtra("paret_cat","528");
                        intent.putExtra("toolbarTitle","Car & Bikes");
                        startActivity(intent);
                    }
                    else if(name.equalsIgnoreCase("4"))
                    {
                        Intent intent=new Intent(getActivity(),SubCategoryList1Activity.class);
                        intent.putExtra("paret_cat","24");
                        intent.putExtra("toolbarTitle","Electronics");
                        startActivity(intent);
                    }

                }
            });
        }

        // Slider setup runs after every slide has been added: the default page transformer, the
        // indicator at the lower right, the indicator colours, the child animation and a 3000 ms
        // duration. The host activity is then registered as the page-change listener.
        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Default);
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
        mDemoSlider.getPagerIndicator().setDefaultIndicatorColor(selectedColor, unselectedColor);
        mDemoSlider.setCustomAnimation(new ChildAnimationExample());
        mDemoSlider.setDuration(3000);
        mDemoSlider.addOnPageChangeListener(getActivity());


        // The requests are started only after the brand rows have their layout managers, because
        // the store-list reply sets adapters on those rows. Nothing here waits for one request
        // before starting the next.
        doPostOperationStoreList();
        doPostOperationBrand();
        doPostOperationDealsForYou();
        Log.e("run3","run");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passing null removes every pending callback and message on this handler, including the
        // self-reposting deal runnable. Without this call the runnable would keep loading images
        // into imgOffer after the view is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Loads the deals-for-you list and drives the offer image. Nothing is sent when there is no
     * active network, and the request body is an empty JSON object. The anonymous PostServiceCall
     * subclass supplies the response and error handlers, and call() starts the request.
     */
    private void doPostOperationDealsForYou() {
        if (isNetworkConnected()) {

            JSONObject mainParams = new JSONObject();
            Log.e(" request object", "" + mainParams);
            PostServiceCall request = new PostServiceCall
                    ("https://market-backend.example/api_user/list_DealsForYou_product.php", mainParams) {
                public void response(String resp) {
                    // A reply for a view that is gone starts no rotation.
                    if (!isAdded()) {
                        return;
                    }
                    ProductDetailListmodel listModel= new GsonBuilder().create().fromJson(resp, ProductDetailListmodel.class);
                    // The parsed list replaces the empty one created in onCreateView, so before
                    // any reply arrives the field is an empty list, not null.
                    dealsForYouProductDetailModels =listModel.productDetailModels;

                    // Connectivity is checked again after the response arrives, and the rotation
                    // starts only if a network is still active and the reply holds a list.
                    if (dealsForYouProductDetailModels != null && isNetworkConnected()) {
                        // cycles the deal images shown in imgOffer every two seconds
                        // The runnable reposts itself, so the offer image keeps changing. The
                        // first image loads after 1 s and each next one 2 s later.
                        final Runnable r = new Runnable() {
                            // Index of the next image. It lives inside this runnable instance, so
                            // it survives between posts. Example with three deals: loads go to
                            // indexes 0, 1, 2, 0, 1 at about 1 s, 3 s, 5 s, 7 s and 9 s after the
                            // reply.
                            int i = 0;
                            public void run() {
                                try
                                {
                                    // Any exception from this load is caught, so the counter still
                                    // advances and the runnable still reposts.
                                    Glide.with(getActivity()).load(dealsForYouProductDetailModels.get(i).product_image).into(imgOffer);
                                }catch (Exception e)
                                {
                                    e.printStackTrace();
                                }

                                i++;
                                // Wraps back to the first deal after the last one. With an empty
                                // list, the get above throws, i becomes 1, 1 is greater than -1,
                                // so i resets to 0 and the runnable keeps reposting every 2 s with
                                // nothing loaded.
                                if(i>dealsForYouProductDetailModels.size()-1){
                                    i =0;
                                }
                                // Reposting this same runnable on the fragment's handler is what
                                // keeps the rotation alive, and it is what
                                // removeCallbacksAndMessages cancels in onDestroyView.
                                handler.postDelayed(this, 2000);
                            }
                        };
                        handler.postDelayed(r, 1000);

                    }
                    Log.e("response...", "" + resp);

                }

                @Override
                public void error(String resp) {
                    Log.e("login response...", "" + resp);
                }

            };
            request.call();
        }

    }

    private void doPostOperationStoreList() {
        if (isNetworkConnected()) {

            JSONObject mainParams = new JSONObject();
            Log.e(" request object", "" + mainParams);
            PostServiceCall request = new PostServiceCall
                    ("https://market-backend.example/api_saller/list_all_store_details.php", mainParams) {
                public void response(String resp) {
                    // The reply is mapped onto StoreDetailListModel, and its store list becomes
                    // the shared storeDetailModel field.
                    StoreDetailListModel listModel= new GsonBuilder().create().fromJson(resp, StoreDetailListModel.class);
                    storeDetailModel =listModel.storeDetailModelArrayList;

                    // One adapter over one list backs all three rows, so they show the same stores
                    // in the same order. CustomAdapterBrand counts zero rows if that list is null.
                    customAdapterBrand = new CustomAdapterBrand(getActivity(), storeDetailModel);
                    recyclerViewBrandLine1.setAdapter(customAdapterBrand);
                    recyclerViewBrandLine2.setAdapter(customAdapterBrand);
                    recyclerViewBrandLine4.setAdapter(customAdapterBrand);
                    Log.e("resp..strore details.", "" + resp);
                }

                @Override
                public void error(String resp) {
                    Log.e("resp..strore details...", "" + resp);
                }

            };
            request.call();
        }

    }



    /**
     * Requests products with parent_cat "564" and fills both television rows from the same list.
     * JSONObject.put declares JSONException, hence the try, but a non-null name with a string
     * value does not trigger it.
     */
    private void doPostOperationTelevision() {
        if (isNetworkConnected()) {

            JSONObject mainParams = new JSONObject();
            try {
                mainParams.put("parent_cat", "564");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e(" request object", "" + mainParams);
            PostServiceCall request = new PostServiceCall
                    ("https://market-backend.example/api_user/list_product.php", mainParams) {
                public void response(String resp) {
                    ProductDetailListmodel listModel= new GsonBuilder().create().fromJson(resp, ProductDetailListmodel.class);
                    productDetailModels=listModel.productDetailModels;

                    // Both television adapters receive the same list, and each shows a fixed five
                    // rows starting at position 0, so the two rows show the same first five
                    // products.
                    horizontalAdapterTelevision1 = new HorizontalAdapterTelevision1(getActivity(), productDetailModels);
                    recyclerViewTelevisions1.setAdapter(horizontalAdapterTelevision1);


                    horizontalAdapterTelevision2 = new HorizontalAdapterTelevision2(getActivity(), productDetailModels);
                    recyclerViewTelevisions2.setAdapter(horizontalAdapterTelevision2);

                    Log.e("response...", "" + resp);
                }

                @Override
                public void error(String resp) {
                    Log.e("login response...", "" + resp);
                }

            };
            request.call();
        }

    }

    /**
     * Same request shape as the television loader, with parent_cat "541". The reply fills two
     * smartphone rows: the first shows products 0 to 4, and the second shows products 5 to 9
     * through the shifted index in HorizontalAdapterSmartPhones2.
     */
    private void doPostOperationSmartPhone() {
        if (isNetworkConnected()) {

            JSONObject mainParams = new JSONObject();
            try {
                mainParams.put("parent_cat", "541");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e(" request object", "" + mainParams);
            PostServiceCall request = new PostServiceCall
                    ("https://market-backend.example/api_user/list_product.php", mainParams) {
                public void response(String resp) {
                    ProductDetailListmodel listModel= new GsonBuilder().create().fromJson(resp, ProductDetailListmodel.class);
                    productDetailModels=listModel.productDetailModels;

                    horizontalAdapterSmartPhones = new HorizontalAdapterSmartPhones(getActivity(), productDetailModels);
                    recyclerViewSmartPhones1.setAdapter(horizontalAdapterSmartPhones);


                    horizontalAdapterSmartPhones2 = new HorizontalAdapterSmartPhones2(getActivity(), productDetailModels);
                    recyclerViewSmartPhones2.setAdapter(horizontalAdapterSmartPhones2);

                    Log.e("response...", "" + resp);
                }

                @Override
                public void error(String resp) {
                    Log.e("login response...", "" + resp);
                }

            };
            request.call();
        }

    }

    /**
     * Requests products with an empty body and hands the reply list to
     * HorizontalNewProductAdapter. That adapter shows one card per product and posts wishlist
     * changes.
     */
    private void doPostOperationNewProduct() {
        if (isNetworkConnected()) {

            JSONObject mainParams = new JSONObject();
            Log.e(" request object", "" + mainParams);
            PostServiceCall request = new PostServiceCall
                    ("https://market-backend.example/api_user/list_product_by_product_type.php", mainParams) {
                public void response(String resp) {
                    ProductDetailListmodel listModel= new GsonBuilder().create().fromJson(resp, ProductDetailListmodel.class);
                    productDetailModels=listModel.productDetailModels;

                    horizontalNewProductAdapter = new HorizontalNewProductAdapter(getActivity(), productDetailModels);
                    recyclerViewNewProduct.setAdapter(horizontalNewProductAdapter);
                    Log.e("new product size..",""+productDetailModels.size());

                    Log.e("response.new product..", "" + resp);
                }

                @Override
                public void error(String resp) {
                    Log.e("login response...", "" + resp);
                }

            };
            request.call();
        }

    }

    /**
     * Loads special products into their own field, so later television, smartphone or new-product
     * replies cannot replace the list behind this row.
     */
    private void doPostOperationSpecialProduct() {
        if (isNetworkConnected()) {

            JSONObject mainParams = new JSONObject();
            Log.e(" request object", "" + mainParams);
            PostServiceCall request = new PostServiceCall
                    ("https://market-backend.example/api_user/list_special_product.php", mainParams) {
                public void response(String resp) {
                    ProductDetailListmodel listModel= new GsonBuilder().create().fromJson(resp, ProductDetailListmodel.class);
                    specialProductDetailModels =listModel.productDetailModels;

                    horizontalSpecialProductAdapter = new HorizontalSpecialProductAdapter(getActivity(), specialProductDetailModels);
                    recyclerViewSpecialProduct.setAdapter(horizontalSpecialProductAdapter);

                    Log.e("response...", "" + resp);
                }

                @Override
                public void error(String resp) {
                    Log.e("login response...", "" + resp);
                }

            };
            request.call();
        }

    }

    /**
     * Loads the brand list. The reply is only parsed and stored in brandDetailModels; no row is
     * bound from it here.
     */
    private void doPostOperationBrand() {
        if (isNetworkConnected()) {

            JSONObject mainParams = new JSONObject();
            Log.e(" request object", "" + mainParams);
            PostServiceCall request = new PostServiceCall
                    ("https://market-backend.example/api_user/list_brand.php", mainParams) {
                public void response(String resp) {
                    BrandDetailListModel listModel= new GsonBuilder().create().fromJson(resp, BrandDetailListModel.class);
                    brandDetailModels =listModel.brandDetailModelArrayList;

                    Log.e("response...", "" + resp);
                }

                @Override
                public void error(String resp) {
                    Log.e("login response...", "" + resp);
                }

            };
            request.call();
        }

    }







    /**
     * Adapter over a list of strings. It sizes its rows by the list but reads no text from it;
     * each card gets a struck-through old price and a heart toggle with a burst animation.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {

        private List<String> horizontalList;
        Activity main;

        /**
         * Holds the card's views. Only cutprice, llItem and the two heart icons are looked up from
         * the layout.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txtView, cutprice;
            public LinearLayout llItem;
            ImageView fav1,fav2;
            SmallBang mSmallBang;


            public MyViewHolder(View view) {
                super(view);
                cutprice = (TextView) view.findViewById(R.id.cutprice);
                llItem= (LinearLayout) view.findViewById(R.id.llItem);
                fav1= (ImageView) view.findViewById(R.id.fav1);
                fav2= (ImageView) view.findViewById(R.id.fav2);
            }
        }


        /**
         * main is the activity passed to SmallBang.attach2Window on every bind.
         */
        public HorizontalAdapter( Activity main, List<String> horizontalList) {
            this.horizontalList = horizontalList;
            this.main = main;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list, parent, false);


            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // OR-ing in the strike-through flag keeps the text view's other paint flags. Doing it
            // again on a recycled holder leaves the flag set instead of toggling it off.
            holder.cutprice.setPaintFlags(holder.cutprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // A fresh SmallBang is attached on each bind and stored on the holder, so the heart
            // click uses the instance from the latest bind.
            holder.mSmallBang = SmallBang.attach2Window(main);
            // fav1 and fav2 are the two states of one heart. Tapping fav1 hides it, shows fav2,
            // posts a Snackbar and plays the burst; tapping fav2 reverses the visibility. This
            // adapter sends no request.
            holder.fav1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    holder.fav2.setVisibility(View.VISIBLE);
                    holder.fav1.setVisibility(View.GONE);
                    // Snackbar.make searches upward from fragment_discover for a parent to show
                    // in, so the message appears over the home screen, not inside the card.
                    Snackbar.make(fragment_discover, "Item Added into Wishlist.", Snackbar.LENGTH_LONG).show();

                    like(v);
                }
                // Sets the filled heart image on fav2 and plays the burst on the tapped view. The
                // listener set afterwards has empty callbacks, so nothing follows the animation.
                public void like(View button) {
                    holder.fav2.setImageResource(R.drawable.f4);
                    holder.mSmallBang.bang(button);


                    holder.mSmallBang.setmListener(new SmallBangListener() {
                        @Override
                        public void onAnimationStart() {

                        }

                        @Override
                        public void onAnimationEnd() {
                        }
                    });
                }
            });
            holder.fav2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    holder.fav2.setVisibility(View.GONE);
                    holder.fav1.setVisibility(View.VISIBLE);
                    Snackbar.make(fragment_discover, "Item Removed from Wishlist.", Snackbar.LENGTH_LONG).show();
                }
            });

        }


        @Override
        public int getItemCount() {
            return horizontalList.size();
        }
    }
    /**
     * Category tiles built from CategoryModel items; each tile's click is routed by its adapter
     * position.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {
        Context context;
        private ArrayList<CategoryModel> subCategoryList;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView txtCategoryName;
            LinearLayout llEditAddress;
            ImageView categoryImage;
            LinearLayout llMain;

            public MyViewHolder(View view) {
                super(view);
                txtCategoryName = (TextView) view.findViewById(R.id.txtCategoryName);
                categoryImage = (ImageView) view.findViewById(R.id.categoryImage);
                llMain=(LinearLayout)view.findViewById(R.id.llMain);
                llMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Routing by position: 1 opens CarAndBikeActivity; 2 opens
                        // SubCategoryList1Activity with paret_cat "24" and title "Electronics"; 3
                        // opens the same activity with "604" and "Furniture". Positions other than
                        // 1, 2 and 3 start nothing.
                        if(Integer.toString(getPosition()).equalsIgnoreCase("1"))
                        {
                            Intent intent = new Intent(getActivity(), CarAndBikeActivity.class);
                            startActivity(intent);
                        }
                        else if(Integer.toString(getPosition()).equalsIgnoreCase("2"))
                        {
                            Intent intent = new Intent(getActivity(), SubCategoryList1Activity.class);
                            intent.putExtra("paret_cat","24");
                            intent.putExtra("toolbarTitle","Electronics");
                            startActivity(intent);
                        }
                        else if(Integer.toString(getPosition()).equalsIgnoreCase("3"))
                        {
                            Intent intent = new Intent(getActivity(), SubCategoryList1Activity.class);
                            intent.putExtra("paret_cat","604");
                            intent.putExtra("toolbarTitle","Furniture");
                            startActivity(intent);
                        }
                        else if(Integer.toString(getPosition()).equalsIgnoreCase(""))
                        {
                            Intent intent = new Intent(getActivity(), SubCategoryList1Activity.class);
                            intent.putExtra("paret_cat","694");
                            intent.putExtra("toolbarTitle","Women");
                            startActivity(intent);
                        }
                        else if(Integer.toString(getPosition()).equalsIgnoreCase(""))
                        {
                            Intent intent = new Intent(getActivity(), SubCategoryList1Activity.class);
                            intent.putExtra("paret_cat","371");
                            intent.putExtra("toolbarTitle","Bags & Shoes");
                            startActivity(intent);
                        }
                        else if(Integer.toString(getPosition()).equalsIgnoreCase(""))
                        {
                            Intent intent = new Intent(getActivity(), SubCategoryList1Activity.class);
                            intent.putExtra("paret_cat","371");
                            intent.putExtra("toolbarTitle","Real State");
                            startActivity(intent);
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
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_category, parent, false);
            return new MyViewHolder(itemView);
        }



        @Override
        public void onBindViewHolder(MyViewHolder holder, int i) {
            // Binds the drawable id and the name of the model at the bound index.
            holder.categoryImage.setImageResource(subCategoryList.get(i).categoryImage);
            holder.txtCategoryName.setText(subCategoryList.get(i).categoryName);

        }

        @Override
        public int getItemCount() {
            return subCategoryList.size();
        }
    }

    /**
     * Inflates one advertisement card per list entry and binds nothing into it, so each card shows
     * only what the layout itself contains.
     */
    public class CustomAdapterAdvertice extends RecyclerView.Adapter<CustomAdapterAdvertice.MyViewHolder> {
        Context context;
        private ArrayList<CategoryDetailModel> subCategoryList;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView txtCategoryName;
            LinearLayout llEditAddress, llDeleteAddress;
            ImageView imgServiceLogo;

            public MyViewHolder(View view) {
                super(view);
            }
        }

        public CustomAdapterAdvertice(Context context, ArrayList<CategoryDetailModel> subCategoryList) {
            this.context = context;
            this.subCategoryList = subCategoryList;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_advertise, parent, false);
            return new MyViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(MyViewHolder holder, int i) {

        }

        @Override
        public int getItemCount() {
            return subCategoryList.size();
        }
    }

    /**
     * Store cards for the brand rows. A tap saves the chosen StoreDetailModel through PrefUtils
     * and then opens BrandWithRetailersActivity with no intent extras.
     */
    public class CustomAdapterBrand extends RecyclerView.Adapter<CustomAdapterBrand.MyViewHolder> {
        Context context;
        private ArrayList<StoreDetailModel> subCategoryList;

        public class MyViewHolder extends RecyclerView.ViewHolder {
           TextView txtBrandDiscount,txtBrandCategory,txtBrandStoreName;
            ImageView imgBrand;
            LinearLayout llDeleteAddress,llEditAddress;

            public MyViewHolder(View view) {
                super(view);
                txtBrandDiscount = (TextView) view.findViewById(R.id.txtBrandDiscount);
                txtBrandCategory = (TextView) view.findViewById(R.id.txtBrandCategory);
                txtBrandStoreName = (TextView) view.findViewById(R.id.txtBrandStoreName);


            }
        }

        public CustomAdapterBrand(Context context, ArrayList<StoreDetailModel> subCategoryList) {
            this.context = context;
            this.subCategoryList = subCategoryList;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_brand, parent, false);
            return new MyViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // The discount is joined with a percent sign, so "15" shows as 15%. A null discount
            // field prints as null%, following Java string concatenation.
            holder.txtBrandDiscount.setText(subCategoryList.get(position).vendor_discount+"%");
            holder.txtBrandCategory.setText(subCategoryList.get(position).vendor_category);
            holder.txtBrandStoreName.setText(subCategoryList.get(position).store_name);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The store must be saved before startActivity, because the intent carries no
                    // extra with the store in it.
                    PrefUtils.setStoreDetailList(subCategoryList.get(position), context);
                    Intent intent=new Intent(getActivity(),BrandWithRetailersActivity.class);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list, as when a reply held no store list, counts as zero rows instead of
            // throwing.
            if(subCategoryList!=null) {
                return subCategoryList.size();
            }
            else {
                return 0;
            }
        }
    }

    /**
     * Inflates one offer card per string in the list; the bind step sets nothing.
     */
    public class HorizontalAdapterOffer extends RecyclerView.Adapter<HorizontalAdapterOffer.MyViewHolder> {

        private List<String> horizontalList;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txtView;
            public MyViewHolder(View view) {
                super(view);

            }
        }


        public HorizontalAdapterOffer(List<String> horizontalList) {
            this.horizontalList = horizontalList;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_offer_for_you, parent, false);

            return new MyViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

        }


        @Override
        public int getItemCount() {
            return horizontalList.size();
        }
    }

    /**
     * Same pattern as HorizontalAdapterOffer, using the discount-offer card layout.
     */
    public class HorizontalAdapterDiscountOffer extends RecyclerView.Adapter<HorizontalAdapterDiscountOffer.MyViewHolder> {

        private List<String> horizontalList;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txtView;
            public MyViewHolder(View view) {
                super(view);

            }
        }


        public HorizontalAdapterDiscountOffer(List<String> horizontalList) {
            this.horizontalList = horizontalList;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_discount_offer, parent, false);

            return new MyViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

        }

        @Override
        public int getItemCount() {
            return horizontalList.size();
        }
    }

    /**
     * Second smartphone row: always five cards, bound from products 5 to 9 of the shared list
     * through the fragment field index.
     */
    public class HorizontalAdapterSmartPhones2 extends RecyclerView.Adapter<HorizontalAdapterSmartPhones2.MyViewHolder> {

        private List<ProductDetailModel> horizontalList;
        Context context;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txtProductTitle;
            public ImageView imgItem;

            public MyViewHolder(View view) {
                super(view);
                txtProductTitle = (TextView) view.findViewById(R.id.txtProductTitle);
                imgItem = (ImageView) view.findViewById(R.id.imgItem);
            }
        }


        public HorizontalAdapterSmartPhones2(Context context, List<ProductDetailModel> horizontalList) {
            this.horizontalList = horizontalList;
            this.context = context;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_discount_smart_phones, parent, false);

            return new MyViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int i) {
            try {
                // second row shows the products after the first five
                index=i+5;

                // Example: position 2 writes index 7 and shows product 7. If the list has seven
                // products, positions 0 and 1 show products 5 and 6, and positions 2 to 4 throw
                // IndexOutOfBoundsException. The catch absorbs that and leaves those cards with
                // whatever the views already held.
                holder.txtProductTitle.setText(horizontalList.get(index).product_name);
                Glide.with(getActivity()).load(horizontalList.get(index).product_image).into(holder.imgItem);

            } catch (Exception e)
            {
                e.printStackTrace();
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrefUtils.setProductDetailList(horizontalList.get(i), getActivity());
                    Intent intent=new Intent(getActivity(), ProductDetails1Activity.class);
                    startActivity(intent);
                }
            });


        }

        @Override
        public int getItemCount() {
            // The count is fixed and does not depend on the list size; the try in the bind method
            // is what stops short lists from failing those binds.
            return 5;
        }
    }

    /**
     * First television row: always five cards, from positions 0 to 4. The list must be non-null
     * and hold at least five products, because the bind step reads get(position) with no guard.
     */
    public class HorizontalAdapterTelevision1 extends RecyclerView.Adapter<HorizontalAdapterTelevision1.MyViewHolder> {

        private List<ProductDetailModel> horizontalList;
        Context context;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txtProductTitle;
            public ImageView imgItem;

            public MyViewHolder(View view) {
                super(view);
                txtProductTitle = (TextView) view.findViewById(R.id.txtProductTitle);
                imgItem = (ImageView) view.findViewById(R.id.imgItem);

            }
        }


        public HorizontalAdapterTelevision1(Context context, List<ProductDetailModel> horizontalList) {
            this.horizontalList = horizontalList;
            this.context = context;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_discount_offer, parent, false);

            return new MyViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Glide ties each load to imgItem, so when the holder is rebound the earlier load on
            // that view is replaced.
            holder.txtProductTitle.setText(horizontalList.get(position).product_name);
            Glide.with(getActivity()).load(horizontalList.get(position).product_image).into(holder.imgItem);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click reads the list at the position captured when the card was bound.
                    PrefUtils.setProductDetailList(horizontalList.get(position), getActivity());
                    Intent intent=new Intent(getActivity(), ProductDetails1Activity.class);
                    startActivity(intent);
                }
            });


        }

        @Override
        public int getItemCount() {
            return 5;
        }
    }

    /**
     * Bed row: one image-only card per product, with no click handling.
     */
    public class HorizontalAdapterBed extends RecyclerView.Adapter<HorizontalAdapterBed.MyViewHolder> {

        private List<ProductDetailModel> horizontalList;
        Context context;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txtProductTitle;
            public ImageView imgItem;

            public MyViewHolder(View view) {
                super(view);
                // Only the image view is looked up; txtProductTitle stays null in this holder.
                imgItem = (ImageView) view.findViewById(R.id.imgItem);
            }
        }


        public HorizontalAdapterBed(Context context, List<ProductDetailModel> horizontalList) {
            this.horizontalList = horizontalList;
            this.context = context;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_deals_for_you, parent, false);

            return new MyViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            Glide.with(getActivity()).load(horizontalList.get(position).product_image).into(holder.imgItem);

        }

        @Override
        public int getItemCount() {
            return horizontalList.size();
        }
    }

    /**
     * Second television row. It matches the first in layout, count and binding, so it shows the
     * same five products.
     */
    public class HorizontalAdapterTelevision2 extends RecyclerView.Adapter<HorizontalAdapterTelevision2.MyViewHolder> {

        private List<ProductDetailModel> horizontalList;
        Context context;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txtProductTitle;
            public ImageView imgItem;

            public MyViewHolder(View view) {
                super(view);
                txtProductTitle = (TextView) view.findViewById(R.id.txtProductTitle);
                imgItem = (ImageView) view.findViewById(R.id.imgItem);

            }
        }


        public HorizontalAdapterTelevision2(Context context, List<ProductDetailModel> horizontalList) {
            this.horizontalList = horizontalList;
            this.context = context;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_discount_offer, parent, false);

            return new MyViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            holder.txtProductTitle.setText(horizontalList.get(position).product_name);
            Glide.with(getActivity()).load(horizontalList.get(position).product_image).into(holder.imgItem);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrefUtils.setProductDetailList(horizontalList.get(position), getActivity());
                    Intent intent=new Intent(getActivity(), ProductDetails1Activity.class);
                    startActivity(intent);
                }
            });


        }

        @Override
        public int getItemCount() {
            return 5;
        }
    }

    /**
     * First smartphone row: five fixed cards for positions 0 to 4, which requires at least five
     * products in the list.
     */
    public class HorizontalAdapterSmartPhones extends RecyclerView.Adapter<HorizontalAdapterSmartPhones.MyViewHolder> {

        private List<ProductDetailModel> horizontalList;
        Context context;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txtProductTitle;
            public ImageView imgItem;

            public MyViewHolder(View view) {
                super(view);
                txtProductTitle = (TextView) view.findViewById(R.id.txtProductTitle);
                imgItem = (ImageView) view.findViewById(R.id.imgItem);

            }
        }


        public HorizontalAdapterSmartPhones(Context context, List<ProductDetailModel> horizontalList) {
            this.horizontalList = horizontalList;
            this.context = context;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_discount_smart_phones, parent, false);

            return new MyViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            holder.txtProductTitle.setText(horizontalList.get(position).product_name);
            Glide.with(getActivity()).load(horizontalList.get(position).product_image).into(holder.imgItem);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrefUtils.setProductDetailList(horizontalList.get(position), getActivity());
                    Intent intent=new Intent(getActivity(), ProductDetails1Activity.class);
                    startActivity(intent);
                }
            });


        }

        @Override
        public int getItemCount() {
            return 5;
        }
    }

    /**
     * Special-product cards show a title, the sale price, the struck-through regular price, a
     * rounded discount and a heart toggle. Tapping the card saves the product through PrefUtils
     * and then opens the product detail screen.
     */
    public class HorizontalSpecialProductAdapter extends RecyclerView.Adapter<HorizontalSpecialProductAdapter.MyViewHolder> {

        private List<ProductDetailModel> horizontalList;
        Activity main;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txtView, title,price,cutprice,discount;
            public LinearLayout llItem;
            ImageView fav1,fav2,image;
            SmallBang mSmallBang;


            public MyViewHolder(View view) {
                super(view);
                cutprice = (TextView) view.findViewById(R.id.cutprice);
                llItem= (LinearLayout) view.findViewById(R.id.llItem);
                fav1= (ImageView) view.findViewById(R.id.fav1);
                fav2= (ImageView) view.findViewById(R.id.fav2);
                image= (ImageView) view.findViewById(R.id.image);
                title= (TextView) view.findViewById(R.id.title);
                price= (TextView) view.findViewById(R.id.price);
                cutprice= (TextView) view.findViewById(R.id.cutprice);
                discount= (TextView) view.findViewById(R.id.discount);
            }
        }


        public HorizontalSpecialProductAdapter( Activity main, List<ProductDetailModel> horizontalList) {
            this.horizontalList = horizontalList;
            this.main = main;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list, parent, false);


            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            holder.cutprice.setPaintFlags(holder.cutprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            holder.title.setText(horizontalList.get(position).product_name);
            // The prices are shown as the raw reply strings with a rupee sign in front.
            holder.price.setText("₹ "+horizontalList.get(position).sale_price);
            holder.cutprice.setText("₹ "+horizontalList.get(position).regular_price);
            Glide.with(getActivity()).load(horizontalList.get(position).product_image).into(holder.image);
            // Both prices are parsed here without a guard, so every product in this list needs a
            // numeric regular_price and sale_price, or the bind throws NumberFormatException.
            Double regular = Double.parseDouble(horizontalList.get(position).regular_price);
            Double sale = Double.parseDouble(horizontalList.get(position).sale_price);

            // Example: regular 1000 and sale 750 give (1000 - 750) / 1000 = 0.25, then 25.0, shown
            // as "25 %". A regular price of 0 with a sale price of 0 gives NaN, which Math.round
            // turns into 0.
            Double per = (regular - sale) / regular;
            per = per * 100.0;
            holder.discount.setText(Math.round(per) +" %");

            holder.mSmallBang = SmallBang.attach2Window(main);
            holder.fav1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    holder.fav2.setVisibility(View.VISIBLE);
                    holder.fav1.setVisibility(View.GONE);
                    Snackbar.make(fragment_discover, "Item Added into Wishlist.", Snackbar.LENGTH_LONG).show();

                    like(v);
                }
                public void like(View button) {
                    holder.fav2.setImageResource(R.drawable.f4);
                    holder.mSmallBang.bang(button);


                    holder.mSmallBang.setmListener(new SmallBangListener() {
                        @Override
                        public void onAnimationStart() {

                        }

                        @Override
                        public void onAnimationEnd() {
                        }
                    });
                }
            });
            holder.fav2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    holder.fav2.setVisibility(View.GONE);
                    holder.fav1.setVisibility(View.VISIBLE);
                    Snackbar.make(fragment_discover, "Item Removed from Wishlist.", Snackbar.LENGTH_LONG).show();
                }
            });
             // The whole card is clickable. The heart icons have their own listeners, so taps on
             // them are handled there and do not open the detail screen.
             holder.itemView.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     PrefUtils.setProductDetailList(horizontalList.get(position), getActivity());
                     Intent intent=new Intent(getActivity(), ProductDetails1Activity.class);
                     startActivity(intent);
                 }
             });

        }


        @Override
        public int getItemCount() {
            return horizontalList.size();
        }
    }

    /**
     * New-product cards: the same display as the special row, but the discount is computed inside
     * a guard, and the hearts also post wishlist changes to the backend.
     */
    public class HorizontalNewProductAdapter extends RecyclerView.Adapter<HorizontalNewProductAdapter.MyViewHolder> {

        private List<ProductDetailModel> horizontalList;
        Activity main;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txtView, title,price,cutprice,discount;
            public LinearLayout llItem;
            ImageView fav1,fav2,image;
            SmallBang mSmallBang;


            public MyViewHolder(View view) {
                super(view);
                cutprice = (TextView) view.findViewById(R.id.cutprice);
                llItem= (LinearLayout) view.findViewById(R.id.llItem);
                fav1= (ImageView) view.findViewById(R.id.fav1);
                fav2= (ImageView) view.findViewById(R.id.fav2);
                image= (ImageView) view.findViewById(R.id.image);
                title= (TextView) view.findViewById(R.id.title);
                price= (TextView) view.findViewById(R.id.price);
                cutprice= (TextView) view.findViewById(R.id.cutprice);
                discount= (TextView) view.findViewById(R.id.discount);
            }
        }


        public HorizontalNewProductAdapter( Activity main, List<ProductDetailModel> horizontalList) {
            this.horizontalList = horizontalList;
            this.main = main;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list, parent, false);


            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            holder.cutprice.setPaintFlags(holder.cutprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            holder.price.setText("₹ "+horizontalList.get(position).sale_price);
            holder.cutprice.setText("₹ "+horizontalList.get(position).regular_price);
            holder.title.setText(horizontalList.get(position).product_name);
            Glide.with(getActivity()).load(horizontalList.get(position).product_image).into(holder.image);
            // A price that does not parse leaves the discount text as it was, and the rest of the
            // bind continues.
            try {
                Double regular = Double.parseDouble(horizontalList.get(position).regular_price);
                Double sale = Double.parseDouble(horizontalList.get(position).sale_price);

                Double per = (regular - sale) / regular;
                per = per * 100.0;
                holder.discount.setText(Math.round(per) +" %");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            holder.mSmallBang = SmallBang.attach2Window(main);
            holder.fav1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    holder.fav2.setVisibility(View.VISIBLE);
                    holder.fav1.setVisibility(View.GONE);
                    Snackbar.make(fragment_discover, "Item Added into Wishlist.", Snackbar.LENGTH_LONG).show();

                    // The add request sends wishlist_status "1" for the product, quantity 1, and
                    // the current user's id. The reply's wishlist_id is kept in the model, and the
                    // icon has already flipped whatever the outcome.
                    if (isNetworkConnected()) {

                        JSONObject mainParams = new JSONObject();
                        try {
                            mainParams.put("userid", "" + PrefUtils.getUser(getActivity()).user_id);
                            mainParams.put("prod_id", "" + horizontalList.get(position).product_id);
                            mainParams.put("quantity", "1");
                            mainParams.put("wishlist_status", "1");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.e(" request object", "" + mainParams);
                        PostServiceCall request = new PostServiceCall
                                ("https://market-backend.example/api_user/add_wishlist.php", mainParams) {
                            public void response(String resp) {



                                Log.e("response...", "" + resp);
                                try {
                                    // If the reply is not a JSON object or has no wishlist_id,
                                    // getString throws JSONException, which is caught and leaves
                                    // the stored id as it was.
                                    horizontalList.get(position).wishlist_id = new JSONObject(resp).getString("wishlist_id");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void error(String resp) {
                                Log.e("login response...", "" + resp);
                            }

                        };
                        request.call();
                    }
                    // like runs outside the connectivity check, so the burst plays even when no
                    // request was sent.
                    like(v);
                }
                public void like(View button) {
                    holder.fav2.setImageResource(R.drawable.f4);
                    holder.mSmallBang.bang(button);


                    holder.mSmallBang.setmListener(new SmallBangListener() {
                        @Override
                        public void onAnimationStart() {

                        }

                        @Override
                        public void onAnimationEnd() {
                        }
                    });
                }
            });
            // Unlike the add path, removal flips the icons back at once and shows no Snackbar.
            holder.fav2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    holder.fav2.setVisibility(View.GONE);
                    holder.fav1.setVisibility(View.VISIBLE);
                    // Removal sends wishlist_status "0" together with the product's wishlist_id,
                    // from the list response or the add's reply.
                    if (isNetworkConnected()) {

                        JSONObject mainParams = new JSONObject();
                        try {
                            mainParams.put("userid", "" + PrefUtils.getUser(getActivity()).user_id);
                            mainParams.put("prod_id", "" + horizontalList.get(position).product_id);
                            mainParams.put("quantity", "1");
                            mainParams.put("wishlist_status", "0");
                            // wishlist_id must be copied into the request here, before it is
                            // cleared just below; reversing the order would send the cleared
                            // value.
                            mainParams.put("wishlist_id", "" + horizontalList.get(position).wishlist_id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // After a removal has been requested, the model no longer carries the old
                        // id; a later add sets a new one from its reply.
                        horizontalList.get(position).wishlist_id = "";
                        Log.e(" request object", "" + mainParams);
                        PostServiceCall request = new PostServiceCall
                                ("https://market-backend.example/api_user/add_wishlist.php", mainParams) {
                            // The removal reply is only logged, and the model is not updated from
                            // it.
                            public void response(String resp) {


                                Log.e("response...", "" + resp);
                            }

                            @Override
                            public void error(String resp) {
                                Log.e("login response...", "" + resp);
                            }

                        };
                        request.call();
                    }

                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrefUtils.setProductDetailList(horizontalList.get(position), getActivity());
                    Intent intent=new Intent(getActivity(), ProductDetails1Activity.class);
                    startActivity(intent);
                }
            });

        }


        @Override
        public int getItemCount() {
            return horizontalList.size();
        }
    }

    /**
     * Deals-for-you cards: one image per product. A tap saves the product through PrefUtils and
     * opens its detail screen.
     */
    public class HorizontalAdapterDealsForYou extends RecyclerView.Adapter<HorizontalAdapterDealsForYou.MyViewHolder> {

        private List<ProductDetailModel> horizontalList;
        Context context;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txtProductTitle;
            public ImageView imgItem;

            public MyViewHolder(View view) {
                super(view);
                imgItem = (ImageView) view.findViewById(R.id.imgItem);
            }
        }


        public HorizontalAdapterDealsForYou(Context context, List<ProductDetailModel> horizontalList) {
            this.horizontalList = horizontalList;
            this.context = context;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_deals_for_you, parent, false);

            return new MyViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            Glide.with(getActivity()).load(horizontalList.get(position).product_image).into(holder.imgItem);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrefUtils.setProductDetailList(horizontalList.get(position), getActivity());
                    Intent intent=new Intent(getActivity(), ProductDetails1Activity.class);
                    startActivity(intent);
                }
            });


        }

        @Override
        public int getItemCount() {
            return horizontalList.size();
        }
    }
    /**
     * Treats the device as online whenever ConnectivityManager reports an active network, without
     * checking whether that network is fully connected. getActivity() must be non-null here; the
     * deals reply calls this again only after isAdded() has returned true.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() == null) {
            return false;
        } else
            return true;
    }

    /**
     * Left empty because each slide's own listener, set after addSlider, routes the tap by its
     * key.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {

    }
}
