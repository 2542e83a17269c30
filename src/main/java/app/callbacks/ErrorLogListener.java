package app.callbacks;

import c.g.a.d.o.f_2;

/**
 * The failure is received, but the exception reaches no view or log here.
 */
public class ErrorLogListener implements f_2 {


    public ErrorLogListener(RegistrationDataUploader registrationDataUploader) {

    }

    @Override
    public void a(Exception e) {
        e.toString();
    }
}
