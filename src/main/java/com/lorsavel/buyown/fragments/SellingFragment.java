/*
 * Loads the product list with one POST when the view is created and shows the result twice: in a
 * list and in a grid. Two icons switch which of the two views is visible. The reply is parsed with
 * Gson into one ArrayList, and both adapters hold that same list. A wishlist id written by either
 * adapter's heart icons is therefore seen by the other adapter the next time it binds. Each row or
 * cell can add its product to the wishlist or remove it through the same add_wishlist service, and
 * tapping it opens a detail screen. When no network is known, nothing is requested.
 */
package com.lorsavel.buyown.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorsavel.buyown.R;
import com.lorsavel.buyown.activities.FilterActivity;
import com.lorsavel.buyown.activities.ProductDetails1Activity;
import com.lorsavel.buyown.adapter.BeanclassList;
import com.lorsavel.buyown.adapter.ExpandableHeightGridView;
import com.lorsavel.buyown.adapter.ExpandableHeightListView;
import com.lorsavel.buyown.adapter.SmallBang;
import com.lorsavel.buyown.adapter.SmallBangListener;
import com.lorsavel.buyown.custom.PostServiceCall;
import com.lorsavel.buyown.custom.PrefUtils;
import com.lorsavel.buyown.model.ProductDetailListmodel;
import com.lorsavel.buyown.model.ProductDetailModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SellingFragment extends Fragment {
    /**
     * Set from the parsed reply and passed to both adapters as the same instance. It stays null
     * until a load succeeds.
     */
    ArrayList<ProductDetailModel> productDetailModelArrayList;
    private ListviewAdapter listviewAdapter;
    private GridviewAdapter gridviewAdapter;
    /**
     * Only one of the two icons is visible after either click. Each click hides the tapped icon,
     * shows the other one and shows the matching view.
     */
    ImageView listviewicon,gridviewicon;
    Activity main;
    private ExpandableHeightGridView gridview;
    private ExpandableHeightListView listview;
    private TextView txtFilter;


    Toolbar toolbar;
    String totalItem;
    /**
     * Anchor view for the wishlist Snackbar that both adapters show.
     */
    public RelativeLayout activity_product_list;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Layout Inflater
        View v = inflater.inflate(R.layout.fragment_selling, container, false);

        activity_product_list=(RelativeLayout)v.findViewById(R.id.activity_product_list);
        gridview = (ExpandableHeightGridView)v.findViewById(R.id.gridview);
        listview = (ExpandableHeightListView)v.findViewById(R.id.listview);
        gridviewicon = (ImageView)v.findViewById(R.id.gridviewicon);
        listviewicon = (ImageView)v.findViewById(R.id.listviewicon);




        // Tapping the grid icon shows the list view and the list icon, which switches back. The
        // two listeners mirror each other.
        gridviewicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listviewicon.setVisibility(View.VISIBLE);
                gridviewicon.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                gridview.setVisibility(View.GONE);

            }
        });
        listviewicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listviewicon.setVisibility(View.GONE);
                gridviewicon.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
                gridview.setVisibility(View.VISIBLE);
            }
        });

        // Opens the filter screen with a plain startActivity, so no result comes back here and the
        // shown list is not changed by it.
        txtFilter=(TextView)v.findViewById(R.id.txtFilter);
        txtFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FilterActivity.class);
                startActivity(intent);
            }
        });
        // Runs on each view creation, so a fragment whose view is rebuilt fetches the list again.
        doPostOperationNewProduct();



        return v;
    }
    /**
     * Sends an empty JSON body to the product-list service and, on a usable reply, builds new
     * adapters over it. When offline it returns at once without a dialog and leaves both views as
     * they are.
     */
    private void doPostOperationNewProduct() {
        if (isNetworkConnected()) {
            // The user cannot cancel the dialog. It is dismissed in both response() and error(),
            // the two ways the call reports back.
            final ProgressDialog progressDialog=new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
            JSONObject object = new JSONObject();

            Log.e(" request object", "" + object);
            new PostServiceCall("https://store.example/api_user/list_product_by_product_type.php", object) {
                @Override
                public void response(String output) {
                    progressDialog.dismiss();
                    Log.e("response.new product..", "" + output);
                    Gson gson = new GsonBuilder().create();
                    // Gson leaves a field null when the reply does not contain it, and the check
                    // below relies on that.
                    ProductDetailListmodel productDetailListmodel = gson.fromJson(output, ProductDetailListmodel.class);
                    // A reply without product_list leaves the screen as a failed load does.
                    if (productDetailListmodel.productDetailModels == null) {
                        return;
                    }
                    productDetailModelArrayList = productDetailListmodel.productDetailModels;
                    // New adapters are built on each successful load rather than refreshing old
                    // ones. Both wrap productDetailModelArrayList itself. The two constructors
                    // take their arguments in different orders.
                    gridviewAdapter = new GridviewAdapter(productDetailModelArrayList,getActivity(),main);
                    gridview.setExpanded(true);
                    gridview.setAdapter(gridviewAdapter);
                    listviewAdapter = new ListviewAdapter(main,getActivity(),productDetailModelArrayList);
                    listview.setAdapter(listviewAdapter);


                }

                @Override
                public void error(String output) {
                    progressDialog.dismiss();
                    // A failed call is only logged, so both views keep what they showed, which is
                    // nothing on the first load.
                    Log.e("login response...", "" + output);

                }
            }.call();
        }


    }

    /**
     * Returns true whenever the system reports active network info, without asking whether that
     * network is connected. It calls getActivity(), so the fragment must be attached.
     */
    public boolean isNetworkConnected() {
        final ConnectivityManager cm = (ConnectivityManager)      getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo ni = cm.getActiveNetworkInfo();

        return ni != null;
    }


    /**
     * Binds each product to a list row: prices, name, Glide image, discount and wishlist heart,
     * plus click handlers for the hearts and the row. It reads and writes the ProductDetailModel
     * objects in productList directly.
     */
    private class ListviewAdapter extends BaseAdapter {

        ArrayList<BeanclassList> bean;
        public String child_id;
        Typeface fonts1,fonts2;
        RatingBar ratingbar;
        ArrayList<ProductDetailModel> productList;
        Activity main;
        Context context;

        public ListviewAdapter(Activity main, Context context, ArrayList<ProductDetailModel> productList) {
            this.main = main;
            this.context = context;
            this.productList = productList;
        }

        @Override
        public int getCount() {
            // The adapter is only built after a non-null list has been checked, so productList is
            // set here.
            return productList.size();

        }

        @Override
        public Object getItem(int i) {
            return productList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so an id names a place in the list, not a product.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final ViewHolder viewHolder;
            // Rows are reused. A row is inflated and its views cached in a ViewHolder only when
            // none is passed in; otherwise the holder is read back from the tag.
            if(view == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.listview_productlist_brand_list, null);
                viewHolder = new ViewHolder();
                viewHolder.image = (ImageView) view.findViewById(R.id.image);
                viewHolder.title = (TextView) view.findViewById(R.id.title);
                viewHolder.price = (TextView) view.findViewById(R.id.price);
                viewHolder.cutprice = (TextView) view.findViewById(R.id.cutprice);
                viewHolder.discount = (TextView) view.findViewById(R.id.discount);
                viewHolder.fav1 = (ImageView) view.findViewById(R.id.fav1);
                viewHolder.fav2 = (ImageView) view.findViewById(R.id.fav2);
                view.setTag(viewHolder);
                // The strike-through flag is set once, when the row is made, and stays on the
                // TextView each time the row is reused.
                viewHolder.cutprice.setPaintFlags(viewHolder.cutprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else{
                viewHolder = (ViewHolder) view.getTag();
            }
            try {
                // An empty wishlist_id means the product is not in the wishlist, so fav1 (add) is
                // shown; any other value shows fav2 (remove). If the check throws, the exception
                // is printed and the icons stay as the reused row had them.
                if(productList.get(i).wishlist_id.length()==0){
                    viewHolder.fav1.setVisibility(View.VISIBLE);
                    viewHolder.fav2.setVisibility(View.GONE);
                } else {
                    viewHolder.fav2.setVisibility(View.VISIBLE);
                    viewHolder.fav1.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Both prices are the model's raw strings after a rupee sign; no formatting is
            // applied.
            viewHolder.price.setText("₹ "+productList.get(i).sale_price);
            viewHolder.cutprice.setText("₹ "+productList.get(i).regular_price);
            viewHolder.title.setText(productList.get(i).product_name);
            // Glide loads the product image URL into the cached ImageView, including for a reused
            // row.
            Glide.with(context).load(productList.get(i).product_image).into(viewHolder.image);
            try {

                // Discount of the sale price against the regular price, in percent
                Double regularPrice = Double.parseDouble(productList.get(i).regular_price);
                Double salePrice = Double.parseDouble(productList.get(i).sale_price);

                // Example: regular 1000 and sale 750 give diff 250, fraction 0.25 and percent
                // 25.0, shown as "25 %". A sale price above the regular price gives a negative
                // percent.
                Double diff = regularPrice - salePrice;
                Double discountFraction = (diff/regularPrice);
                Double discountPercent = discountFraction * 100;
                viewHolder.discount.setText(""+Math.round(discountPercent)+" %");

            } catch (NumberFormatException e) {
                // If either price is not a number, the discount text is left as the row last had
                // it.
                e.printStackTrace();
            }
            // Adding to the wishlist swaps the icons and shows the Snackbar right away, before the
            // request and whether or not it is sent. When offline, the icons still show the item
            // as added. The reply's wishlist_id is kept in the model.
            viewHolder.fav1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewHolder.fav2.setVisibility(View.VISIBLE);
                    viewHolder.fav1.setVisibility(View.GONE);


                    Snackbar.make(activity_product_list, "Item Added into Wishlist.", Snackbar.LENGTH_LONG).show();

                    // The request is only built when a network is known. The userid comes from the
                    // user stored through PrefUtils, and wishlist_status "1" marks an add with
                    // quantity "1".
                    if (isNetworkConnected()) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("userid",""+ PrefUtils.getUser(context).user_id);
                            object.put("prod_id", ""+productList.get(i).product_id);
                            object.put("quantity", "1");
                            object.put("wishlist_status", "1");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Log.e(" request object", "" + object);
                        new PostServiceCall("https://store.example/api_user/add_wishlist.php", object) {
                            @Override
                            public void response(String output) {
                                Log.e("response...", "" + output);
                                try {
                                    // Storing the returned id lets a later removal send it and
                                    // makes the next bind show fav2. A reply that is not JSON, or
                                    // has no wishlist_id, is printed and leaves the id as it was.
                                    productList.get(i).wishlist_id = new JSONObject(output).getString("wishlist_id");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void error(String output) {
                                // A failed add is only logged; the icons stay swapped.
                                Log.e("login response...", "" + output);
                            }
                        }.call();
                    }

                }

                public void like(View viewnew) {

                    viewHolder.fav2.setImageResource(R.drawable.f4);

                    viewHolder.mSmallBang.bang(viewnew);
                    viewHolder.mSmallBang.setmListener(new SmallBangListener() {
                        @Override
                        public void onAnimationStart() {
                        }

                        @Override
                        public void onAnimationEnd() {
                        }
                    });



                }


            });

            // Removal swaps the icons back at once, before any request is made.
            viewHolder.fav2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewHolder.fav2.setVisibility(View.GONE);
                    viewHolder.fav1.setVisibility(View.VISIBLE);
                    // When offline, only the icons change. wishlist_id is kept, so the next bind
                    // shows the item as still in the wishlist.
                    if (isNetworkConnected()) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("userid",""+ PrefUtils.getUser(context).user_id);
                            object.put("prod_id", ""+productList.get(i).product_id);
                            object.put("quantity", "1");
                            object.put("wishlist_status", "0");
                            // This is the wishlist_id from the load or from the add's reply.
                            object.put("wishlist_id", ""+productList.get(i).wishlist_id);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The id is cleared only after it has been copied into the request, so the
                        // server still receives it while the next bind shows fav1. Clearing
                        // happens before the reply arrives, and a failed removal does not restore
                        // the id.
                        productList.get(i).wishlist_id = "";

                        Log.e(" request object", "" + object);
                        new PostServiceCall("https://store.example/api_user/add_wishlist.php", object) {
                            @Override
                            public void response(String output) {
                                // The removal reply is only logged and never read.
                                Log.e("response...", "" + output);
                            }

                            @Override
                            public void error(String output) {
                                Log.e("login response...", "" + output);
                            }
                        }.call();
                    }


                }
            });
            // A row tap stores the model through PrefUtils and passes its fields as extras to
            // ProductDetails1Activity. This listener and the heart listeners are set anew on each
            // bind. Each captures the current position i and this holder, so a reused row acts on
            // the product it now shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    PrefUtils.setProductDetailList(productList.get(i), context);
                    Intent intent = new Intent(context, ProductDetails1Activity.class);
                    intent.putExtra("product_id", productList.get(i).product_id);
                    intent.putExtra("product_regular_price", productList.get(i).regular_price);
                    // The selling-price extra comes from the model's price field, while the row
                    // displays sale_price.
                    intent.putExtra("product_selling_price", productList.get(i).price);
                    intent.putExtra("product_image", productList.get(i).product_image);
                    intent.putExtra("product_name", productList.get(i).product_name);
                    intent.putExtra("child_id"  ,""+child_id);
                    context.startActivity(intent);
                }
            });
            return view;
        }


        /**
         * Caches a row's child views so that reuse skips findViewById. getView fills image, title,
         * price, cutprice, discount, fav1 and fav2.
         */
        private class ViewHolder {
            SmallBang mSmallBang;

            ImageView image,fav1,fav2;
            TextView title,price,ratingtext,cutprice,discount;

        }
    }
    /**
     * Grid counterpart of ListviewAdapter, with its own cell layout. Binding and wishlist handling
     * follow the same steps. A cell tap also passes the product's discount_per.
     */
    private class GridviewAdapter extends BaseAdapter {
        public String child_id;
        /**
         * Overwritten with the formatted discount of each cell as it binds, so it holds only the
         * last one bound.
         */
        public String discount;
        Activity main;
        Typeface fonts1,fonts2;
        RatingBar ratingbar;
        ArrayList<ProductDetailModel> productList;
        Context context;

        public GridviewAdapter(ArrayList<ProductDetailModel> productList, Context context, Activity main) {
            this.main = main;
            this.productList = productList;
            this.context = context;
        }

        @Override
        public int getCount() {
            return productList.size();
        }

        @Override
        public Object getItem(int i) {
            return productList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final ViewHolder viewHolder;
            // Same reuse pattern as the list rows, using the grid cell layout.
            if(view == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.grid_productlist_brand_with_seller, null);
                viewHolder = new ViewHolder();
                viewHolder.image = (ImageView) view.findViewById(R.id.image);
                viewHolder.title = (TextView) view.findViewById(R.id.title);
                viewHolder.price = (TextView) view.findViewById(R.id.price);
                viewHolder.cutprice = (TextView) view.findViewById(R.id.cutprice);
                viewHolder.discount = (TextView) view.findViewById(R.id.discount);
                viewHolder.fav1 = (ImageView) view.findViewById(R.id.fav1);
                viewHolder.fav2 = (ImageView) view.findViewById(R.id.fav2);
                view.setTag(viewHolder);
                viewHolder.cutprice.setPaintFlags(viewHolder.cutprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else{
                viewHolder = (ViewHolder) view.getTag();
            }



            viewHolder.price.setText("₹ "+productList.get(i).sale_price);
            viewHolder.cutprice.setText("₹ "+productList.get(i).regular_price);
            viewHolder.title.setText(productList.get(i).product_name);
            Glide.with(context).load(productList.get(i).product_image).into(viewHolder.image);
            try {
                // Same wishlist check as in the list: an empty id shows fav1, any other id shows
                // fav2, and an exception leaves the icons unchanged.
                if(productList.get(i).wishlist_id.length()==0){
                    viewHolder.fav1.setVisibility(View.VISIBLE);
                    viewHolder.fav2.setVisibility(View.GONE);
                } else {
                    viewHolder.fav2.setVisibility(View.VISIBLE);
                    viewHolder.fav1.setVisibility(View.GONE);
                }
            } catch (Exception e){
                e.printStackTrace();
            }

            try {

                // Discount of the sale price against the regular price, in percent
                Double regularPrice = Double.parseDouble(productList.get(i).regular_price);
                Double salePrice = Double.parseDouble(productList.get(i).sale_price);

                // Same formula as in the list. For example, regular 400 and sale 300 give diff 100
                // and fraction 0.25, shown as "25 %".
                Double diff = regularPrice - salePrice;
                Double discountFraction = (diff/regularPrice);
                Double discountPercent = discountFraction * 100;
                viewHolder.discount.setText(""+Math.round(discountPercent)+" %");
                discount=""+Math.round(discountPercent)+" %";

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Add: swap to fav2 and show the Snackbar. Then, when a network is known, post
            // wishlist_status "1" and store the returned wishlist_id, as the list adapter does.
            viewHolder.fav1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewHolder.fav2.setVisibility(View.VISIBLE);
                    viewHolder.fav1.setVisibility(View.GONE);

                    Snackbar.make(activity_product_list, "Item Added into Wishlist.", Snackbar.LENGTH_LONG).show();

                    if (isNetworkConnected()) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("userid",""+ PrefUtils.getUser(context).user_id);
                            object.put("prod_id", ""+productList.get(i).product_id);
                            object.put("quantity", "1");
                            object.put("wishlist_status", "1");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Log.e(" request object", "" + object);
                        new PostServiceCall("https://store.example/api_user/add_wishlist.php", object) {
                            @Override
                            public void response(String output) {
                                Log.e("response...", "" + output);
                                try {
                                    productList.get(i).wishlist_id = new JSONObject(output).getString("wishlist_id");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void error(String output) {
                                Log.e("login response...", "" + output);
                            }
                        }.call();
                    }

                }

                public void like(View viewnew) {

                    viewHolder.fav2.setImageResource(R.drawable.f4);

                    viewHolder.mSmallBang.bang(viewnew);
                    viewHolder.mSmallBang.setmListener(new SmallBangListener() {
                        @Override
                        public void onAnimationStart() {
                        }

                        @Override
                        public void onAnimationEnd() {
                        }
                    });



                }


            });

            viewHolder.fav2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewHolder.fav2.setVisibility(View.GONE);
                    viewHolder.fav1.setVisibility(View.VISIBLE);
                    // When offline, only the icons change and the stored id is kept.
                    if (isNetworkConnected()) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("userid",""+ PrefUtils.getUser(context).user_id);
                            object.put("prod_id", ""+productList.get(i).product_id);
                            object.put("quantity", "1");
                            object.put("wishlist_status", "0");
                            object.put("wishlist_id", ""+productList.get(i).wishlist_id);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Cleared only after being copied into the request, as in the list
                        // adapter. The next bind then shows fav1.
                        productList.get(i).wishlist_id = "";

                        Log.e(" request object", "" + object);
                        new PostServiceCall("https://store.example/api_user/add_wishlist.php", object) {
                            @Override
                            public void response(String output) {
                                Log.e("response...", "" + output);
                            }

                            @Override
                            public void error(String output) {
                                Log.e("login response...", "" + output);
                            }
                        }.call();
                    }


                }
            });

            // A cell tap stores the product through PrefUtils and opens ProductDetails1Activity
            // with the same extras as a list row, plus product_discount.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrefUtils.setProductDetailList(productList.get(i), context);
                    Intent intent = new Intent(context, ProductDetails1Activity.class);
                    intent.putExtra("product_id", productList.get(i).product_id);
                    intent.putExtra("product_regular_price", productList.get(i).regular_price);
                    intent.putExtra("product_selling_price", productList.get(i).price);
                    intent.putExtra("product_image", productList.get(i).product_image);
                    intent.putExtra("product_name", productList.get(i).product_name);
                    intent.putExtra("child_id"  ,""+child_id);
                    // The tapped product's own discount, not the adapter-wide one of the last
                    // cell bound.
                    intent.putExtra("product_discount",productList.get(i).discount_per);
                    context.startActivity(intent);
                }
            });
            return view;
        }


        /**
         * Caches a cell's child views so that a reused cell skips findViewById, as in the list
         * adapter.
         */
        private class ViewHolder {
            SmallBang mSmallBang;
            LinearLayout llGridList;
            ImageView image,fav1,fav2;
            TextView title,price,ratingtext,cutprice,discount;

        }
    }


}
