package app.location;

import c.g.g.r;

/**
 * Passes a server response to the owner's listener, marked with the tag given at creation.
 */
public class ServerResponseCallback implements p.f_2<r> {

    public final LanguageFetcher owner;
    public final String tag;

    public ServerResponseCallback(LanguageFetcher owner, String tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public void a(p.d<r> call, p.c0<r> response) {
        // For a successful response, the body's text goes to the listener with true. For an
        // unsuccessful one, only the dialog is dismissed and the listener is not called.
        if (response.a()) {
            c.g.g.o_2 data = (r) response.b;
            data.toString();

            String message = "success__" + String.valueOf(response.b);

            owner.listener.onResult(data.toString(), true, null, "", tag);
        } else {
            owner.progressDialog.dismiss();
        }
    }

    @Override
    public void b(p.d<r> call, java.lang.Throwable t) {
        // A call failure dismisses the dialog and reports an empty string with false under the
        // same tag.
        owner.progressDialog.dismiss();
        t.getCause();

        owner.listener.onResult("", false, null, "", tag);
    }
}
