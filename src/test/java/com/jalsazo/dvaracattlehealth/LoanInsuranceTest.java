/*
 * Drives the home screen's loan and insurance cards under Robolectric against the in-process
 * StubServer, checking which popup or screen each tap leads to, the URLs and JavaScript replies of
 * the two apply pages, the records shown on the my-loan and my-insurance screens, the offline
 * toasts, and which web origins get camera and microphone. Each test starts from
 * AppRun.freshDevice, whose server is stopped after the test, then registers one of FinanceRun's
 * numbers before opening home. WITH_LOAN makes the cards open the shared popup home.mypopup, while
 * WITHOUT_LOAN sends them straight to the apply pages. Timed waits poll for results that do not
 * arrive within the click itself.
 */
package com.jalsazo.dvaracattlehealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.jalsazo.dvaracattlehealth.activity.ApplyInsuranceActivity;
import com.jalsazo.dvaracattlehealth.activity.ApplyLoanActivity;
import com.jalsazo.dvaracattlehealth.activity.HomeScreenActivity;
import com.jalsazo.dvaracattlehealth.activity.MyInsuranceActivity;
import com.jalsazo.dvaracattlehealth.activity.MyLoanActivity;

import app.callbacks.InsuranceResponseCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Response;
import stubserver.StubServer;

/** Loan and insurance status from the home cards, applying, and my loan / my insurance. */
@RunWith(RobolectricTestRunner.class)
public class LoanInsuranceTest {
    /**
     * Backend for the current test only; device() replaces it and stop() shuts it down, so no test
     * sees another's server.
     */
    private StubServer server;

    @Before
    public void device() throws Exception {
        server = AppRun.freshDevice();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the
     * activity has no view with that id.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void cardsShowTheirPopupsForANumberWithALoanAndInsurance() throws Exception {
        // With a loan on record both cards open home.mypopup instead of an apply page, and the
        // test walks each popup entry in turn.
        FinanceRun.registered(FinanceRun.WITH_LOAN);
        HomeScreenActivity home = AppRun.home();
        home.findViewById(R.id.DsLoan).performClick();
        // The popup is not shown by the click itself, so the test polls for up to 5000 ms rather
        // than checking at once.
        assertTrue(AppRun.waitFor(() -> home.mypopup.isShowing(), 5000));
        assertEquals("My loan", ((TextView) home.mypopup.findViewById(R.id.myLoanLayoutTxt)).getText().toString());
        home.mypopup.findViewById(R.id.DsLoan).performClick();
        // getNextStartedActivity removes the recorded start, so the next assertion sees only the
        // intent of the following click.
        assertEquals(DSWebView.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.mypopup.findViewById(R.id.applyLoanLayout).performClick();
        assertEquals(ApplyLoanActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Cancelling the loan popup first means the next wait can only pass on the insurance
        // popup, which it recognises by myInsuranceLayout.
        home.mypopup.cancel();

        home.findViewById(R.id.insurancelayout).performClick();
        assertTrue(AppRun.waitFor(() -> home.mypopup.isShowing()
                && home.mypopup.findViewById(R.id.myInsuranceLayout) != null, 5000));
        home.mypopup.findViewById(R.id.applyInsuranceLayout).performClick();
        assertEquals(ApplyInsuranceActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.mypopup.findViewById(R.id.myInsuranceLayout).performClick();
        // AppRun.next yields a running screen rather than an intent, so the class of the actual
        // instance is compared.
        assertEquals(MyInsuranceActivity.class, AppRun.next(home, 3000).getClass());
    }

    @Test
    public void cardsGoStraightToApplyForANumberWithNone() throws Exception {
        // Without a loan each card opens its apply screen directly, and the last check proves no
        // popup was shown along the way.
        FinanceRun.registered(FinanceRun.WITHOUT_LOAN);
        HomeScreenActivity home = AppRun.home();
        home.findViewById(R.id.DsLoan).performClick();
        assertEquals(ApplyLoanActivity.class, AppRun.next(home, 5000).getClass());
        home.findViewById(R.id.insurancelayout).performClick();
        assertEquals(ApplyInsuranceActivity.class, AppRun.next(home, 5000).getClass());
        assertFalse(home.mypopup.isShowing());
    }

    @Test
    public void applyPagesOpenWithTheirParametersAndEndWithThePagesAnswer() throws Exception {
        FinanceRun.registered(FinanceRun.WITHOUT_LOAN);
        HomeScreenActivity home = AppRun.home();
        home.findViewById(R.id.DsLoan).performClick();
        ApplyLoanActivity loan = (ApplyLoanActivity) AppRun.next(home, 5000);
        String base = AppRun.context().getString(R.string.api_base_url);
        // Both pages are served from api_base_url, the stub server's port; only the insurance URL
        // also appends the registered mobile number.
        assertEquals(base + "static/loan.html?language=English&source=ds_app_lend",
                shadowOf(loan.webView).getLastLoadedUrl());
        ((ApplyLoanActivity.ResultBridge) shadowOf(loan.webView).getJavascriptInterface("AndroidApp"))
                .receiveString("{\"status\":\"applied\"}");
        // Calling the AndroidApp bridge directly plays the page's JavaScript reply; the screen
        // must then finish with RESULT_OK and the raw string as the response extra.
        assertTrue(loan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(loan).getResultCode());
        assertEquals("{\"status\":\"applied\"}", shadowOf(loan).getResultIntent().getStringExtra("response"));

        home.findViewById(R.id.insurancelayout).performClick();
        ApplyInsuranceActivity insurance = (ApplyInsuranceActivity) AppRun.next(home, 5000);
        assertEquals(base + "static/insurance.html?language=English&source=ds_app_insur&mobileNumber=" + FinanceRun.WITHOUT_LOAN,
                shadowOf(insurance.webView).getLastLoadedUrl());
        ((ApplyInsuranceActivity.ResultBridge) shadowOf(insurance.webView).getJavascriptInterface("AndroidApp"))
                .receiveString("IF1001");
        assertTrue(insurance.isFinishing());
        // The insurance reply need not be JSON: the plain string IF1001 comes back unchanged.
        assertEquals("IF1001", shadowOf(insurance).getResultIntent().getStringExtra("response"));
    }

    @Test
    public void myLoanAndMyInsuranceShowTheStoredNumbersRecords() throws Exception {
        FinanceRun.registered(FinanceRun.WITH_LOAN);
        HomeScreenActivity home = AppRun.home();
        home.findViewById(R.id.DsLoan).performClick();
        assertTrue(AppRun.waitFor(() -> home.mypopup.isShowing(), 5000));
        home.mypopup.findViewById(R.id.myLoanLayout).performClick();
        MyLoanActivity loan = (MyLoanActivity) AppRun.next(home, 3000);
        // Only loanAmount is polled; the other fields are asserted at once, so they must be filled
        // by the same update.
        assertTrue(AppRun.waitFor(() -> text(loan, R.id.loanAmount).equals("50000"), 5000));
        assertEquals("Ravi Kumar", text(loan, R.id.loanFarmerName));
        assertEquals("31200", text(loan, R.id.outstandingLoan));
        assertEquals("2450", text(loan, R.id.monthlyEMIAmount));
        assertEquals("24 months", text(loan, R.id.loanTenure));
        // The spinner must be closed once the record is shown, not left over the screen.
        assertFalse(loan.progressDialog.isShowing());

        FinanceRun.tapCard(home, R.string.my_insurance);
        MyInsuranceActivity insurance = (MyInsuranceActivity) AppRun.next(home, 3000);
        ListView tags = insurance.findViewById(R.id.tag_list);
        assertTrue(AppRun.waitFor(() -> tags.getAdapter() != null, 5000));
        assertEquals(2, tags.getAdapter().getCount());
        assertEquals("Ravi Kumar", text(insurance, R.id.getFarmerName));
        // These loan-named ids hold insurance values here: total cattle 3, insured cattle 2 and
        // the insurer name, the same keys the JSON in
        // aPolicyWithFewerPicturesThanTagsStillListsEveryTag sets.
        assertEquals("3", text(insurance, R.id.getLoanAmount));
        assertEquals("2", text(insurance, R.id.getMonthlyEMIAmount));
        assertEquals("Farm Cover Insurance", text(insurance, R.id.getLoanTenure));
        // getView with a null convertView inflates a fresh row for position 1, the second tag; its
        // title has two spaces between Cattle and TAG.
        View row = tags.getAdapter().getView(1, null, tags);
        assertEquals("Cattle  TAG -TN1002", ((TextView) row.findViewById(R.id.insurance_item_title)).getText());
        ImageView picture = row.findViewById(R.id.insurance_image);
        // The row's picture is set some time after the row is built, so it is polled for up to
        // 5000 ms.
        assertTrue(AppRun.waitFor(() -> picture.getDrawable() != null, 5000));
        assertFalse(insurance.progressDialog.isShowing());
    }

    @Test
    public void offlineTheInsuranceCardAndMyScreensToastWithoutAStuckSpinner() throws Exception {
        FinanceRun.registered(FinanceRun.WITH_LOAN);
        ConnectivityManager cm = (ConnectivityManager) AppRun.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes each screen see no connection; each must toast and leave its
        // progress dialog closed rather than spinning.
        shadowOf(cm).setActiveNetworkInfo(null);
        HomeScreenActivity home = AppRun.home();
        home.findViewById(R.id.insurancelayout).performClick();
        // The condition never holds, so the call only gives queued work up to 200 ms before the
        // toast is read.
        AppRun.waitFor(() -> false, 200);
        assertEquals("You are not online!!!!", ShadowToast.getTextOfLatestToast());
        assertFalse(home.progressDialog.isShowing());
        // Both screens are built directly, not from home, and cast to DsiBaseActivity to reach the
        // progressDialog field they share.
        for (Class<? extends Activity> screen : java.util.Arrays.asList(MyLoanActivity.class, MyInsuranceActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            AppRun.waitFor(() -> false, 200);
            assertEquals("You are not online!!!!", ShadowToast.getTextOfLatestToast());
            assertFalse(((com.jalsazo.dvaracattlehealth.dsibase.DsiBaseActivity) activity).progressDialog.isShowing());
        }
    }

    @Test
    public void aPolicyWithFewerPicturesThanTagsStillListsEveryTag() throws Exception {
        FinanceRun.registered(FinanceRun.WITH_LOAN);
        ConnectivityManager cm = (ConnectivityManager) AppRun.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline, the screen loads no record of its own, so the only data it gets is the response
        // handed to the callback below.
        shadowOf(cm).setActiveNetworkInfo(null);
        MyInsuranceActivity insurance = Robolectric.buildActivity(MyInsuranceActivity.class).setup().get();
        // Two tags but one picture URL: the list must still count two rows, and row 1 (TN2) has no
        // picture, so its ImageView stays empty. The callback is called with a null Call.
        new InsuranceResponseCallback(insurance).onResponse(null, Response.success(JsonParser.parseString(
                "{\"data\":{\"Farmer Name\":\"Ravi\",\"Total Cattle count\":\"3\",\"Insured Cattle Count\":\"2\","
                        + "\"Insurer Name\":\"Farm Cover\",\"Cattle TAG Number\":[\"TN1\",\"TN2\"],"
                        + "\"Full_side_view_Muzzle_to_Tail\":[\"" + AppRun.context().getString(R.string.api_base_url)
                        + "static/cattle-TN1.jpg\"]}}").getAsJsonObject()));
        ListView tags = insurance.findViewById(R.id.tag_list);
        assertEquals(2, tags.getAdapter().getCount());
        View row = tags.getAdapter().getView(1, null, tags);
        assertEquals("Cattle  TAG -TN2", ((TextView) row.findViewById(R.id.insurance_item_title)).getText());
        assertNull(((ImageView) row.findViewById(R.id.insurance_image)).getDrawable());
    }

    @Test
    public void onlyTheLoadedPageGetsTheCameraAndMicrophone() throws Exception {
        FinanceRun.registered(FinanceRun.WITHOUT_LOAN);
        HomeScreenActivity home = AppRun.home();
        home.findViewById(R.id.DsLoan).performClick();
        WebView loan = ((ApplyLoanActivity) AppRun.next(home, 5000)).webView;
        home.findViewById(R.id.insurancelayout).performClick();
        WebView insurance = ((ApplyInsuranceActivity) AppRun.next(home, 5000)).webView;
        String page = AppRun.context().getString(R.string.api_base_url);
        String camera = PermissionRequest.RESOURCE_VIDEO_CAPTURE;
        // For both web views the chrome client grants camera and microphone only to the
        // api_base_url origin, and denies another origin or a resource outside that pair, such as
        // MIDI sysex.
        for (WebView view : java.util.Arrays.asList(loan, insurance)) {
            WebChromeClient client = shadowOf(view).getWebChromeClient();
            assertEquals("granted", ask(client, page, camera, PermissionRequest.RESOURCE_AUDIO_CAPTURE));
            assertEquals("denied", ask(client, "https://other.example/", camera));
            assertEquals("denied", ask(client, page, PermissionRequest.RESOURCE_MIDI_SYSEX));
        }
    }

    /** What the screen's web view answers a page of this origin asking for these resources. */
    private static String ask(WebChromeClient client, String origin, String... resources) {
        // The one-element array lets the anonymous request record the answer; null is returned if
        // the client neither grants nor denies before onPermissionRequest returns.
        String[] answer = new String[1];
        client.onPermissionRequest(new PermissionRequest() {
            public Uri getOrigin() { return Uri.parse(origin); }
            public String[] getResources() { return resources; }
            public void grant(String[] granted) { answer[0] = "granted"; }
            public void deny() { answer[0] = "denied"; }
        });
        return answer[0];
    }
}
