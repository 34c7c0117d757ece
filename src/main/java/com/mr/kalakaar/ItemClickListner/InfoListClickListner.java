/*
 * Callback that passes two strings, an object and a name, to OnInfoListClick.
 */
package com.mr.kalakaar.ItemClickListner;

public interface InfoListClickListner {
    void OnInfoListClick(String object, String name);
}
