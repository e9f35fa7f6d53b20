/*
 * Shows a billing screen with a toolbar titled "Billing Management", up navigation and a phone
 * icon set up through AppUtils, then looks up three text views and a pay button. Tapping the
 * button opens MakePaymentTrakker.
 */
package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;

public class BillingManagement extends BaseActivity2 {
    TextView regNo, invoice, payment;
    Button payButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_management);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_tripDetails);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Billing Management");
        // getSupportActionBar can return null, so the up and home flags are set only when an
        // action bar is present.
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone), this);
        regNo = (TextView) findViewById(R.id.tv_reg_no);
        invoice=findViewById(R.id.tv_invoice);
        payment=findViewById(R.id.tv_payment);
        payButton=findViewById(R.id.btn_pay);
        // Each tap builds a fresh Intent; the bundle attached to it is new and empty, so
        // MakePaymentTrakker gets no extras from this screen.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BillingManagement.this, MakePaymentTrakker.class);
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
}
