/*
 * Retrofit interface for the app's backend: each method maps to a relative path and returns a Call
 * that must be executed or enqueued to send the request. Most calls are GET requests whose
 * arguments become query parameters named by Constants; Login is the only POST, and it sends form
 * fields.
 */
package com.mr.kalakaar.Utils;

import com.mr.kalakaar.model.AboutSetting;
import com.mr.kalakaar.model.CategoryList.CategorySetting;
import com.mr.kalakaar.model.Info.InfoSetting;
import com.mr.kalakaar.model.InfoList.InfoListSetting;
import com.mr.kalakaar.model.SaveUser;
import com.mr.kalakaar.model.TandC.TermsSetting;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface WebServices {

    /**
     * For example, GetCategory("5") requests category/get?category_id=5.
     */
    @GET("category/get")
    Call<CategorySetting> GetCategory(@Query(Constants.CATEGORY_ID) String category_id);

    @GET("info/get")
    Call<InfoSetting> GetInfo(@Query(Constants.INFO_ID) String infoid);


    /**
     * GetInfoList and GetRandomList hit the same endpoint; each map entry becomes one query
     * parameter, so they differ only in the options passed.
     */
    @GET("info-list/get")
    Call<InfoListSetting> GetInfoList(@QueryMap Map<String, String> options);

    @GET("info-list/get")
    Call<InfoListSetting> GetRandomList(@QueryMap Map<String, String> options);

    /**
     * FieldMap requires FormUrlEncoded; the map entries are sent as the url-encoded POST body.
     */
    @FormUrlEncoded
    @POST("user/save")
    Call<SaveUser> Login(@FieldMap Map<String, String> options);

    /**
     * The argument is sent as the info_id query parameter.
     */
    @GET("settings/get")
    Call<TermsSetting> GetSetting(@Query(Constants.INFO_ID) String email);

    /**
     * Each cms endpoint takes only the langid query parameter and returns an AboutSetting.
     */
    @GET("cms/error-messege")
    Call<AboutSetting> Error(@Query(Constants.Langid) String Langid);

    @GET("cms/privacy-policy")
    Call<AboutSetting> GetPrivacy(@Query(Constants.Langid) String Langid);

    @GET("cms/share")
    Call<AboutSetting> Share(@Query(Constants.Langid) String Langid);

    @GET("cms/facebook")
    Call<AboutSetting> Facebook(@Query(Constants.Langid) String Langid);

    @GET("cms/instagram")
    Call<AboutSetting> Instagram(@Query(Constants.Langid) String Langid);

}
