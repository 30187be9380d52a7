/*
 * Loads the user's cart from the server into a list, lets quantities change in place, removes
 * lines through the server, and keeps a running total. onCreate wires the checkout and
 * continue-shopping buttons and calls doPostOperation. That method posts the user id, parses the
 * reply, and either builds a HorizontalAdapter over the returned list or shows the empty-cart
 * view. The activity and the adapter share that one list. Plus and minus taps rewrite an item's
 * quantity string and call setFinalTotal, which sums the whole list again. Removal posts to the
 * delete endpoint and then drops the item from the same list. Quantity changes stay in memory; no
 * request in this file carries them.
 */
package com.lorsavel.buyown.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.GsonBuilder;
import com.lorsavel.buyown.R;
import com.lorsavel.buyown.custom.PostServiceCall;
import com.lorsavel.buyown.custom.PrefUtils;
import com.lorsavel.buyown.model.CartDetailListModel;
import com.lorsavel.buyown.model.CartDetailModel;
import com.lorsavel.buyown.model.UpdateAccountResponseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCartListActivity extends AppCompatActivity {

    private RecyclerView recyclerViewCartlist;
    /**
     * Null until a load returns a non-empty cart. It is the same list instance the adapter holds,
     * so quantity edits and removals made through the adapter show up when setFinalTotal iterates
     * it.
     */
    private ArrayList<CartDetailModel> cartDetailModelArrayList ;
    private LinearLayout llProductCartList;
    private HorizontalAdapter horizontalAdapter;
    private TextView txtPlaceYourOrder;
    private TextView txtFinalTotal;
    private RelativeLayout img_view_empty_cart;
    private TextView tv_cont_shop;

    /**
     * Hold the last line total computed by a plus or minus tap, and only for setting that row's
     * total text.
     */
    Double increasedLineTotal;
    Double decreasedLineTotal;
    /**
     * Reset to zero and rebuilt by each setFinalTotal call.
     */
    Double finalTotal;

    String _stringVal;
    int _counter = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_cart);

        setToolbar();
        recyclerViewCartlist = (RecyclerView) findViewById(R.id.recyclerViewCartlist);
        llProductCartList = (LinearLayout) findViewById(R.id.llProductCartList);
        txtPlaceYourOrder = (TextView) findViewById(R.id.txtPlaceYourOrder);
        txtFinalTotal = (TextView) findViewById(R.id.txtFinalTotal);
        img_view_empty_cart = (RelativeLayout) findViewById(R.id.img_view_empty_cart);
        tv_cont_shop = (TextView) findViewById(R.id.tv_cont_shop);



        // Opens checkout without passing any cart data in the intent.
        txtPlaceYourOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MyCartListActivity.this , CheckOutNewActivity.class);
                startActivity(intent);
            }
        });

        tv_cont_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCartListActivity.this.finish();
            }
        });

        LinearLayoutManager layoutManager
                = new LinearLayoutManager(MyCartListActivity.this, LinearLayoutManager.VERTICAL, false);

        recyclerViewCartlist.setLayoutManager(layoutManager);

        // Apart from the RETRY action, this is the only call that loads the cart, so it runs once
        // each time the screen is created.
        doPostOperation();
    }

    private boolean isNetworkConnected() {
        // CONNECTIVITY_SERVICE is a static Context constant, reached here through the instance.
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(this.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }


    private void doPostOperation() {
        if (isNetworkConnected()) {
            JSONObject requestobject = new JSONObject();

            try {
                requestobject.put("userid", "" + PrefUtils.getUser(MyCartListActivity.this).user_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e(" request object", "" +requestobject);
            PostServiceCall call = new PostServiceCall("https://store.example/api_user/list_cart.php", requestobject) {
                @Override
                public void response(String outPut) {

                    CartDetailListModel model = new GsonBuilder().create().fromJson(outPut, CartDetailListModel.class);
                    // An empty cart comes back as a single entry without a product id
                    if (model.cartDetailModels.get(0).product_id != null) {
                        img_view_empty_cart.setVisibility(View.GONE);
                        // Keeps the server's list as the shared list. A new adapter is built on
                        // each successful load.
                        cartDetailModelArrayList = model.cartDetailModels;
                        horizontalAdapter = new HorizontalAdapter(MyCartListActivity.this ,cartDetailModelArrayList);
                        recyclerViewCartlist.setAdapter(horizontalAdapter);
                        // Runs after the adapter is set, so the first total covers every returned
                        // line.
                        setFinalTotal();
                    }else {
                        img_view_empty_cart.setVisibility(View.VISIBLE);
                    }


                    Log.e("response...", ""+outPut);
                }

                @Override
                public void error(String outPut) {
                    Log.e("login response...", ""+outPut);
                }
            };
            call.call();

        } else {
            // RETRY calls doPostOperation again, which checks connectivity again; while still
            // offline, each retry shows a fresh snackbar.
            Snackbar snackbar = Snackbar.make(llProductCartList, "No internet connection!", Snackbar.LENGTH_SHORT)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doPostOperation();
                        }
                    });

            snackbar.setActionTextColor(Color.RED);
            View snackbarView = snackbar.getView();
            // snackbar_text is the message view id supplied by the design support library.
            TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }
    }

    /**
     * The sum of the line totals as the rows show them.
     */
    private void setFinalTotal() {
        finalTotal = 0.0;
        for (CartDetailModel line : cartDetailModelArrayList) {
            finalTotal += CheckOutNewActivity.lineTotal(line);
        }
        // Math.round gives the nearest whole rupee, with halves rounding up, so 249.5 shows as
        // 250. An empty list skips the loop and shows "Total: ₹ 0".
        txtFinalTotal.setText("Total: ₹ " + Math.round(finalTotal));
    }

    private void setToolbar() {
        Toolbar mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar);
        if (mActionBarToolbar != null) {
            mActionBarToolbar.setTitle("My Cart");
            mActionBarToolbar.setTitleTextColor(Color.parseColor("#000000"));
            setSupportActionBar(mActionBarToolbar);
            mActionBarToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);

            mActionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyCartListActivity.this.finish();
                }
            });
        }
    }


    /**
     * Holds a reference to the list passed in, not a copy, so changes to horizontalList are the
     * activity's changes too.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder>{

        Context context ;
        private List<CartDetailModel> horizontalList;

        /**
         * Both callers pass the activity itself as context; the bind code uses the activity
         * directly, not this field.
         */
        public HorizontalAdapter(Context context , List<CartDetailModel> horizontalList){
            this.horizontalList = horizontalList;
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_cart_list, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // The strike-through flag is ORed onto the current flags, so binding the same recycled
            // view again leaves it set only once.
            holder.txtRegularPrice.setPaintFlags(holder.txtRegularPrice.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
            holder.txtProductName.setText(horizontalList.get(position).product_name);
            holder.txtRegularPrice.setText("₹ "+ horizontalList.get(position).regular_price);
            holder.txtSellPrice.setText("₹ "+ horizontalList.get(position).sale_price);

            // Price and quantity are stored as strings and parsed on every bind; a non-numeric
            // value throws NumberFormatException. For sale_price "99.5" and quantity "3", the
            // product is 298.5 and the row shows "₹ 299".
            Double Sale_price = Double.parseDouble(horizontalList.get(position).sale_price);
            holder.txtTotal.setText("₹ "+ Math.round(Sale_price * Integer.parseInt(horizontalList.get(position).quantity)));

            holder.txtProdustQty.setText(""+ horizontalList.get(position).quantity);

            // The listeners capture the position at bind time. After a removal,
            // notifyDataSetChanged rebinds the rows, so they capture fresh positions.
            holder.txtPlusQty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.d("src", "Increasing value...");
                    Double salePrice = Double.parseDouble(horizontalList.get(position).sale_price);
                    int actualQuantity = Integer.parseInt(horizontalList.get(position).quantity);
                    int newQuantity = actualQuantity + 1;
                    // Writing the new quantity back into the shared item lets setFinalTotal and
                    // later binds see it. For example, "2" becomes "3", and the line total becomes
                    // 3 times the sale price.
                    horizontalList.get(position).quantity = String.valueOf(newQuantity);
                    increasedLineTotal = salePrice * newQuantity;
                    holder.txtProdustQty.setText(horizontalList.get(position).quantity);
                    holder.txtTotal.setText("₹ "+Math.round(increasedLineTotal));
                    setFinalTotal();
                }
            });

            holder.txtMinusQty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("src", "Decreasing value...");
                    int actualQuantity = Integer.parseInt(horizontalList.get(position).quantity);
                    // The minus button stops at a quantity of 1; taps at 1 change nothing.
                    // Removing a line takes the remove icon.
                    if (actualQuantity > 1) {
                        holder.txtProdustQty.setText(_stringVal);
                        Double salePrice = Double.parseDouble(horizontalList.get(position).sale_price);
                        int newQuantity = actualQuantity - 1;
                        decreasedLineTotal = salePrice * newQuantity;
                        horizontalList.get(position).quantity = String.valueOf(newQuantity);
                        holder.txtProdustQty.setText(horizontalList.get(position).quantity);
                        holder.txtTotal.setText("₹ "+ Math.round(decreasedLineTotal));
                        setFinalTotal();
                    }
                }
            });

            // Glide loads the product image from the item's product_image value into the row's
            // image view.
            Glide.with(MyCartListActivity.this).load(horizontalList.get(position).product_image).into(holder.imgProduct);

            holder.imgRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal only happens while a network is present; offline taps do nothing and
                    // show no message.
                    if (isNetworkConnected()) {

                        // The item object itself is captured, and this object, not the index, is
                        // what the reply removes.
                        final CartDetailModel line = horizontalList.get(position);
                        JSONObject requestobject = new JSONObject();

                        try {
                            requestobject.put("product_id", "" + horizontalList.get(position).product_id);
                            requestobject.put("userid", "" + PrefUtils.getUser(MyCartListActivity.this).user_id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.e(" request object", "" +requestobject);
                        PostServiceCall call = new PostServiceCall("https://store.example/api_user/delete_my_cart.php", requestobject) {

                            @Override
                            public void response(String outPut) {
                                UpdateAccountResponseModel model = new GsonBuilder().create().fromJson(outPut, UpdateAccountResponseModel.class);
                                Toast.makeText(MyCartListActivity.this, ""+model.message, Toast.LENGTH_SHORT).show();

                                // The tapped line is removed locally after any server response,
                                // whatever its message says; by itself, as an earlier removal may
                                // have shifted its position (a second reply for it removes nothing).
                                horizontalList.remove(line);
                                // The whole list is redrawn, so every remaining row rebinds with
                                // its new position.
                                horizontalAdapter.notifyDataSetChanged();
                                setFinalTotal();

                                Log.e("response...", ""+outPut);

                               // Runs after setFinalTotal, so once the last line is gone the total
                               // already reads 0 when the empty-cart view appears.
                               if (horizontalList.size() < 1){
                                   img_view_empty_cart.setVisibility(View.VISIBLE);
                               }

                            }

                            @Override
                            public void error(String outPut) {
                                Log.e("login response...", ""+outPut);
                            }
                        };
                        call.call();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the shared list live, so removals change the count at once.
            return horizontalList.size();
        }

        /**
         * Looks up each row's views once when the row is inflated. onBindViewHolder then fills
         * them and replaces their click listeners.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            public TextView txtProductName;
            public TextView txtSellPrice;
            public ImageView imgProduct;
            public TextView txtRegularPrice;
            public ImageView imgRemove;
            public TextView txtProdustQty;

            public TextView txtPlusQty;
            public TextView txtMinusQty;
            public TextView txtTotal;

            public MyViewHolder(View view) {
                super(view);

                txtRegularPrice = (TextView) view.findViewById(R.id.txtRegularPrice);
                txtProductName = (TextView) view.findViewById(R.id.txtProductName);
                txtSellPrice = (TextView) view.findViewById(R.id.txtSellPrice);
                txtPlusQty = (TextView) view.findViewById(R.id.txtPlusQty);
                txtMinusQty = (TextView) view.findViewById(R.id.txtMinusQty);
                txtProdustQty = (TextView) view.findViewById(R.id.txtProdustQty);
                txtTotal = (TextView) view.findViewById(R.id.txtTotal);
                imgProduct = (ImageView) view.findViewById(R.id.imgProduct);
                imgRemove = (ImageView) view.findViewById(R.id.imgRemove);

            }
        }
    }
}
