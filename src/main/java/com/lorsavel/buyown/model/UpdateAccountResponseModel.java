/*
 * Carries only the responce and message strings from an account update reply.
 */
package com.lorsavel.buyown.model;

import com.google.gson.annotations.SerializedName;

public class UpdateAccountResponseModel {

    @SerializedName("responce")
    public
    String responce;

    @SerializedName("message")
    public
    String message;
}
