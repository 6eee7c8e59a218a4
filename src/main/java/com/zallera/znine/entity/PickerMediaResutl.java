/*
 * Collects the items a picker returned for one fixed request code. isPicker stays false until
 * addData runs, which sets it and replaces the list contents with the given items.
 */
package com.zallera.znine.entity;

import java.util.ArrayList;

public class PickerMediaResutl {


    private boolean isPicker = false;

    private final int requestCode;
    private final ArrayList<MediaModel> resultData = new ArrayList<>();

    public PickerMediaResutl(int requestCode) {
        this.requestCode = requestCode;
    }

    public void addData(ArrayList<MediaModel> data) {
        this.isPicker = true;
        resultData.clear();
        resultData.addAll(data);
    }

    public ArrayList<MediaModel> getResultData() {
        return resultData;
    }

    public boolean isPicker() {
        return isPicker;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
