/*
 * Checks the testimonial screen as it renders the English bundle's Testimonials entries read from
 * encrypted prefs. It also checks the YouTube fragment on a bare activity and the language dialog
 * activity. Every test gets a fresh device, a stub server and English chosen. The second test
 * rewrites the stored bundle and clears LanguageHolder.instance so that the screen reads the new
 * entries.
 */
package com.jalsazo.dvaracattlehealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.cattle.ui.EncryptedPrefsHelper;
import app.location.LanguageHolder;

import com.jalsazo.dvaracattlehealth.activity.TestimonialActivity;
import com.jalsazo.dvaracattlehealth.dailog.LanguageDailog;
import com.jalsazo.dvaracattlehealth.fragments.YoutubeVideoFragment;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Testimonials as the language bundle's flags say, the YouTube fragment, and the language dialog screen. */
@RunWith(RobolectricTestRunner.class)
public class TestimonialTest {
    private StubServer server;

    @Before
    public void device() throws Exception {
        server = AppRun.freshDevice();
        // Leaves the English bundle in encrypted prefs, where the second test reads and edits it.
        AppRun.chooseLanguage("english");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theServedTestimonialShowsItsTextOnly() {
        Activity screen = Robolectric.buildActivity(TestimonialActivity.class).setup().get();
        assertEquals("Testimonials", screen.getActionBar().getTitle().toString());
        // With the served bundle, the text view shows a heading line and the testimonial joined by
        // a newline.
        assertEquals("Farmers say\nMy cow gives 2 litres more milk a day.",
                ((TextView) screen.findViewById(R.id.testimonialText)).getText().toString());
        // Image and video views stay gone for the served testimonial.
        assertEquals(View.GONE, screen.findViewById(R.id.testimonialImage).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.youtube_Testimonial).getVisibility());
    }

    @Test
    public void anImageZoomsOnATapAndAVideoPlays() throws Exception {
        // An 8×8 JPEG written to app files gives the image entry a real file URI to load.
        File picture = new File(AppRun.context().getFilesDir(), "farmer.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        EncryptedPrefsHelper prefs = new EncryptedPrefsHelper();
        JSONObject bundle = new JSONObject(prefs.readValue("English", AppRun.context()));
        // Read here as flag/value pairs for text, image and video: the text is flagged 0 and left
        // empty, the image carries the picture URI and the video carries its id, matching the
        // visibility checks below.
        bundle.put("Testimonials", new JSONArray().put("0").put("").put("1").put(Uri.fromFile(picture).toString())
                .put("1").put("farmer-video"));
        prefs.writeValue("English", bundle.toString(), AppRun.context());
        // Clears the cached holder so the screen rereads the rewritten bundle instead of one held
        // from setup.
        LanguageHolder.instance = null;

        Activity screen = Robolectric.buildActivity(TestimonialActivity.class).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.testimonialText).getVisibility());
        // Tapping the image opens a zoom dialog, whose photo view must have a drawable.
        screen.findViewById(R.id.testimonialImage).performClick();
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertNotNull(((ImageView) zoom.findViewById(R.id.photo_view)).getDrawable());
        YouTubePlayerView player = screen.findViewById(R.id.youtube_Testimonial);
        // A 200 ms pause so the player can cue and start the video before it is checked.
        AppRun.waitFor(() -> false, 200);
        assertEquals("farmer-video", player.getVideoId());
        assertTrue(player.isPlaying());
    }

    @Test
    public void theVideoFragmentOpensWithItsPlayer() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        YoutubeVideoFragment fragment = new YoutubeVideoFragment();
        // commitNow attaches the fragment at once, so its playerView exists and is attached when
        // checked.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertNotNull(fragment.playerView);
        assertTrue(fragment.playerView.isAttachedToWindow());
    }

    @Test
    public void theLanguageDialogClosesOnSubmit() {
        Activity dialog = Robolectric.buildActivity(LanguageDailog.class).setup().get();
        // Submit on this screen finishes the activity.
        dialog.findViewById(R.id.language_submit).performClick();
        assertTrue(dialog.isFinishing());
    }
}
