/*
 * Requests loan details for the mobile number kept in encrypted preferences and hands the response
 * to LoanResponseCallback, which receives this activity. The progress dialog is shown first and
 * hidden here only when the device is offline or starting the request throws.
 */
package com.jalsazo.dvaracattlehealth.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.ArrayMap;
import android.widget.TextView;
import android.widget.Toast;

import app.api.ApiService;
import app.callbacks.LoanResponseCallback;
import app.cattle.ui.EncryptedPrefsHelper;
import app.location.NetworkChecker;
import app.platform.services.common.util.StringUtils;

import com.jalsazo.dvaracattlehealth.R;
import com.jalsazo.dvaracattlehealth.dsibase.DsiBaseActivity;

public class MyLoanActivity extends DsiBaseActivity {

    public TextView farmerNameView;
    public TextView loanAmountView;
    public TextView outstandingLoanView;
    public TextView monthlyEmiAmountView;
    public TextView loanTenureView;

    /**
     * Set at construction to this activity; used as the context for the network check, the API
     * client and toasts.
     */
    public final Context context = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_loan);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Loan");

        // Shown before the request, and hidden again here when the request cannot start.
        showProgressDialog();

        farmerNameView = findViewById(R.id.loanFarmerName);
        loanAmountView = findViewById(R.id.loanAmount);
        loanTenureView = findViewById(R.id.loanTenure);
        outstandingLoanView = findViewById(R.id.outstandingLoan);
        monthlyEmiAmountView = findViewById(R.id.monthlyEMIAmount);

        String mobileNumber = new EncryptedPrefsHelper().readValue("userNumber", this);
        if (NetworkChecker.getInstance(context).isOnline()) {
            ArrayMap<String, String> request = new ArrayMap<>();
            // The request body has a single entry, mobileNumber, holding whatever readValue
            // returned for userNumber.
            request.put("mobileNumber", mobileNumber);
            ApiService apiService = StringUtils.getLoanClient(context).create(ApiService.class);
            try {
                // enqueue returns at once and the answer arrives in the callback, so only errors
                // raised while starting the call reach the catch below.
                apiService.fetchLoanData(request).enqueue(new LoanResponseCallback(MyLoanActivity.this));
            } catch (Exception e) {
                hideProgressDialog();
                Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
            }
        } else {
            hideProgressDialog();
            Toast.makeText(context, "You are not online!!!!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The toolbar Up arrow acts like the back button and reports the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }// to handle back button using Arrow
}
