package com.download.plugin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An app download as its notification shows it; it rides in the notification's click Intent. Its
 * listeners are kept under its URL, and id is the download task's (the notification's id).
 */
public final class DownloadBean implements Parcelable, KeyProvider {

    public final String url;
    public final String fileName;
    public final String title;
    public final String iconUrl;
    public int id;

    public DownloadBean(String url, String fileName, String title, String iconUrl) {
        this.url = url;
        this.fileName = fileName;
        this.title = title;
        this.iconUrl = iconUrl;
    }

    public final String getUrl() {
        return url;
    }

    @Override
    public final String getKey() {
        return url;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeString(url);
        out.writeString(fileName);
        out.writeString(title);
        out.writeString(iconUrl);
        out.writeInt(id);
    }

    public static final Creator<DownloadBean> CREATOR = new Creator<DownloadBean>() {
        @Override
        public DownloadBean createFromParcel(Parcel in) {
            DownloadBean bean = new DownloadBean(in.readString(), in.readString(), in.readString(), in.readString());
            bean.id = in.readInt();
            return bean;
        }

        @Override
        public DownloadBean[] newArray(int size) {
            return new DownloadBean[size];
        }
    };
}
