package com.dortavik.main.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;

/**
 * Ways to reach the helpline: a call, opened in the dialer, or an email.
 */
public class ContactUs extends BaseActivity2 {
    Button callButton, emailButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_contact_us);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Contact Us");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone), this);

        callButton = (Button) findViewById(R.id.btn_call_helpline);
        emailButton = (Button) findViewById(R.id.btn_email_us);
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse(getString(R.string.contact_helpline_number)));
                    startActivity(callIntent);
                } catch (Exception e) {
                    Toast.makeText(ContactUs.this, "No application found to perform call operation.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.sendEmail(ContactUs.this, new String[]{getString(R.string.contact_email)});
            }
        });
    }
}
