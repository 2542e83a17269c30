/*
 * Stand-in for androidx.fragment's Fragment (an AAR that can't be had here): a framework Fragment
 * that is also a LifecycleOwner. Its lifecycle follows the framework callbacks (ON_CREATE after
 * onCreate ... ON_DESTROY before onDestroy). The framework's getActivity() is final and returns
 * Activity; requireActivity() gives the FragmentActivity.
 */
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycling;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class Fragment extends android.app.Fragment implements LifecycleOwner {
    private final FragmentLifecycle mLifecycle = new FragmentLifecycle(this);

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
    }

    public final FragmentActivity requireActivity() {
        FragmentActivity activity = (FragmentActivity) getActivity();
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }

    public final Context requireContext() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifecycle.handle(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public void onStart() {
        super.onStart();
        mLifecycle.handle(Lifecycle.Event.ON_START);
    }

    @Override
    public void onResume() {
        super.onResume();
        mLifecycle.handle(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onPause() {
        mLifecycle.handle(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        mLifecycle.handle(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        mLifecycle.handle(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    /** The fragment's own lifecycle: observers get every event, and catch up when added late. */
    private static final class FragmentLifecycle extends Lifecycle {
        private final LifecycleOwner mOwner;
        private final Map<LifecycleObserver, LifecycleEventObserver> mObservers = new LinkedHashMap<>();
        private State mState = State.INITIALIZED;

        FragmentLifecycle(LifecycleOwner owner) {
            mOwner = owner;
        }

        @Override
        public void addObserver(LifecycleObserver observer) {
            // An observer added after ON_DESTROY is dropped here and never registered, while the
            // library's LifecycleRegistry still adds it, though it sends it no events.
            if (mObservers.containsKey(observer) || mState == State.DESTROYED) {
                return;
            }
            LifecycleEventObserver eventObserver = Lifecycling.lifecycleEventObserver(observer);
            mObservers.put(observer, eventObserver);
            for (State state = State.INITIALIZED; state.compareTo(mState) < 0; ) {
                Event event = Event.upFrom(state);
                eventObserver.onStateChanged(mOwner, event);
                state = event.getTargetState();
            }
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            mObservers.remove(observer);
        }

        @Override
        public State getCurrentState() {
            return mState;
        }

        /**
         * Every event, up or down, reaches observers in the order they were added, unlike the
         * library's LifecycleRegistry, which sends down events to the most recently added
         * observers first.
         */
        void handle(Event event) {
            mState = event.getTargetState();
            for (LifecycleEventObserver observer : new ArrayList<>(mObservers.values())) {
                observer.onStateChanged(mOwner, event);
            }
        }
    }
}
