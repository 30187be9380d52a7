/*
 * Shows one bargaining product read from stored preferences and lets the user pick among its five
 * images, call or chat with the seller, and submit a lower offer while a session countdown runs.
 * onCreate fills the views from barganingProductDetailModel and wires the listeners. It then asks
 * the server for the participant list through doPostOperation and starts reverseTimer with the
 * model's remaining time. barImg is shared state: the thumbnails set it, the zoom image and the
 * full-screen view open it, and each participant row shows it. When the countdown finishes, the
 * screen closes itself.
 */
package com.lorsavel.buyown.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorsavel.buyown.R;
import com.lorsavel.buyown.custom.PostServiceCall;
import com.lorsavel.buyown.custom.PrefUtils;
import com.lorsavel.buyown.model.BarganingProductDetailModel;
import com.lorsavel.buyown.model.BarganingUserDetailModel;
import com.lorsavel.buyown.model.BarganingUserListModel;
import com.lorsavel.buyown.model.CategoryModel;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener only for the five thumbnail images; every other view in onCreate gets
 * its own anonymous listener.
 */
public class BargainingProductDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code sent with the CALL_PHONE permission request; onRequestPermissionsResult acts
     * only on a result that carries this code.
     */
    private static final int REQUEST_CALL_PHONE = 1;
    /**
     * Session time left, in milliseconds, copied from the model in onCreate and handed to
     * reverseTimer.
     */
    int timeRemaining;
    /**
     * URL of the image in the large view: set to the main image in onCreate, replaced by thumbnail
     * taps, and read by the zoom click and by every participant row when it is bound.
     */
    String barImg;
    private TextView txtProductName, txtProductPrice, txtSessionTime, txtProductName1, txtProductSeller, txtProductPrice1, txtSessionText, txtCall;
    private ImageView imgProperty1, imgProperty2, imgProperty3, imgProperty4, imgProperty5, imgProductZoom, imgProduct;
    private TextView txtChatWithSeller1;
    private LinearLayout llSquareAnimation_2, llSquareAnimation_3, llProductInfo;
    private EditText etNewPrice;
    private TextView txtSubmitPrice;
    private RecyclerView recyclerViewAllCategory;
    private LinearLayout fragment_same_day_delivery;
    private CustomAdapterFashion customAdapterFashion;
    private ArrayList<CategoryModel> categoryArraylistBestSelling;
    int[] categoryImageBestSelling;
    String[] categoryNameBestSelling;
    /**
     * Product being bargained for, loaded once from PrefUtils in onCreate; the try blocks and
     * doPostOperation allow for it being null.
     */
    private BarganingProductDetailModel barganingProductDetailModel;
    /**
     * Participant list from the latest server reply; the same list object backs the adapter.
     */
    private ArrayList<BarganingUserDetailModel> barganingUserDetailModels;
    /**
     * The session countdown that reverseTimer starts; onDestroy cancels it.
     */
    private CountDownTimer sessionTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up only after this layout is set, since findViewById searches the
        // content view.
        setContentView(R.layout.activity_bargaining_product_details);
        try {
            // If this read throws, the model stays null. The try blocks below then skip the
            // product fields and leave timeRemaining at 0, no participants are asked for, and the session
            // ends at once.
            barganingProductDetailModel = PrefUtils.getBargainigProductDetailList(BargainingProductDetailsActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        txtProductName = (TextView) findViewById(R.id.txtProductName);
        txtProductPrice = (TextView) findViewById(R.id.txtProductPrice);
        //for timer ....
        txtSessionTime = (TextView) findViewById(R.id.txtSessionTime);
        txtProductName1 = (TextView) findViewById(R.id.txtProductName1);
        txtProductSeller = (TextView) findViewById(R.id.txtProductSeller);
        txtProductPrice1 = (TextView) findViewById(R.id.txtProductPrice1);
        //for timer...
        txtSessionText = (TextView) findViewById(R.id.txtSessionText);
        imgProperty1 = (ImageView) findViewById(R.id.imgProperty1);
        imgProperty2 = (ImageView) findViewById(R.id.imgProperty2);
        imgProperty3 = (ImageView) findViewById(R.id.imgProperty3);
        imgProperty4 = (ImageView) findViewById(R.id.imgProperty4);
        imgProperty5 = (ImageView) findViewById(R.id.imgProperty5);

        // All five thumbnails share the activity's onClick, which swaps the large image.
        imgProperty1.setOnClickListener(this);
        imgProperty2.setOnClickListener(this);
        imgProperty3.setOnClickListener(this);
        imgProperty4.setOnClickListener(this);
        imgProperty5.setOnClickListener(this);

        imgProductZoom = (ImageView) findViewById(R.id.imgProductZoom);
        imgProduct = (ImageView) findViewById(R.id.imgProduct);


        try {
            // Concatenating with an empty string writes "null" for a missing field instead of
            // throwing; a null model throws here and is caught, so the views keep their layout
            // text.
            txtProductPrice.setText("" + barganingProductDetailModel.min_bid_price);
            // Same minimum price as above, shown with a currency prefix in the second price view.
            txtProductPrice1.setText("Rs. " + barganingProductDetailModel.min_bid_price);
            txtProductName.setText("" + barganingProductDetailModel.name);
            txtProductName1.setText("" + barganingProductDetailModel.name);
            txtProductSeller.setText("" + barganingProductDetailModel.saller_name);
            // barImg starts as the main image, so zoom and list rows use it until a thumbnail is
            // tapped.
            barImg = barganingProductDetailModel.image;
            Glide.with(BargainingProductDetailsActivity.this)
                    .load(barganingProductDetailModel.image)
                    .into(imgProductZoom);
            Glide.with(BargainingProductDetailsActivity.this)
                    .load(barganingProductDetailModel.image)
                    .into(imgProduct);
            // Thumbnails 1 to 5 show image, image1, image2, image3 and image4 in that order,
            // matching the cases in onClick.
            Glide.with(BargainingProductDetailsActivity.this)
                    .load(barganingProductDetailModel.image)
                    .into(imgProperty1);
            Glide.with(BargainingProductDetailsActivity.this)
                    .load(barganingProductDetailModel.image1)
                    .into(imgProperty2);
            Glide.with(BargainingProductDetailsActivity.this)
                    .load(barganingProductDetailModel.image2)
                    .into(imgProperty3);
            Glide.with(BargainingProductDetailsActivity.this)
                    .load(barganingProductDetailModel.image3)
                    .into(imgProperty4);
            Glide.with(BargainingProductDetailsActivity.this)
                    .load(barganingProductDetailModel.image4)
                    .into(imgProperty5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setToolbar();
        fragment_same_day_delivery = (LinearLayout) findViewById(R.id.fragment_same_day_delivery);
        //Best Selling
        categoryArraylistBestSelling = new ArrayList<>();
        categoryImageBestSelling = new int[]{R.drawable.dreamy_blues, R.drawable.dreamy_blues,
                R.drawable.dreamy_blues, R.drawable.dreamy_blues};

        categoryNameBestSelling = new String[]{"DREAMY BLUES", "SUNSHINE YELLOWS",
                "BRIGHT ORANGES", "ROYAL PURPLES"};


        for (int i = 0; i < categoryNameBestSelling.length; i++) {
            CategoryModel categoryModel = new CategoryModel(categoryNameBestSelling[i], categoryImageBestSelling[i]);
            categoryArraylistBestSelling.add(categoryModel);
        }


        //click in full screen on click new activity
        imgProductZoom = (ImageView) findViewById(R.id.imgProductZoom);
        // Opens the full-screen view with whatever barImg holds at tap time, sent under the
        // imgZoom key, so a chosen thumbnail carries over.
        imgProductZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BargainingProductDetailsActivity.this, FullScreenImageActivity.class);
                intent.putExtra("imgZoom", barImg);
                startActivity(intent);
            }
        });


        txtCall = (TextView) findViewById(R.id.txtCall);
        txtChatWithSeller1 = (TextView) findViewById(R.id.txtChatWithSeller1);

        txtChatWithSeller1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seller id, seller name and product id are all sent as strings, under the keys
                // the chat screen reads.
                Intent intent = new Intent(BargainingProductDetailsActivity.this, ChatWithSeller2Activity.class);
                intent.putExtra("saller_id", "" + barganingProductDetailModel.saller_id);
                intent.putExtra("saller_name", "" + barganingProductDetailModel.saller_name);
                intent.putExtra("product_id", "" + barganingProductDetailModel.produt_id);
                Log.e("product_id", barganingProductDetailModel.produt_id);
                startActivity(intent);
            }
        });
        txtCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new confirmation dialog is built on each tap; the call is placed only from its
                // Yes button.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(BargainingProductDetailsActivity.this);
                dialogBuilder.setTitle("You want to Call the Seller?");
                // Yes button clicked
                dialogBuilder.setPositiveButton(BargainingProductDetailsActivity.this.getString(R.string.customer_care_support_call_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Read before the permission check; when permission must first be asked
                        // for, this value is dropped and onRequestPermissionsResult reads
                        // saller_phone again.
                        String number = "" + barganingProductDetailModel.saller_phone;
                        // ACTION_CALL needs the CALL_PHONE permission at runtime: when it is not
                        // granted yet it is asked for, and onRequestPermissionsResult places the call.
                        if (ContextCompat.checkSelfPermission(BargainingProductDetailsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(BargainingProductDetailsActivity.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE);
                            return;
                        }
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        // The number goes into a tel: URI as stored; ACTION_CALL dials it
                        // directly, without the dialer screen.
                        callIntent.setData(Uri.parse("tel:" + number));
                        startActivity(callIntent);
                    }
                });
                dialogBuilder.setNegativeButton(BargainingProductDetailsActivity.this.getString(R.string.customer_care_support_call_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // No only closes the dialog; nothing else changes.
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = dialogBuilder.create();
                alertDialog.show();
            }
        });

        llSquareAnimation_3 = (LinearLayout) findViewById(R.id.llSquareAnimation_3);
        etNewPrice = (EditText) findViewById(R.id.etNewPrice);
        txtSubmitPrice = (TextView) findViewById(R.id.txtSubmitPrice);
        txtSubmitPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An offer is accepted only when it is non-empty and strictly below min_bid_price.
                // An offer equal to the minimum is rejected. Both values are read as numbers, so a
                // decimal price or a long one compares as well as a whole one.
                if (etNewPrice.getText().toString().trim().length() == 0) {
                    Toast.makeText(BargainingProductDetailsActivity.this, "Please enter your price", Toast.LENGTH_SHORT).show();
                } else if (Double.parseDouble(barganingProductDetailModel.min_bid_price) <= Double.parseDouble(etNewPrice.getText().toString().trim())) {
                    Toast.makeText(BargainingProductDetailsActivity.this, "Bargaining price can't be more than actual price.", Toast.LENGTH_SHORT).show();
                } else {
                    // The network is checked only after the price passes, so invalid input never
                    // reaches the offline snackbar.
                    if (isNetworkConnected()) {
                        final ProgressDialog progressDialog = new ProgressDialog(BargainingProductDetailsActivity.this);
                        progressDialog.setMessage("Submitting.....");
                        // Not cancelable, so the dialog covers the screen until response or error
                        // dismisses it.
                        progressDialog.setCancelable(false);
                        progressDialog.show();

                        JSONObject jsonObject = new JSONObject();
                        try {
                            // participate_id is the stored user's id, and price is sent as the
                            // trimmed text, not as the parsed number.
                            jsonObject.put("participate_id", "" + PrefUtils.getUser(BargainingProductDetailsActivity.this).user_id);
                            jsonObject.put("product_id", barganingProductDetailModel.produt_id);
                            jsonObject.put("price", "" + etNewPrice.getText().toString().trim());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Log.e("login request object", "" + jsonObject);
                        PostServiceCall postServiceCall = new PostServiceCall("https://marketplace.example/api_saller/add_bidding_price.php", jsonObject) {
                            @Override
                            public void response(String result) {
                                // The reply is only logged and the dialog closed; the participant
                                // list is not reloaded after an offer.
                                progressDialog.dismiss();
                                Log.e(" response. bidding..", "" + result);
                            }

                            @Override
                            public void error(String result) {
                                progressDialog.dismiss();
                                Log.e(" response...", "" + result);
                            }
                        };
                        postServiceCall.call();
                    } else {
                        // Anchored to fragment_same_day_delivery, the layout looked up earlier in
                        // onCreate.
                        Snackbar.make(fragment_same_day_delivery, "Internet is not available.Please try again later.", Snackbar.LENGTH_LONG).show();
                    }
                }
            }
        });


        llProductInfo = (LinearLayout) findViewById(R.id.llProductInfo);
        recyclerViewAllCategory = (RecyclerView) findViewById(R.id.recyclerViewAllCategory);
        // Tells RecyclerView that changes in its adapter's contents do not change its own size.
        recyclerViewAllCategory.setHasFixedSize(true);
        llProductInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole model as the product_details extra, which
                // BargainingProductDetailsActivity2 reads back as a Parcelable.
                Intent intent = new Intent(BargainingProductDetailsActivity.this, BargainingProductDetailsActivity2.class);
                intent.putExtra("product_details", barganingProductDetailModel);
                startActivity(intent);
            }
        });
        // Plain vertical list, not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewAllCategory.setLayoutManager(layoutManager);
        // Nested scrolling is off, so the list does not scroll separately from the layout that
        // holds it.
        recyclerViewAllCategory.setNestedScrollingEnabled(false);
        // The request starts before timeRemaining is read. The list and the timer run independently.
        doPostOperation();
        try {
            //for the timer
            String totalTime = getIntent().getStringExtra("totalTime1");
            timeRemaining = barganingProductDetailModel.timeRemaining;
            Log.e("totalTime1", "" + timeRemaining);
            Log.e("totalTime2", "" + totalTime);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // One animation object drives both views, so the time and its label blink in step.
        Animation startAnimation = AnimationUtils.loadAnimation(this, R.anim.blinking_animation);
        txtSessionTime.startAnimation(startAnimation);
        txtSessionText.startAnimation(startAnimation);

        //timer
        reverseTimer(timeRemaining, txtSessionTime);


    }

    //timer start
    public void reverseTimer(int millis, final TextView tv) {

        // millis is handed to CountDownTimer as millisInFuture. Ticks
        // arrive about once per second.
        sessionTimer = new CountDownTimer(millis, 1000) {

            // Runs about once a second with the time left and shows it as hours:minutes:seconds.
            public void onTick(long millisUntilFinished) {
                // Minutes and seconds are what remains after whole hours and whole minutes are
                // taken off, and hours are not capped. Example: 3,725,000 ms gives 1 h, 62 - 60 =
                // 2 min and 3,725 - 3,720 = 5 s, shown as 01:02:05.
                String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS
                                .toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES
                                .toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                tv.setText(hms);

            }

            public void onFinish() {

                // The text is set before finish(), which only schedules the close, so the toast
                // below still appears.
                tv.setText("TIME'S UP");
                finish();
                Toast.makeText(BargainingProductDetailsActivity.this, "You will Get the Result of Bargaining.", Toast.LENGTH_LONG).show();
            }
        }.start();

    }


    //custom adapter
    public class CustomAdapterFashion extends RecyclerView.Adapter<CustomAdapterFashion.MyViewHolder> {
        Context context;
        private ArrayList<BarganingUserDetailModel> subCategoryList;

        /**
         * Keeps the passed list itself, not a copy, so rows show that list as it stands when
         * bound.
         */
        public CustomAdapterFashion(Context context, ArrayList<BarganingUserDetailModel> subCategoryList) {
            this.context = context;
            this.subCategoryList = subCategoryList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
            // Inflates one participant row without attaching it, because RecyclerView adds the
            // view to the parent itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_fashion_bid_participate_user_list, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Name, phone and product_price are shown exactly as received, without formatting.
            holder.txtUserName.setText(subCategoryList.get(position).user_name);
            holder.txtUserPhone.setText(subCategoryList.get(position).user_phone);
            holder.txtCurrentlySubPrice.setText(subCategoryList.get(position).product_price);

            // Each row shows the product image held in barImg at bind time, not a picture of the
            // user; rows bound after a thumbnail tap show the newly chosen image.
            Glide.with(BargainingProductDetailsActivity.this)
                    .load(barImg)
                    .into(holder.imgProductUser);


        }

        @Override
        public int getItemCount() {
            // Row count equals the size of the list from the last server reply.
            return subCategoryList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView txtUserName, txtUserPhone;
            ImageView imgProductUser;
            CardView crdViewBid;
            LinearLayout llProductInfo;
            LinearLayout llParticipate;
            LinearLayout llEditAddress;
            TextView txtCurrentlySubPrice;

            /**
             * Looks up the row's views once per holder, so binding only has to set their values.
             */
            public MyViewHolder(View view) {
                super(view);
                txtUserName = (TextView) view.findViewById(R.id.txtUserName);
                txtUserPhone = (TextView) view.findViewById(R.id.txtUserPhone);
                txtCurrentlySubPrice = (TextView) view.findViewById(R.id.txtCurrentlySubPrice);
                imgProductUser = (ImageView) view.findViewById(R.id.imgProductUser);
            }
        }
    }

    /**
     * Loads the participant list from the server and replaces the adapter with a new one for each
     * reply. When offline, or when no stored product could be read, nothing is requested and the
     * list stays empty.
     */
    private void doPostOperation() {
        if (isNetworkConnected() && barganingProductDetailModel != null) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading.....");
            progressDialog.setCancelable(false);
            // Not cancelable, so the screen stays blocked until response or error dismisses the
            // dialog.
            progressDialog.show();

            JSONObject jsonObject = new JSONObject();
            try {
                // The request carries only the product id.
                jsonObject.put("product_id", barganingProductDetailModel.produt_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            PostServiceCall postServiceCall = new PostServiceCall("https://marketplace.example/api_saller/list_participate_bidding_product_wise.php", jsonObject) {
                @Override
                public void response(String result) {
                    progressDialog.dismiss();
                    Log.e("response.use list..", "" + result);
                    Gson gson = new GsonBuilder().create();
                    // Gson maps the JSON reply onto BarganingUserListModel; a reply that is not
                    // valid JSON makes fromJson throw here instead of reaching the adapter.
                    BarganingUserListModel barganingUserListModel = gson.fromJson(result, BarganingUserListModel.class);
                    barganingUserDetailModels = barganingUserListModel.barganingUserDetailModels;
                    Log.e("size", "" + barganingUserDetailModels.size());
                    customAdapterFashion = new CustomAdapterFashion(BargainingProductDetailsActivity.this, barganingUserDetailModels);
                    recyclerViewAllCategory.setAdapter(customAdapterFashion);

                }

                @Override
                public void error(String result) {
                    // On failure the dialog closes and the list keeps whatever it showed before.
                    progressDialog.dismiss();
                    Log.e("response.use list...", "" + result);
                }
            };
            postServiceCall.call();
        }
    }

    /**
     * Places the call that the user confirmed, once the CALL_PHONE permission asked for then has
     * been granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the request was interrupted, hence the length check before
        // reading index 0.
        if (requestCode == REQUEST_CALL_PHONE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + barganingProductDetailModel.saller_phone)));
        }
    }

    /**
     * Stops the session countdown with the screen, so that after the user has left it neither
     * updates the views nor shows its toast.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        sessionTimer.cancel();
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the presence of a default network is tested; any non-null NetworkInfo counts as
        // online.
        return cm.getActiveNetworkInfo() != null;
    }


    private void setToolbar() {
        // The layout may lack a toolbar, in which case the screen keeps its default bar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("Bargaining Product Session");
            // Title text is drawn black.
            toolbar.setTitleTextColor(Color.parseColor("#000000"));
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back arrow closes only this screen.
                    finish();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Only the five thumbnails are registered with this listener, so each tap matches one
        // case; any other id leaves barImg unchanged.
        switch (v.getId()) {
            case R.id.imgProperty1:
                barImg = barganingProductDetailModel.image;

                break;
            case R.id.imgProperty2:
                barImg = barganingProductDetailModel.image1;
                break;
            case R.id.imgProperty3:
                barImg = barganingProductDetailModel.image2;
                break;


            case R.id.imgProperty4:
                barImg = barganingProductDetailModel.image3;
                break;
            case R.id.imgProperty5:
                barImg = barganingProductDetailModel.image4;
                break;
        }
        // Reloads the large view from barImg after each thumbnail tap, including a tap on the
        // image already shown.
        Glide.with(BargainingProductDetailsActivity.this)
                .load(barImg)
                .into(imgProductZoom);
    }
}
