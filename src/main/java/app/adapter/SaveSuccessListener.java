package app.adapter;

public class SaveSuccessListener implements c.g.a.d.o.g_2<Void> {
    public final DynamicFormAdapter adapter;

    public SaveSuccessListener(DynamicFormAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Hands the adapter's listener the static answers map, timestamp included. Nothing happens
     * when no listener is set.
     */
    @Override
    public void d(Void unused) {
        DynamicFormAdapter.answers.toString();
        if (adapter.listener != null) {
            adapter.listener.onMapResult(DynamicFormAdapter.answers);
        }
    }
}
