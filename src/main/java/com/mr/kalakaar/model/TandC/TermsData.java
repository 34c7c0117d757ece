/*
 * Maps a JSON object with app_ads_type, a nested ads_list object and support_email. When this
 * class is parsed, Gson builds the nested AdsList from that class's own annotations.
 */
package com.mr.kalakaar.model.TandC;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TermsData {
    @SerializedName("app_ads_type")
    @Expose
    private String appAdsType;
    /**
     * Null when the JSON has no ads_list key, so check the result of getAdsList for null before
     * reading its fields.
     */
    @SerializedName("ads_list")
    @Expose
    private AdsList adsList;
    @SerializedName("support_email")
    @Expose
    private String supportEmail;

    public String getSupportEmail() {
        return supportEmail;
    }

    public void setSupportEmail(String supportEmail) {
        this.supportEmail = supportEmail;
    }

    public String getAppAdsType() {
        return appAdsType;
    }

    public void setAppAdsType(String appAdsType) {
        this.appAdsType = appAdsType;
    }

    public AdsList getAdsList() {
        return adsList;
    }

    public void setAdsList(AdsList adsList) {
        this.adsList = adsList;
    }

}
