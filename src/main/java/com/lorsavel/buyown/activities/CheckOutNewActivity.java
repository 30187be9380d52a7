/*
 * Runs checkout. On start it asks the server for the user's saved address and shows it, or reveals
 * an entry form when there is none. The order summary comes from the Buy Now extras, or else from
 * the server's cart list. Saving the form posts the address and, on success, fetches the address
 * again. Placing an order needs addressDetailModel to have been set by that fetch. On success it
 * opens ComplateOrderActivity and closes this screen. Each row's total comes from lineTotal, and
 * showSummary adds those up for the header.
 */
package com.lorsavel.buyown.activities;

import android.content.Context;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.lorsavel.buyown.R;
import com.lorsavel.buyown.custom.AppConstants;
import com.lorsavel.buyown.custom.PostServiceCall;
import com.lorsavel.buyown.custom.PrefUtils;
import com.lorsavel.buyown.model.AddressDetailModel;
import com.lorsavel.buyown.model.CartDetailListModel;
import com.lorsavel.buyown.model.CartDetailModel;
import com.lorsavel.buyown.model.UpdateAccountResponseModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the delivery address (or a form to add one), the cart lines with their total, and places
 * the order. Buy Now passes the product as extras; then that product alone is shown and ordered.
 */
public class CheckOutNewActivity extends AppCompatActivity {

    private LinearLayout llCheckOut, llAddressForm;
    private TextView txtAddress, txtCheckOutTotal;
    private EditText edtFirstName, edtLastName, edtStreetAddress1, edtStreetAddress2, edtCity,
            edtState, edtPincode, edtCountry, edtPhone, edtEmail;
    private Button btnSaveAddress, btnPlaceOrder;
    private RecyclerView recyclerViewCheckOut;

    /**
     * Holds the last accepted address reply. It is null until one arrives and is set back to null
     * when the server reports no address. placeOrder uses it only as the check that an address
     * exists.
     */
    private AddressDetailModel addressDetailModel;
    /**
     * These come from Intent extras, and getStringExtra gives null for a missing extra. A non-null
     * productId switches both the summary and the order request into the single-product mode.
     */
    private String productId, productSellingPrice, productName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out_new);

        productId = getIntent().getStringExtra("product_id");
        productSellingPrice = getIntent().getStringExtra("product_selling_price");
        productName = getIntent().getStringExtra("product_name");

        llCheckOut = (LinearLayout) findViewById(R.id.llCheckOut);
        llAddressForm = (LinearLayout) findViewById(R.id.llAddressForm);
        txtAddress = (TextView) findViewById(R.id.txtAddress);
        txtCheckOutTotal = (TextView) findViewById(R.id.txtCheckOutTotal);
        edtFirstName = (EditText) findViewById(R.id.edtFirstName);
        edtLastName = (EditText) findViewById(R.id.edtLastName);
        edtStreetAddress1 = (EditText) findViewById(R.id.edtStreetAddress1);
        edtStreetAddress2 = (EditText) findViewById(R.id.edtStreetAddress2);
        edtCity = (EditText) findViewById(R.id.edtCity);
        edtState = (EditText) findViewById(R.id.edtState);
        edtPincode = (EditText) findViewById(R.id.edtPincode);
        edtCountry = (EditText) findViewById(R.id.edtCountry);
        edtPhone = (EditText) findViewById(R.id.edtPhone);
        edtEmail = (EditText) findViewById(R.id.edtEmail);
        btnSaveAddress = (Button) findViewById(R.id.btnSaveAddress);
        btnPlaceOrder = (Button) findViewById(R.id.btnPlaceOrder);
        recyclerViewCheckOut = (RecyclerView) findViewById(R.id.recyclerViewCheckOut);
        recyclerViewCheckOut.setLayoutManager(new LinearLayoutManager(CheckOutNewActivity.this, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is turned off so the list does not scroll separately from its parent.
        recyclerViewCheckOut.setNestedScrollingEnabled(false);

        btnSaveAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAddress();
            }
        });

        btnPlaceOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                placeOrder();
            }
        });

        setToolbar();
        // The address is requested in both modes. Only where the summary comes from depends on
        // productId.
        doPostOperationAddress();
        if (productId != null) {
            // Buy Now: the summary and the order are that product alone, one unit.
            CartDetailModel line = new CartDetailModel();
            line.product_name = productName;
            line.sale_price = productSellingPrice;
            // Quantity is the string "1" because lineTotal parses it with Integer.parseInt. The
            // total is therefore the selling price rounded, so "499.5" shows as 500.
            line.quantity = "1";
            ArrayList<CartDetailModel> single = new ArrayList<>();
            single.add(line);
            showSummary(single);
        } else {
            doPostOperationCart();
        }
    }

    /**
     * Rounds each line before summing, so the header total matches the sum of the row totals. Two
     * lines of 10.5 × 1 give 11 + 11 = 22, not 21. An empty list shows Total: ₹ 0.
     */
    private void showSummary(ArrayList<CartDetailModel> lines) {
        long total = 0;
        for (CartDetailModel line : lines) {
            total += lineTotal(line);
        }
        recyclerViewCheckOut.setAdapter(new CustomAdapter(CheckOutNewActivity.this, lines));
        txtCheckOutTotal.setText("Total: ₹ " + total);
    }

    /**
     * Line total as the cart shows it: sale price times quantity, rounded half up.
     */
    static long lineTotal(CartDetailModel line) {
        // Multiplies first and rounds once. For example, sale_price "33.33" and quantity "3" give
        // 99.99, which rounds to 100. A value that is not a number makes parseDouble or parseInt
        // throw NumberFormatException.
        return Math.round(Double.parseDouble(line.sale_price) * Integer.parseInt(line.quantity));
    }

    /**
     * Builds up to six lines: full name, street lines, city with state and pincode, country, phone
     * and email. Each inner join drops blank pieces, and the outer join with newlines then drops
     * lines that came out empty, so no blank lines appear. With no street_address_2 and no email,
     * the result is name, street 1, "City, State, 123456", country and phone.
     */
    static String formatAddress(AddressDetailModel address) {
        String[] lines = new String[]{
                join(" ", address.first_name, address.last_name),
                join(", ", address.street_address_1, address.street_address_2),
                join(", ", address.city, address.state, address.pincode),
                address.country,
                address.phone_num,
                address.email};
        return join("\n", lines);
    }

    /**
     * Trims each part, skips null or blank ones and puts the separator only between kept parts.
     * With no kept parts it returns an empty string.
     */
    private static String join(String separator, String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (part != null && part.trim().length() > 0) {
                if (text.length() > 0) {
                    text.append(separator);
                }
                text.append(part.trim());
            }
        }
        return text.toString();
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports true whenever the system has any active network, of whatever type.
        return cm.getActiveNetworkInfo() != null;
    }

    private void doPostOperationAddress() {
        if (isNetworkConnected()) {
            JSONObject requestobject = new JSONObject();
            try {
                // Needs a signed-in user, because the result of PrefUtils.getUser is used without
                // a null check. The id is sent as a string.
                requestobject.put("userid", "" + PrefUtils.getUser(CheckOutNewActivity.this).user_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e(" request object", "" + requestobject);
            new PostServiceCall(AppConstants.LIST_ADDRESS, requestobject) {
                @Override
                public void response(String response) {
                    Log.e("response...", "" + response);
                    AddressDetailModel model = new GsonBuilder().create().fromJson(response, AddressDetailModel.class);
                    // Only a responce of "1", compared without regard to case, counts as a saved
                    // address. Any other reply clears addressDetailModel and shows the entry form,
                    // which also blocks placeOrder.
                    if ("1".equalsIgnoreCase(model.responce)) {
                        addressDetailModel = model;
                        txtAddress.setText(formatAddress(model));
                        txtAddress.setVisibility(View.VISIBLE);
                        llAddressForm.setVisibility(View.GONE);
                    } else {
                        addressDetailModel = null;
                        txtAddress.setVisibility(View.GONE);
                        llAddressForm.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void error(String error) {
                    // A failed request leaves the address views and addressDetailModel as they
                    // were. If no address had loaded, placing an order stays blocked.
                    Log.e("login response...", "" + error);
                }
            }.call();
        } else {
            Toast.makeText(CheckOutNewActivity.this, "No internet connection!", Toast.LENGTH_SHORT).show();
        }
    }

    private void doPostOperationCart() {
        if (isNetworkConnected()) {
            JSONObject requestobject = new JSONObject();
            try {
                requestobject.put("userid", "" + PrefUtils.getUser(CheckOutNewActivity.this).user_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e(" request object", "" + requestobject);
            new PostServiceCall(AppConstants.LIST_CART, requestobject) {
                @Override
                public void response(String response) {
                    Log.e("response...", "" + response);
                    CartDetailListModel model = new GsonBuilder().create().fromJson(response, CartDetailListModel.class);
                    ArrayList<CartDetailModel> cartList = new ArrayList<>();
                    if (model.cartDetailModels != null) {
                        // An empty cart comes back as a single entry without a product id.
                        for (CartDetailModel line : model.cartDetailModels) {
                            if (line.product_id != null) {
                                cartList.add(line);
                            }
                        }
                    }
                    // Runs even when the reply had no list or only the placeholder entry, so the
                    // summary is always reset to what the server returned.
                    showSummary(cartList);
                }

                @Override
                public void error(String error) {
                    Log.e("login response...", "" + error);
                }
            }.call();
        }
    }

    private void saveAddress() {
        // Street address 2 is the only optional field. Fields are checked in form order, and only
        // the first blank one gets the error and focus.
        EditText[] required = new EditText[]{edtFirstName, edtLastName, edtStreetAddress1, edtCity,
                edtState, edtPincode, edtCountry, edtPhone, edtEmail};
        for (EditText field : required) {
            if (field.getText().toString().trim().length() == 0) {
                field.setError("Required");
                field.requestFocus();
                return;
            }
        }
        // The network check comes after validation, so missing-field errors show even when
        // offline.
        if (!isNetworkConnected()) {
            Toast.makeText(CheckOutNewActivity.this, "No internet connection!", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject requestobject = new JSONObject();
        try {
            requestobject.put("userid", "" + PrefUtils.getUser(CheckOutNewActivity.this).user_id);
            requestobject.put("first_name", edtFirstName.getText().toString().trim());
            requestobject.put("last_name", edtLastName.getText().toString().trim());
            requestobject.put("street_address_1", edtStreetAddress1.getText().toString().trim());
            requestobject.put("street_address_2", edtStreetAddress2.getText().toString().trim());
            requestobject.put("city", edtCity.getText().toString().trim());
            requestobject.put("state", edtState.getText().toString().trim());
            requestobject.put("pincode", edtPincode.getText().toString().trim());
            requestobject.put("country", edtCountry.getText().toString().trim());
            requestobject.put("phone_num", edtPhone.getText().toString().trim());
            requestobject.put("email", edtEmail.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(" request object", "" + requestobject);
        new PostServiceCall(AppConstants.ADD_ADDRESS, requestobject) {
            @Override
            public void response(String response) {
                Log.e("response...", "" + response);
                UpdateAccountResponseModel model = new GsonBuilder().create().fromJson(response, UpdateAccountResponseModel.class);
                if ("1".equalsIgnoreCase(model.responce)) {
                    // On success the address is fetched again rather than built from the form. The
                    // shown text and addressDetailModel then reflect the server's copy, and that
                    // fetch is what hides the form.
                    doPostOperationAddress();
                } else {
                    Toast.makeText(CheckOutNewActivity.this, "" + model.message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void error(String error) {
                Log.e("login response...", "" + error);
                Toast.makeText(CheckOutNewActivity.this, "Could not save the address. Try again.", Toast.LENGTH_SHORT).show();
            }
        }.call();
    }

    private void placeOrder() {
        // An order cannot be sent until doPostOperationAddress has accepted an address. The
        // Snackbar is anchored to llCheckOut.
        if (addressDetailModel == null) {
            Snackbar.make(llCheckOut, "Please add a delivery address before placing the order.", Snackbar.LENGTH_LONG).show();
            return;
        }
        if (!isNetworkConnected()) {
            Toast.makeText(CheckOutNewActivity.this, "No internet connection!", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject requestobject = new JSONObject();
        try {
            requestobject.put("userid", "" + PrefUtils.getUser(CheckOutNewActivity.this).user_id);
            // In cart mode only userid is sent. The product fields are added only in the
            // single-product mode, with price and name sent as strings.
            if (productId != null) {
                requestobject.put("product_id", productId);
                requestobject.put("product_selling_price", "" + productSellingPrice);
                requestobject.put("product_name", "" + productName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(" request object", "" + requestobject);
        // The button is disabled before the request so repeated taps cannot send a second order.
        // The response-failure and error paths both enable it again, while success finishes the
        // activity instead.
        btnPlaceOrder.setEnabled(false);
        new PostServiceCall(AppConstants.ADD_CUST_ORDER, requestobject) {
            @Override
            public void response(String response) {
                Log.e("response...", "" + response);
                UpdateAccountResponseModel model = new GsonBuilder().create().fromJson(response, UpdateAccountResponseModel.class);
                if ("1".equalsIgnoreCase(model.responce)) {
                    startActivity(new Intent(CheckOutNewActivity.this, ComplateOrderActivity.class));
                    finish();
                } else {
                    btnPlaceOrder.setEnabled(true);
                    Toast.makeText(CheckOutNewActivity.this, "" + model.message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void error(String error) {
                Log.e("login response...", "" + error);
                btnPlaceOrder.setEnabled(true);
                Toast.makeText(CheckOutNewActivity.this, "Could not place the order. Try again.", Toast.LENGTH_SHORT).show();
            }
        }.call();
    }

    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("Checkout");
            setSupportActionBar(toolbar);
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
     * Shows the list that showSummary gives it. Each call to showSummary installs a new adapter
     * rather than updating this one.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {

        Context context;
        private ArrayList<CartDetailModel> cartList;

        public CustomAdapter(Context context, ArrayList<CartDetailModel> cartList) {
            this.context = context;
            this.cartList = cartList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_check_out_cart, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.txtProductName.setText(cartList.get(position).product_name);
            // Quantity and unit price are shown as the model's raw strings, and the row total
            // comes from lineTotal. For example, Qty: 2 × ₹ 49.50 gives a row total of ₹ 99.
            holder.txtQuantity.setText("Qty: " + cartList.get(position).quantity + " × ₹ " + cartList.get(position).sale_price);
            holder.txtLineTotal.setText("₹ " + lineTotal(cartList.get(position)));
        }

        @Override
        public int getItemCount() {
            return cartList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView txtProductName;
            TextView txtQuantity;
            TextView txtLineTotal;

            public MyViewHolder(View itemView) {
                super(itemView);
                txtProductName = (TextView) itemView.findViewById(R.id.txtProductName);
                txtQuantity = (TextView) itemView.findViewById(R.id.txtQuantity);
                txtLineTotal = (TextView) itemView.findViewById(R.id.txtLineTotal);
            }
        }
    }
}
