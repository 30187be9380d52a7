/*
 * Loads the bidding product list with one POST request and shows it in a two-column grid, one card
 * per product. onCreateView starts the request, and the reply builds the adapter. The adapter's
 * bind step fills each card, works out the bidding length from the start and end times, and posts
 * a once-a-second check on the fragment's handler. When the clock reaches the row's bidding date
 * and start time, that check starts a countdown over the worked-out length, and when the countdown
 * ends the card reads Join Bargaining. The handler and the list of created holders are shared with
 * onDestroyView, which stops all pending checks and countdowns.
 */
package com.lorsavel.buyown.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class FashionCategoryFragment extends Fragment {

    private RecyclerView recyclerViewAllCategory;
    /**
     * Products from the latest reply, set in the response callback and handed to the adapter, so
     * it is null until the request answers.
     */
    private ArrayList<BarganingProductDetailModel> barganingProductDetailModels;
    private CustomAdapterFashion customAdapterFashion;
    /**
     * Runs the rows' start checks. With the holders made for this view, it lets onDestroyView stop
     * every row's check and countdown.
     */
    private final Handler handler = new Handler();
    /**
     * Grows by one for each holder the adapter creates and is emptied only in onDestroyView.
     */
    private final ArrayList<CustomAdapterFashion.MyViewHolder> holders = new ArrayList<>();

    public FashionCategoryFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fashion_category, container, false);

        recyclerViewAllCategory = (RecyclerView) view.findViewById(R.id.recyclerViewAllCategory);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        recyclerViewAllCategory.setLayoutManager(mLayoutManager);


        // The adapter is set only in the reply callback, so the grid has no items until that
        // callback runs.
        doPostOperation();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending callback and message on this handler, which clears
        // every row's start check at once.
        handler.removeCallbacksAndMessages(null);
        // Countdowns do not run through the handler, so each is cancelled through the holder that
        // owns it; a holder whose countdown never started, or already finished, has a null timer.
        for (CustomAdapterFashion.MyViewHolder holder : holders) {
            if (holder.timer != null) {
                holder.timer.cancel();
            }
        }
        // Dropping the old view's holders here lets a new view fill the list again through
        // onCreateViewHolder.
        holders.clear();
    }

    /**
     * Only checks that some active network is reported, not that the server answers; it calls
     * getActivity(), so the fragment must be attached.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Posts an empty JSON object to the product-list URL behind a non-cancellable progress dialog;
     * without a network it shows a Snackbar and sends nothing.
     */
    private void doPostOperation() {
        if (isNetworkConnected()) {

            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading.....");
            progressDialog.setCancelable(false);
            progressDialog.show();

            JSONObject jsonObject = new JSONObject();
            String url = "https://api.example/api_saller/list_bidding_products_4_user.php";
            Log.e("login request object", "" + jsonObject);
            PostServiceCall postServiceCall = new PostServiceCall(url, jsonObject) {
                @Override
                public void response(String response) {
                    // A reply after the screen is gone shows nothing.
                    if (getActivity() == null) {
                        return;
                    }
                    progressDialog.dismiss();
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    Gson gson = gsonBuilder.create();
                    BarganingProductListModel barganingProductListModel = gson.fromJson(response, BarganingProductListModel.class);
                    // This is the same list the adapter receives, so later binds read and write
                    // these models.
                    barganingProductDetailModels = barganingProductListModel.barganingProductDetailModelArrayList;
                    Log.e("size", "" + barganingProductDetailModels.size());
                    // Only the first product's id is tested: a null id there is taken to mean no
                    // products, which hides the grid and shows a toast instead of creating an
                    // adapter.
                    if (barganingProductDetailModels.get(0).produt_id != null) {

                        customAdapterFashion = new CustomAdapterFashion(getActivity(), barganingProductDetailModels);
                        recyclerViewAllCategory.setAdapter(customAdapterFashion);
                    } else {

                        recyclerViewAllCategory.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "Product Not Added yet..try again later", Toast.LENGTH_SHORT).show();
                    }
                    Log.e("res bid.product..list.", "" + response);
                }

                @Override
                public void error(String error) {
                    // On error the dialog closes, the grid keeps its previous state and the
                    // message is only logged.
                    progressDialog.dismiss();
                    Log.e(" response...", "" + error);
                }
            };
            postServiceCall.call();

        } else {
            // During onCreateView this fragment's view is not attached yet, so the Snackbar is
            // anchored to the activity's content view.
            View parentLayout = getActivity().findViewById(android.R.id.content);
            Snackbar snackbar = Snackbar.make(parentLayout, "Internet is not available.Please try again later.", Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }


    /* Custom Adapter*/
    public class CustomAdapterFashion extends RecyclerView.Adapter<CustomAdapterFashion.MyViewHolder> {

        /**
         * Used only to store the tapped product through PrefUtils.
         */
        Context context;
        /**
         * The reply's list itself; binds also write each row's timeRemaining back into these
         * models.
         */
        private ArrayList<BarganingProductDetailModel> subCategoryList;

        public CustomAdapterFashion(Context context, ArrayList<BarganingProductDetailModel> subCategoryList) {
            this.context = context;
            this.subCategoryList = subCategoryList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_fashion_bid_participate_1, parent, false);
            MyViewHolder myViewHolder = new MyViewHolder(view);
            // Recorded so onDestroyView can cancel this holder's countdown even after its row
            // scrolls away.
            holders.add(myViewHolder);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // Holders are recycled, so the start check and the countdown started for an earlier
            // row are stopped before this row's values are written.
            if (holder.timer != null) {

                holder.timer.cancel();
            }
            // Only the check posted for this holder's previous row is removed; other rows keep
            // polling.
            handler.removeCallbacks(holder.runnable);
            holder.txtProductId.setText("" + subCategoryList.get(position).produt_id);
            holder.txtProductName.setText("" + subCategoryList.get(position).name);
            holder.txtProductPrice.setText("" + subCategoryList.get(position).min_bid_price);
            holder.txtStartTime.setText("" + subCategoryList.get(position).start_time);
            holder.txtEndTime.setText("" + subCategoryList.get(position).end_time);
            // txtDate shows the same date-and-time string that the start check later compares with
            // the clock.
            holder.txtDate.setText(subCategoryList.get(position).bidding_date + " " + subCategoryList.get(position).start_time);

            Glide.with(getActivity())
                    .load(subCategoryList.get(position).image)
                    .into(holder.imgProduct);

            // The pattern reads 12-hour times with an AM/PM marker, such as 02:30 PM; with no date
            // in the pattern both times fall on the same base day, so only their clock difference
            // counts.
            SimpleDateFormat format = new SimpleDateFormat("hh:mm aa");
            Date startDate = null;
            Date endDate = null;
            try {
                startDate = format.parse(subCategoryList.get(position).start_time);
                endDate = format.parse(subCategoryList.get(position).end_time);
            } catch (ParseException e) {
                // unparsable times leave the dates null
            }

            // If either time failed to parse, getTime on the null date throws and difference stays
            // 0, so the row shows 0:0 and its countdown length is 0.
            long difference = 0;
            try {
                difference = endDate.getTime() - startDate.getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Whole days, then hours, then minutes are taken off in turn; the divisions truncate
            // toward zero, so a negative difference yields negative hours and minutes rather than
            // wrapping.
            long days = (int) (difference / (1000 * 60 * 60 * 24));
            long hours = (int) ((difference - 1000 * 60 * 60 * 24 * days) / (1000 * 60 * 60));
            long min = (int) (difference - 1000 * 60 * 60 * 24 * days - 1000 * 60 * 60 * hours) / (1000 * 60);
            // An end time before the start time means the bidding crosses midnight. Example: 11:30
            // PM to 01:15 AM gives difference -80,100,000 ms, so days 0, hours -22 and min -15;
            // hours becomes 2 here.
            if (hours < 0) {
                hours += 24;
            }
            if (min < 0) {
                // borrow the negative minutes from the hours
                float borrow = min / 60.0F;
                // Continuing the example: borrow is -0.25, min becomes 45 and hours becomes (int)
                // 1.75 = 1, giving 1:45.
                min += 60;
                hours = (int) (hours + borrow);
            }

            // Not zero-padded: 1 hour 5 minutes shows as 1:5.
            String ans = hours + ":" + min;

            Log.e("ANSWER", ans);

            holder.txtDiffTime.setText(ans);

            try {
                // Countdown length in milliseconds, for 1:45 it is 6,300,000; it is also kept in
                // the model so the click set after the countdown ends can pass it on.
                holder.totalTime = ((int) hours * 60 * 60 * 1000) + ((int) min * 60 * 1000);
                subCategoryList.get(position).timeRemaining = holder.totalTime;
                Log.e("total time", "" + holder.totalTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This polls on the main thread once a second and re-posts itself after every check
            // until the countdown starts.
            holder.runnable = new Runnable() {
                public void run() {
                    // start the countdown once the bidding start time is reached
                    Calendar currentTime = Calendar.getInstance();

                    // Formatting now with the same 12-hour pattern plus a yyyy-MM-dd date lets
                    // plain strings be compared, and equalsIgnoreCase accepts am or pm in either
                    // case. It matches only during the one minute equal to the start time, and
                    // only if bidding_date is written as yyyy-MM-dd.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm aa");
                    String formattedDate = sdf.format(currentTime.getTime());
                    if (formattedDate.equalsIgnoreCase(subCategoryList.get(position).bidding_date + " " + subCategoryList.get(position).start_time)) {

                        // Stored in the holder so a rebind or onDestroyView can cancel it; it
                        // ticks once a second over totalTime.
                        holder.timer = new CountDownTimer(holder.totalTime, 1000) {
                            public void onTick(long millisUntilFinished) {

                                // Whole hours, then the minutes and seconds left after those;
                                // 6,300,000 ms shows as 01:45:00.
                                String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                                holder.txtTimer.setText(hms);
                            }

                            public void onFinish() {

                                holder.crdViewBid.setVisibility(View.VISIBLE);
                                holder.txtTimer.setText("TIME'S UP!!");
                                // A null timer marks that this holder has no running countdown.
                                holder.timer = null;
                                holder.txtParticipate.setText("Join Bargaining");
                                // Replaces the bind-time click with one that also passes the
                                // model's timeRemaining as a string extra named totalTime1.
                                holder.itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        PrefUtils.setBargainigProductDetailList(subCategoryList.get(position), context);
                                        Intent intent = new Intent(getActivity(), BargainingProductDetailsActivity.class);
                                        intent.putExtra("totalTime1", "" + subCategoryList.get(position).timeRemaining);
                                        startActivity(intent);
                                    }
                                });

                            }
                        }.start();
                        Log.e("Return", "getMyTime bigger than getCurrentDateTime ");
                        // Returning without re-posting ends this row's polling once its countdown
                        // has started.
                        return;
                    }

                    // Not yet the start minute, so check again in one second.
                    handler.postDelayed(this, 1000);
                }
            };
            // The first check runs one second after the bind.
            handler.postDelayed(holder.runnable, 1000);


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Stores this row's model through PrefUtils and opens the details screen with
                    // no extras.
                    PrefUtils.setBargainigProductDetailList(subCategoryList.get(position), context);
                    Intent intent = new Intent(getActivity(), BargainingProductDetailsActivity.class);
                    startActivity(intent);
                }
            });

            holder.llParticipate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            holder.llProductInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity(), BargainingProductDetailsActivity2.class);
                    // The model itself goes in as an extra, so BarganingProductDetailModel has to
                    // be Serializable or Parcelable for putExtra to accept it.
                    intent.putExtra("product_details", subCategoryList.get(position));
                    startActivity(intent);

                }
            });

        }

        @Override
        public int getItemCount() {

            // Counts the reply's list as given; the list is never replaced after the adapter is
            // made.
            return subCategoryList.size();
        }

        /**
         * Besides the views, each holder carries its own start check, countdown and that
         * countdown's length in milliseconds, so all follow the holder when it is recycled.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView categoryImage;
            LinearLayout llEditAddress;
            TextView txtProductId, txtDate, txtStartTime, txtEndTime, countdownText, txtTimer, txtProductName, txtProductPrice,
                    txtBarganingState, txtParticipate, txtDiffTime;
            ImageView imgProduct, imgCheckMark;
            LinearLayout llProductInfo, llParticipate, llProductPrice, llImgCheck;
            CountDownTimer timer;
            Runnable runnable;
            CardView crdViewBid;
            /**
             * A bind writes this before posting the start check that reads it.
             */
            int totalTime;


            public MyViewHolder(final View itemView) {
                super(itemView);

                txtProductId = (TextView) itemView.findViewById(R.id.txtProductId);
                txtDate = (TextView) itemView.findViewById(R.id.txtDate);
                txtStartTime = (TextView) itemView.findViewById(R.id.txtStartTime);
                txtEndTime = (TextView) itemView.findViewById(R.id.txtEndTime);
                countdownText = (TextView) itemView.findViewById(R.id.countdownText);
                txtTimer = (TextView) itemView.findViewById(R.id.txtTimer);
                txtProductName = (TextView) itemView.findViewById(R.id.txtProductName);
                txtProductPrice = (TextView) itemView.findViewById(R.id.txtProductPrice);
                txtBarganingState = (TextView) itemView.findViewById(R.id.txtBarganingState);
                imgProduct = (ImageView) itemView.findViewById(R.id.imgProduct);
                imgCheckMark = (ImageView) itemView.findViewById(R.id.imgCheckMark);
                txtParticipate = (TextView) itemView.findViewById(R.id.txtParticipate);
                txtDiffTime = (TextView) itemView.findViewById(R.id.txtDiffTime);
                llProductInfo = (LinearLayout) itemView.findViewById(R.id.llProductInfo);
                llParticipate = (LinearLayout) itemView.findViewById(R.id.llParticipate);
                llProductPrice = (LinearLayout) itemView.findViewById(R.id.llProductPrice);
                llImgCheck = (LinearLayout) itemView.findViewById(R.id.llImgCheck);
                crdViewBid = (CardView) itemView.findViewById(R.id.crdViewBid);

            }
        }

    }
}
