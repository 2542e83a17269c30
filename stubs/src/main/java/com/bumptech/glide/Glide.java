/*
 * Stand-in for Glide (com.github.bumptech.glide, an AAR not served here): the entry point that
 * hands out request managers bound to a context.
 */
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public final class Glide {
    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }

    public static RequestManager with(Activity activity) {
        return new RequestManager(activity);
    }

    public static RequestManager with(FragmentActivity activity) {
        return new RequestManager(activity);
    }

    public static RequestManager with(Fragment fragment) {
        return new RequestManager(fragment.getActivity());
    }

    public static RequestManager with(View view) {
        return new RequestManager(view.getContext());
    }
}
