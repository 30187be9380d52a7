/*
 * Gson fills the chat_list array into a list of Message objects.
 */
package com.lorsavel.buyown.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MessageList {

    @SerializedName("chat_list")
    public
    ArrayList<Message> messageArrayList;
}
