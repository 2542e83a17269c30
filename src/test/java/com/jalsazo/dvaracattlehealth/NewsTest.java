/*
 * Checks the dairy news list, its details and sharing against news documents the tests write into
 * Firestore. Each test starts from a fresh device with English chosen and a stored user number.
 * story() writes one item under Files/newsFeed/<language>, and openNews() opens the news screen
 * from the home screen, then idles briefly so the list can load. shown() finds the current
 * destination inside the nav host, so list and details are checked as fragments of one activity.
 * shared() reads the text out of the chooser that a share tap starts.
 */
package com.jalsazo.dvaracattlehealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cattle.ui.EncryptedPrefsHelper;

import com.google.firebase.firestore.FirebaseFirestore;
import com.jalsazo.dvaracattlehealth.activity.DairyNewsActivity;
import com.jalsazo.dvaracattlehealth.activity.DairyNewsDetailsActivity;
import com.jalsazo.dvaracattlehealth.activity.HomeScreenActivity;
import com.jalsazo.dvaracattlehealth.fragments.DsNewsDetailsFragment;
import com.jalsazo.dvaracattlehealth.fragments.DsNewsFragment;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Dairy news: the list for the stored language, the details, sharing. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    private StubServer server;

    @Before
    public void device() throws Exception {
        server = AppRun.freshDevice();
        AppRun.chooseLanguage("english");
        new EncryptedPrefsHelper().writeValue("userNumber", "9876543210", AppRun.context());
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * All fields, the millisecond timestamp too, are stored as strings. Every story has the same
     * HTML description, so tests can check it stripped in the list and raw in the details.
     */
    static void story(String language, String id, String millis, String title) {
        Map<String, Object> data = new HashMap<>();
        data.put("id", id);
        data.put("title", title);
        data.put("description", "<p>Milk <b>prices</b> rise</p>");
        data.put("image", "");
        data.put("displayDate", "05 Mar 2024");
        data.put("timestampinmillisec", millis);
        FirebaseFirestore.getInstance().collection("Files/newsFeed/" + language).document(id).set(data);
    }

    static Fragment shown(Activity activity) {
        // The first lookup gets the nav host fragment, the second its child manager's fragment,
        // which is the destination on screen.
        return activity.getFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager()
                .findFragmentById(R.id.nav_host_fragment);
    }

    static DairyNewsActivity openNews() throws Exception {
        Activity home = Robolectric.buildActivity(HomeScreenActivity.class,
                new Intent(AppRun.context(), HomeScreenActivity.class).putExtra("isShowSpotlight", "no")).setup().get();
        ((View) home.findViewById(R.id.dairyNewsText).getParent()).performClick();
        DairyNewsActivity news = (DairyNewsActivity) AppRun.next(home, 3000);
        // A condition that is never true makes waitFor simply idle for 300 ms while the list
        // loads.
        AppRun.waitFor(() -> false, 300);
        return news;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String shared(Activity activity) {
        // getNextStartedActivity consumes the started chooser, so each call reads the share after
        // the previous one.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void theListOpensAStoryThatSharesItsLinkAndBackReturnsToTheList() throws Exception {
        // n2's later timestamp (1710000000000 against 1700000000000) puts Newer in row 0.
        story("English", "n1", "1700000000000", "Older");
        story("English", "n2", "1710000000000", "Newer");
        DairyNewsActivity news = openNews();
        RecyclerView rows = news.findViewById(R.id.recyclerViewDairyNews);
        assertEquals(2, rows.getChildCount());
        assertEquals("Newer", text(rows.getChildAt(0), R.id.newsTitle));
        // The list shows the HTML description as plain text.
        assertEquals("Milk prices rise", text(rows.getChildAt(0), R.id.newsDesi));
        rows.getChildAt(0).findViewById(R.id.shareBtn).performClick();
        // The shared link ends with the story id.
        assertTrue(shared(news).endsWith("utm_medium=n2"));

        rows.getChildAt(1).performClick();
        AppRun.waitFor(() -> false, 200);
        DsNewsDetailsFragment details = (DsNewsDetailsFragment) shown(news);
        assertEquals("Older", text(details.getView(), R.id.DairyNewsTitle));
        // The details fragment loads the description HTML unchanged into its web view.
        assertEquals("<p>Milk <b>prices</b> rise</p>",
                shadowOf((WebView) details.getView().findViewById(R.id.desidetails)).getLastLoadDataWithBaseURL().data);
        details.getView().findViewById(R.id.shareText).performClick();
        assertTrue(shared(news).startsWith("Older\n\nhttps://play.google.com/"));

        // Back goes from details to the list fragment without finishing the activity.
        news.onBackPressed();
        AppRun.waitFor(() -> false, 200);
        assertTrue(shown(news) instanceof DsNewsFragment);
        assertTrue(!news.isFinishing());
    }

    @Test
    public void eachLanguageReadsItsOwnFeedOthersEnglishAndAnEmptyOneShowsItsText() throws Exception {
        // The feed collection is named with a capital, Tamil, while the chosen language is tamil.
        story("Tamil", "t1", "1700000000000", "Tamil story");
        AppRun.chooseLanguage("tamil");
        RecyclerView rows = openNews().findViewById(R.id.recyclerViewDairyNews);
        assertEquals("Tamil story", text(rows.getChildAt(0), R.id.newsTitle));

        // Marathi has no feed of its own and reads English. With no English story yet the empty
        // text shows, and once one is written it is listed.
        new EncryptedPrefsHelper().writeValue("language", "Marathi", AppRun.context());
        DairyNewsActivity news = openNews();
        assertEquals(View.VISIBLE, news.findViewById(R.id.emptyDairyNews).getVisibility());
        story("English", "e1", "1700000000000", "English story");
        rows = openNews().findViewById(R.id.recyclerViewDairyNews);
        assertEquals("English story", text(rows.getChildAt(0), R.id.newsTitle));
    }

    @Test
    public void theDetailsScreenShowsOneStoryFromItsExtras() {
        // The details activity is built straight from extras, with no list behind it; its share
        // icon uses newsId for the link.
        Intent open = new Intent(AppRun.context(), DairyNewsDetailsActivity.class).putExtra("title", "Fodder")
                .putExtra("message", "<p>Grow maize</p>").putExtra("url", "").putExtra("newsDate", "05 Mar 2024")
                .putExtra("newsId", "n7");
        Activity details = Robolectric.buildActivity(DairyNewsDetailsActivity.class, open).setup().get();
        assertEquals("Fodder", text(details.getWindow().getDecorView(), R.id.DairyNewsTitle));
        assertEquals("05 Mar 2024", text(details.getWindow().getDecorView(), R.id.newsDate));
        details.findViewById(R.id.myImageView).performClick();
        assertTrue(shared(details).endsWith("utm_medium=n7"));
    }
}
