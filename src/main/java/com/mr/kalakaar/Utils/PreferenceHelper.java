/*
 * Static wrapper around one SharedPreferences file named by Constants.APP_PREFERENCE_NAME. Every
 * method fetches that file again from SpinnerRoll.getAppContext() and stores it in a shared static
 * field, so the application context must exist before any call. Lists are serialized to JSON
 * strings with Gson and read back by deserializing arrays. All writes use commit, which writes
 * synchronously on the calling thread; the returned success flag is discarded everywhere.
 */
package com.mr.kalakaar.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.mr.kalakaar.Application.SpinnerRoll;
import com.mr.kalakaar.model.InfoList.InfoListData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PreferenceHelper {

    /**
     * Reassigned on every call; holds whichever instance the last method fetched.
     */
    public static SharedPreferences SpinnerRollsharedpreferance;

    /*-------------------------save InfoListData list in Preference---------------------------------------*/
    public static void putCustom(String key, ArrayList<InfoListData> timelineModel) {
        // Stores the list as one JSON array string under key; only lists saved under
        // Constants.list are read back by getFavorites.
        SpinnerRollsharedpreferance = SpinnerRoll.getAppContext().getSharedPreferences(Constants.APP_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = SpinnerRollsharedpreferance.edit();
        Gson gson = new Gson();
        String json = gson.toJson(timelineModel);
        editor.putString(key, json);
        editor.commit();
    }

    /**
     * Returns null when Constants.list is absent; otherwise, for example, a stored two-object JSON
     * array becomes a two-element list.
     */
    public ArrayList<InfoListData> getFavorites(Context context) {
        SpinnerRollsharedpreferance = SpinnerRoll.getAppContext().getSharedPreferences(Constants.APP_PREFERENCE_NAME, Context.MODE_PRIVATE);

        if (SpinnerRollsharedpreferance.contains(Constants.list)) {
            String jsonFavorites = SpinnerRollsharedpreferance.getString(Constants.list, null);
            Gson gson = new Gson();
            InfoListData[] favoriteItems = gson.fromJson(jsonFavorites,
                    InfoListData[].class);

            // Arrays.asList gives a fixed-size view of the array; copying it into an ArrayList
            // lets callers add and remove items.
            List<InfoListData> favorites = Arrays.asList(favoriteItems);
            return new ArrayList<InfoListData>(favorites);
        } else
            return null;
    }

    /*-------------------------save ArrayList<String> in Preference---------------------------------------*/
    public static void putArrayList(String tag, ArrayList<String> list) {

        // Saves the list as JSON, for example the items a and b become the string ["a","b"].
        SpinnerRollsharedpreferance = SpinnerRoll.getAppContext().getSharedPreferences(Constants.APP_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = SpinnerRollsharedpreferance.edit();

        Gson gson = new Gson();
        editor.putString(tag, gson.toJson(list));
        editor.commit();

    }

    /**
     * The default "[]" makes a missing tag yield an empty list rather than null; ["a","b"] parses
     * back to a two-element list.
     */
    public static ArrayList<String> getArrayList(String tag, ArrayList<String> list) {
        SpinnerRollsharedpreferance = SpinnerRoll.getAppContext().getSharedPreferences(Constants.APP_PREFERENCE_NAME, Context.MODE_PRIVATE);

        String json = SpinnerRollsharedpreferance.getString(tag, "[]");

        return new ArrayList<String>(Arrays.asList(new Gson().fromJson(json, String[].class)));
    }


    /*-------------------------save String in Preference---------------------------------------*/
    public static void putString(String key, String value) {
        // Overwrites any earlier value under key, whatever its type.
        SpinnerRollsharedpreferance = SpinnerRoll.getAppContext().getSharedPreferences(Constants.APP_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = SpinnerRollsharedpreferance.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Throws ClassCastException if key holds a value of another type, as all typed getters here
     * do.
     */
    public static String getString(String key, String defaultValue) {
        SpinnerRollsharedpreferance = SpinnerRoll.getAppContext().getSharedPreferences(Constants.APP_PREFERENCE_NAME, Context.MODE_PRIVATE);
        return SpinnerRollsharedpreferance.getString(key, defaultValue);
    }

    /*------------------------save integer in Preference-------------------------------------------*/
    public static void putInt(String key, int value) {
        // Stores an int; reading it back needs getInt, not getString.
        SpinnerRollsharedpreferance = SpinnerRoll.getAppContext().getSharedPreferences(Constants.APP_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = SpinnerRollsharedpreferance.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * defaultValue is returned only when key is absent.
     */
    public static int getInt(String key, int defaultValue) {
        SpinnerRollsharedpreferance = SpinnerRoll.getAppContext().getSharedPreferences(Constants.APP_PREFERENCE_NAME, Context.MODE_PRIVATE);
        return SpinnerRollsharedpreferance.getInt(key, defaultValue);
    }

    /*-----------------------save boolean in Preference-------------------------------------------*/
    public static void putBoolean(String key, boolean value) {
        // Stores a boolean; reading it back needs getBoolean.
        SpinnerRollsharedpreferance = SpinnerRoll.getAppContext().getSharedPreferences(Constants.APP_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = SpinnerRollsharedpreferance.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        SpinnerRollsharedpreferance = SpinnerRoll.getAppContext().getSharedPreferences(Constants.APP_PREFERENCE_NAME, Context.MODE_PRIVATE);
        return SpinnerRollsharedpreferance.getBoolean(key, defaultValue);
    }

    /**
     * True for a key holding any type, including the JSON lists.
     */
    public static boolean contains(String key) {
        SpinnerRollsharedpreferance = SpinnerRoll.getAppContext().getSharedPreferences(Constants.APP_PREFERENCE_NAME, Context.MODE_PRIVATE);
        if (SpinnerRollsharedpreferance.contains(key))
            return true;
        else
            return false;
    }

    /**
     * Removing a missing key leaves the file unchanged.
     */
    public static void remove(String key) {
        SpinnerRollsharedpreferance = SpinnerRoll.getAppContext().getSharedPreferences(Constants.APP_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = SpinnerRollsharedpreferance.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Erases every key in this preference file, including the saved lists.
     */
    public static void clearPreference() {
        SpinnerRollsharedpreferance = SpinnerRoll.getAppContext().getSharedPreferences(Constants.APP_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SpinnerRollsharedpreferance.edit().clear().commit();
    }

}
