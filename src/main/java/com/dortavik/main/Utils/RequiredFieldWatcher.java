/*
 * Marks empty required fields with an error. The static validateAll checks a whole form in one
 * pass. An instance attached as a TextWatcher rechecks one field after every edit. Both paths
 * treat whitespace-only text as empty and clear the error once text is present.
 */
package com.dortavik.main.Utils;

import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.dortavik.main.enums.ErrorMessage;

import java.util.ArrayList;
import java.util.List;

public class RequiredFieldWatcher implements TextWatcher{

    View view;
    List<View> views = new ArrayList<>();


    /**
     * view must be a TextInputLayout that wraps an EditText, because validate casts it and reads
     * its text.
     */
    public RequiredFieldWatcher(View view) {
        this.view = view;
    }

    /**
     * Checks every layout without stopping at the first empty one, so all empty fields show their
     * errors together. It returns false if any field was empty, and an empty list returns true.
     */
    public static boolean validateAll(List<TextInputLayout> viewList){
        boolean isValid = true;
        for(TextInputLayout layout : viewList){
            EditText editText = layout.getEditText();
            String text = editText.getText().toString();
            if (text.trim().isEmpty()){
                // setError shows the message, and a filled field later clears it with
                // setErrorEnabled(false).
                layout.setError(ErrorMessage.Empty_Values.toString());
                isValid = false;
            } else {
                layout.setErrorEnabled(false);
            }
        }

        return isValid;
    }


    /**
     * Same rule as validateAll, applied to one layout.
     */
    public void validate(View view){
        TextInputLayout textInputLayout = (TextInputLayout) view ;
        EditText editText = textInputLayout.getEditText();
        String text = editText.getText().toString();
        if (text.trim().isEmpty()) {
            textInputLayout.setError(ErrorMessage.Empty_Values.toString());
        } else {
            textInputLayout.setErrorEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Rechecks the field given to the constructor, not the Editable passed in, so one watcher
        // serves one field.
        validate(view);
    }

}
