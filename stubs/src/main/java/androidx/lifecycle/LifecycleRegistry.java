/*
 * Stand-in for androidx.lifecycle:lifecycle-runtime's LifecycleRegistry (an AAR not served here):
 * a Lifecycle whose owner moves it through the states; each observer (adapted by the served
 * lifecycle-common's Lifecycling) is brought to the current state one event at a time.
 */
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LifecycleRegistry extends Lifecycle {
    private final LifecycleOwner owner;
    private final Map<LifecycleObserver, ObserverWithState> observers = new LinkedHashMap<>();
    private State state = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner provider) {
        owner = provider;
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        if (observers.containsKey(observer)) {
            return;
        }
        ObserverWithState entry = new ObserverWithState(observer,
                state == State.DESTROYED ? State.DESTROYED : State.INITIALIZED);
        observers.put(observer, entry);
        entry.catchUp();
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    public void setCurrentState(State next) {
        if (state == next) {
            return;
        }
        if (state == State.INITIALIZED && next == State.DESTROYED) {
            throw new IllegalStateException("no event down from INITIALIZED in " + owner);
        }
        boolean down = next.compareTo(state) < 0;
        state = next;
        List<ObserverWithState> entries = new ArrayList<>(observers.values());
        // Going down, the observers added last hear first, as in the real registry.
        if (down) {
            Collections.reverse(entries);
        }
        for (ObserverWithState entry : entries) {
            entry.catchUp();
        }
    }

    public void handleLifecycleEvent(Event event) {
        setCurrentState(event.getTargetState());
    }

    public int getObserverCount() {
        return observers.size();
    }

    private final class ObserverWithState {
        final LifecycleObserver key;
        final LifecycleEventObserver observer;
        State state;

        ObserverWithState(LifecycleObserver key, State initial) {
            this.key = key;
            observer = Lifecycling.lifecycleEventObserver(key);
            state = initial;
        }

        /** Sends the events between this observer's state and the registry's, while it is registered. */
        void catchUp() {
            while (state != LifecycleRegistry.this.state && observers.get(key) == this) {
                Event event = state.compareTo(LifecycleRegistry.this.state) < 0
                        ? Event.upFrom(state) : Event.downFrom(state);
                if (event == null) {
                    return;
                }
                state = event.getTargetState();
                observer.onStateChanged(owner, event);
            }
        }
    }
}
