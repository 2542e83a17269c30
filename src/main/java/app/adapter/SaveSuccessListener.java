/*
 * Handles a successful survey save from DynamicFormAdapter by handing the shared static answers
 * map, timestamp included, to that adapter's callback, if one is set.
 */
package app.adapter;

import com.google.android.gms.tasks.OnSuccessListener;

public class SaveSuccessListener implements OnSuccessListener<Void> {
    public final DynamicFormAdapter adapter;

    public SaveSuccessListener(DynamicFormAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(Void unused) {
        if (adapter.listener != null) {
            adapter.listener.onMapResult(DynamicFormAdapter.answers);
        }
    }
}
