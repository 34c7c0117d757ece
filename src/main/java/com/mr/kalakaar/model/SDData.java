/*
 * Groups a folder name, one file name and a list of file paths.
 */
package com.mr.kalakaar.model;

import java.util.ArrayList;

public class SDData {
    private String sFolderName;
    private String sFile;

    /**
     * Null until setsFilePath is called; the setter stores the caller's list and the getter
     * returns that same reference, so a change made on either side shows on both.
     */
    private ArrayList<String> sFilePath;

    public ArrayList<String> getsFilePath() {
        return sFilePath;
    }

    public void setsFilePath(ArrayList<String> sFilePath) {
        this.sFilePath = sFilePath;
    }

    public String getsFolderName() {
        return sFolderName;
    }

    public void setsFolderName(String sFolderName) {
        this.sFolderName = sFolderName;
    }

    public String getsFile() {
        return sFile;
    }

    public void setsFile(String sFile) {
        this.sFile = sFile;
    }
}
