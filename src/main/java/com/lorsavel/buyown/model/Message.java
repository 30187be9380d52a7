package com.lorsavel.buyown.model;

/**
 * One chat_list item, mapped by Gson under the field names. mSender is "user" for the signed-in
 * buyer's own messages and "seller" for the seller's.
 */
public class Message {
    public String mtext;
    public String mSender;
}
