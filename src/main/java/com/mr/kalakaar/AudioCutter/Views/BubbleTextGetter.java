/*
 * Supplies the text to show in a bubble for a given integer position.
 */
package com.mr.kalakaar.AudioCutter.Views;

public interface BubbleTextGetter {
    String getTextToShowInBubble(int pos);
}
