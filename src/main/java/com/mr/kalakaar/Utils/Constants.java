/*
 * Shared string constants: the service base address, the preference file and folder names, and
 * keys used for preferences, server query parameters and other lookups.
 */
package com.mr.kalakaar.Utils;

public class Constants {

    /**
     * Ends with a slash so relative paths such as category/get in WebServices resolve under the
     * api segment instead of replacing it.
     */
    public static final String BaseURL = "https://backend.example/p1/mr-kalakar/api/";

    /**
     * Name of the single SharedPreferences file that every PreferenceHelper method opens in
     * private mode.
     */
    public static final String APP_PREFERENCE_NAME = "SpinnerRollsharedpreferance";
    public static final String FOLDER_NAME = ".MrKalakar";
    public static final String OUTPUT_FOLDER_NAME = "Mr. Kalakaar";

    public static final String token = "token";
    public static final String switch_sounds = "switch_sounds";

    public static final String app_ads = "";
    public static final String ads_sdk_id = "";
    public static final String id = "";


    public static String DEMO_VIDEO = "demo_video";
    public static String FINAL_VIDEO = "final_video";
    public static String CHROMA_VIDEO = "chroma_video";

    public static final String share_message = "share_msg";

    /**
     * CATEGORY_ID, INFO_ID and Langid are the literal query parameter names WebServices sends, so
     * renaming a value changes the request URL.
     */
    public static final String CATEGORY_ID = "category_id";
    public static final String INFO_ID = "info_id";
    public static final String Langid = "langid";
    public static final String URL = "url";
    public static final String arraysize = "arraysize";

    public static final String email = "email";
    public static final String imei_no = "imei_no";


    public static final String error_msg = "error-msg";
    public static final String terms = "terms";
    public static final String share = "share";
    public static final String privacy = "privacy";
    public static final String facebook = "facebook";
    public static final String insta = "insta";


    /**
     * Key under which PreferenceHelper.getFavorites looks for the JSON array of InfoListData.
     */
    public static final String list = "list";

    public static final String banner = "banner";
    public static final String video_banner = "video_banner";
    public static final String nativ = "nativ";
    public static final String full = "full";


}
