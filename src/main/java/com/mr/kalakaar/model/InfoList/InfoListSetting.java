/*
 * Gson fills this class from a JSON response, matching the keys in @SerializedName: status,
 * message, a data list of InfoListData and a related_category list. The getters and setters give
 * plain access afterwards.
 */
package com.mr.kalakaar.model.InfoList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InfoListSetting {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Starts null and stays null when the JSON has no data key, so callers of getData must handle
     * null as well as an empty list.
     */
    @SerializedName("data")
    @Expose
    private List<InfoListData> data = null;
    @SerializedName("related_category")
    @Expose
    private List<Object> relatedCategory = null;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<InfoListData> getData() {
        return data;
    }

    public void setData(List<InfoListData> data) {
        this.data = data;
    }

    public List<Object> getRelatedCategory() {
        return relatedCategory;
    }

    public void setRelatedCategory(List<Object> relatedCategory) {
        this.relatedCategory = relatedCategory;
    }

}
