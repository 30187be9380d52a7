/*
 * Carries one bargaining product read from bidding JSON by Gson, plus three client-side fields:
 * the check mark image, the remaining time and a zero-time flag. Being Parcelable lets it be
 * passed between Android components. writeToParcel and the Parcel constructor must list the fields
 * in the same order and with the same types, or values land in the wrong fields. setSessionLength
 * fills timeRemaining from the two clock-time strings.
 */
package com.lorsavel.buyown.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;

public class BarganingProductDetailModel implements Parcelable {

    @SerializedName("produt_id")
    public
    String produt_id;

    @SerializedName("saller_id")
    public
    String saller_id;

    @SerializedName("main_category")
    public
    String main_category;

    @SerializedName("sub_category")
    public
    String sub_category;

    @SerializedName("image")
    public
    String image;

    @SerializedName("image1")
    public
    String image1;

    @SerializedName("image2")
    public
    String image2;

    @SerializedName("image3")
    public
    String image3;

    @SerializedName("image4")
    public
    String image4;

    @SerializedName("name")
    public
    String name;

    @SerializedName("min_bid_price")
    public
    String min_bid_price;

    @SerializedName("start_time")
    public
    String start_time;

    @SerializedName("end_time")
    public
    String end_time;

    @SerializedName("bidding_date")
    public
    String bidding_date;

    @SerializedName("saller_name")
    public
    String saller_name;

    @SerializedName("saller_phone")
    public
    String saller_phone;

    @SerializedName("saller_email")
    public
    String saller_email;

    @SerializedName("responce")
    public
    String responce;

    /**
     * No SerializedName, so Gson does not fill it from the JSON; client code sets it, and it still
     * travels through the parcel.
     */
    public String CheckMarkImage;
    /**
     * Milliseconds when set by setSessionLength; it stays 0 until something assigns it.
     */
    public int timeRemaining;
    /**
     * Starts false and is written to the parcel as a single byte.
     */
    public boolean isTimeZero=false;

    /**
     * Sets timeRemaining to the session length, end time - start time, as the bidding lists count
     * it. An end before the start crosses midnight; unreadable times leave it as it is.
     */
    public void setSessionLength() {
        try {
            // Parses only hour, minute and AM/PM, so both times land on the same base day and
            // their difference is a span within one day. The AM/PM text is read in the default
            // locale.
            SimpleDateFormat format = new SimpleDateFormat("hh:mm aa");
            long difference = format.parse(end_time).getTime() - format.parse(start_time).getTime();
            // Adding 24 hours wraps a negative span: 11:00 PM to 1:00 AM gives -22 h, which
            // becomes 2 h, or 7,200,000 ms. Equal times give 0, and any span under a day fits in
            // an int.
            timeRemaining = (int) (difference < 0 ? difference + 24 * 60 * 60 * 1000 : difference);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads the fields in exactly the order writeToParcel writes them, so the two lists must
     * change together.
     */
    protected BarganingProductDetailModel(Parcel in) {
        produt_id = in.readString();
        saller_id = in.readString();
        main_category = in.readString();
        sub_category = in.readString();
        image = in.readString();
        image1 = in.readString();
        image2 = in.readString();
        image3 = in.readString();
        image4 = in.readString();
        name = in.readString();
        min_bid_price = in.readString();
        start_time = in.readString();
        end_time = in.readString();
        bidding_date = in.readString();
        saller_name = in.readString();
        saller_phone = in.readString();
        saller_email = in.readString();
        responce = in.readString();
        timeRemaining = in.readInt();
        CheckMarkImage = in.readString();
        // The flag was written as one byte, and any non-zero byte reads back as true.
        isTimeZero = in.readByte() != 0;
    }

    /**
     * The Android framework uses this to rebuild single instances and arrays from a parcel.
     */
    public static final Creator<BarganingProductDetailModel> CREATOR = new Creator<BarganingProductDetailModel>() {
        @Override
        public BarganingProductDetailModel createFromParcel(Parcel in) {
            return new BarganingProductDetailModel(in);
        }

        @Override
        public BarganingProductDetailModel[] newArray(int size) {
            return new BarganingProductDetailModel[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(produt_id);
        parcel.writeString(saller_id);
        parcel.writeString(main_category);
        parcel.writeString(sub_category);
        parcel.writeString(image);
        parcel.writeString(image1);
        parcel.writeString(image2);
        parcel.writeString(image3);
        parcel.writeString(image4);
        parcel.writeString(name);
        parcel.writeString(min_bid_price);
        parcel.writeString(start_time);
        parcel.writeString(end_time);
        parcel.writeString(bidding_date);
        parcel.writeString(saller_name);
        parcel.writeString(saller_phone);
        parcel.writeString(saller_email);
        parcel.writeString(responce);
        parcel.writeInt(timeRemaining);
        parcel.writeString(CheckMarkImage);
        parcel.writeByte((byte) (isTimeZero ? 1 : 0));
    }

}
