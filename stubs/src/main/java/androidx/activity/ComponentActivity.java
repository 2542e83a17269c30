/*
 * Stand-in for androidx.activity's ComponentActivity (an AAR that can't be had here): a framework
 * Activity that is a LifecycleOwner (its LifecycleRegistry follows the activity's own callbacks, as
 * the real one does from API 29), with an OnBackPressedDispatcher, and with activity results
 * registered by contract: each registration gets its own request code from 0x10000 up, and
 * onActivityResult / onRequestPermissionsResult hand a result with such a code to its callback.
 */
package androidx.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions;
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.HashMap;
import java.util.Map;

public class ComponentActivity extends Activity implements LifecycleOwner {
    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private final OnBackPressedDispatcher onBackPressedDispatcher =
            new OnBackPressedDispatcher(super::onBackPressed);
    private final Map<Integer, Registration<?, ?>> registrations = new HashMap<>();
    private int nextRequestCode = 0x10000;

    public ComponentActivity() {
        registerActivityLifecycleCallbacks(new LifecycleEvents());
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return onBackPressedDispatcher;
    }

    @Override
    public void onBackPressed() {
        onBackPressedDispatcher.onBackPressed();
    }

    /** Must be called before the activity is STARTED, as with the real library. */
    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(
            ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        Lifecycle.State state = lifecycleRegistry.getCurrentState();
        if (state.isAtLeast(Lifecycle.State.STARTED)) {
            throw new IllegalStateException("LifecycleOwner " + this + " is attempting to register while current"
                    + " state is " + state + ". LifecycleOwners must call register before they are STARTED.");
        }
        // Request codes here count up from 0x10000 in registration order, while the library's
        // registry picks each one at random above that value.
        Registration<I, O> registration = new Registration<>(nextRequestCode++, contract, callback);
        // The registration stays until unregister() is called, whereas the library also drops it
        // once the owner reaches ON_DESTROY.
        registrations.put(registration.requestCode, registration);
        return registration;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Registration<?, ?> registration = registrations.get(requestCode);
        if (registration != null) {
            // The result reaches the callback at once, whatever the lifecycle state, whereas the
            // library holds a result for a lifecycle-bound registration until its owner is
            // STARTED.
            registration.deliver(resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Registration<?, ?> registration = registrations.get(requestCode);
        if (registration != null) {
            registration.deliver(RESULT_OK, new Intent()
                    .putExtra(RequestMultiplePermissions.EXTRA_PERMISSIONS, permissions)
                    .putExtra(RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS, grantResults));
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private final class Registration<I, O> extends ActivityResultLauncher<I> {
        final int requestCode;
        final ActivityResultContract<I, O> contract;
        final ActivityResultCallback<O> callback;

        Registration(int requestCode, ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
            this.requestCode = requestCode;
            this.contract = contract;
            this.callback = callback;
        }

        @Override
        public void launch(I input) {
            // Nothing checks that this launcher is still registered, so after unregister() the
            // request still starts and its result falls through to the framework's
            // onActivityResult; the library throws IllegalStateException instead.
            ActivityResultContract.SynchronousResult<O> known =
                    contract.getSynchronousResult(ComponentActivity.this, input);
            if (known != null) {
                post(() -> deliverOutput(known.getValue()));
                return;
            }
            Intent intent = contract.createIntent(ComponentActivity.this, input);
            String action = intent.getAction();
            if (RequestMultiplePermissions.ACTION_REQUEST_PERMISSIONS.equals(action)) {
                requestPermissions(intent.getStringArrayExtra(RequestMultiplePermissions.EXTRA_PERMISSIONS),
                        requestCode);
            } else if (StartIntentSenderForResult.ACTION_INTENT_SENDER_REQUEST.equals(action)) {
                IntentSenderRequest request =
                        intent.getParcelableExtra(StartIntentSenderForResult.EXTRA_INTENT_SENDER_REQUEST);
                try {
                    startIntentSenderForResult(request.getIntentSender(), requestCode, request.getFillInIntent(),
                            request.getFlagsMask(), request.getFlagsValues(), 0);
                } catch (IntentSender.SendIntentException e) {
                    Intent failure = new Intent(action)
                            .putExtra(StartIntentSenderForResult.EXTRA_SEND_INTENT_EXCEPTION, e);
                    post(() -> deliver(RESULT_CANCELED, failure));
                }
            } else {
                startActivityForResult(intent, requestCode);
            }
        }

        @Override
        public void unregister() {
            registrations.remove(requestCode);
        }

        void deliver(int resultCode, Intent data) {
            deliverOutput(contract.parseResult(resultCode, data));
        }

        private void deliverOutput(O output) {
            if (registrations.get(requestCode) == this) {
                callback.onActivityResult(output);
            }
        }

        private void post(Runnable runnable) {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /** Moves the registry as the framework reports this activity's own callbacks. */
    private final class LifecycleEvents implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        }

        @Override
        public void onActivityPostStarted(Activity activity) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        }

        @Override
        public void onActivityPostResumed(Activity activity) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        }

        @Override
        public void onActivityPrePaused(Activity activity) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        }

        @Override
        public void onActivityPreStopped(Activity activity) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }

        @Override
        public void onActivityPreDestroyed(Activity activity) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
