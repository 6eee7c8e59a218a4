/*
 * Holds an immutable path, type flag and duration text, and carries them through a Parcel in the
 * same order they are read back. Equality and hash use only the path, so two models for one file
 * with different flags or durations count as one in sets and in contains checks.
 */
package com.zallera.znine.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture, audio or video file. Two models are equal when their paths are.
 */
public class MediaModel implements Parcelable {

    private final String path;
    /**
     * 0 picture, 1 audio, other values video.
     */
    private final int flag;
    /**
     * Play time as text, for example "03:25"; empty for pictures.
     */
    private final String duration;

    public MediaModel(String path, int flag, String duration) {
        this.path = path;
        this.flag = flag;
        this.duration = duration;
    }

    /**
     * Reads the fields in the order writeToParcel writes them (path, flag, duration); changing one
     * order without the other mixes the fields up.
     */
    protected MediaModel(Parcel in) {
        path = in.readString();
        flag = in.readInt();
        duration = in.readString();
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(flag);
        dest.writeString(duration);
    }

    public String getPath() {
        return path;
    }

    public int getFlag() {
        return flag;
    }

    public String getDuration() {
        return duration;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MediaModel)) {
            return false;
        }
        String other = ((MediaModel) o).path;
        // A null path equals only another null path, and hashCode gives 0 for it, so equal models
        // always have equal hashes.
        return path == null ? other == null : path.equals(other);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
