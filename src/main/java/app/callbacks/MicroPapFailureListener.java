package app.callbacks;

import android.widget.Toast;

import c.g.a.d.o.f_2;

import com.jalsazo.dvaracattlehealth.activity.MicroPapActivity;

public class MicroPapFailureListener implements f_2 {

    public final MicroPapActivity activity;

    public MicroPapFailureListener(MicroPapActivity microPapActivity) {
        this.activity = microPapActivity;
    }

    @Override
    public void a(Exception e) {
        activity.progressDialog7.dismiss();
        Toast toast8 = Toast.makeText(activity, "Failed " + e.getMessage(), Toast.LENGTH_SHORT);
        toast8.show();
    }
}
