/*
 * Requests the bidding product list once when the view is created and shows the products as
 * two-column bid cards. onCreateView also builds a fixed list of four named category entries,
 * schedules a one-off log ten seconds ahead, and works out how long it is until 2:39 PM and 1:55
 * PM. Each card bind schedules two delayed UI changes on one shared single-thread scheduler. It
 * also wires three taps: sending a participation request, saving the product and opening its
 * details, and showing a details dialog. onDestroyView shuts that scheduler down, so binds on a
 * later view make a fresh one.
 */
package com.lorsavel.buyown.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.lorsavel.buyown.R;
import com.lorsavel.buyown.activities.BargainingProductDetailsActivity;
import com.lorsavel.buyown.custom.PostServiceCall;
import com.lorsavel.buyown.custom.PrefUtils;
import com.lorsavel.buyown.model.BarganingProductDetailModel;
import com.lorsavel.buyown.model.BarganingProductListModel;
import com.lorsavel.buyown.model.CategoryModel;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the bidding products of the product-list request as bid cards.
 */
public class FashionFragment extends Fragment {

    private RecyclerView recyclerViewAllCategory,recyclerViewProperties;
    private LinearLayout llFashin;
    /**
     * Parallel arrays: index i of each one makes one CategoryModel in onCreateView.
     */
    int[] categoryImageBestSelling;
    String[] categoryNameBestSelling;
    private ArrayList<CategoryModel> categoryArraylistBestSelling;

    Timer timer;

    DateFormat df;

    public FashionFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fashion, container, false);

       categoryArraylistBestSelling = new ArrayList<>();
        categoryImageBestSelling = new int[]{R.drawable.dreamy_blues, R.drawable.dreamy_blues, R.drawable.dreamy_blues,
                R.drawable.dreamy_blues};

        categoryNameBestSelling = new String[]{"DREAMY BLUES", "SUNSHINE YELLOWS",
                "BRIGHT ORANGES", "ROYAL PURPLES"};

        // The loop runs over the names' length and indexes the image array too, so it needs at
        // least as many images as names; here both have four.
        for (int i = 0; i < categoryNameBestSelling.length; i++) {

            CategoryModel categoryModel = new CategoryModel(categoryNameBestSelling[i], categoryImageBestSelling[i]);
            categoryArraylistBestSelling.add(categoryModel);
        }

        recyclerViewAllCategory = (RecyclerView) view.findViewById(R.id.recyclerViewAllCategory);
        llFashin = (LinearLayout) view.findViewById(R.id.llFashin);

        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        recyclerViewAllCategory.setLayoutManager(mLayoutManager);

        // Ten seconds from now; the Timer's own thread logs once at that moment.
        Date date = new Date(System.currentTimeMillis()+10000);
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.e("test", "success");
            }
        }, date);

        // Calendar.HOUR is the 12-hour field, so with AM_PM set to PM this targets 14:39:00 today;
        // the milliseconds keep their current value.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR, 2);
        cal.set(Calendar.MINUTE, 39);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.AM_PM, Calendar.PM);

        Long currentTime = new Date().getTime();
        if (cal.getTime().getTime() < currentTime) {
            //event is over for today set it another day
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        Long alarmStartTime = cal.getTime().getTime();
        // Example: at 10:00 AM timeRemaining is 16,740,000 ms (4 h 39 min); at 3:00 PM the target
        // has passed, moves to tomorrow, and it is 85,140,000 ms (23 h 39 min).
        Long timeRemaining = alarmStartTime - currentTime;

        // This reuses the same calendar, so 1:55 PM falls on the target's day. Worked example: at
        // 10:00 AM the target is 2:39 PM today, and endTimeRemaining is 14,100,000 ms (3 h 55 min).
        cal.set(Calendar.HOUR, 1);
        cal.set(Calendar.MINUTE, 55);
        cal.set(Calendar.AM_PM, Calendar.PM);
        Long endTime = cal.getTime().getTime();
        Long endTimeRemaining = endTime - currentTime;


        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                System.out.println("test");
                Log.e("test", "success");

                Toast.makeText(getActivity(), "stop", Toast.LENGTH_LONG).show();
            }
        };

        // The adapter is set only in the reply callback, so the grid is empty until then.
        doPostOperation();
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // shutdownNow drops tasks still waiting, so no delayed card change runs against the old
        // views; nulling the field lets the next bind create a new scheduler.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService = null;
        }
    }

    /**
     * Only checks that some active network is reported; it calls getActivity(), so the fragment
     * must be attached.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Posts an empty JSON object to the product-list URL behind a non-cancellable progress dialog,
     * which both callbacks close; without a network only a Snackbar is shown.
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
                    progressDialog.dismiss();
                    BarganingProductListModel barganingProductListModel = new GsonBuilder().create().fromJson(response, BarganingProductListModel.class);
                    // A reply without the product list leaves the screen as a failed load does.
                    if (barganingProductListModel.barganingProductDetailModelArrayList == null) {
                        return;
                    }
                    // Any reply that has a list replaces the adapter, and an empty list gives an
                    // empty grid.
                    customAdapterFashion = new CustomAdapterFashion(getActivity(), barganingProductListModel.barganingProductDetailModelArrayList);
                    recyclerViewAllCategory.setAdapter(customAdapterFashion);
                    Log.e("res bid.product..list.", "" + response);
                }

                @Override
                public void error(String error) {
                    // Failures are only logged once the dialog has closed.
                    progressDialog.dismiss();
                    Log.e(" response...", "" + error);
                }
            };
            postServiceCall.call();

        } else {
            // During onCreateView this fragment's view is not attached yet, so the Snackbar is
            // anchored to the activity's content view.
            View parentLayout = getActivity().findViewById(android.R.id.content);
            Snackbar snackbar = Snackbar.make(parentLayout,"Internet is not available.Please try again later.", Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }

    /**
     * Made at the first bind and shared by every row's scheduled updates; shut down with the view.
     */
    ScheduledExecutorService scheduledExecutorService;

    /**
     * Replaced on each reply that has a list; null until then.
     */
    private CustomAdapterFashion customAdapterFashion;


    /* Custom Adapter*/
    public class CustomAdapterFashion extends RecyclerView.Adapter<CustomAdapterFashion.MyViewHolder> {

        /**
         * Used only to store the tapped product through PrefUtils.
         */
        Context context;
        private ArrayList<BarganingProductDetailModel> subCategoryList;

        public CustomAdapterFashion(Context context, ArrayList<BarganingProductDetailModel> subCategoryList) {
            this.context = context;
            this.subCategoryList = subCategoryList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_fashion_bid_participate_1, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder,final int position) {
            // Each bind rewrites the name, price and start text from this row's model; the bid
            // card's visibility and the participate text are left to the scheduled tasks.
            holder.txtProductName.setText("" + subCategoryList.get(position).name);
            holder.txtProductPrice.setText("" + subCategoryList.get(position).min_bid_price);
            holder.txtStartBidTime.setText(subCategoryList.get(position).bidding_date + " " + subCategoryList.get(position).start_time);

            Log.e("startTime", "" + holder.txtStartBidTime.getText());
            // The binds share one single-thread scheduler. After 5 seconds the row shows "Join
            // Bargaining", and after 10 seconds it shows "Sold".
            if (scheduledExecutorService == null) {
                // With a pool of one thread, the tasks of all rows run one at a time, in order of
                // their due time.
                scheduledExecutorService = Executors.newScheduledThreadPool(1);
            }
            scheduledExecutorService.schedule(new Runnable() {
                public void run() {

                    // The task runs on the scheduler's thread, and views may only change on the
                    // main thread, so the change goes through runOnUiThread; getActivity() must
                    // still be attached when the task fires.
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            // update TextView here!
                            holder.crdViewBid.setVisibility(View.VISIBLE);
                            holder.txtParticipate.setText("Join Bargaining");
                        }
                    });
                }
            }, 5, TimeUnit.SECONDS);

            // Both delays count from the same bind, so the two changes land five seconds apart and
            // run in this order on the single thread.
            scheduledExecutorService.schedule(new Runnable() {
                public void run() {

                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            // update TextView here!
                            holder.crdViewBid.setVisibility(View.GONE);
                            holder.txtParticipate.setText("Sold");
                        }
                    });
                }
            }, 10, TimeUnit.SECONDS);


            holder.llParticipate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Checked again at tap time, as the connection may have changed since the list
                    // loaded.
                    if (isNetworkConnected()) {

                        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
                        progressDialog.setMessage("Loading.....");
                        progressDialog.setCancelable(false);
                        progressDialog.show();

                        JSONObject jsonObject = new JSONObject();
                        // participate_id is the stored user's id as a string, and the product id
                        // and minimum bid price come from this row. If put throws, the request is
                        // still sent with the keys already added.
                        try {
                            jsonObject.put("participate_id", "" + PrefUtils.getUser(getActivity()).user_id);
                            jsonObject.put("product_id", subCategoryList.get(position).produt_id);
                            jsonObject.put("price", subCategoryList.get(position).min_bid_price);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String url = "https://api.example/api_saller/add_participate.php";
                        Log.e("login request object", "" + jsonObject);
                        PostServiceCall postServiceCall = new PostServiceCall(url, jsonObject) {
                            @Override
                            public void response(String response) {
                                // The reply is only logged and leaves the card unchanged.
                                progressDialog.dismiss();
                                Log.e(" response. bidding..", "" + response);

                            }

                            @Override
                            public void error(String error) {
                                progressDialog.dismiss();
                                Log.e(" response...", "" + error);
                            }
                        };
                        postServiceCall.call();

                    } else {
                        View parentLayout = getActivity().findViewById(android.R.id.content);
                        Snackbar snackbar = Snackbar
                                .make(parentLayout, "Internet is not available.Please try again later.", Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }

                }
            });

            // A tap elsewhere on the card saves this row's model and opens the details activity
            // with no extras.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // setSessionLength is called on the model before PrefUtils stores it, so what
                    // is stored reflects that call.
                    subCategoryList.get(position).setSessionLength();
                    PrefUtils.setBargainigProductDetailList(subCategoryList.get(position), context);
                    Intent intent = new Intent(getActivity(), BargainingProductDetailsActivity.class);
                    startActivity(intent);
                }
            });

            holder.llProductInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The dialog comes from a fixed layout; nothing from this row is written into
                    // it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    LayoutInflater inflater = getLayoutInflater();
                    View alertLayout = inflater.inflate(R.layout.custom_dialogbox_product_details, null);
                    builder.setView(alertLayout);

                    ImageButton imgBtnClose = (ImageButton) alertLayout.findViewById(R.id.imgBtnClose);

                    // The dialog is created before the close button's listener is set, so the
                    // listener can capture it as a final local and dismiss it.
                    final AlertDialog dialog = builder.create();

                    imgBtnClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    //building the dialog
                    dialog.show();

                }
            });

        }

            @Override
            public int getItemCount() {

                // Counts the list from the reply; a null list never reaches the adapter because
                // the response callback returns first.
                return subCategoryList.size();
            }

            /**
             * Holds only the views a bind writes or wires clicks on; no timer state lives here,
             * since the delayed changes come from the shared scheduler.
             */
            public class MyViewHolder extends RecyclerView.ViewHolder {

                ImageView categoryImage;
                LinearLayout llEditAddress;
                TextView txtStartBidTime, txtParticipate, txtProductName, txtProductPrice;

                LinearLayout llProductInfo, llParticipate;
                CardView crdViewBid;

                public MyViewHolder(final View itemView) {
                    super(itemView);

                    txtParticipate = (TextView) itemView.findViewById(R.id.txtParticipate);
                    txtStartBidTime = (TextView) itemView.findViewById(R.id.txtStartBidTime);
                    txtProductName = (TextView) itemView.findViewById(R.id.txtProductName);
                    txtProductPrice = (TextView) itemView.findViewById(R.id.txtProductPrice);
                    crdViewBid = (CardView) itemView.findViewById(R.id.crdViewBid);
                    llProductInfo = (LinearLayout) itemView.findViewById(R.id.llProductInfo);
                    llParticipate = (LinearLayout) itemView.findViewById(R.id.llParticipate);

                }
            }

        }

}
