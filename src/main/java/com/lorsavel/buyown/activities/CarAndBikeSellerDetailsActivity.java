/*
 * Shows one car or bike listing read from stored preferences, with up to five photos and its
 * specs, and lets the user chat with or call its seller. After the views are bound,
 * doPostOperation asks the server for the seller's profile by the listing's seller_id. Its success
 * callback fills the seller views and the sellerId, sellerName and sellerContactNum fields. The
 * chat button passes those fields and the listing id to ChatWithSeller1Activity, and the call
 * button reads the number after a confirm dialog. A call that first needs the CALL_PHONE
 * permission is finished in onRequestPermissionsResult.
 */
package com.lorsavel.buyown.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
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
import com.lorsavel.buyown.model.AddressDetailModel;
import com.lorsavel.buyown.model.CarDetailModel;

import org.json.JSONException;
import org.json.JSONObject;

public class CarAndBikeSellerDetailsActivity extends AppCompatActivity {

    /**
     * Request code that ties the CALL_PHONE request in the call dialog to its result in
     * onRequestPermissionsResult; only its equality with the value checked there matters.
     */
    private static final int REQUEST_CALL_PHONE = 1;

    /**
     * Read once in onCreate; each later step that uses it either checks it for null or runs inside
     * a try that swallows the failure.
     */
    private CarDetailModel carDetailModel;
    private ImageView imgCar;
    private TextView txtCarPrice;
    private TextView txtCarDescription;
    private TextView txtCarAddress;
    private TextView txtCarRegYear;
    private TextView txtCarKilometer;
    private TextView txtCarFuelType;
    private TextView txtCarTransmission;
    private TextView txtSellerName;
    private TextView txtSellerEmail;
    private TextView txtSellerAddress;
    private TextView txtChatWithRetailer;
    private TextView txtCall;
    private TextView txtSellrNumber;
    private TextView txtOwnerName;
    private TextView txtColourName;
    private TextView txtBrandName;
    private TextView txtModelName;
    private ImageView imgProperty1;
    private ImageView imgProperty2;
    private ImageView imgProperty3;
    private ImageView imgProperty4;
    private ImageView imgProperty5;
    /**
     * These three stay null until the seller lookup answers with success; a chat opened before
     * that carries null seller extras, and a call attempt shows the toast instead.
     */
    private String sellerId;
    private String sellerName;
    private String sellerContactNum;
    private LinearLayout llCall;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_and_bike_seller_details);

        // If reading the stored listing fails, carDetailModel stays null: the fields keep
        // their layout defaults, no seller lookup is made, and a chat tap opens nothing.
        try {
            carDetailModel = PrefUtils.getCarDetailList(CarAndBikeSellerDetailsActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        imgCar = (ImageView) findViewById(R.id.imgCar);
        llCall = (LinearLayout) findViewById(R.id.llCall);
        txtCarPrice = (TextView) findViewById(R.id.txtCarPrice);
        txtCarDescription = (TextView) findViewById(R.id.txtCarDescription);
        txtCarAddress = (TextView) findViewById(R.id.txtCarAddress);
        txtCarRegYear = (TextView) findViewById(R.id.txtCarRegYear);
        txtCarKilometer = (TextView) findViewById(R.id.txtCarKilometer);
        txtCarFuelType = (TextView) findViewById(R.id.txtCarFuelType);
        txtCarTransmission = (TextView) findViewById(R.id.txtCarTransmission);
        txtSellerName = (TextView) findViewById(R.id.txtSellerName);
        txtSellerEmail = (TextView) findViewById(R.id.txtSellerEmail);
        txtSellerAddress = (TextView) findViewById(R.id.txtSellerAddress);
        txtChatWithRetailer = (TextView) findViewById(R.id.txtChatWithRetailer);
        txtCall = (TextView) findViewById(R.id.txtCall);
        txtSellrNumber = (TextView) findViewById(R.id.txtSellrNumber);
        txtOwnerName = (TextView) findViewById(R.id.txtOwnerName);
        txtColourName = (TextView) findViewById(R.id.txtColourName);
        txtBrandName = (TextView) findViewById(R.id.txtBrandName);
        txtModelName = (TextView) findViewById(R.id.txtModelName);
        imgProperty1 = (ImageView) findViewById(R.id.imgProperty1);
        imgProperty2 = (ImageView) findViewById(R.id.imgProperty2);
        imgProperty3 = (ImageView) findViewById(R.id.imgProperty3);
        imgProperty4 = (ImageView) findViewById(R.id.imgProperty4);
        imgProperty5 = (ImageView) findViewById(R.id.imgProperty5);

        // One try wraps all the display steps, so the first exception ends them: with a null
        // listing the first Glide call throws and every view keeps its layout text, and a failure
        // partway leaves only the later views unset.
        try {
            Glide.with(this).load(carDetailModel.img_1).into(imgProperty1);
            Glide.with(this).load(carDetailModel.img_2).into(imgProperty2);
            Glide.with(this).load(carDetailModel.img_3).into(imgProperty3);
            Glide.with(this).load(carDetailModel.img_4).into(imgProperty4);
            Glide.with(this).load(carDetailModel.img_5).into(imgProperty5);
            // The price is shown as stored, in lakh; a price of 4.5 reads "₹ 4.5 Lakh".
            txtCarPrice.setText("₹ " + carDetailModel.price + " Lakh");
            // Joins the summary line; brand Honda, variant Petrol, 12000 km and year 2015 give
            // "Honda | Petrol | 12000 Kms 2015 year", with no separator before the year.
            txtCarDescription.setText(carDetailModel.brand + " | " + carDetailModel.variant + " | " + carDetailModel.km_driven + " Kms " + carDetailModel.regi_year + " year");
            txtCarAddress.setText(carDetailModel.city);
            txtCarRegYear.setText(carDetailModel.regi_year);
            txtCarKilometer.setText(carDetailModel.km_driven);
            txtCarFuelType.setText(carDetailModel.variant);
            txtOwnerName.setText(carDetailModel.owner);
            txtColourName.setText(carDetailModel.color);
            txtBrandName.setText(carDetailModel.brand);
            txtModelName.setText(carDetailModel.model);
        } catch (Exception e) {
            e.printStackTrace();
        }

        txtChatWithRetailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carDetailModel == null) {
                    return;
                }
                Intent i1 = new Intent(CarAndBikeSellerDetailsActivity.this, ChatWithSeller1Activity.class);
                // These key names must match the getStringExtra keys the chat screen reads;
                // sellerId and sellerName come from the seller lookup, not from the listing.
                i1.putExtra("saller_id", sellerId);
                i1.putExtra("saller_name", sellerName);
                // Appending "" turns car_id into a String, so the chat screen can read it with
                // getStringExtra whatever its declared type.
                i1.putExtra("product_id", carDetailModel.car_id + "");
                startActivity(i1);
            }
        });

        // Runs only after every view is found, since the success callback writes into the seller
        // text views.
        doPostOperation();

        txtCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built on each tap, and the number is read only when Yes is
                // pressed, so a lookup that finishes while the dialog is open is still used.
                AlertDialog.Builder builder = new AlertDialog.Builder(CarAndBikeSellerDetailsActivity.this);
                builder.setTitle("You want to Call the Seller?");
                builder.setPositiveButton(getString(R.string.customer_care_support_call_yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // sellerContactNum is null until the address lookup succeeds
                                // (never, offline): until then there is no one to call.
                                String phone = sellerContactNum;
                                if (phone == null) {
                                    Toast.makeText(CarAndBikeSellerDetailsActivity.this, "Seller's number is not available yet. Please try again later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // ACTION_CALL dials at once without opening the dialer and needs
                                // the CALL_PHONE permission at runtime: when it is not granted yet
                                // it is asked for, and onRequestPermissionsResult places the call.
                                if (ContextCompat.checkSelfPermission(CarAndBikeSellerDetailsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(CarAndBikeSellerDetailsActivity.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE);
                                    return;
                                }
                                Intent callIntent = new Intent(Intent.ACTION_CALL);
                                callIntent.setData(Uri.parse("tel:" + phone));
                                startActivity(callIntent);
                            }
                        });

                builder.setNegativeButton(getString(R.string.customer_care_support_call_no),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

    /**
     * Looks up the seller's profile by the listing's seller_id. It fills the seller text views and
     * the id, name and number used by chat and call. It does nothing when there is no active
     * network or no stored listing could be read.
     */
    private void doPostOperation() {
        if (isNetworkConnected() && carDetailModel != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                // The seller's id goes under the key userid, since the endpoint looks up a user's
                // profile.
                jsonObject.put("userid", carDetailModel.seller_id);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e(" request object", "" + jsonObject);
            new PostServiceCall("https://marketplace.example/api_user/list_address.php", jsonObject) {
                @Override
                public void response(String response) {
                    Log.e("response..", "" + response);
                    Gson gson = new GsonBuilder().create();
                    // Parses the whole reply into AddressDetailModel, whose responce field carries
                    // the status.
                    AddressDetailModel modelAddress = gson.fromJson(response, AddressDetailModel.class);
                    // Only a status of "1", in any letter case, fills the seller views and fields;
                    // any other status leaves them as they were.
                    if (modelAddress.responce.equalsIgnoreCase("1")) {

                        txtSellerName.setText(modelAddress.first_name);
                        txtSellerEmail.setText(modelAddress.email);
                        txtSellrNumber.setText(modelAddress.phone_num);
                        txtSellerAddress.setText(modelAddress.city);
                        // These three assignments are what the chat and call handlers read later.
                        sellerContactNum = modelAddress.phone_num;
                        sellerName = modelAddress.first_name;
                        sellerId = modelAddress.user_id;

                    }
                }

                @Override
                public void error(String message) {
                    // A failed lookup is only logged, so the seller fields stay null and the
                    // seller views keep their layout text.
                    Log.e("login response...", "" + message);
                }
            }.call();


        }

    }

    /**
     * Places the call that the user confirmed, once the CALL_PHONE permission asked for then has
     * been granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the request is interrupted, hence the length check; a denial
        // places no call and shows nothing.
        if (requestCode == REQUEST_CALL_PHONE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // sellerContactNum is non-null here, because the request is made only after the
            // dialog's null check and the field is never cleared.
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + sellerContactNum)));
        }
    }

    public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Counts the device as online whenever the system reports any active network; it does not
        // test that the server can be reached.
        return connectivityManager.getActiveNetworkInfo() != null;
    }

}
