/*
 * Shows one testimonial made of up to three optional parts, text, image and YouTube video, each
 * enabled by a "1" flag in languageController.getTestimonials(). That list is read by position: 0
 * and 1 are the text flag and HTML, 2 and 3 the image flag and URL, 4 and 5 the video flag and
 * video reference. For video, two player listeners are registered: TestimonialPlayerReadyListener
 * receives videoUrl, and TestimonialListener reads keepPlaying from this activity. Tapping the
 * image opens a full-screen, zoomable copy in a dialog that TestimonialDismissListener closes.
 */
package com.jalsazo.dvaracattlehealth.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.callbacks.TestimonialDismissListener;
import app.callbacks.TestimonialPlayerReadyListener;
import app.callbacks.TestimonialListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.facebook.appevents.AppEventsLogger;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.jalsazo.dvaracattlehealth.R;
import com.jalsazo.dvaracattlehealth.dsibase.DsiBaseActivity;

public class TestimonialActivity extends DsiBaseActivity {
    public final Context context = this;
    /**
     * Remains 0 when the video flag is off, and is only set to 1 in onCreate.
     */
    public int keepPlaying = 0;
    public YouTubePlayerTracker playerTracker;
    public String videoUrl;
    public ImageView testimonialImage;
    public YouTubePlayerView youtubePlayer;
    public TextView testimonialText;

    // FIREBASE_ANALYTICS_IMPLEMENTATION
    public FirebaseAnalytics analytics;
    public AppEventsLogger analyticsHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testimonial);

        playerTracker = new YouTubePlayerTracker();
        testimonialImage = (ImageView) findViewById(R.id.testimonialImage);
        youtubePlayer = findViewById(R.id.youtube_Testimonial);
        testimonialText = (TextView) findViewById(R.id.testimonialText);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(languageController.getHomeScreen().get(24));
        // Registering the player view as a lifecycle observer lets it follow this activity's
        // lifecycle events.
        getLifecycle().addObserver(youtubePlayer);

        // FIREBASE_ANALYTICS_IMPLEMENTATION
        analytics = FirebaseAnalytics.getInstance(this);
        analyticsHelper = AppEventsLogger.newLogger(this);
        Bundle testimonialScreenLanding = new Bundle();
        testimonialScreenLanding.putString("TestimonialActivity", "TestimonialActivitylanding");
        // A landing event is logged every time the screen is created, including after a
        // configuration change.
        analytics.logEvent("TestimonialActivity", testimonialScreenLanding);
        analyticsHelper.logEvent("TestimonialActivitylanding");

        // text
        if (languageController.getTestimonials().get(0).equals("1")) {
            testimonialText.setVisibility(View.VISIBLE);
            // The text is rendered as HTML in compact mode; this fromHtml overload with flags
            // exists from API 24.
            testimonialText.setText(Html.fromHtml(languageController.getTestimonials().get(1), Html.FROM_HTML_MODE_COMPACT));
        } else {
            testimonialText.setVisibility(View.GONE);
        }

        // image
        if (languageController.getTestimonials().get(2).equals("1")) {
            testimonialImage.setVisibility(View.VISIBLE);
            // Glide is given the application context, so the load is not tied to this activity's
            // lifecycle; the loading drawable shows until the image arrives.
            RequestBuilder<Drawable> requestBuilder = Glide.with(getApplicationContext())
                .load(languageController.getTestimonials().get(3))
                .placeholder(R.drawable.loading);
            // centerCrop fills the view and cuts off whatever overflows, so the full view in
            // showFullImage is how the whole picture can be seen.
            requestBuilder.centerCrop().into(testimonialImage);
        } else {
            testimonialImage.setVisibility(View.GONE);
        }

        // video
        if (languageController.getTestimonials().get(4).equals("1")) {
            youtubePlayer.setVisibility(View.VISIBLE);
            videoUrl = languageController.getTestimonials().get(5);
            // 1 lets TestimonialListener keep the shown video playing (0 pauses it on every tick).
            keepPlaying = 1;
            youtubePlayer.addYouTubePlayerListener(new TestimonialPlayerReadyListener(TestimonialActivity.this, videoUrl));
            youtubePlayer.addYouTubePlayerListener(new TestimonialListener(TestimonialActivity.this));
        } else {
            youtubePlayer.setVisibility(View.GONE);
        }

        // The listener is set even when the image is hidden; a GONE view receives no taps.
        testimonialImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFullImage(TestimonialActivity.this);
            }
        });
    }

    /**
     * Static helper that builds a dialog with the activity's context and fills it with the same
     * URL, index 3, as the inline image.
     */
    public static void showFullImage(TestimonialActivity testimonialActivity) {
        final Dialog testimonialDialog = new Dialog(testimonialActivity.context);
        testimonialDialog.setContentView(R.layout.activity_imagefullview_dailog);
        Window window = testimonialDialog.getWindow();
        // The dialog can be closed with the back key, but touches outside it are ignored.
        testimonialDialog.setCancelable(true);
        testimonialDialog.onBackPressed();
        testimonialDialog.setCanceledOnTouchOutside(false);
        testimonialDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window fills the screen in both directions so PhotoView has full space for
        // pinch-zoom.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        final PhotoView fullImageView = (PhotoView) testimonialDialog.findViewById(R.id.photo_view);
        // Loaded without placeholder or crop, so the whole image is shown inside the zoomable
        // view.
        Glide.with(testimonialActivity.getApplicationContext()).load(testimonialActivity.languageController.getTestimonials().get(3)).into(fullImageView);
        final ImageView closeButton = (ImageView) testimonialDialog.findViewById(R.id.imageView_close);

        testimonialDialog.show();
        closeButton.setOnClickListener(new TestimonialDismissListener(testimonialActivity,testimonialDialog));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves like the back key.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
