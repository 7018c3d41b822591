/*
 * One local media file as an immutable value that can cross activity boundaries in an Intent. The
 * Parcel constructor and writeToParcel must keep the same field order.
 */
package com.ixtalio.traight.scale.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 本地的一个图片、视频或音频（来自MediaStore）
 */
public class MediaModel implements Parcelable {
    private final String path;
    private final String name;
    private final long size;
    /**
     * 时长（毫秒），图片为0
     */
    private final long duration;
    private final String mimeType;

    /**
     * Only stores the values given. Nulls are accepted, and duration is expected to be 0 for
     * images.
     */
    public MediaModel(String path, String name, long size, long duration, String mimeType) {
        this.path = path;
        this.name = name;
        this.size = size;
        this.duration = duration;
        this.mimeType = mimeType;
    }

    /**
     * Reads in the exact order writeToParcel writes: path, name, size, duration, mimeType.
     * Reordering either side mixes up the fields.
     */
    protected MediaModel(Parcel in) {
        path = in.readString();
        name = in.readString();
        size = in.readLong();
        duration = in.readLong();
        mimeType = in.readString();
    }

    /**
     * Android uses this to rebuild MediaModel objects and arrays from a Parcel.
     */
    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel in) {
            return new MediaModel(in);
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public long getDuration() {
        return duration;
    }

    public String getMimeType() {
        return mimeType;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the one the Parcel constructor reads back.
        dest.writeString(path);
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeString(mimeType);
    }
}
