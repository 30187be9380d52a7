/*
 * Lists bidding products in a two-column grid, fetched by a POST each time the fragment's view is
 * created. The reply is parsed with Gson into a list model. A non-empty list whose first item has
 * an id gets an adapter; otherwise the grid is hidden and a toast is shown. Each handled reply
 * also starts a ten-second countdown that raises leftTime. A tap on a card subtracts leftTime from
 * that item's timeRemaining, saves the item through PrefUtils and opens a detail screen. A tap on
 * the product info area instead passes the item to a second screen as an intent extra.
 */
package com.lorsavel.buyown.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorsavel.buyown.R;
import com.lorsavel.buyown.activities.BargainingProductDetailsActivity;
import com.lorsavel.buyown.activities.BargainingProductDetailsActivity2;
import com.lorsavel.buyown.custom.PostServiceCall;
import com.lorsavel.buyown.custom.PrefUtils;
import com.lorsavel.buyown.model.BarganingProductDetailModel;
import com.lorsavel.buyown.model.BarganingProductListModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class CarBikeCategoryFragment extends Fragment {

    private RecyclerView recyclerViewAllCategory;
    /**
     * Holds the last fetched list; the adapter receives this same reference rather than a copy.
     */
    private ArrayList<BarganingProductDetailModel> barganingProductDetailModels;
    private CustomAdapterFashion customAdapterFashion;
    /**
     * Milliseconds taken off an item's timeRemaining on tap; it starts at 2000 and is raised only
     * by reverseTimer.
     */
    int leftTime=2000;

    public CarBikeCategoryFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View mView = inflater.inflate(R.layout.fragment_car_bike_category, container, false);

        recyclerViewAllCategory = (RecyclerView) mView.findViewById(R.id.recyclerViewAllCategory);

        // Two columns, scrolling vertically, not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        recyclerViewAllCategory.setLayoutManager(gridLayoutManager);

        // The fetch runs on every view creation, so returning to this fragment loads the list
        // again.
        doPostOperation();
        return mView;
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        // Any active network counts here, even one that is not yet connected.
        return cm.getActiveNetworkInfo() != null;
    }
    private void doPostOperation() {

        if (isNetworkConnected()) {
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading.....");
            // The dialog cannot be dismissed by the user; only the response or error callback
            // closes it.
            progressDialog.setCancelable(false);
            progressDialog.show();


            JSONObject jsonObject = new JSONObject();
            // The request body is a new JSONObject with no fields.
            Log.e("login request object", jsonObject + "");

            new PostServiceCall("https://marketplace.example/api_saller/list_bidding_products_4_user.php", jsonObject) {
                @Override
                public void response(String response) {

                    // A reply after the screen is gone shows nothing and starts no timer.
                    if (getActivity() == null) {
                        return;
                    }
                    progressDialog.dismiss();

                    Gson gson = new GsonBuilder().create();
                    BarganingProductListModel barganingProductListModel = gson.fromJson(response, BarganingProductListModel.class);

                    barganingProductDetailModels = barganingProductListModel.barganingProductDetailModelArrayList;
                    Log.e("size", barganingProductDetailModels.size() + "");
                    // Both the empty case and a first item without an id fall into the else
                    // branch.
                    if (!barganingProductDetailModels.isEmpty() && barganingProductDetailModels.get(0).produt_id!=null) {
                        customAdapterFashion = new CustomAdapterFashion(getActivity(), barganingProductDetailModels);
                        recyclerViewAllCategory.setAdapter(customAdapterFashion);
                    }else{
                        recyclerViewAllCategory.setVisibility(View.GONE);
                        Toast.makeText(getActivity(),"Product Not Added yet..try again later",Toast.LENGTH_SHORT).show();
                    }
                    // Runs in both branches, so every handled reply adds another timer on top of
                    // any still running.
                    reverseTimer();
                    Log.e("res bid.product..list.", response + "");


                }

                @Override
                public void error(String response) {

                    // The error path shows no message, sets no adapter and starts no timer, so
                    // leftTime keeps its current value.
                    progressDialog.dismiss();
                    Log.e(" response...", response + "");

                }
            }.call();


        } else {
            // The Snackbar attaches to the activity's root content view, since the fragment's own
            // view may not be shown yet.
            Snackbar.make(getActivity().findViewById(android.R.id.content), "Internet is not available.Please try again later.", Snackbar.LENGTH_LONG).show();

        }

    }

    /**
     * An inner class, so it can use the fragment's getActivity, startActivity and leftTime
     * directly.
     */
    public class CustomAdapterFashion extends RecyclerView.Adapter<CustomAdapterFashion.MyViewHolder> {

        private ArrayList<BarganingProductDetailModel> subCategoryList;
        Context context;

        /**
         * Taps are saved with this context, while Glide and the intents use getActivity.
         */
        public CustomAdapterFashion(Context context, ArrayList<BarganingProductDetailModel> subCategoryList) {
            this.context = context;
            this.subCategoryList = subCategoryList;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView txtProductName, txtProductPrice, txtStartTime, txtEndTime, txtBarganingState,
                    txtParticipate, txtDiffTime,countdownText,txtDate;


            LinearLayout llProductInfo, llParticipate, llProductPrice, llImgCheck,llEditAddress;

            CardView crdViewBid;
            ImageView imgCheckMark, imgProduct, categoryImage;
            TextView txtTimer;
            int totalTime;

            CountDownTimer timer;


            public MyViewHolder(View view) {
                super(view);

                txtDate = (TextView) view.findViewById(R.id.txtDate);
                txtStartTime = (TextView) view.findViewById(R.id.txtStartTime);
                txtEndTime = (TextView) view.findViewById(R.id.txtEndTime);
                countdownText = (TextView) view.findViewById(R.id.countdownText);
                txtTimer = (TextView) view.findViewById(R.id.txtTimer);
                txtProductName = (TextView) view.findViewById(R.id.txtProductName);
                txtProductPrice = (TextView) view.findViewById(R.id.txtProductPrice);
                txtBarganingState = (TextView) view.findViewById(R.id.txtBarganingState);
                imgProduct = (ImageView) view.findViewById(R.id.imgProduct);
                imgCheckMark = (ImageView) view.findViewById(R.id.imgCheckMark);
                txtParticipate = (TextView) view.findViewById(R.id.txtParticipate);
                txtDiffTime = (TextView) view.findViewById(R.id.txtDiffTime);

                llProductInfo = (LinearLayout) view.findViewById(R.id.llProductInfo);
                llParticipate = (LinearLayout) view.findViewById(R.id.llParticipate);
                llProductPrice = (LinearLayout) view.findViewById(R.id.llProductPrice);
                llImgCheck = (LinearLayout) view.findViewById(R.id.llImgCheck);

                crdViewBid = (CardView) view.findViewById(R.id.crdViewBid);




            }
        }


        @Override
        public CustomAdapterFashion.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_fashion_bid_participate_1, parent, false);

            return new MyViewHolder(itemView);

        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // A recycled holder may still carry a timer, so it is stopped before the row is bound
            // to new data.
            if (holder.timer != null) {
                holder.timer.cancel();
            }

            holder.txtProductName.setText(subCategoryList.get(position).name + "");
            holder.txtProductPrice.setText(subCategoryList.get(position).min_bid_price + "");
            holder.txtStartTime.setText(subCategoryList.get(position).start_time + "");
            holder.txtEndTime.setText(subCategoryList.get(position).end_time + "");
            holder.txtDate.setText(subCategoryList.get(position).bidding_date+" "+subCategoryList.get(position).start_time);


            // Glide's load is tied to the hosting activity's lifecycle.
            Glide.with(getActivity()).load(subCategoryList.get(position).image).into(holder.imgProduct);
            subCategoryList.get(position).setSessionLength();

            // The listeners capture the position from bind time, so each handler acts on that
            // index of subCategoryList.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Example: with a session of 60000 and leftTime 12000 after one full timer
                    // run, 48000 is saved. The list item itself is changed, so each tap first
                    // sets the session length again.
                    subCategoryList.get(position).setSessionLength();
                    // The change is made in place on the list item, and leftTime is read at tap
                    // time, so a later tap subtracts the larger value.
                    subCategoryList.get(position).timeRemaining=subCategoryList.get(position).timeRemaining-leftTime;
                    PrefUtils.setBargainigProductDetailList(subCategoryList.get(position), context);

                    // The intent carries no extras; the only thing this tap hands on is the item
                    // saved just above.
                    Intent intent = new Intent(getActivity(), BargainingProductDetailsActivity.class);

                    startActivity(intent);
                }
            });

            holder.llParticipate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // Taps inside this area are handled here rather than by the card listener above, and
            // they do not change timeRemaining.
            holder.llProductInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity(), BargainingProductDetailsActivity2.class);
                    // This putExtra overload needs the model to be Serializable or Parcelable.
                    intent.putExtra("product_details", subCategoryList.get(position));
                    startActivity(intent);

                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the list passed in at construction.
            return subCategoryList.size();
        }
    }







    public void reverseTimer() {
        // adds one second to leftTime on every tick for ten seconds
        new CountDownTimer(10000, 1000) {

            // Nothing ever resets leftTime, so a timer from a later fetch keeps adding to the
            // value the earlier ones left.
            public void onTick(long millis) {

                leftTime = leftTime + 1000;

            }

            // Nothing runs when the countdown ends; leftTime simply stops growing.
            public void onFinish() {

            }
        }.start();

    }
}
