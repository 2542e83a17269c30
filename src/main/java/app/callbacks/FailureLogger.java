package app.callbacks;

import c.g.a.d.o.f_2;

public class FailureLogger implements f_2 {

    public FailureLogger(MicroPapPhotoUrlSuccessListener microPapPhotoUrlSuccessListener) {
    }

    @Override
    public void a(Exception e) {
        e.toString();
    }
}
