package com.dortavik.main.Utils;

import android.support.design.widget.TextInputLayout;
import android.view.ContextThemeWrapper;
import android.widget.EditText;

import com.dortavik.main.R;
import com.dortavik.main.enums.ErrorMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FormValidatorTest {

    private ContextThemeWrapper context;
    private TextInputLayout layout;

    @Before
    public void setUp() {
        context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        layout = new TextInputLayout(context);
    }

    /** A date field's text as the pickers write it (month and day unpadded), hours from now. */
    private static String hoursFromNow(int hours) {
        return new SimpleDateFormat("yyyy-M-d HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() + hours * 3600000L));
    }

    private String error() {
        return String.valueOf(layout.getError());
    }

    @Test
    public void toDateMustBeGivenNotBeforeNowAndNotBeforeFromDate() {
        assertFalse(FormValidator.validateToDate("", "", layout));
        assertEquals(ErrorMessage.No_Date.toString(), error());

        assertFalse(FormValidator.validateToDate(hoursFromNow(-1), "", layout));
        assertEquals(ErrorMessage.Invalid_Date_Today.toString(), error());

        assertFalse(FormValidator.validateToDate(hoursFromNow(2), hoursFromNow(3), layout));
        assertEquals(ErrorMessage.Invalid_Date_ToWithFrom.toString(), error());

        assertTrue(FormValidator.validateToDate(hoursFromNow(3), hoursFromNow(2), layout));
        assertFalse(layout.isErrorEnabled());
    }

    @Test
    public void fromDateMustNotBeAfterToDate() {
        assertFalse(FormValidator.validateFromDate(hoursFromNow(3), hoursFromNow(2), layout));
        assertEquals(ErrorMessage.Invalid_Date_FromWithTo.toString(), error());

        assertTrue(FormValidator.validateFromDate(hoursFromNow(2), "", layout));
    }

    @Test
    public void historyDatesMustLieInThePastAndInOrder() {
        assertFalse(FormValidator.validateFromDateWithHistory(hoursFromNow(1), "", layout));
        assertEquals(ErrorMessage.Invalid_Date_TodayHistory.toString(), error());

        assertFalse(FormValidator.validateFromDateWithHistory(hoursFromNow(-2), hoursFromNow(-3), layout));
        assertEquals(ErrorMessage.Invalid_Date_FromWithTo.toString(), error());

        // The to date comes first: to 3 hours ago cannot follow from 2 hours ago.
        assertFalse(FormValidator.validateDateWithHistory(hoursFromNow(-3), hoursFromNow(-2), layout));
        assertEquals(ErrorMessage.Invalid_Date_ToWithFrom.toString(), error());

        assertTrue(FormValidator.validateDateWithHistory(hoursFromNow(-2), hoursFromNow(-3), layout));
    }

    @Test
    public void emailMustMatchAndBlankCountsAsEmpty() {
        EditText field = new EditText(context);
        field.setText("user@mail.example");
        assertFalse(FormValidator.isInvalidEmail(field));
        field.setText("user@");
        assertTrue(FormValidator.isInvalidEmail(field));
        field.setText("");
        assertTrue(FormValidator.isInvalidEmail(field));

        field.setText("   ");
        assertTrue(FormValidator.isEmpty(field));
        field.setText(" x ");
        assertFalse(FormValidator.isEmpty(field));
    }
}
