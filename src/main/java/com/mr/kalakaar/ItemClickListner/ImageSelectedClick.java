/*
 * Callback that passes a string and an integer position to ImageClick.
 */
package com.mr.kalakaar.ItemClickListner;

public interface ImageSelectedClick {
    void ImageClick(String object, int Position);
}
