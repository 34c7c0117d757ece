/*
 * Gson model of a save-user reply holding only a status and a message, with no getters.
 */
package com.mr.kalakaar.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SaveUser {
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;

}
