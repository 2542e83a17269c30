/*
 * Stand-in for Spotlight 1.x (com.takusemba.spotlight, an AAR not served here): a guided tour over
 * an activity. start() lays an overlay over the window's decor view (fading in over the duration),
 * tells the started listener and shows the first target; each tap on the overlay ends the current
 * target and shows the next; after the last the overlay goes and the ended listener is told.
 */
package com.takusemba.spotlight;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Spotlight {
    private final WeakReference<Activity> activity;
    private final List<Target> targets = new ArrayList<>();
    private long duration = 1000L;
    private TimeInterpolator animation = new DecelerateInterpolator(2f);
    private OnSpotlightStartedListener startedListener;
    private OnSpotlightEndedListener endedListener;
    private SpotlightView view;
    private int current;

    private Spotlight(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public static Spotlight with(Activity activity) {
        return new Spotlight(activity);
    }

    @SafeVarargs
    public final <T extends Target> Spotlight setTargets(T... targets) {
        this.targets.clear();
        this.targets.addAll(Arrays.asList(targets));
        return this;
    }

    public Spotlight setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public Spotlight setAnimation(TimeInterpolator animation) {
        this.animation = animation;
        return this;
    }

    public Spotlight setOnSpotlightStartedListener(OnSpotlightStartedListener listener) {
        startedListener = listener;
        return this;
    }

    public Spotlight setOnSpotlightEndedListener(OnSpotlightEndedListener listener) {
        endedListener = listener;
        return this;
    }

    public void start() {
        Activity host = activity.get();
        if (host == null) {
            throw new RuntimeException("context is null");
        }
        view = new SpotlightView(host, 0xCC000000);
        ((ViewGroup) host.getWindow().getDecorView()).addView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(v -> next());
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(duration).setInterpolator(animation).start();
        if (startedListener != null) {
            startedListener.onStarted();
        }
        current = -1;
        next();
    }

    @SuppressWarnings("unchecked")
    private void next() {
        if (current >= 0 && targets.get(current).getListener() != null) {
            targets.get(current).getListener().onEnded(targets.get(current));
        }
        current++;
        if (current < targets.size()) {
            Target target = targets.get(current);
            view.setTarget(target);
            if (target.getListener() != null) {
                target.getListener().onStarted(target);
            }
            return;
        }
        ((ViewGroup) view.getParent()).removeView(view);
        if (endedListener != null) {
            endedListener.onEnded();
        }
    }
}
