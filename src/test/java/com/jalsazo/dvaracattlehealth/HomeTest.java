/*
 * Covers the home screen and the profile against the stub server and Firestore. Setup gives a
 * fresh device with PROFILE as its stored document, today's date as the install date and location
 * granted at 12.97, 77.59; tests override those preferences where they need another state. Cards
 * are found by the handler name in their layout's android:onClick, read reflectively from the
 * framework's declared listener. Started intents are read back through StartHomeRun's started
 * helper. Tests that sign in also sign out at the end, since the Firebase user outlives a test.
 */
package com.jalsazo.dvaracattlehealth;

import static com.jalsazo.dvaracattlehealth.StartHomeRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.cattle.ui.EncryptedPrefsHelper;
import app.location.DateUtil;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;
import com.jalsazo.dvaracattlehealth.activity.*;
import com.jalsazo.dvaracattlehealth.torbenex.TorbeNexActivity;
import com.jalsazo.dvaracattlehealth.models.settergetters.LanguageController;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The home screen and the profile. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * A profile complete enough that home shows no prompt; the profile test replaces it with one
     * that has no personal details.
     */
    static final Map<String, Object> PROFILE = Map.of("userLanguage", "English", "userDetails",
            Map.of("whereMilkPoured", "Dairy society", "personal_details", Map.of("age", "26-40", "gender", "Male")));
    static final String NUMBER = "9123456789";
    private StubServer server;

    @Before
    public void device() throws Exception {
        server = AppRun.freshDevice();
        registeredDevice(PROFILE);
        // Today's date in dd-MM-yyyy, so by default home is still on the install day.
        setPref("installDate", new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date()));
        // These coordinates are what the metadata assertions below expect.
        grantAndLocate(12.97, 77.59);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Home of a registered device: the app-open record, the rate prompt after the install day, location metadata,
     *  the badge of two notifications, a card. */
    @Test
    public void homeRecordsTheOpenAndItsCardsOpenTheirScreens() throws Exception {
        // Two notification documents under the device's collection; home is expected to count them
        // for the badge.
        for (String id : new String[]{"n10", "n20"}) {
            FirebaseFirestore.getInstance().collection("Files/userDeviceId/" + AppRun.DEVICE_ID).document(id)
                    .set(Map.of("notificationId", id));
        }
        // An install date in the past is what lets the rate prompt appear.
        setPref("installDate", "01-02-2025");
        HomeScreenActivity home = open(HomeScreenActivity.class, "isShowSpotlight", "no");
        // The condition never holds; 2 s lets the asynchronous loads and the prompt settle.
        AppRun.waitFor(() -> false, 2000);
        // The rate dialog's title comes from the English bundle's profile texts.
        assertEquals(bundle("english").getProfileScreen().get(28), text(dialog(), R.id.rateTitle));
        // Showing the prompt sets the smartrate flag in encrypted preferences.
        assertTrue(new EncryptedPrefsHelper().getEncryptedPrefs(home).getBoolean("smartrate", false));
        // The app-open record lives under Files/appOpen, then today's date, then the device id,
        // and holds a map keyed by the same date.
        Map<String, Object> open = FirebaseFirestore.getInstance().collection("Files").document("appOpen")
                .collection(DateUtil.getDate()).document(AppRun.DEVICE_ID).get().getResult().getData();
        assertNotNull(((Map<?, ?>) open.get(DateUtil.getDate())).get("homePageTimestamp"));
        Map<?, ?> meta = (Map<?, ?>) deviceData().get("metaData");
        // metaData stores the coordinates as strings, with the longitude under the key "lang".
        assertEquals("12.97", meta.get("lat"));
        assertEquals("77.59", meta.get("lang"));
        assertEquals(2, home.notificationCount);
        assertTrue(shown(home.notificationBadge));
        // No alert dialog means the complete PROFILE caused no profile prompt.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        card(home, "cattleDetails").performClick();
        Intent cattle = started(home, 500);
        assertEquals(CattleDetailsActivity.class.getName(), cattle.getComponent().getClassName());
        // The card marks the start with isDsCheck set to "ds_app".
        assertEquals("ds_app", cattle.getStringExtra("isDsCheck"));
    }

    /** No number stored: five seconds on, the popup registers by SMS; on the next home, by WhatsApp. */
    @Test
    public void theRegistrationPopupRegistersBySmsOrWhatsapp() throws Exception {
        LanguageController texts = bundle("english");
        for (int button : new int[]{R.id.viaSms, R.id.viawhatsapp}) {
            // An empty stored number makes home offer registration again in each round.
            setPref("userNumber", "");
            HomeScreenActivity home = open(HomeScreenActivity.class, "isShowSpotlight", "yes");
            // Moves the main looper clock on six seconds, past the five-second delay before the
            // popup.
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
            assertTrue(hasSpotlight(home));
            Dialog popup = dialog();
            assertEquals(texts.getDsLeadActivity().get(2), text(popup, R.id.herdSizeTxtHeader));
            ((EditText) popup.findViewById(R.id.nameEditTxt)).setText("Meena");
            ((EditText) popup.findViewById(R.id.mobileNoEditTxt)).setText(NUMBER);
            ((EditText) popup.findViewById(R.id.pincodeEditTxt)).setText("600001");
            ((EditText) popup.findViewById(R.id.milkPouredEditTxt)).setText("8");
            ((Spinner) popup.findViewById(R.id.herdSize)).setSelection(2);
            // The condition never holds; 200 ms lets the herd size spinner's listener run.
            AppRun.waitFor(() -> false, 200);
            click(popup, button);
            // Waits for a code to exist, and either for the SMS session id or for the WhatsApp
            // code home keeps to equal the server's code.
            AppRun.waitFor(() -> server.lastCode(NUMBER) != null
                    && (!home.sessionId.isEmpty() || home.whatsappOtp.equals(server.lastCode(NUMBER))), 3000);
            ((EditText) popup.findViewById(R.id.otpEditTxtHeadder)).setText(server.lastCode(NUMBER));
            click(popup, R.id.verifyBtn);
            // A successful check ends with the number stored in preferences.
            AppRun.waitFor(() -> NUMBER.equals(pref("userNumber")), 3000);
            AppRun.waitFor(() -> false, 200);
            assertFalse(popup.isShowing());
            // The countdown text is hidden once registration is done.
            assertFalse(shown(popup.findViewById(R.id.remainingSecondRegDailog)));
            assertFalse(home.progressDialog.isShowing());
            Map<?, ?> details = (Map<?, ?>) deviceData().get("userDetails");
            assertEquals("Meena", details.get("name"));
            assertEquals("600001", details.get("pincode"));
            // Herd size is expected to be stored as the bundle's text for the chosen entry, not as
            // a position.
            assertEquals(texts.getDsLeadActivity().get(13), details.get("herdSize"));
            // Each round needs a fresh server and device document before it tries the other
            // channel.
            server.stop();
            server = AppRun.freshDevice();
            deviceDoc().set(PROFILE);
        }
    }

    /** Each card, its popups' entries and each menu item open their screens. */
    @Test
    public void eachCardAndMenuItemOpensItsScreen() throws Exception {
        HomeScreenActivity home = open(HomeScreenActivity.class, "isShowSpotlight", "no");
        AppRun.waitFor(() -> false, 300);
        // Pairs of onClick handler name and the activity that card is expected to start.
        Object[][] cards = {{"increaseMilk", TorbeNexActivity.class}, {"dairyNews", DairyNewsActivity.class},
                {"Helpbuttom", DvaraViewPager.class}, {"aggregatorView", AggregatorsActivity.class},
                {"serviceRequest", UserRequestActivity.class}, {"dsInsuranceView", MyInsuranceActivity.class},
                {"dsLeadInsurance", DsLeadActivity.class}, {"bannerBtn", CampaignPageActivity.class}};
        for (Object[] c : cards) {
            card(home, (String) c[0]).performClick();
            assertEquals(((Class<?>) c[1]).getName(), started(home, 500).getComponent().getClassName());
        }
        // This card opens an external view intent rather than one of the app's own screens.
        card(home, "MineralMixture").performClick();
        assertEquals(Intent.ACTION_VIEW, started(home, 500).getAction());
        // cattleManagement opens a popup whose entries start different screens.
        assertPopupOpens(home, "cattleManagement", R.id.btnFeeding, MicroPapActivity.class);
        assertPopupOpens(home, "cattleManagement", R.id.btnBreeding, CattleDetailsActivity.class);
        card(home, "contact").performClick();
        click(home.mypopup, R.id.callBtn);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.callbutton).performClick();
        Intent call = started(home, 500);
        // The dialled number comes from the English main-screen texts.
        assertEquals("tel:" + bundle("english").getMain_activity().get(6), call.getDataString());
        card(home, "contact").performClick();
        click(home.mypopup, R.id.whatupBtn);
        ((EditText) dialog().findViewById(R.id.language_list)).setText("My cow is not eating");
        click(dialog(), R.id.language_submit);
        assertEquals(Intent.ACTION_VIEW, started(home, 500).getAction());

        // Each menu item starts a screen carrying the given isData extra; the settings item is
        // expected to carry "whatapp" as the chat item does.
        Object[][] menu = {{R.id.call_User, "call"}, {R.id.whatsapppchat, "whatapp"}, {R.id.settingBtn, "whatapp"}};
        for (Object[] m : menu) {
            shadowOf(home).clickMenuItem((Integer) m[0]);
            assertEquals(m[1], started(home, 500).getStringExtra("isData"));
        }
        shadowOf(home).clickMenuItem(R.id.User_Profile);
        // Without a signed-in user, the profile item only shows a toast.
        assertEquals(bundle("english").getHomeScreen().get(5), ShadowToast.getTextOfLatestToast());
        signIn("+919876543210");
        shadowOf(home).clickMenuItem(R.id.User_Profile);
        assertEquals(ProfileActivity.class.getName(), started(home, 500).getComponent().getClassName());
        // Signs out so later tests start without a user.
        FirebaseAuth.getInstance().signOut();
    }

    /** Offline, the cards and menu items only toast, and the insurance card's spinner closes. */
    @Test
    public void offlineTheCardsOnlyToast() throws Exception {
        HomeScreenActivity home = open(HomeScreenActivity.class, "isShowSpotlight", "no");
        // A null active network is how home finds the device offline.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (String handler : new String[]{"cattleDetails", "increaseMilk", "Helpbuttom", "bannerBtn", "Insurance"}) {
            // Resetting makes each assertion see this card's toast rather than an earlier one.
            ShadowToast.reset();
            card(home, handler).performClick();
            // The handler name as the message tells which card failed.
            assertEquals(handler, "You are not online!!!!", ShadowToast.getTextOfLatestToast());
        }
        shadowOf(home).clickMenuItem(R.id.call_User);
        assertEquals("You are not online!!!!", ShadowToast.getTextOfLatestToast());
        // No screen was started within 300 ms.
        assertNull(started(home, 300));
        assertFalse(home.progressDialog.isShowing());
    }

    /** Home prompts for a missing profile; the profile, confirmed by phone sign-in, stops the prompt. */
    @Test
    public void theProfileSavedStopsHomePrompting() throws Exception {
        FirebaseAuth.getInstance().signOut();
        LanguageController texts = bundle("english");
        // A device document without personal details makes home prompt for the profile.
        deviceDoc().set(Map.of("userLanguage", "English", "userDetails", Map.of("whereMilkPoured", "Dairy")));
        HomeScreenActivity home = open(HomeScreenActivity.class, "isShowSpotlight", "no");
        AppRun.waitFor(() -> false, 300);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(texts.getProfileScreen().get(35), shadowOf(prompt).getMessage().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ProfileActivity profile = (ProfileActivity) AppRun.next(home, 500);
        // The profile opens with the mobile field already filled with this number.
        assertEquals("9876543210", profile.mobileInput.getText().toString());
        // Submitting the empty form only shows a toast.
        click(profile, R.id.profileSubmit);
        assertEquals(texts.getProfileScreen().get(11), ShadowToast.getTextOfLatestToast());
        profile.nameInput.setText("Ravi");
        profile.ageSpinner.setSelection(2);
        profile.genderSpinner.setSelection(1);
        profile.milkPlaceSpinner.setSelection(1);
        click(profile, R.id.profileSubmit);
        // A valid form sends a code; verificationId is set when the code has been sent.
        AppRun.waitFor(() -> profile.verificationId != null, 1000);
        assertTrue(shown(profile.otpLayout));
        // 61 seconds is past the 60-second countdown, after which resend shows and sign-in hides.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertTrue(shown(profile.resendButton));
        assertFalse(shown(profile.signInButton));
        String firstId = profile.verificationId;
        click(profile, R.id.buttonResend);
        // Resending yields a new verification id and restarts the countdown at 60s.
        AppRun.waitFor(() -> !firstId.equals(profile.verificationId), 1000);
        assertTrue(profile.secondText.getText().toString().endsWith("60s"));
        profile.codeInput.setText(PhoneAuthProvider.lastSentCodeForTests());
        click(profile, R.id.buttonSignIn);
        // A successful sign-in returns to home.
        Intent back = started(profile, 2000);
        assertEquals(HomeScreenActivity.class.getName(), back.getComponent().getClassName());
        AppRun.waitFor(() -> false, 200);
        assertFalse(profile.progressDialog.isShowing());
        Map<?, ?> details = (Map<?, ?>) deviceData().get("userDetails");
        // The stored values are the bundle's texts for the chosen spinner entries.
        assertEquals(texts.getProfileScreen().get(21), details.get("whereMilkPoured"));
        assertEquals(texts.getProfileScreen().get(25), ((Map<?, ?>) details.get("personal_details")).get("gender"));
        // Resetting means any alert dialog seen after reopening would be a new prompt.
        ShadowAlertDialog.reset();
        // Reopens home with the intent the profile used to return.
        open(back);
        AppRun.waitFor(() -> false, 300);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * Opens a card's popup, taps an entry and checks the started screen, then cancels the popup so
     * the next call opens it afresh.
     */
    static void assertPopupOpens(HomeScreenActivity home, String card, int entry, Class<?> screen) throws Exception {
        card(home, card).performClick();
        AppRun.waitFor(() -> home.mypopup.isShowing(), 3000);
        click(home.mypopup, entry);
        assertEquals(screen.getName(), started(home, 500).getComponent().getClassName());
        home.mypopup.cancel();
    }

    /**
     * Detects the spotlight overlay by the simple class name of a direct child of the decor view.
     */
    static boolean hasSpotlight(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i).getClass().getSimpleName().equals("SpotlightView")) return true;
        }
        return false;
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The card view whose android:onClick names this handler. */
    static View card(Activity activity, String handler) throws Exception {
        // Fails with the handler name as the message when no view matches.
        View found = find(activity.getWindow().getDecorView(), handler);
        assertNotNull(handler, found);
        return found;
    }

    /**
     * Depth-first search; a view set by android:onClick gets the framework's
     * DeclaredOnClickListener, whose mMethodName field holds the handler name.
     */
    private static View find(View view, String handler) throws Exception {
        View.OnClickListener listener = shadowOf(view).getOnClickListener();
        if (listener != null && listener.getClass().getName().endsWith("DeclaredOnClickListener")) {
            Field name = listener.getClass().getDeclaredField("mMethodName");
            // The field is private, so it has to be made accessible before reading.
            name.setAccessible(true);
            if (handler.equals(name.get(listener))) return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View inside = find(((ViewGroup) view).getChildAt(i), handler);
                if (inside != null) return inside;
            }
        }
        return null;
    }

    /** The registration popup leaves the number editable when its form is refused, on either channel. */
    @Test
    public void aRefusedPopupFormLeavesTheNumberEditable() throws Exception {
        // An empty number makes home show the registration popup.
        setPref("userNumber", "");
        open(HomeScreenActivity.class, "isShowSpotlight", "yes");
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        Dialog popup = dialog();
        EditText mobile = popup.findViewById(R.id.mobileNoEditTxt);
        mobile.setText(NUMBER);
        // Only the number is filled, so both channels are expected to refuse the form and show the
        // name error.
        for (int button : new int[]{R.id.viaSms, R.id.viawhatsapp}) {
            click(popup, button);
            assertTrue(shown(popup.findViewById(R.id.nameError)));
            // After the refusal the number field stays enabled for editing.
            assertTrue(mobile.isEnabled());
        }
    }
}
