/*
 * Single-method callback that hands one string to selectedFolder.
 */
package com.mr.kalakaar.ItemClickListner;

public interface FolderClick {

    void selectedFolder(String object);
}
