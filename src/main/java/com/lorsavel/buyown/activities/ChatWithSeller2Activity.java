/*
 * Chat screen for one product built on a RecyclerView, which loads the thread for the product_id
 * extra when it opens. sendMessage rejects blank input with a toast; otherwise doPostOperation
 * posts the text with the seller and product extras and the signed-in user's id and name. A
 * successful post clears the input and reloads the thread. Each load sets a new
 * ChatRoomThreadAdapter and scrolls to the last message. Offline, loads and sends are skipped
 * silently.
 */
package com.lorsavel.buyown.activities;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorsavel.buyown.R;
import com.lorsavel.buyown.adapter.ChatRoomThreadAdapter;
import com.lorsavel.buyown.custom.PostServiceCall;
import com.lorsavel.buyown.custom.PrefUtils;
import com.lorsavel.buyown.model.Message;
import com.lorsavel.buyown.model.MessageList;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatWithSeller2Activity extends AppCompatActivity {

    private EditText inputMessage;
    private Button btnSend;
    private RecyclerView recyclerView;
    private ChatRoomThreadAdapter mAdapter;
    private String TAG = ChatWithSeller2Activity.class.getSimpleName();
    /**
     * Starts as an empty list and is replaced by the server's list on each load.
     */
    private ArrayList<Message> messageArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_with_seller2);
        inputMessage = (EditText) findViewById(R.id.message);
        btnSend = (Button) findViewById(R.id.btn_send);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        messageArrayList = new ArrayList<>();
        // Lays the rows out top to bottom; the scroll after each load goes through this manager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(ChatWithSeller2Activity.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });

        doPostOperationListChat();
        setToolbar();

    }

    private void setToolbar() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("Chat be product seller");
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

    private void doPostOperation() {
        if (isNetworkConnected()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("fromwhom", "0");
                // Reads and trims the field again, giving the same text that sendMessage already
                // checked.
                jsonObject.put("s_message", "" + inputMessage.getText().toString().trim());
                // Uses the same extra keys that CarAndBikeSellerDetailsActivity writes for the
                // other chat screen; a missing extra gives null, and put then drops the key.
                jsonObject.put("vendorid", getIntent().getStringExtra("saller_id"));
                jsonObject.put("prodid", getIntent().getStringExtra("product_id"));
                jsonObject.put("userid", PrefUtils.getUser(this).user_id + "");
                jsonObject.put("username", PrefUtils.getUser(this).first_name + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e(" request object msg", "" + jsonObject);
            new PostServiceCall("https://marketplace.example/chat/add_chat.php", jsonObject) {
                @Override
                public void response(String response) {
                    // Clears the input only on success, so a failed send keeps the text for
                    // another try.
                    inputMessage.setText("");
                    Log.e("response.msg.", "" + response);
                    doPostOperationListChat();
                }

                @Override
                public void error(String message) {
                    Log.e("login response...", "" + message);
                }
            }.call();
        }
    }

    /**
     * Sending a new message
     */
    private void sendMessage() {

        final String message = inputMessage.getText().toString().trim();

        // The check runs on the trimmed text, so input of only spaces, such as "   ", becomes ""
        // and shows the toast.
        if (TextUtils.isEmpty(message)) {
            Toast.makeText(getApplicationContext(), "Enter a message", Toast.LENGTH_SHORT).show();
            return;
        }
        doPostOperation();
    }

    public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Any active network reported by the system counts as online; whether the server can be
        // reached is not tested.
        return connectivityManager.getActiveNetworkInfo() != null;
    }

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
                    messageArrayList = msgList.messageArrayList;
                    Log.e("msg list size", "" + messageArrayList.size());
                    // A new adapter over the returned list replaces the previous one on every
                    // load.
                    mAdapter = new ChatRoomThreadAdapter(ChatWithSeller2Activity.this, messageArrayList);
                    recyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    // Scrolls to the last index, so 5 messages scroll to position 4; with one
                    // message or none the scroll is skipped.
                    if (mAdapter.getItemCount() > 1) {
                        recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, mAdapter.getItemCount() - 1);
                    }
                }

                @Override
                public void error(String message) {
                    Log.e("response...error", "" + message);
                }
            }.call();
        }
    }


}
