/*
 * Carries the media chosen for one picker request, tagged with the request code that started it.
 * isPicker stays false until addData runs, which lets a receiver tell an empty pick from no pick
 * at all.
 */
package com.ixtalio.traight.scale.entity;

import java.util.ArrayList;

public class PickerMediaResult {
    /**
     * Final reference. addData replaces the contents, but the list object stays the same.
     */
    private final ArrayList<MediaModel> resultData = new ArrayList<MediaModel>();
    private boolean isPicker = false;

    public PickerMediaResult(int requestCode) {
        this.requestCode = requestCode;
    }

    private final int requestCode;


    public int getRequestCode() {
        return requestCode;
    }

    public boolean isPicker() {
        return isPicker;
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public ArrayList<MediaModel> getResultData() {
        return resultData;
    }
    /**
     * Sets isPicker even for an empty list and replaces any earlier contents, copying the given
     * elements in.
     */
    public void addData(ArrayList<MediaModel> data){
        isPicker=true;
        this.resultData.clear();
        this.resultData.addAll(data);
    }
}
