/*
 * Gson model of the category list reply: a status, a message and a list of CategoryData rows, with
 * only the list exposed by a getter.
 */
package com.mr.kalakaar.model.CategoryList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategorySetting {
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<CategoryData> data;

    public List<CategoryData> getData() {
        return data;
    }
}
