/*
 * Decides on launch between the sign-in form and the home fragment by whether PrefUtils holds a
 * user. The options menu follows that state: it is rebuilt on every prepare and stays empty while
 * signed out. Signing in posts the email and password, stores the returned user on success and
 * switches to home. Signing out clears the stored user, removes the fragments and brings the form
 * back.
 */
package com.lorsavel.buyown.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.lorsavel.buyown.R;
import com.lorsavel.buyown.custom.AppConstants;
import com.lorsavel.buyown.custom.PostServiceCall;
import com.lorsavel.buyown.custom.PrefUtils;
import com.lorsavel.buyown.fragments.FashionFragment;
import com.lorsavel.buyown.fragments.HomeFragment;
import com.lorsavel.buyown.fragments.SameDayDeliveryFragment;
import com.lorsavel.buyown.fragments.SellingFragment;
import com.lorsavel.buyown.model.RegistrationDetailModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: the sign-in form while no user is stored, else home. Its menu opens the parts
 * that nothing else starts, and signs out.
 */
public class HomeNewActivity extends AppCompatActivity {

    /**
     * A title's index is its menu item id and order, so "Sign Out" at index 11 matches case 11.
     * Inserting or reordering titles shifts the ids, and the switch in onOptionsItemSelected has
     * to follow.
     */
    private static final String[] MENU_TITLES = {"My Account", "My Orders", "My Wishlist", "My Cart",
            "Selling", "Same Day Delivery", "Fashion Bids", "Live Offers", "Live Offer Categories",
            "Baby & Kids", "New Products", "Sign Out"};

    private Toolbar toolbar;
    private LinearLayout llSignIn;
    private EditText etEmail, etPassword;
    private TextView txtSignInMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_new);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        toolbar.setTitleTextColor(Color.parseColor("#000000"));
        setSupportActionBar(toolbar);
        llSignIn = (LinearLayout) findViewById(R.id.llSignIn);
        etEmail = (EditText) findViewById(R.id.etEmail);
        etPassword = (EditText) findViewById(R.id.etPassword);
        txtSignInMessage = (TextView) findViewById(R.id.txtSignInMessage);
        Button btnSignIn = (Button) findViewById(R.id.btnSignIn);
        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogin();
            }
        });
        // When signed out, only the form shows and no fragment is added. When signed in on a fresh
        // start, home is added. After a recreation the restored fragment is kept, so it is not
        // added twice.
        if (PrefUtils.getUser(this) == null) {
            llSignIn.setVisibility(View.VISIBLE);
        } else if (savedInstanceState == null) {
            showHome();
        }
    }

    private void doLogin() {
        final ProgressDialog progressDialog = new ProgressDialog(HomeNewActivity.this);
        progressDialog.setMessage("Signing in.....");
        progressDialog.setCancelable(false);
        // The dialog cannot be cancelled; both the response and the error callback dismiss it.
        progressDialog.show();

        JSONObject requestobject = new JSONObject();
        try {
            requestobject.put("email", etEmail.getText().toString().trim());
            // The password is sent untrimmed, unlike the email, so leading or trailing spaces
            // count as part of it.
            requestobject.put("password", etPassword.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new PostServiceCall(AppConstants.LOGIN, requestobject) {

            @Override
            public void response(String outPut) {
                progressDialog.dismiss();
                try {
                    JSONObject reply = new JSONObject(outPut);
                    // The reply is parsed twice: first as plain JSON to read responce and message,
                    // then, on success, into RegistrationDetailModel for storage. A reply that is
                    // not valid JSON goes to the catch, which leaves the form up and shows no
                    // message.
                    if (reply.optString("responce").equals("1")) {
                        PrefUtils.setUser(new GsonBuilder().create().fromJson(outPut, RegistrationDetailModel.class), HomeNewActivity.this);
                        showHome();
                    } else {
                        txtSignInMessage.setText(reply.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String outPut) {
                progressDialog.dismiss();
                txtSignInMessage.setText("Sign in failed. Please try again later.");
            }
        }.start();
    }

    /**
     * Replaces whatever is in frame_container with a new HomeFragment, then invalidates the menu
     * so onPrepareOptionsMenu adds the items. This must come after the user is stored, or the menu
     * stays empty.
     */
    private void showHome() {
        llSignIn.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, new HomeFragment()).commit();
        invalidateOptionsMenu();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared and rebuilt each time, so it always matches the current sign-in
        // state.
        menu.clear();
        if (PrefUtils.getUser(this) != null) {
            for (int i = 0; i < MENU_TITLES.length; i++) {
                menu.add(Menu.NONE, i, i, MENU_TITLES[i]);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                startActivity(new Intent(this, MyAccountActivity.class));
                return true;
            case 1:
                startActivity(new Intent(this, MyOrdersActivity.class));
                return true;
            case 2:
                startActivity(new Intent(this, MyWishlistActivity.class));
                return true;
            case 3:
                startActivity(new Intent(this, MyCartListActivity.class));
                return true;
            case 4:
                showFragment(new SellingFragment());
                return true;
            case 5:
                showFragment(new SameDayDeliveryFragment());
                return true;
            case 6:
                showFragment(new FashionFragment());
                return true;
            case 7:
                startActivity(new Intent(this, LiveOfferCategoryActivity.class));
                return true;
            case 8:
                startActivity(new Intent(this, LiveOfferCategory3Activity.class));
                return true;
            case 9:
                startActivity(new Intent(this, BabyKidsCategoryActivity.class));
                return true;
            case 10:
                startActivity(new Intent(this, ProductListNewProductsActivity.class).putExtra("toolbarTitle", "New Products"));
                return true;
            case 11:
                // The user is cleared first so the menu rebuild sees no user. Popping with a null
                // name and POP_BACK_STACK_INCLUSIVE pops every back stack entry at once, so the
                // fragments added by showFragment go. Then whatever fragment is left in the frame
                // is removed.
                PrefUtils.clearCurrentUser(this);
                getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                Fragment home = getSupportFragmentManager().findFragmentById(R.id.frame_container);
                if (home != null) {
                    getSupportFragmentManager().beginTransaction().remove(home).commit();
                }
                llSignIn.setVisibility(View.VISIBLE);
                invalidateOptionsMenu();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showFragment(Fragment fragment) {
        // Unlike showHome, this adds the change to the back stack, so Back returns to the fragment
        // that was showing before.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commit();
    }
}
