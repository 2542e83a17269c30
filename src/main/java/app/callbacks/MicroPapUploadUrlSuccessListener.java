package app.callbacks;

import android.net.Uri;

import c.g.a.d.o.g_2;
import c.g.a.d.o.k0;
import c.g.a.d.o.l_2;
import c.g.e.i0.d0;
import c.g.e.i0.y;

import com.jalsazo.dvaracattlehealth.activity.MicroPapActivity;

/**
 * First step of a feed photo upload; passes name and position on to the next listener.
 */
public class MicroPapUploadUrlSuccessListener implements g_2<d0.b> {
    public final MicroPapActivity activity;
    public final y source;
    /**
     * position and name are kept for later steps: name becomes the photo label.
     */
    public final int position;
    public final String name;

    public MicroPapUploadUrlSuccessListener(MicroPapActivity activity, y source, String name, int position) {
        this.activity = activity;
        this.source = source;
        this.name = name;
        this.position = position;
    }

    @Override
    public void d(d0.b taskSnapshot) {
        ((k0<Uri>) source.d()).h(l_2.a, new MicroPapPhotoUrlSuccessListener(this));
    }
}
