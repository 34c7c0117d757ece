/*
 * Gson model of one entry in a category's template list: an id, the category and content titles, a
 * main image and a demo video path, each read by a getter. The boxed id stays null if the JSON
 * omits it.
 */
package com.mr.kalakaar.model.InfoList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InfoListData {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("category_title")
    @Expose
    private String categoryTitle;
    @SerializedName("content_title")
    @Expose
    private String contentTitle;
    @SerializedName("main_image")
    @Expose
    private String mainImage;
    @SerializedName("demo_video")
    @Expose
    private String demoVideo;

    public Integer getId() {
        return id;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getMainImage() {
        return mainImage;
    }

    public String getDemoVideo() {
        return demoVideo;
    }
}
