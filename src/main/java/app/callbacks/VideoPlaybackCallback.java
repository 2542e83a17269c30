package app.callbacks;

import android.os.RemoteException;
import android.widget.Toast;

import c.g.a.g.a.c_2;
import c.g.a.g.a.d;
import c.g.a.g.a.e.j_2;
import c.g.a.g.a.e.l_2;

import com.jalsazo.dvaracattlehealth.activity.DemoVideoActivity;

/**
 * Player initialisation callback for DemoVideoActivity.
 * On success hands the video to the player, starts it and applies the default style;
 * on error shows a Toast.
 */
public class VideoPlaybackCallback implements d.a {

    public final DemoVideoActivity activity;
    public final String videoUrl;

    public VideoPlaybackCallback(DemoVideoActivity activity, String videoUrl) {
        this.activity = activity;
        this.videoUrl = videoUrl;
    }

    @Override
    public void b(d.c_2 provider, d player, boolean restored) {
        String url = videoUrl;
        l_2 artistPlayer = (l_2) player;
        try {
            artistPlayer.b.Y(url, 0);
        } catch (RemoteException e) {
            // Each RemoteException is rethrown wrapped in j_2, so none of the later steps run.
            throw new j_2(e);
        }
        try {
            artistPlayer.b.b();
        } catch (RemoteException e) {
            throw new j_2(e);
        }
        d.b style = d.b.DEFAULT;
        try {
            // The style is passed by its enum name string.
            artistPlayer.b.I(style.name());
        } catch (RemoteException e) {
            throw new j_2(e);
        }
    }

    @Override
    public void a(d.c_2 provider, c_2 error) {
        // Any initialisation error shows one short Toast with fixed English text; the activity
        // stays open.
        Toast.makeText(activity.getApplicationContext(), "Error while playing video", Toast.LENGTH_SHORT).show();
    }
}
