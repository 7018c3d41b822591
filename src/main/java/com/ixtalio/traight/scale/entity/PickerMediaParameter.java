/*
 * Chainable, Parcelable options for a media picker. picture, video and audio set the type, min and
 * max bound the count, and requestCode and pickerData carry the request code and preselected
 * items. Every setter returns this. The defaults are picture type, min and max of 1, and request
 * code 1001. writeToParcel writes type, min, max, requestCode and then the list. The Parcel
 * constructor reads them back in the same order, so both must change together.
 */
package com.ixtalio.traight.scale.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 *@描述 参数类
 */

public class PickerMediaParameter implements Parcelable {
    public static final String PICKER_MEDIA="PickerMediaOptions";
    public static final String PICKER_MEDIA_DATA="PickerMedia";
    public static final int TYPE_PICTURE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;

    public static final int DEFAULT_REQUEST_CODE = 1001;
    /**
     * This value differs from Activity.RESULT_OK, which is -1, so results from this picker compare
     * against this constant instead.
     */
    public static final int RESULT_OK = 1000;
    /**
     * 类型
     */
    private int type=1;
    private int min=1;
    private int max=1;
    private int requestCode = DEFAULT_REQUEST_CODE;
    /**
     * Final and only changed in place, so the list returned by getPickerData is live and its edits
     * are parceled.
     */
    private final ArrayList<MediaModel> pickerData = new ArrayList<MediaModel>();

    public ArrayList<MediaModel> getPickerData() {
        return pickerData;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public PickerMediaParameter() {

    }

    public PickerMediaParameter requestCode(int requestCode){
        this.requestCode = requestCode;
        return this;
    }

    public PickerMediaParameter pickerData(List<MediaModel> list){
        // Copies the entries instead of keeping the caller's list. Passing the list from
        // getPickerData itself clears it first, then adds nothing, leaving it empty.
        pickerData.clear();
        pickerData.addAll(list);
        return this;
    }
    public int getType() {
        return type;
    }


    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }
    protected PickerMediaParameter(Parcel in) {
        type = in.readInt();
        min = in.readInt();
        max = in.readInt();
        requestCode = in.readInt();
        // Fills the existing empty final list, since it cannot be reassigned here.
        in.readTypedList(pickerData, MediaModel.CREATOR);
    }

    public static final Creator<PickerMediaParameter> CREATOR = new Creator<PickerMediaParameter>() {
        @Override
        public PickerMediaParameter createFromParcel(Parcel in) {
            return new PickerMediaParameter(in);
        }

        @Override
        public PickerMediaParameter[] newArray(int size) {
            return new PickerMediaParameter[size];
        }
    };

    /**
     * 仅支持图片
     */
    public PickerMediaParameter picture(){
        this.type=TYPE_PICTURE;
        return  this;
    }

    /**
     * 仅支持视频
     */
    public PickerMediaParameter video(){
        this.type=TYPE_VIDEO;
        return  this;
    }

    /**
     * 仅支持音频
     */
    public PickerMediaParameter audio(){
        this.type=TYPE_AUDIO;
        return  this;
    }

    public PickerMediaParameter max(int max){
        this.max=max;
        return this;
    }

    /**
     * Nothing ties min to max, so min(3).max(1) is stored as given.
     */
    public PickerMediaParameter min(int min){
        this.min=min;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(min);
        dest.writeInt(max);
        dest.writeInt(requestCode);
        dest.writeTypedList(pickerData);
    }

}
