/*
 * Chat screen for one product: it loads the signed-in user's thread for the product_id extra and
 * shows it in a list whose rows are bubbles aligned by sender. The send button looks up the input
 * field, and doPostOperation posts the text with the seller and product extras and the user's id
 * and name, behind a blocking progress dialog. On success it clears the field and calls
 * doPostOperationListChat again, which replaces the list's adapter with a fresh one over the
 * server's list. Offline, both requests are skipped without any message.
 */
package com.lorsavel.buyown.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorsavel.buyown.R;
import com.lorsavel.buyown.custom.PostServiceCall;
import com.lorsavel.buyown.custom.PrefUtils;
import com.lorsavel.buyown.model.Message;
import com.lorsavel.buyown.model.MessageList;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatWithSeller1Activity extends AppCompatActivity implements View.OnClickListener {

    String newMessage;
    /**
     * Found only in onClick, so it stays null until the first tap on send.
     */
    EditText newMessageView;
    private ListView mListView;
    private MessagesAdapter mAdapter;
    private ArrayList<Message> messages;
    private String mRecipient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_with_seller1);
        setToolbar();

        doPostOperationListChat();

        mListView = (ListView) findViewById(R.id.message_list);
        Button sendButton = (Button) findViewById(R.id.send_message);
        sendButton.setOnClickListener(this);

    }

    private void doPostOperation() {
        if (isNetworkConnected()) {
            // Not cancelable, so the screen stays blocked until the response or error callback
            // dismisses it.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Submitting.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("s_message", "" + newMessageView.getText().toString().trim());
                // When an extra is missing, getStringExtra returns null, and JSONObject.put with a
                // null value drops the key instead of sending it.
                jsonObject.put("vendorid", getIntent().getStringExtra("saller_id"));
                jsonObject.put("prodid", getIntent().getStringExtra("product_id"));
                // Appending "" turns the user's id and name into Strings, so a null value is sent
                // as the text null.
                jsonObject.put("userid", PrefUtils.getUser(this).user_id + "");
                jsonObject.put("username", PrefUtils.getUser(this).first_name + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e(" request object msg", "" + jsonObject);
            new PostServiceCall("https://marketplace.example/chat/add_chat.php", jsonObject) {
                @Override
                public void response(String response) {
                    progressDialog.dismiss();
                    Log.e("response.msg.", "" + response);
                    // Clears the field before the reload; the reload's callback clears it again.
                    newMessageView.setText("");
                    doPostOperationListChat();
                }

                @Override
                public void error(String message) {
                    progressDialog.dismiss();
                    Log.e("login response...", "" + message);
                }
            }.call();
        }
    }

    /**
     * Treats any active network reported by the system as online, without checking that the server
     * answers.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        return connectivityManager.getActiveNetworkInfo() != null;
    }

    private void setToolbar() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("Chatting With the Seller");
            toolbar.setTitleTextColor(Color.parseColor("#000000"));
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

    @Override
    public void onClick(View v) {
        // Looked up on every tap; doPostOperation and the list callback both read this field.
        newMessageView = (EditText) findViewById(R.id.new_message);
        newMessage = newMessageView.getText().toString();
        doPostOperation();
    }


    /**
     * Loads the signed-in user's thread for the product.
     */
    private void doPostOperationListChat() {
        if (isNetworkConnected()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("prodid", getIntent().getStringExtra("product_id"));
                jsonObject.put("userid", PrefUtils.getUser(this).user_id + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e(" request object msglist", "" + jsonObject);
            new PostServiceCall("https://marketplace.example/chat/list_chat.php", jsonObject) {
                @Override
                public void response(final String response) {
                    Log.e("response.msg.list", "" + response);
                    Gson gson = new GsonBuilder().create();
                    MessageList msgList = gson.fromJson(response, MessageList.class);
                    messages = msgList.messageArrayList;
                    Log.e("msg list size", "" + messages.size());
                    // A new adapter over the returned list replaces the old one on each load, so
                    // the view always shows the server's whole thread.
                    mAdapter = new MessagesAdapter(messages);
                    mListView.setAdapter(mAdapter);
                    // the input field is only looked up once a message has been sent
                    if (newMessageView != null) {
                        newMessageView.setText("");
                    }
                }

                @Override
                public void error(String message) {
                    Log.e("login response...", "" + message);
                }
            }.call();
        }
    }

    //custom adapter for the list
    private class MessagesAdapter extends ArrayAdapter<Message> {
        MessagesAdapter(ArrayList<Message> messages) {
            // The row layout R.layout.item holds the R.id.msg text view; the base adapter fills it
            // from toString, and getView then replaces that text with mtext.
            super(ChatWithSeller1Activity.this, R.layout.item, R.id.msg, messages);
        }

        /**
         * The bubbles come through ContextCompat, as Context.getDrawable(int) exists only from API
         * 21 and the app runs from API 19.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // super.getView may hand back a recycled row, so both branches below set the
            // background and the gravity; setting only one would leave a reused row styled for the
            // other sender.
            View view = super.getView(position, convertView, parent);
            Message message = getItem(position);
            TextView textView = (TextView) view.findViewById(R.id.msg);

            textView.setText(message.mtext);


            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textView.getLayoutParams();


            int sdk = Build.VERSION.SDK_INT;

            // bubble background and alignment depend on the sender
            if (message.mSender.equalsIgnoreCase("user")) {

                // View.setBackground exists from API 16; the older setBackgroundDrawable covers
                // lower levels.
                if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
                    textView.setBackground(ContextCompat.getDrawable(ChatWithSeller1Activity.this, R.drawable.bubble_right_green));
                } else {
                    textView.setBackgroundDrawable(ContextCompat.getDrawable(ChatWithSeller1Activity.this, R.drawable.bubble_right_green));
                }

                lp.gravity = Gravity.RIGHT;

            } else {

                if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
                    textView.setBackground(ContextCompat.getDrawable(ChatWithSeller1Activity.this, R.drawable.bubble_left_gray));
                } else {
                    textView.setBackgroundDrawable(ContextCompat.getDrawable(ChatWithSeller1Activity.this, R.drawable.bubble_left_gray));
                }
                lp.gravity = Gravity.LEFT;
            }

            // Setting the params back is what makes the changed gravity take effect.
            textView.setLayoutParams(lp);

            return view;
        }


    }
}
