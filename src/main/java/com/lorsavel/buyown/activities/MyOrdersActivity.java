/*
 * Shows the signed-in user's orders as a vertical list. onCreate sets up the RecyclerView and
 * toolbar, then doPostOperation posts the stored user id to the order-list endpoint while a
 * progress dialog the user can't dismiss is shown. The reply is parsed with Gson, and a new
 * HorizontalAdapter over the parsed list replaces the empty one on the RecyclerView. Without a
 * network no request is sent; a Snackbar offers a retry that runs the same check again.
 */
package com.lorsavel.buyown.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorsavel.buyown.R;
import com.lorsavel.buyown.custom.PostServiceCall;
import com.lorsavel.buyown.custom.PrefUtils;
import com.lorsavel.buyown.model.ProductDetailListmodel;
import com.lorsavel.buyown.model.ProductDetailModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrdersActivity extends AppCompatActivity {

    private RecyclerView recyclerViewMyOrder;
    /**
     * Set only from the order-list reply, so it stays null until then and can still be null after
     * it.
     */
    private ArrayList<ProductDetailModel> productDetailModelArrayList;
    /**
     * Null until the reply arrives; each reply replaces it with a new adapter.
     */
    private HorizontalAdapter horizontalAdapter;
    /**
     * Root view that the offline Snackbar is anchored to.
     */
    private LinearLayout activity_my_wishlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);
        recyclerViewMyOrder=findViewById(R.id.recyclerViewMyOrder);
        activity_my_wishlist=findViewById(R.id.activity_my_wishlist);
        // Vertical and not reversed, so orders appear top to bottom in the order the reply lists
        // them.
        LinearLayoutManager layoutManager = new LinearLayoutManager(MyOrdersActivity.this, LinearLayoutManager.VERTICAL,false);
        recyclerViewMyOrder.setLayoutManager(layoutManager);
        // The adapter field is still null here, so the list starts empty; the adapter that shows
        // data is set in the reply callback of doPostOperation.
        recyclerViewMyOrder.setAdapter(horizontalAdapter);

        setToolbar();
        // Runs last, because both the reply and the offline Snackbar use the views looked up
        // above.
        doPostOperation();

    }


    /**
     * Only tests that an active network exists, not that the server answers; with no active
     * network the caller shows the retry Snackbar instead of sending a request.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }

    private void doPostOperation() {
        if (isNetworkConnected()) {
            // Not cancelable, so only the response or error callback below closes it.
            final ProgressDialog progressDialog = new ProgressDialog(MyOrdersActivity.this);
            progressDialog.setMessage("Loading.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
            JSONObject post_object = new JSONObject();
            try {
                // The request body has a single userid field, taken from the user stored in
                // preferences.
                post_object.put("userid", PrefUtils.getUser(MyOrdersActivity.this).user_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e(" request object", "" + post_object);
            // Anonymous subclass whose overridden response and error methods receive the outcome;
            // the request goes out only when call() runs below.
            PostServiceCall postServiceCall = new PostServiceCall("https://shop.example/api_user/list_cust_order.php", post_object) {
                @Override
                public void response(String response) {
                    progressDialog.dismiss();

                    Log.e("response...", "" + response);
                    Gson gson = new GsonBuilder().create();
                    ProductDetailListmodel productDetailListmodel = gson.fromJson(response, ProductDetailListmodel.class);
                    // A reply without the order list leaves this null; the adapter then reports
                    // no rows.
                    productDetailModelArrayList = productDetailListmodel.productDetailModels;
                    horizontalAdapter = new HorizontalAdapter(MyOrdersActivity.this, productDetailModelArrayList);
                    recyclerViewMyOrder.setAdapter(horizontalAdapter);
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

    private void setToolbar()
    {
        // The null check lets a layout without this toolbar open with no title bar set up.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("My Orders");
            toolbar.setTitleTextColor(Color.parseColor("#000000"));
            setSupportActionBar(toolbar);
            // The back arrow is set after setSupportActionBar, and tapping it closes this screen.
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
     * Binds each ProductDetailModel to one list_order row, reading straight from the list
     * reference it is given.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {

        private List<ProductDetailModel> horizontalList;
        Context context;

        public HorizontalAdapter(Context context, List<ProductDetailModel> horizontalList) {
            this.horizontalList = horizontalList;
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_order, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // Prefixing with "" turns a null image value into the text "null", so Glide is always
            // handed a string.
            Glide.with(MyOrdersActivity.this).load("" + horizontalList.get(position).product_image).into(holder.imgProduct);
            holder.txtOrderid.setText(horizontalList.get(position).order_id);
            holder.txtProductName.setText(horizontalList.get(position).product_name);
            holder.txtProductQty.setText(horizontalList.get(position).quantity + " Pair");


            // Server date is yyyy-MM-dd, shown as dd-MM-yyyy
            SimpleDateFormat initFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat parseFormat = new SimpleDateFormat("dd-MM-yyyy");
            String date_create = horizontalList.get(position).post_date + "";
            Date d = null;
            try {
                // parse(String) reads from the start and may stop before the end, so a value with
                // a trailing time still yields its date; a null post_date became the text "null"
                // above and lands in the catch.
                d = initFormat.parse(date_create);
                String formatted = parseFormat.format(d);


                holder.txtOrderDate.setText(formatted + "");
            } catch (ParseException e) {
                // no date, rather than the one a recycled row showed
                holder.txtOrderDate.setText("");
                e.printStackTrace();
            }

            // The sale price is shown exactly as the server sent it, with no currency sign.
            holder.txtTotal.setText(horizontalList.get(position).sale_price);


        }

        @Override
        public int getItemCount() {
            // Covers the null list left by a reply that had no orders.
            if (horizontalList == null) {
                return 0;
            }
            return horizontalList.size();
        }


        /**
         * Holds a row's views, looked up once per inflated row so that each bind skips the search.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            public TextView txtOrderid, txtProductName,txtOrderDate,txtProductQty,txtTotal;
            public ImageView imgProduct;


            public MyViewHolder(View view) {
                super(view);


                txtOrderid = (TextView) view.findViewById(R.id.txtOrderid);
                txtProductName = (TextView) view.findViewById(R.id.txtProductName);
                txtOrderDate = (TextView) view.findViewById(R.id.txtOrderDate);
                txtProductQty = (TextView) view.findViewById(R.id.txtProductQty);
                txtTotal = (TextView) view.findViewById(R.id.txtTotal);
                imgProduct = view.findViewById(R.id.imgProduct);

            }

        }
    }
}
