/*
 * Carries media picker options between Android components as a Parcelable: the media kind, the
 * minimum and maximum selection counts, a request code and a list of preselected MediaModel items.
 * Each chained setter changes one field and returns this. writeToParcel and the Parcel constructor
 * must handle type, min, max, requestCode and then the list in the same order, or restored values
 * land in the wrong fields.
 */
package com.zallera.znine.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PickerMediaParameter implements Parcelable {


    public final static int TYPE_PICTURE = 1;
    public final static int TYPE_VIDEO = 2;
    public final static int TYPE_AUDIO = 3;

    /**
     * Defaults to TYPE_PICTURE, so a parameter built without picture(), video() or audio() asks
     * for images.
     */
    private int type = TYPE_PICTURE;

    /**
     * Both default to 1, a single-item selection, and neither setter checks the range, so min can
     * exceed max or go negative.
     */
    private int min = 1;
    private int max = 1;

    public static final String PICKER_MEDIA = "PickerMediaOptions";
    public static final String PICKER_MEDIA_DATA = "PickerMedia";

    /**
     * Differs from Activity.RESULT_OK, which is -1, so a result code compared against one constant
     * will not match the other.
     */
    public static final int RESULT_OK = 1000; //处理成功
    public static final int DEFAULT_REQUEST_CODE = 1001;
    private int requestCode = DEFAULT_REQUEST_CODE;


    /**
     * Final and never replaced: pickerData(...) swaps its contents, and getPickerData hands out
     * this same list, so edits by callers go into the parcel.
     */
    private final ArrayList<MediaModel> pickerData = new ArrayList<>();


    public PickerMediaParameter() {

    }

    protected PickerMediaParameter(Parcel in) {
        type = in.readInt();
        min = in.readInt();
        max = in.readInt();
        requestCode = in.readInt();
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

    public PickerMediaParameter picture() {
        type = TYPE_PICTURE;
        return this;
    }

    public PickerMediaParameter video() {
        type = TYPE_VIDEO;
        return this;
    }

    public PickerMediaParameter audio() {
        type = TYPE_AUDIO;
        return this;
    }

    public PickerMediaParameter min(int min) {
        this.min = min;
        return this;
    }

    public PickerMediaParameter max(int max) {
        this.max = max;
        return this;
    }

    /**
     * Passing the list returned by getPickerData() here leaves it empty, because clear runs before
     * the copy.
     */
    public PickerMediaParameter pickerData(List<MediaModel> models) {
        pickerData.clear();
        pickerData.addAll(models);
        return this;
    }

    public PickerMediaParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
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

    public ArrayList<MediaModel> getPickerData() {
        return pickerData;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
