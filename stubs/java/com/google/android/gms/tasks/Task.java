/*
 * Stand-in for Google Play services' Task (com.google.android.gms:play-services-tasks), the
 * result type of the Firebase stand-in: the members the app calls.
 */
package com.google.android.gms.tasks;

public abstract class Task<T> {
    public abstract Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener);
}
