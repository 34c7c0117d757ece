/*
 * Holds one image entry: a path string plus width, height, X, Y and duration ints. The constructor
 * sets all of them, and they can be read or changed through the public fields or the matching
 * getters and setters.
 */
package com.mr.kalakaar.model;

public class DownloadImg {

    public String Path;
    public int Height;
    public int Width;
    public int X;
    public int Y;
    public int Duration;

    public int getY() {
        return Y;
    }

    public void setY(int y) {
        Y = y;
    }

    public int getX() {
        return X;
    }

    public void setX(int x) {
        X = x;
    }

    /**
     * Width comes before height in the parameters, while the body assigns height first, so callers
     * must pass width as the second argument. No value is checked, so zero or negative sizes are
     * stored as given.
     */
    public DownloadImg(String path, int width, int height,int X,int Y,int duration) {
        this.Path = path;
        this.Height = height;
        this.Width = width;
        this.X = X;
        this.Y = Y;
        this.Duration = duration;
    }

    public int getDuration() {
        return Duration;
    }

    public void setDuration(int duration) {
        Duration = duration;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String path) {
        Path = path;
    }

    public int getHeight() {
        return Height;
    }

    public void setHeight(int height) {
        Height = height;
    }

    public int getWidth() {
        return Width;
    }

    public void setWidth(int width) {
        Width = width;
    }
}
