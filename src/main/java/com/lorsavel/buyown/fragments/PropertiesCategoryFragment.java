/*
 * Loads bidding products from the server into a two-column grid and runs a countdown on each row.
 * doPostOperation posts an empty JSON body and parses the reply with Gson. When the first item has
 * a product id, it hands the list to CustomAdapterFashion; otherwise it hides the grid. At each
 * bind the adapter turns the row's start and end times into a duration. The fragment's Handler
 * then checks every second whether the clock has reached the bidding date and start time, and at
 * that moment a CountDownTimer of that duration starts. Created holders are kept so onDestroyView
 * can stop every pending check and timer.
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

public class PropertiesCategoryFragment extends Fragment
{
    private RecyclerView recyclerViewAllCategory;
    /**
     * The list from the last reply; the adapter is given this same list, and each bind writes the
     * row's countdown length back into its timeRemaining.
     */
    private ArrayList<BarganingProductDetailModel>barganingProductDetailModels;
    private CustomAdapterFashion customAdapterFashion;
    /**
     * Runs the rows' start checks. With the holders made for this view, it lets onDestroyView stop
     * every row's check and countdown.
     */
    private final Handler handler=new Handler();
    /**
     * Gains one entry for each holder the adapter creates and is emptied only in onDestroyView, so
     * it covers every row that may own a check or a timer.
     */
    private final ArrayList<CustomAdapterFashion.MyViewHolder>holders=new ArrayList<>();
    public PropertiesCategoryFragment()
    {
        // Required empty public constructor
    }

    /**
     * Every new view starts a fresh request, so coming back to this fragment reloads the list from
     * the server.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_properties_category, container, false);
        recyclerViewAllCategory = (RecyclerView)v.findViewById(R.id.recyclerViewAllCategory);

        // Two columns, scrolling vertically; the adapter is attached later, when the reply
        // arrives.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),2,GridLayoutManager.VERTICAL,false);
        recyclerViewAllCategory.setLayoutManager(gridLayoutManager);
        doPostOperation();
        return v;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Passing null removes every pending callback on this Handler at once, not just one row's
        // runnable.
        handler.removeCallbacksAndMessages(null);
        for(CustomAdapterFashion.MyViewHolder holder:holders)
        {
            if(holder.timer!=null)
            {
                // A timer cancelled here never reaches onFinish, so the row's click is not rebound
                // afterwards.
                holder.timer.cancel();
            }
        }
        // The views these holders wrap are gone; the adapter built after the next onCreateView
        // fills the list again.
        holders.clear();
    }
    /**
     * True whenever the system reports an active network; nothing is sent to the server to check
     * it.
     */
    private boolean isNetworkConnected()
    {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }
    private void doPostOperation()
    {
        if (isNetworkConnected())
        {
            // Not cancelable, so it stays up until the reply or the error callback dismisses it.
            final ProgressDialog progressDialog=new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading.....");
            progressDialog.setCancelable(false);
            progressDialog.show();

            // The body is empty: the list endpoint is called with no parameters.
            JSONObject jsonObject =new JSONObject();
            Log.e("login request object",""+jsonObject);
            new PostServiceCall("https://shop.example/api_saller/list_bidding_products_4_user.php",jsonObject)
            {
                @Override
                public void response(String response)
                {
                    // A reply after the screen is gone shows nothing.
                    if (getActivity() == null)
                    {
                        return;
                    }
                    progressDialog.dismiss();
                    BarganingProductListModel barganingProductListModel=new GsonBuilder().create().fromJson(response,BarganingProductListModel.class);
                    barganingProductDetailModels=barganingProductListModel.barganingProductDetailModelArrayList;
                    Log.e("size",""+barganingProductDetailModels.size());
                    // A list whose first entry has no produt_id is treated the same as an empty
                    // one: the grid is hidden and a toast shown instead of an adapter being set.
                    if (!barganingProductDetailModels.isEmpty() && barganingProductDetailModels.get(0).produt_id!=null)
                    {
                        customAdapterFashion=new CustomAdapterFashion(getActivity(),barganingProductDetailModels);
                        recyclerViewAllCategory.setAdapter(customAdapterFashion);
                    }
                    else
                    {
                        recyclerViewAllCategory.setVisibility(View.GONE);
                        Toast.makeText(getActivity(),"Product Not Added yet..try again later",Toast.LENGTH_SHORT).show();
                    }
                    Log.e("res bid.product..list.",""+response);
                }
                @Override
                public void error(String error)
                {
                    // The error path only dismisses the dialog and logs, so the grid stays empty
                    // with no message to the user.
                    progressDialog.dismiss();
                    Log.e(" response...",""+error);
                }
            }.call();
        }
        else
        {
            // Anchored to the activity's content view, since no request was made and nothing else
            // appears on screen.
            Snackbar.make(getActivity().findViewById(android.R.id.content),"Internet is not available.Please try again later.", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * As an inner class it uses the fragment's handler, holders list and getActivity() directly.
     */
    public class CustomAdapterFashion extends RecyclerView.Adapter<CustomAdapterFashion.MyViewHolder>
    {
        Context context;
        private ArrayList<BarganingProductDetailModel>subCategoryList;

        public CustomAdapterFashion(Context context,ArrayList<BarganingProductDetailModel>subCategoryList)
        {
            this.context=context;
            this.subCategoryList=subCategoryList;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_fashion_bid_participate_1, parent, false);
            MyViewHolder holder=new MyViewHolder(view);
            // Registering here rather than in onBindViewHolder adds each holder once, even though
            // it is bound many times.
            holders.add(holder);
            return holder;
        }
        @Override
        public void onBindViewHolder(final CustomAdapterFashion.MyViewHolder holder, final int position)
        {
            // Holders are recycled, so the start check and the countdown from a previous binding
            // are stopped before this row is reused.
            if(holder.timer!=null)
            {
                holder.timer.cancel();
            }
            handler.removeCallbacks(holder.runnable);
            holder.txtProductName.setText(""+subCategoryList.get(position).name);
            holder.txtProductPrice.setText(""+subCategoryList.get(position).min_bid_price);
            holder.txtStartTime.setText(""+subCategoryList.get(position).start_time);
            holder.txtEndTime.setText(""+subCategoryList.get(position).end_time);
            // Joins bidding_date and start_time with a space, the same string the start check
            // compares against the clock.
            holder.txtDate.setText(subCategoryList.get(position).bidding_date+" "+subCategoryList.get(position).start_time);
            Glide.with(getActivity()).load(subCategoryList.get(position).image).into(holder.imgProduct);

            // hh is the 12-hour clock and aa the AM/PM marker, so times such as 10:00 AM parse;
            // both times get the same default date, so only the time of day counts.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm aa");

            Date startDate = null;
            Date endDate = null;
            try {
                startDate = simpleDateFormat.parse(subCategoryList.get(position).start_time);
                endDate = simpleDateFormat.parse(subCategoryList.get(position).end_time);
            } catch (ParseException e) {
                // unparseable times leave the difference at zero
            }
            long difference = 0;
            try {
                difference = endDate.getTime() - startDate.getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Example: 10:00 AM to 12:30 PM gives 9,000,000 ms, so days is 0, hours is 9,000,000 /
            // 3,600,000 = 2 and min is (9,000,000 − 7,200,000) / 60,000 = 30.
            int days = (int) (difference / (1000 * 60 * 60 * 24));
            int hours = (int) ((difference - (1000 * 60 * 60 * 24 * days)) / (1000 * 60 * 60));
            int min = (int) (difference - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours)) / (1000 * 60);
            // An end before the start, such as 11:00 PM to 1:00 AM, gives −79,200,000 ms; hours
            // comes out −22 and adding 24 wraps it to 2, while min, computed from the unadjusted
            // −22, is 0.
            if(hours<0){
                hours=hours+24;
            }
            // a negative minute part borrows from the hour
            if(min<0){
                // For 11:30 PM to 1:00 AM, min is −30 and hours is 2 after the wrap; hourFraction
                // is −0.5, min becomes 30 and (int)(2 − 0.5) truncates to 1, giving 1:30.
                float hourFraction=min/60.0f;
                min=min+60;
                hours=(int)(hours+hourFraction);
            }

            // Minutes are not zero-padded, so 2 hours 5 minutes shows as 2:5.
            String totalTime=hours+":"+min;
            Log.e("ANSWER",totalTime);
            holder.txtDiffTime.setText(totalTime);
            // The value is in milliseconds, e.g. 2:30 gives 9,000,000. At most
            // 23:59 it stays well inside int range.
            int totalMillis=hours*60*60*1000+min*60*1000;
            try
            {
                holder.totalTime=totalMillis;
                // Copied into the model so the click bound in onFinish can pass it on as
                // totalTime1.
                subCategoryList.get(position).timeRemaining=holder.totalTime;
                Log.e("total time",""+holder.totalTime);
            }
            catch(Exception e1)
            {
                e1.printStackTrace();
            }
            // The fragment's Handler runs the check on the main thread once a second until the
            // countdown starts.
            holder.runnable=new Runnable(){
                public void run(){

                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm aa");
                    // The strings are compared as text, so the countdown starts only if
                    // bidding_date and start_time use the same yyyy-MM-dd and hh:mm aa forms as
                    // this pattern.
                    String currentTime=df.format(c.getTime());
                    String requiredTime=""+subCategoryList.get(position).bidding_date+" "+subCategoryList.get(position).start_time;

                    // start the countdown once the bidding start time is reached
                    if(currentTime.equalsIgnoreCase(requiredTime)){
                        // The match holds for the whole start minute, and the check repeats each
                        // second, so it fires within that minute; the timer ticks every 1000 ms
                        // and runs for totalTime.
                        holder.timer = new CountDownTimer(holder.totalTime, 1000) {

                            public void onTick(long millisUntilFinished) {
                                // Splits the remaining time into hours, minutes and seconds. For
                                // example, 5,400,500 ms shows 01:30:00: 1 hour, 90 − 60 = 30
                                // minutes and 5,400 − 5,400 = 0 seconds.
                                holder.txtTimer.setText(""+String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                            }

                            public void onFinish()
                            {
                                // At the end of the countdown the bid card is shown and the row's
                                // click is rebound to carry the stored duration.
                                holder.crdViewBid.setVisibility(View.VISIBLE);
                                holder.txtTimer.setText("TIME'S UP!!");
                                // Cleared so a later rebind or onDestroyView has no finished timer
                                // to cancel.
                                holder.timer=null;
                                holder.txtParticipate.setText("Join Bargaining");

                                holder.itemView.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View view)
                                    {
                                        PrefUtils.setBargainigProductDetailList(subCategoryList.get(position),context);
                                        Intent intent=new Intent(getActivity(), BargainingProductDetailsActivity.class);
                                        // Sent as a string built from timeRemaining, the duration
                                        // in milliseconds set at bind time.
                                        intent.putExtra("totalTime1",""+subCategoryList.get(position).timeRemaining);
                                        startActivity(intent);
                                    }
                                });

                            }
                        }.start();
                        // Returning without posting again ends the per-second check for this row.
                        return;
                    }
                    // Not yet the start minute: the same runnable reposts itself one second later.
                    handler.postDelayed(this, 1000);
                }
            };
            // The first check runs one second after binding, not at once.
            handler.postDelayed(holder.runnable, 1000);


            // Until onFinish replaces it, tapping the row stores its model through PrefUtils and
            // opens the details screen without a totalTime1 extra.
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    PrefUtils.setBargainigProductDetailList(subCategoryList.get(position),context);
                    Intent intent=new Intent(getActivity(), BargainingProductDetailsActivity.class);
                    startActivity(intent);
                }
            });
            holder.llParticipate.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {

                }
            });
            // The info area hands the model itself to BargainingProductDetailsActivity2 as the
            // product_details extra, instead of going through PrefUtils.
            holder.llProductInfo.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    Intent intent=new Intent(getActivity(), BargainingProductDetailsActivity2.class);
                    intent.putExtra("product_details",subCategoryList.get(position));
                    startActivity(intent);
                }
            });
        }
        @Override
        public int getItemCount()
        {
            return subCategoryList.size();
        }

        /**
         * Keeps the start check, the running timer and its length with the row so a rebind can
         * stop them.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder
        {
            ImageView imgProduct,imgCheckMark;
            TextView txtProductName,txtBarganingState, txtProductPrice,txtDiffTime;
            TextView txtStartTime,txtEndTime,countdownText,txtTimer,txtDate,txtParticipate;
            ImageView categoryImage;
            CardView crdViewBid;
            LinearLayout llEditAddress,llProductInfo,llParticipate,llProductPrice,llImgCheck;
            CountDownTimer timer;
            Runnable runnable;
            /**
             * Countdown length in milliseconds, taken from the end time minus the start time at
             * the last bind.
             */
            int totalTime;
            /**
             * Each view is looked up once here, so binding does not search the row's tree again.
             */
            public MyViewHolder(View itemView)
            {
                super(itemView);
                txtDate=(TextView)itemView.findViewById(R.id.txtDate);
                txtStartTime=(TextView)itemView.findViewById(R.id.txtStartTime);
                txtEndTime=(TextView)itemView.findViewById(R.id.txtEndTime);
                countdownText=(TextView)itemView.findViewById(R.id.countdownText);
                txtTimer=(TextView)itemView.findViewById(R.id.txtTimer);
                txtProductName=(TextView)itemView.findViewById(R.id.txtProductName);
                txtProductPrice=(TextView)itemView.findViewById(R.id.txtProductPrice);
                txtBarganingState=(TextView)itemView.findViewById(R.id.txtBarganingState);
                imgProduct = (ImageView)itemView.findViewById(R.id.imgProduct);
                imgCheckMark = (ImageView)itemView.findViewById(R.id.imgCheckMark);
                txtParticipate=(TextView)itemView.findViewById(R.id.txtParticipate);
                txtDiffTime=(TextView)itemView.findViewById(R.id.txtDiffTime);
                llProductInfo=(LinearLayout)itemView.findViewById(R.id.llProductInfo);
                llParticipate=(LinearLayout)itemView.findViewById(R.id.llParticipate);
                llProductPrice=(LinearLayout)itemView.findViewById(R.id.llProductPrice);
                llImgCheck=(LinearLayout)itemView.findViewById(R.id.llImgCheck);
                crdViewBid=(CardView)itemView.findViewById(R.id.crdViewBid);
            }
        }
    }
}
