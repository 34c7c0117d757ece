package com.mr.kalakaar.ItemClickListner;

public interface GeneralClickListner {
    void onRecycleClick(String object); //click on item in recycle view

}
