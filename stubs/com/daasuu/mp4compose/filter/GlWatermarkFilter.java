package com.daasuu.mp4compose.filter;

import android.graphics.Bitmap;

/**
 * Stand-in for the Mp4Composer library's watermark filter, which no registry here serves. The
 * stand-in composer renders nothing, so the filter only carries its arguments.
 */
public class GlWatermarkFilter {
    public enum Position { LEFT_TOP }

    public GlWatermarkFilter(Bitmap bitmap, Position position) {
    }
}
