/*
 * Binds each ProductDetailModel in a list to a grid cell showing image, title, sale price,
 * struck-through regular price, discount percent and a two-icon wishlist toggle, and wires taps on
 * the cell and icons. getView reuses recycled cells through a ViewHolder kept in the view's tag,
 * then rebinds the data and replaces all three click listeners so they act on the current
 * position. Wishlist taps flip the icons at once, then post add or remove requests through
 * PostServiceCall and keep the row's wishlist_id in the model in step. The context must be a
 * ProductListActivity, since its category id, root layout and network check are read through a
 * cast.
 */
package com.lorsavel.buyown.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorsavel.buyown.R;
import com.lorsavel.buyown.activities.ProductDetails1Activity;
import com.lorsavel.buyown.activities.ProductListActivity;
import com.lorsavel.buyown.custom.PostServiceCall;
import com.lorsavel.buyown.custom.PrefUtils;
import com.lorsavel.buyown.model.ProductDetailModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GridviewAdapter extends BaseAdapter {
    ArrayList<ProductDetailModel> productList;
    Context context;
    Activity main;
    Typeface fonts1, fonts2;
    RatingBar ratingbar;
    /**
     * Discount text of the row bound most recently; every getView call overwrites it, so it
     * belongs to no single row.
     */
    public String discount;
    /**
     * Child category id copied from the ProductListActivity on each bind and passed on to the
     * details screen.
     */
    public String child_id;

    /**
     * Keeps the caller's list itself, so getCount and getView follow whatever that list holds at
     * the time.
     */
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
        // The id is only the position, so it does not stay with a product if the list is
        // reordered.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // A null view means no recycled cell is available, so a new one is inflated and its holder
        // built once.
        if (view == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.grid_productlist, null);

            holder = new ViewHolder();
            holder.image = (ImageView) view.findViewById(R.id.image);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.price = (TextView) view.findViewById(R.id.price);
            holder.cutprice = (TextView) view.findViewById(R.id.cutprice);
            holder.discount = (TextView) view.findViewById(R.id.discount);
            holder.fav1 = (ImageView) view.findViewById(R.id.fav1);
            holder.fav2 = (ImageView) view.findViewById(R.id.fav2);


            // The holder rides in the tag so a recycled cell skips the findViewById lookups.
            view.setTag(holder);


            // strike through the regular price
            holder.cutprice.setPaintFlags(holder.cutprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        }else {
            // A recycled cell already got its strike-through flag when it was inflated, and the
            // flag stays on the TextView, so only the data is rebound below.
            holder = (ViewHolder) view.getTag();
        }

        // Read on every bind; a ClassCastException follows if the context is not a
        // ProductListActivity.
        child_id=""+((ProductListActivity)context).childCategoryid;

        holder.price.setText("₹ "+productList.get(position).sale_price);
        holder.cutprice.setText("₹ "+productList.get(position).regular_price);
        holder.title.setText(productList.get(position).product_name);

        // Glide loads into the reused ImageView, replacing any earlier request made for that view.
        Glide.with(context).load(productList.get(position).product_image).into(holder.image);



        try {
            // An empty wishlist_id means the product is not in the wishlist, so fav1 (add) shows;
            // any id shows fav2 (remove). A null id throws inside the try and is only logged, so
            // neither visibility call runs.
            if (productList.get(position).wishlist_id.length() == 0) {
                holder.fav1.setVisibility(View.VISIBLE);
                holder.fav2.setVisibility(View.GONE);
            } else {
                holder.fav2.setVisibility(View.VISIBLE);
                holder.fav1.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        // Stays null when either price fails to parse, and that null is what the details screen
        // receives as product_discount.
        String itemDiscount = null;
        try {
            Double regularPrice = Double.parseDouble(productList.get(position).regular_price);
            Double salePrice = Double.parseDouble(productList.get(position).sale_price);

            // discount in percent of the regular price
            Double discountPercent = ((regularPrice - salePrice) / regularPrice) * 100;
            // Example: regular 500 and sale 400 give (100 / 500) * 100 = 20.0, shown as "20 %"; a
            // result of 33.33 rounds to 33.
            holder.discount.setText(Math.round(discountPercent) + " %");
            discount=Math.round(discountPercent) + " %";
            itemDiscount = discount;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // A final per-row copy for the click listener, because later rows overwrite the discount
        // field before any tap happens.
        final String productDiscount = itemDiscount;



        // Listeners are set on every bind and replace the ones from the cell's earlier row, so
        // position and holder refer to this row.
        holder.fav1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The icons flip and the snackbar shows before any request. They stay that way
                // even when there is no network and nothing is sent.
                holder.fav2.setVisibility(View.VISIBLE);
                holder.fav1.setVisibility(View.GONE);
                Snackbar.make(((ProductListActivity)context).activity_product_list, "Item Added into Wishlist.", Snackbar.LENGTH_LONG).show();


                if (((ProductListActivity)context).isNetworkConnected()) {
                    JSONObject obj = new JSONObject();
                    try {
                        // PrefUtils.getUser must return a user here, since its user_id is read
                        // directly.
                        obj.put("userid", "" + PrefUtils.getUser(context).user_id);
                        obj.put("prod_id", "" + productList.get(position).product_id);
                        obj.put("quantity", "1");
                        obj.put("wishlist_status", "1");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Log.e(" request object", "" + obj);

                    // Adding and removing use one endpoint, told apart by wishlist_status. The
                    // icon stays toggled whatever the server returns; the reply's wishlist_id is
                    // kept in the model.
                    new PostServiceCall("https://store.example/api_user/add_wishlist.php", obj) {
                        @Override
                        public void response(String response) {
                            Log.e("response...", "" + response);
                            try {
                                // If the reply is not JSON or lacks wishlist_id, the exception is
                                // logged and the model keeps its old id.
                                productList.get(position).wishlist_id = new JSONObject(response).getString("wishlist_id");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void error(String response) {
                            Log.e("login response...", "" + response);
                        }
                    }.call();
                }
            }

            // Sets fav2's image to f4 and plays the holder's SmallBang animation on the given
            // view, with a listener whose callbacks do nothing.
            public void like(View view) {
                holder.fav2.setImageResource(R.drawable.f4);

                holder.mSmallBang.bang(view);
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
            public void onClick(View view) {
                // The icons flip back at once, whatever the network state or the reply.
                holder.fav2.setVisibility(View.GONE);
                holder.fav1.setVisibility(View.VISIBLE);


                // Removal also sends the row's wishlist_id, from the load or the add's reply.
                if (((ProductListActivity)context).isNetworkConnected()) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("userid", "" + PrefUtils.getUser(context).user_id);
                        obj.put("prod_id", "" + productList.get(position).product_id);
                        obj.put("quantity", "1");
                        obj.put("wishlist_status", "0");
                        // Added before the id is cleared below, so the request carries the id the
                        // row held.
                        obj.put("wishlist_id", ""+productList.get(position).wishlist_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Cleared before the request finishes, so an immediate rebind shows fav1; the
                    // reply is only logged and never restores an id.
                    productList.get(position).wishlist_id = "";
                    Log.e(" request object", "" + obj);

                    new PostServiceCall("https://store.example/api_user/add_wishlist.php", obj) {
                        @Override
                        public void response(String response) {
                            Log.e("response...", "" + response);

                        }

                        @Override
                        public void error(String response) {
                            Log.e("login response...", "" + response);
                        }
                    }.call();
                }
            }
        });



        // A tap anywhere else in the cell opens the details screen for this row.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Stores the whole model through PrefUtils as well as passing its main fields as
                // extras.
                PrefUtils.setProductDetailList(productList.get(position), context);
                Intent first = new Intent(context, ProductDetails1Activity.class);
                first.putExtra("product_id", productList.get(position).product_id);
                first.putExtra("product_regular_price", productList.get(position).regular_price);
                // The selling price comes from the model's price field, not from the sale_price
                // shown in the cell.
                first.putExtra("product_selling_price", productList.get(position).price);
                first.putExtra("product_image", productList.get(position).product_image);
                first.putExtra("product_name", productList.get(position).product_name);
                first.putExtra("child_id", ""+child_id);
                first.putExtra("product_discount", productDiscount);
                context.startActivity(first);
            }
        });


        return view;
    }

    private class ViewHolder {
        ImageView image,fav1,fav2;
        TextView title,ratingtext,discount,price,cutprice;
        LinearLayout llGridList;
        SmallBang mSmallBang;


    }
}
