/*
 * Shows the user's wishlist as a two-column grid in which each card can open the product, be
 * removed, or be moved to the cart. onCreate sets up the toolbar and grid, then the no-argument
 * doPostOperation loads the list and sets a new HorizontalAdapter over it. The remove button posts
 * the wishlist id and, on any reply, drops that item from the adapter's list. The add-to-cart
 * button calls the two-argument doPostOperation, whose reply drops the item through removeItem.
 * Both paths change the list the adapter holds, which is the same object as
 * wishDetailModelArrayList, and then redraw every card.
 */
package com.lorsavel.buyown.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorsavel.buyown.R;
import com.lorsavel.buyown.adapter.SmallBang;
import com.lorsavel.buyown.adapter.SmallBangListener;
import com.lorsavel.buyown.custom.PostServiceCall;
import com.lorsavel.buyown.custom.PrefUtils;
import com.lorsavel.buyown.model.ProductDetailModel;
import com.lorsavel.buyown.model.UpdateAccountResponseModel;
import com.lorsavel.buyown.model.WishDetailModel;
import com.lorsavel.buyown.model.WistDetailListModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWishlistActivity extends AppCompatActivity {
    /**
     * The grid of wishlist cards; it has no adapter until the first list reply arrives.
     */
    private RecyclerView recyclerViewSameDay;
    /**
     * Replaced by each list load; the remove and add-to-cart replies act on whichever adapter is
     * current when they arrive.
     */
    private HorizontalAdapter horizontalAdapter;
    /**
     * Same list object the adapter holds, so removals made through the adapter also show here.
     */
    private ArrayList<WishDetailModel> wishDetailModelArrayList;
    private LinearLayout activity_my_wishlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wishlist);
        setToolbar();
        activity_my_wishlist=findViewById(R.id.activity_my_wishlist);
        recyclerViewSameDay=findViewById(R.id.recyclerViewSameDay);
        // Two columns, scrolling vertically: cards fill left then right, row by row, in reply
        // order.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(MyWishlistActivity.this,2, GridLayoutManager.VERTICAL, false);
        recyclerViewSameDay.setLayoutManager(gridLayoutManager);
        // Called after the layout manager is set, so the adapter installed by the reply has
        // somewhere to lay out.
        doPostOperation();
    }

    private void setToolbar()
    {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("My Wishlist");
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


    /**
     * Binds each WishDetailModel to a grid card and wires the card's buttons; it reads and changes
     * the list it was given, not a copy.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {

        private List<WishDetailModel> horizontalList;
        /**
         * The Activity that SmallBang attaches its animation view to.
         */
        Activity main;

        public HorizontalAdapter(Activity main, List<WishDetailModel> horizontalList) {
            this.horizontalList = horizontalList;
            this.main = main;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // ORing the strike-through flag into the current flags leaves them unchanged when a
            // recycled card already has it.
            holder.cutprice.setPaintFlags(holder.cutprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // A fresh SmallBang is attached on every bind and kept in the holder for the fav1
            // animation.
            holder.mSmallBang = SmallBang.attach2Window(main);

            holder.title.setText(horizontalList.get(position).product_name);
            // Every card here is wishlisted: the filled heart, also on a recycled card.
            holder.fav2.setVisibility(View.VISIBLE);
            holder.fav1.setVisibility(View.GONE);
            Glide.with(MyWishlistActivity.this).load(horizontalList.get(position).product_image).into(holder.image);
            // Stays null when either price fails to parse, and the product screen then receives a
            // null discount.
            Double finalDiscount_per = null;

            try {
                // Both price texts are set before parsing, so they still show when the discount
                // can't be worked out.
                holder.price.setText("₹ "+horizontalList.get(position).sale_price);
                holder.cutprice.setText("₹ "+horizontalList.get(position).regular_price);

                Double org_price = Double.parseDouble(horizontalList.get(position).regular_price);
                Double dis_price = Double.parseDouble(horizontalList.get(position).sale_price);
                // Percentage off the regular price: regular 1000 and sale 750 give (250 / 1000) *
                // 100 = 25, shown as "25 %"; 999 and 666 give 33.33…, which rounds to "33 %".
                finalDiscount_per = ((org_price - dis_price) / org_price) * 100;
                holder.discount.setText("" + Math.round(finalDiscount_per) + " %");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // A final copy so the click listener below can capture it.
            final Double finalDiscount_per1 = finalDiscount_per;
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Round-trips the wishlist item through JSON to build a ProductDetailModel:
                    // fields whose JSON names match carry over and the rest stay unset, and the
                    // result is stored for the product screen.
                    PrefUtils.setProductDetailList(new Gson().fromJson(new Gson().toJson(horizontalList.get(position)), ProductDetailModel.class), MyWishlistActivity.this);
                    Intent intent = new Intent(MyWishlistActivity.this, ProductDetails1Activity.class);
                    intent.putExtra("product_id", horizontalList.get(position).product_id);
                    intent.putExtra("product_regular_price", horizontalList.get(position).regular_price);
                    // The selling-price extra comes from the price field, while the card displays
                    // sale_price.
                    intent.putExtra("product_selling_price", horizontalList.get(position).price);

                    intent.putExtra("product_image", horizontalList.get(position).product_image);
                    intent.putExtra("product_name", horizontalList.get(position).product_name);
                    intent.putExtra("product_discount", finalDiscount_per1);
                    startActivity(intent);
                }
            });

            holder.imgBtnRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if ((isNetworkConnected())) {

                        // Captured before the request so the reply removes this exact object, even
                        // if the card's position changes meanwhile.
                        final WishDetailModel item = horizontalList.get(position);
                        final ProgressDialog progressDialog = new ProgressDialog(MyWishlistActivity.this);
                        progressDialog.setMessage("Deleting...");
                        // Unlike the list load, this dialog is left cancelable, and both callbacks
                        // dismiss it.
                        progressDialog.show();
                        JSONObject post_object = new JSONObject();
                        try {
                            // Appending "" sends the id as a string; a null id would be sent as
                            // the text "null".
                            post_object.put("wishlist_id", horizontalList.get(position).wishlist_is + "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Log.e(" request object", "" + post_object);
                        PostServiceCall postServiceCall = new PostServiceCall("https://shop.example/api_user/delete_wishlist.php", post_object) {
                            @Override
                            public void response(String response) {
                                progressDialog.dismiss();
                                Gson gson = new GsonBuilder().create();
                                // Only the message field is used, and only as the Snackbar text.
                                UpdateAccountResponseModel updateAccountResponseModel = gson.fromJson(response, UpdateAccountResponseModel.class);

                                Log.e("response...", "" + response);
                                // The tapped item is removed whenever the server answers, whatever
                                // the message says; by itself, as an earlier removal may have
                                // shifted its position (a second reply for it removes nothing).
                                // notifyDataSetChanged then rebinds every visible card.
                                horizontalList.remove(item);
                                // Called on the activity's current adapter, which is this one
                                // unless a reload has replaced it.
                                horizontalAdapter.notifyDataSetChanged();
                                Snackbar snackbar = Snackbar
                                        .make(activity_my_wishlist, updateAccountResponseModel.message + "", Snackbar.LENGTH_LONG);
                                snackbar.show();


                            }

                            @Override
                            public void error(String error) {
                                progressDialog.dismiss();

                                Log.e("login response...", "" + error);
                            }
                        };

                        // The Snackbar only appears after the server replies; the error callback
                        // just closes the dialog and logs.
                        postServiceCall.call();
                    }
                    else {
                        Snackbar snackbar = Snackbar
                                .make(activity_my_wishlist, "Internet is not available.Please try again later.", Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }

                }
            });
            // No progress dialog is shown here; the Snackbar in the reply is the only feedback.
            holder.imgAddToCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is passed along so that the add's reply removes this card, wherever
                    // it then sits.
                    doPostOperation(horizontalList.get(position).product_id,horizontalList.get(position));
                }
            });

            holder.fav1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // fav1 only swaps visibility and shows a Snackbar; no request is sent. fav2
                    // removes the card through imgBtnRemove.
                    holder.fav2.setVisibility(View.VISIBLE);
                    holder.fav1.setVisibility(View.GONE);
                    Snackbar.make(activity_my_wishlist,"Item Added into Wishlist.",Snackbar.LENGTH_SHORT).show();

                    like(v);
                }

                // Sets the f4 image on fav2 and plays the SmallBang burst from the tapped view;
                // the listener's callbacks do nothing.
                public void like(View v) {
                    holder.fav2.setImageResource(R.drawable.f4);
                    holder.mSmallBang.bang(v);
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

            // Flips the hearts, then clicks imgBtnRemove in code, so the delete request and the
            // card's removal happen as if that button were tapped; offline, only the hearts
            // change.
            holder.fav2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.fav2.setVisibility(View.GONE);
                    holder.fav1.setVisibility(View.VISIBLE);
                    Snackbar.make(activity_my_wishlist,"Item Removed from Wishlist.",Snackbar.LENGTH_SHORT).show();
                    holder.imgBtnRemove.performClick();
                }
            });
        }
        /**
         * Removes the item from the shared list, if it is still there, and redraws every card.
         */
        public void removeItem(WishDetailModel item) {
            // List.remove(Object) removes the first element equal to the item and does nothing
            // when none is found, so a second call for the same item changes nothing.
            horizontalList.remove(item);
            // Redraws every card, which also refreshes the positions captured by the click
            // listeners.
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_wish_grid_productlist, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            // Covers the null list left by a reply that had no wishlist.
            if (horizontalList == null) {
                return 0;
            }
            return horizontalList.size();
        }


        /**
         * Holds a card's views, looked up once per inflated card; txtView, ratingtext and
         * llGridList are never assigned here.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView txtView, ratingtext, title,price,cutprice,discount;
            ImageView image,fav1,fav2,imgBtnRemove,imgAddToCart;
            LinearLayout llGridList;
            /**
             * Set on each bind rather than in the constructor, so a recycled card gets a newly
             * attached instance.
             */
            SmallBang mSmallBang;


            public MyViewHolder(View view) {
                super(view);

                fav1=view.findViewById(R.id.fav1);
                fav2=view.findViewById(R.id.fav2);

                image = view.findViewById(R.id.image);
                title=view.findViewById(R.id.title);
                price=view.findViewById(R.id.price);
                cutprice=view.findViewById(R.id.cutprice);
                discount=view.findViewById(R.id.discount);
                imgBtnRemove=view.findViewById(R.id.imgBtnRemove);
                imgAddToCart=view.findViewById(R.id.imgAddToCart);
            }

        }
    }

    /**
     * Only tests that an active network exists, not that the server answers.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }

    private void doPostOperation() {
        if (isNetworkConnected()) {
            final ProgressDialog progressDialog = new ProgressDialog(MyWishlistActivity.this);
            progressDialog.setMessage("Loading.....");
            // Not cancelable, so only the response or error callback closes it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            JSONObject post_object = new JSONObject();
            try {
                // The request body is just the stored user's id.
                post_object.put("userid", PrefUtils.getUser(MyWishlistActivity.this).user_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.e(" request object", "" + post_object);
            PostServiceCall postServiceCall = new PostServiceCall("https://shop.example/api_user/list_wishlist.php", post_object) {
                @Override
                public void response(String response) {
                    progressDialog.dismiss();

                    Gson gson = new GsonBuilder().create();
                    WistDetailListModel wistDetailListModel = gson.fromJson(response, WistDetailListModel.class);
                    // Each load builds a fresh adapter over the newly parsed list, replacing any
                    // earlier one.
                    // A reply without the wishlist leaves this null; the adapter then reports no
                    // cards.
                    wishDetailModelArrayList = wistDetailListModel.wishDetailModelArrayList;
                    horizontalAdapter = new HorizontalAdapter(MyWishlistActivity.this, wishDetailModelArrayList);
                    recyclerViewSameDay.setAdapter(horizontalAdapter);


                    Log.e("response...", "" + response);
                }

                @Override
                public void error(String error) {
                    progressDialog.dismiss();

                    Log.e("login response...", "" + error);
                }
            };

            postServiceCall.call();
        } else {
            Snackbar snackbar = Snackbar
                    .make(activity_my_wishlist, "No internet connection!", Snackbar.LENGTH_LONG)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // RETRY re-enters this method, so connectivity is checked again before
                            // anything is sent.
                            doPostOperation();
                        }
                    });

            // Changing action button text color
            snackbar.setActionTextColor(Color.RED);
            View sbView = snackbar.getView();
            // The Snackbar's own message view, found by the design library's id, so its text can
            // be colored yellow.
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }
    }

    /**
     * Adds one unit of the product to the cart, then drops the item's card from the wishlist
     * view. No progress dialog is shown for this request.
     */
    private void doPostOperation(String id, final WishDetailModel item){
        if ((isNetworkConnected())) {
            JSONObject post_object = new JSONObject();
            try {
                // userid and quantity are sent as strings; the quantity is always "1".
                post_object.put("userid", "" + PrefUtils.getUser(MyWishlistActivity.this).user_id);
                post_object.put("product_id", id);
                post_object.put("quantity", 1 + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.e(" request object", "" + post_object);
            PostServiceCall postServiceCall = new PostServiceCall("https://shop.example/api_user/add_to_cart.php", post_object) {
                @Override
                public void response(String response) {
                    // Shown for any reply, whatever the server's answer says.
                    Snackbar snackbar = Snackbar
                            .make(activity_my_wishlist,"Item Added in the Cart.", Snackbar.LENGTH_LONG);
                    snackbar.show();
                    // Item moved to the cart, so drop it from the wishlist view
                    if(horizontalAdapter!=null)
                    {
                        horizontalAdapter.removeItem(item);
                    }
                    Log.e("response...", "" + response);

                }

                @Override
                public void error(String error) {
                    // On error nothing changes on screen: the card stays and only a log line is
                    // written.
                    Log.e("login response...", "" + error);

                }
            };

            postServiceCall.call();
        } else {
            // Unlike the list load, this offline Snackbar has no retry action.
            Snackbar snackbar = Snackbar
                    .make(activity_my_wishlist,  "No internet connection!", Snackbar.LENGTH_LONG);

            snackbar.show();
        }
    }
}
