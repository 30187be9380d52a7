/*
 * Shows the signed-in user's stored profile in editable fields and sends changes to the
 * account-update endpoint. onCreate loads the user through PrefUtils, fills the fields, and wires
 * the save button. The save handler requires all four fields to be non-blank before
 * doPostOperation runs. doPostOperation checks for a network, shows a blocking progress dialog and
 * posts the values as JSON. On a "1" reply it copies the sent name and phone into the shared
 * `user` object and stores that object again.
 */
package com.lorsavel.buyown.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.lorsavel.buyown.R;
import com.lorsavel.buyown.custom.PostServiceCall;
import com.lorsavel.buyown.custom.PrefUtils;
import com.lorsavel.buyown.model.RegistrationDetailModel;
import com.lorsavel.buyown.model.UpdateAccountResponseModel;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAccountActivity extends AppCompatActivity {

    private EditText etFirstName , etLastName , etPhoneNumber,etEmail;
    private TextView txtSave;
    private LinearLayout activity_my_account;
    /**
     * The object loaded in onCreate; the success handler changes this same instance and then hands
     * it back to PrefUtils.
     */
    public RegistrationDetailModel user;
    private ImageView imgProfile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);

        etFirstName = (EditText) findViewById(R.id.etFirstName);
        etLastName = (EditText) findViewById(R.id.etLastName);
        etPhoneNumber = (EditText) findViewById(R.id.etPhoneNumber);
        activity_my_account = (LinearLayout) findViewById(R.id.activity_my_account);
        etEmail = (EditText) findViewById(R.id.etEmail);

        txtSave = (TextView) findViewById(R.id.txtSave);
        txtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in field order and stop at the first blank one, so each tap shows
                // at most one toast. Because of trim, input made only of spaces, such as "  ",
                // counts as blank.
                if (etFirstName.getText().toString().trim().length() == 0) {
                    Toast.makeText(MyAccountActivity.this, "Please enter first name", Toast.LENGTH_SHORT).show();
                }else if (etLastName.getText().toString().trim().length() == 0) {
                    Toast.makeText(MyAccountActivity.this, "Please enter last name", Toast.LENGTH_SHORT).show();
                }else if (etPhoneNumber.getText().toString().trim().length() == 0) {
                    Toast.makeText(MyAccountActivity.this, "Please enter phone number", Toast.LENGTH_SHORT).show();
                }else if (etEmail.getText().toString().trim().length() == 0) {
                    Toast.makeText(MyAccountActivity.this, "Please enter email id", Toast.LENGTH_SHORT).show();
                }else {
                    doPostOperation();
                }
            }
        });

        // A null key listener blocks typing but still shows the text, so the email is sent with
        // each save but cannot be changed here.
        etEmail.setKeyListener(null);
        imgProfile = (ImageView) findViewById(R.id.imgProfile);

        // Any exception while reading the stored user is caught and printed, and setToolbar still
        // runs afterwards. A null phone_num, for example, throws at the length check, which leaves
        // the phone field editable and the last name blank.
        try {
            user = PrefUtils.getUser(MyAccountActivity.this);
            etFirstName.setText("" + user.first_name);
            etPhoneNumber.setText("" + user.phone_num);
            etEmail.setText("" + user.user_email);

            // An empty stored phone leaves the field open so one can be entered; a non-empty one
            // locks it, as with the email.
            if (user.phone_num.length() == 0) {
                etPhoneNumber.setText("" + user.phone_num);
                Log.e("test", user.phone_num);
            }else {
                etPhoneNumber.setKeyListener(null);
            }

            // An empty stored last name leaves the field blank for entry, as the save requires it.
            if (user.last_name.length() > 0) {
                etLastName.setText("" + user.last_name);
            }

            Log.e("profile", "" + user.profile_pic);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setToolbar();
    }

    private void doPostOperation() {
        if (isNetworkConnected()) {
            final ProgressDialog progressDialog = new ProgressDialog(MyAccountActivity.this);
            progressDialog.setMessage("Updating.....");
            // Not cancelable, so only the response or error callback can dismiss it; both of them
            // do.
            progressDialog.setCancelable(false);
            progressDialog.show();

            JSONObject requestobject = new JSONObject();

            try {
                // The user id comes from a fresh PrefUtils read, not from the `user` field.
                requestobject.put("userid", PrefUtils.getUser(MyAccountActivity.this).user_id);
                requestobject.put("fname", etFirstName.getText().toString().trim());
                requestobject.put("lname", etLastName.getText().toString().trim());
                requestobject.put("phone", etPhoneNumber.getText().toString().trim());
                requestobject.put("email", etEmail.getText().toString().trim());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.e("request object", "" +requestobject);
            PostServiceCall call = new PostServiceCall("https://store.example/api_user/update_my_account.php", requestobject) {

                @Override
                public void response(String outPut) {
                    progressDialog.dismiss();
                    // Success is the string "1" in `responce`, compared without regard to case.
                    // Any other value shows the server's message and leaves the stored user
                    // unchanged.
                    UpdateAccountResponseModel model = new GsonBuilder().create().fromJson(outPut, UpdateAccountResponseModel.class);
                    if (model.responce.equalsIgnoreCase("1")) {
                        // The stored user takes the saved values, for every screen that reads it.
                        user.first_name = requestobject.optString("fname");
                        user.last_name = requestobject.optString("lname");
                        user.phone_num = requestobject.optString("phone");
                        // Storing the user here lets the next onCreate show the saved values, and
                        // lock the phone field once a number has been saved.
                        PrefUtils.setUser(user, MyAccountActivity.this);
                        Toast.makeText(MyAccountActivity.this, model.message, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(MyAccountActivity.this, model.message, Toast.LENGTH_LONG).show();
                    }
                    Log.e("response...", ""+outPut);
                }

                @Override
                public void error(String outPut) {
                    progressDialog.dismiss();
                    Log.e("login response...", ""+outPut);
                }
            };
            call.call();

        } else {
            Snackbar.make(activity_my_account, "Internet is not available.Please try again later.", Snackbar.LENGTH_SHORT).show();
        }

    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any active network counts as connected, whether or not it can reach the server.
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Does nothing if the layout has no toolbar. Otherwise the back arrow simply finishes the
     * screen.
     */
    private void setToolbar() {
        Toolbar mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar);
        if (mActionBarToolbar != null) {
            mActionBarToolbar.setTitle("My Account");
            mActionBarToolbar.setTitleTextColor(Color.parseColor("#000000"));
            setSupportActionBar(mActionBarToolbar);
            mActionBarToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);

            mActionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyAccountActivity.this.finish();
                }
            });
        }
    }
}
