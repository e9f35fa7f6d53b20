/*
 * Shows a payment screen: sets its layout, gives the toolbar the title "Make Payment" with up
 * navigation and the AppUtils phone icon, and looks up the name, registration, price and
 * last-payment-date text views and the pay button.
 */
package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;

public class MakePaymentTrakker extends BaseActivity2 {
    TextView name,regNo,price,lastPaymentDate;
    Button payButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_trakker);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_tripDetails);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Make Payment");
        // Up and home flags are set only when getSupportActionBar returns an action bar.
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone), this);
        name = (TextView) findViewById(R.id.tv_name);
        regNo=(TextView) findViewById(R.id.tv_reg_no);
        price = (TextView) findViewById(R.id.tv_price);
        lastPaymentDate = (TextView) findViewById(R.id.tv_last_payment_date);
        payButton=(Button)findViewById(R.id.btn_pay);
    }
}
