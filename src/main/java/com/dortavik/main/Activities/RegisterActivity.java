/*
 * Email registration form: it checks that a name was entered and that the email is valid, then
 * hands both to AppUtils.registerUser with the Email login type. A separate link switches to
 * LoginActivity instead.
 */
package com.dortavik.main.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.FormValidator;

public class RegisterActivity extends  AppCompatActivity implements View.OnClickListener {

    private TextView loginNowText;
    private String name,email;
    private LinearLayout container;
    private EditText nameField, emailField;
    private Context context = this;
    private Button registerButton;
    private void bindViews() {
        loginNowText = (TextView)findViewById(R.id.tv_login_now);
        nameField = (EditText)findViewById(R.id.et_your_name);
        emailField = (EditText)findViewById(R.id.et_your_email);
        container = (LinearLayout)findViewById(R.id.ll_container);
        registerButton=(Button)findViewById(R.id.bt_register);


    }

    /**
     * The checks run in order and stop at the first failure, so at most one snackbar is shown. It
     * returns true only when the name is non-empty and the email passes FormValidator.
     */
    private boolean validateInputs(EditText nameField, EditText emailField) {
        boolean errorFound = FormValidator.isEmpty(nameField);
        if(errorFound)
            FormValidator.showSnackbar(container, getString(R.string.error_empty_name));
        else {
            errorFound = FormValidator.isInvalidEmail(emailField);
            if(errorFound)
                FormValidator.showSnackbar(container, getString(R.string.error_invalid_email));
        }

        return !errorFound;
    }


    private void setListeners() {
        loginNowText.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        bindViews();
        setListeners();
        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone), this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_login_now:
                // LoginActivity replaces this screen, and finish removes this screen from the back
                // stack.
                startActivity(new Intent(context,LoginActivity.class));
                finish();
                break;
            case R.id.bt_register:
                if(validateInputs(nameField, emailField)) {
                    email = emailField.getText().toString().trim();
                    name = nameField.getText().toString().trim();
                    // The trimmed email fills both the email argument and the next one, which the
                    // social sign-ins fill with the account id. The image and remaining fields are
                    // empty strings.
                    AppUtils.registerUser(this,email,email,name,"","Email","","","");

                }
                break;
        }
    }

}
