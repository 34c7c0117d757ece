/*
 * Gson model of the terms reply: a status, a message and a TermsData body, of which only the body
 * has a getter.
 */
package com.mr.kalakaar.model.TandC;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TermsSetting {
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private TermsData data;

    public TermsData getData() {
        return data;
    }
}
