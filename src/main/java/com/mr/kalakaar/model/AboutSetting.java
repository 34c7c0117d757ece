/*
 * Gson model of a server reply with a status, a message and one data string; only the data string
 * has a getter.
 */
package com.mr.kalakaar.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AboutSetting {
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private String data;

    public String getData() {
        return data;
    }
}
