/*
 * Gson model of a template detail reply, with a status and message around an InfoData body.
 * InfoData holds the chroma video, its time and a list of InfoImage slots. Each InfoImage gives a
 * picture path, a pixel size, an x and y position and a duration. These are plain ints, so Gson
 * leaves them at zero when the JSON omits a key.
 */
package com.mr.kalakaar.model.Info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One template: its chroma video, its length in seconds and its picture slots.
 */
public class InfoSetting {
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private InfoData data;

    public String getMessage() {
        return message;
    }

    public InfoData getData() {
        return data;
    }

    /**
     * Body of the reply; getData returns null when the JSON has no data object.
     */
    public static class InfoData {
        @SerializedName("chroma_video")
        @Expose
        private String chromaVideo;
        /**
         * A boxed Integer, so it stays null rather than zero when video_time is missing, unlike
         * the int fields of InfoImage.
         */
        @SerializedName("video_time")
        @Expose
        private Integer videoTime;
        @SerializedName("images")
        @Expose
        private List<InfoImage> images;

        public String getChromaVideo() {
            return chromaVideo;
        }

        public Integer getVideoTime() {
            return videoTime;
        }

        public List<InfoImage> getImages() {
            return images;
        }
    }

    /**
     * One picture slot of the template, read only through getters.
     */
    public static class InfoImage {
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("width")
        @Expose
        private int width;
        @SerializedName("height")
        @Expose
        private int height;
        @SerializedName("x")
        @Expose
        private int x;
        @SerializedName("y")
        @Expose
        private int y;
        @SerializedName("duration")
        @Expose
        private int duration;

        public String getImage() {
            return image;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public int getDuration() {
            return duration;
        }
    }
}
