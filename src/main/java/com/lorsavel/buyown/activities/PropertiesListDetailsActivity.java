/*
 * Shows one property chosen on the list screen and lets the user call or chat with its seller.
 * onCreate reads the property model that PropertiesListActivity stored through PrefUtils. It fills
 * five images and the price, description, city, price-per-foot, bedroom and furnishing fields,
 * wires the call and chat buttons, and last requests the seller's address record. A successful
 * seller response fills the seller fields and sets the phone number, name and id that both buttons
 * use; until then the call button only shows a toast. Calling needs the CALL_PHONE permission,
 * which is requested on demand, and onRequestPermissionsResult then places the call.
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
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorsavel.buyown.R;
import com.lorsavel.buyown.custom.PostServiceCall;
import com.lorsavel.buyown.custom.PrefUtils;
import com.lorsavel.buyown.model.AddressDetailModel;
import com.lorsavel.buyown.model.PropertiesDetailsModel;

import org.json.JSONException;
import org.json.JSONObject;

// Property details are shown in this activity

public class PropertiesListDetailsActivity extends AppCompatActivity {

    /**
     * Request code that onRequestPermissionsResult matches to recognise the answer to the
     * CALL_PHONE request made from the call dialog.
     */
    private static final int REQUEST_CALL_PHONE = 1;

    private TextView txtPropertyPrice;
    private TextView txtPricePerFoot;
    private TextView txtNumberOfBedroom;
    private TextView txtFurnished;
    private TextView txtPropertyDescription;
    private TextView txtChatWithRetailer;
    private TextView txtCall;
    private TextView txtPropertyCity;
    private TextView txtSellerName;
    private TextView txtSellerPhoneNumber;
    private TextView txtSellerEmail;
    private TextView txtSellerAddress;
    /**
     * Null when PrefUtils fails to read a stored property; the image and text setup then stops in
     * its catch, the chat button does nothing and no seller request is sent.
     */
    private PropertiesDetailsModel propertiesDetailsModel;
    /**
     * These three are set together, only by a seller response whose responce is "1"; until then
     * they are null, and a chat intent started before then carries null seller extras.
     */
    private String sellerContactNum;
    private String sellerName;
    private String sellerId;
    private ImageView imgProperty1;
    private ImageView imgProperty2;
    private ImageView imgProperty3;
    private ImageView imgProperty4;
    private ImageView imgProperty5;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_properties_list_details);

        // Wrapped so that any exception while reading leaves propertiesDetailsModel null instead
        // of ending onCreate.
        try {
            propertiesDetailsModel = PrefUtils.getPropertyDetailList(PropertiesListDetailsActivity.this);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        txtPricePerFoot = (TextView)findViewById(R.id.txtPricePerFoot);
        txtNumberOfBedroom = (TextView)findViewById(R.id.txtNumberOfBedroom);
        txtFurnished = (TextView)findViewById(R.id.txtFurnished);
        txtPropertyPrice = (TextView)findViewById(R.id.txtPropertyPrice);
        txtPropertyDescription = (TextView)findViewById(R.id.txtPropertyDescription);
        txtPropertyCity = (TextView)findViewById(R.id.txtPropertyCity);
        txtSellerName = (TextView)findViewById(R.id.txtSellerName);
        txtSellerPhoneNumber = (TextView)findViewById(R.id.txtSellerPhoneNumber);
        txtSellerEmail = (TextView)findViewById(R.id.txtSellerEmail);
        txtSellerAddress = (TextView)findViewById(R.id.txtSellerAddress);

        txtChatWithRetailer = (TextView)findViewById(R.id.txtChatWithRetailer);
        txtCall = (TextView)findViewById(R.id.txtCall);

        imgProperty1 = (ImageView)findViewById(R.id.imgProperty1);
        imgProperty2 = (ImageView)findViewById(R.id.imgProperty2);
        imgProperty3 = (ImageView)findViewById(R.id.imgProperty3);
        imgProperty4 = (ImageView)findViewById(R.id.imgProperty4);
        imgProperty5 = (ImageView)findViewById(R.id.imgProperty5);

        // One try covers every line below: with a null model the first Glide line throws and no
        // field is set, while a failure on a later line keeps whatever was already set.
        try {
            Glide.with(PropertiesListDetailsActivity.this).load(propertiesDetailsModel.product_image1).into(imgProperty1);
            Glide.with(PropertiesListDetailsActivity.this).load(propertiesDetailsModel.product_image2).into(imgProperty2);
            Glide.with(PropertiesListDetailsActivity.this).load(propertiesDetailsModel.product_image3).into(imgProperty3);
            Glide.with(PropertiesListDetailsActivity.this).load(propertiesDetailsModel.product_image4).into(imgProperty4);
            Glide.with(PropertiesListDetailsActivity.this).load(propertiesDetailsModel.product_image5).into(imgProperty5);

            // Shown with a Lakh suffix, e.g. price_expectation 45 gives "₹ 45 Lakh".
            txtPropertyPrice.setText("₹ "+propertiesDetailsModel.price_expectation +" Lakh");
            txtPropertyDescription.setText(propertiesDetailsModel.description);
            txtPropertyCity.setText(propertiesDetailsModel.city);
            txtPricePerFoot.setText(propertiesDetailsModel.price_per_fs);
            txtNumberOfBedroom.setText(propertiesDetailsModel.no_of_badroom);
            txtFurnished.setText(propertiesDetailsModel.furnishing);
        }catch (Exception ex){
            ex.printStackTrace();
        }

        txtCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PropertiesListDetailsActivity.this);
                // set title
                alertDialogBuilder.setTitle("You want to Call the Owner/Builder?");
                alertDialogBuilder.setPositiveButton(getString(R.string.customer_care_support_call_yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The number is set only by a successful seller-details response,
                                // so it stays null until that response arrives (never, offline):
                                // until then there is no one to call.
                                String callNumber = sellerContactNum;
                                if (callNumber == null) {
                                    Toast.makeText(PropertiesListDetailsActivity.this, "Owner's number is not available yet. Please try again later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // ACTION_CALL places the call directly without opening the dialer.
                                // The platform requires the CALL_PHONE permission for this: when
                                // it is not granted yet it is asked for, and
                                // onRequestPermissionsResult places the call.
                                if (ContextCompat.checkSelfPermission(PropertiesListDetailsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(PropertiesListDetailsActivity.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE);
                                    return;
                                }
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                intent.setData(Uri.parse("tel:" + callNumber));
                                startActivity(intent);
                            }
                        });
                alertDialogBuilder.setNegativeButton(getString(R.string.customer_care_support_call_no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // if this button is clicked, just close the dialog box and do nothing
                                dialog.dismiss();
                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                // show alert
                alertDialog.show();
            }
        });

        txtChatWithRetailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a stored property there is no product id to send, so the tap is ignored.
                if (propertiesDetailsModel == null) {
                    return;
                }
                Intent chattingIntent = new Intent(PropertiesListDetailsActivity.this, ChatWithSeller1Activity.class);
                chattingIntent.putExtra("saller_id",sellerId);
                chattingIntent.putExtra("saller_name",sellerName);
                // product_id is turned into a string, e.g. 12 becomes "12"; the seller id and name
                // come from the seller response, not from the stored property.
                chattingIntent.putExtra("product_id",propertiesDetailsModel.product_id+"");
                startActivity(chattingIntent);
            }
        });

        // Runs last, after the seller views are found, because its response writes into them.
        doPostOperationSellerDetails();
    }

    /**
     * Places the call that the user confirmed, once the CALL_PHONE permission asked for then has
     * been granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The super call passes the result on to AppCompatActivity and any fragments.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the permission dialog is interrupted, hence the length check;
        // only index 0 is read because CALL_PHONE is the only permission asked for.
        if (requestCode == REQUEST_CALL_PHONE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Uses the number held now; the dialog handler asked for permission only after finding
            // it non-null.
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + sellerContactNum)));
        }
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Fetches the seller's address record using the property's saller_id, sent as "userid". When
     * offline, or when no stored property could be read, nothing is requested and the seller
     * fields stay empty.
     */
    private void doPostOperationSellerDetails() {
        if (isNetworkConnected() && propertiesDetailsModel != null) {
            JSONObject requestObject = new JSONObject();
            try {
                // If put throws, the error is printed and the request is still sent, without a
                // userid.
                requestObject.put("userid", propertiesDetailsModel.saller_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e(" request object", "" + requestObject);
            new PostServiceCall("https://marketplace.example/api_user/list_address.php", requestObject) {
                @Override
                public void response(String response) {
                    Log.e("response..", ""+response);

                    Gson gson = new GsonBuilder().create();
                    AddressDetailModel addressDetailModel = gson.fromJson(response, AddressDetailModel.class);
                    // Only a responce of "1", ignoring case, fills the seller views; any other
                    // value leaves them empty and the call and chat data unset.
                    if (addressDetailModel.responce.equalsIgnoreCase("1")){
                        txtSellerName.setText(addressDetailModel.first_name);
                        txtSellerEmail.setText(addressDetailModel.email);
                        txtSellerPhoneNumber.setText(addressDetailModel.phone_num);
                        // The address field shows the city alone.
                        txtSellerAddress.setText(addressDetailModel.city);

                        // Saved after the views are set; the call dialog and the chat intent read
                        // these later.
                        sellerContactNum = addressDetailModel.phone_num;
                        sellerName = addressDetailModel.first_name;
                        sellerId = addressDetailModel.user_id;
                    }
                }

                @Override
                public void error(String error) {
                    // Errors are only logged, so the seller fields stay empty and the call button
                    // keeps showing its toast.
                    Log.e("login response...", "" + error);
                }
            }.call();
        }
    }
}
