/*
 * Stores an object in a Parcel as one Gson JSON string; creator's createFromParcel parses that
 * string back into the given class, so a type pairs write with a creator for itself.
 */
package com.is.android.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.lang.reflect.Array;

/**
 * Parcels the legacy models as their JSON form, the same form the server sends them in.
 */
public final class ParcelableJson {

    private static final Gson GSON = new Gson();

    private ParcelableJson() {
    }

    public static void write(Parcel dest, Object value) {
        dest.writeString(GSON.toJson(value));
    }

    public static <T> Parcelable.Creator<T> creator(final Class<T> type) {
        return new Parcelable.Creator<T>() {
            @Override
            public T createFromParcel(Parcel source) {
                return GSON.fromJson(source.readString(), type);
            }

            @SuppressWarnings("unchecked")
            @Override
            public T[] newArray(int size) {
                // Generic arrays cannot be created with new T[], so the element class is used
                // instead.
                return (T[]) Array.newInstance(type, size);
            }
        };
    }
}
