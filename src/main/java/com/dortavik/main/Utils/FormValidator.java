/*
 * Validates form input and reports failures on the field's TextInputLayout. Most validators take a
 * String and a View, return true only when the input passes, and cast the View to TextInputLayout,
 * so passing any other view throws ClassCastException. The single-field validators only check that
 * the string is non-empty. The date validators also compare against today and the other end of a
 * range through AppUtils. isEmpty and isInvalidEmail read an EditText directly and touch no error
 * state, and showSnackbar is a plain message helper.
 */
package com.dortavik.main.Utils;

import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.dortavik.main.enums.ErrorMessage;

public class FormValidator {


    /**
     * Trims before checking, so "   " counts as empty.
     */
    public static boolean isEmpty(EditText editText) {
        String value = editText.getText().toString().trim();
        return TextUtils.isEmpty(value);
    }


    public static boolean isInvalidEmail(EditText editText) {
        String value = editText.getText().toString();
        return TextUtils.isEmpty(value) || !Patterns.EMAIL_ADDRESS.matcher(value).matches();
    }

    /**
     * This pattern is shared by the other single-field validators. On failure it enables the error
     * and sets the message. On success it returns true without changing the layout, so an error
     * set earlier stays visible.
     */
    public static boolean validatePassword(String test,View view)
    {
        boolean isTRUE=false;
        final TextInputLayout textInputLayout = (TextInputLayout) view;
        // Only length 0 fails. " " has length 1 and passes, and a null string throws
        // NullPointerException.
        if (test.length()==0) {
            isTRUE=false;
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(ErrorMessage.Invalid_Password.toString());
        }
        else{
            isTRUE=true;
        }
        return isTRUE;
    }

    /**
     * Checks run in order, and the first failure sets its message and returns false: the date is
     * empty, then fails against today, then fails against fromDate. Only a full pass clears the
     * error.
     */
    public static boolean validateToDate(String date, String fromDate, View view){
        boolean isTrue = false;
        final TextInputLayout textInputLayout = (TextInputLayout) view;
        // AppUtils supplies today's date and does the comparisons, so both dates must be in
        // whatever format AppUtils expects.
        String currentDate = AppUtils.getCurrentDate() ;
        if (date.length()==0) {
            isTrue=false;
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(ErrorMessage.No_Date.toString());
        }
        else if (AppUtils.checkDateOrder(currentDate,date)==false){
            // Called as checkDateOrder(today, date); a false result means the entered date fails
            // the today check.
            isTrue = false;
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(ErrorMessage.Invalid_Date_Today.toString());
        }else if(fromDate.length() != 0 && !AppUtils.checkDateOrder(fromDate , date )){
            // Skipped when fromDate is empty, so a range with only one end filled in is judged
            // against today alone. The call is checkDateOrder(fromDate, date).
            isTrue = false;
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(ErrorMessage.Invalid_Date_ToWithFrom.toString());
        }else{
            isTrue=true;
            // Clears any message left by an earlier failed check.
            textInputLayout.setErrorEnabled(false);
        }
        return isTrue;
    }

    /**
     * Mirrors validateToDate from the other end of the range. The range check is
     * checkDateOrder(date, toDate), and it is skipped while toDate is empty.
     */
    public static boolean validateFromDate(String date,String toDate, View view){
        boolean isTrue = false;
        final TextInputLayout textInputLayout = (TextInputLayout) view;
        String currentDate = AppUtils.getCurrentDate() ;
        if (date.length()==0) {
            isTrue=false;
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(ErrorMessage.No_Date.toString());
        }
        else if (AppUtils.checkDateOrder(currentDate,date)==false){
            isTrue = false;
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(ErrorMessage.Invalid_Date_Today.toString());
        }else if(toDate.length() != 0 && !AppUtils.checkDateOrder( date , toDate )){
            // The message is FromWithTo, not the ToWithFrom message that validateToDate uses.
            isTrue = false;
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(ErrorMessage.Invalid_Date_FromWithTo.toString());
        }else{
            isTrue=true;
            textInputLayout.setErrorEnabled(false);
        }
        return isTrue;
    }

    /**
     * Same check order as validateFromDate, but uses checkHistoryDateOrder and the TodayHistory
     * message. That makes it the variant for past-date history fields.
     */
    public static boolean validateDateWithHistory(String date,String toDate, View view){
        boolean isTrue = false;
        final TextInputLayout textInputLayout = (TextInputLayout) view;

        String currentDate = AppUtils.getCurrentDate() ;
        if (date.length()==0) {
            isTrue=false;
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(ErrorMessage.No_Date.toString());
        }
        else if (AppUtils.checkHistoryDateOrder(currentDate,date)==false){
            isTrue = false;
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(ErrorMessage.Invalid_Date_TodayHistory.toString());
        }else if(toDate.length() != 0 && !AppUtils.checkHistoryDateOrder( date , toDate )){
            // The range check is checkHistoryDateOrder(date, toDate), but the message shown is
            // Invalid_Date_ToWithFrom.
            isTrue = false;
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(ErrorMessage.Invalid_Date_ToWithFrom.toString());
        }else{
            isTrue=true;
            textInputLayout.setErrorEnabled(false);
        }
        return isTrue;
    }


    /**
     * Unlike validateDateWithHistory, the range check passes its arguments the other way round:
     * checkHistoryDateOrder(toDate, date). Its failure message is FromWithTo.
     */
    public static boolean validateFromDateWithHistory(String date,String toDate, View view){
        boolean isTrue = false;
        final TextInputLayout textInputLayout = (TextInputLayout) view;
        String currentDate = AppUtils.getCurrentDate() ;
        if (date.length()==0) {
            isTrue=false;
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(ErrorMessage.No_Date.toString());
        }
        else if (AppUtils.checkHistoryDateOrder(currentDate,date)==false){
            isTrue = false;
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(ErrorMessage.Invalid_Date_TodayHistory.toString());
        }else if(toDate.length() != 0 && !AppUtils.checkHistoryDateOrder( toDate , date )){
            // Reached only when toDate is non-empty and the entered date already passed the today
            // check.
            isTrue = false;
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(ErrorMessage.Invalid_Date_FromWithTo.toString());
        }else{
            isTrue=true;
            textInputLayout.setErrorEnabled(false);
        }
        return isTrue;
    }
    /**
     * Same emptiness rule as validatePassword, with the area message.
     */
    public static boolean validateArea(String test,View view)
    {
        boolean isTRUE=false;
        final TextInputLayout textInputLayout = (TextInputLayout) view;
        if (test.length()==0) {
            isTRUE=false;
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(ErrorMessage.Invalid_Area.toString());
        }
        else{
            isTRUE=true;
        }
        return isTRUE;
    }

    public static boolean validateVehicle(String test,View view)
    {
        boolean isTRUE=false;
        final TextInputLayout textInputLayout = (TextInputLayout) view;
        if (test.length()==0) {
            isTRUE=false;
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(ErrorMessage.Invalid_Vehicle.toString());
        }
        else{
            isTRUE=true;
        }
        return isTRUE;
    }



    public static boolean validateQuantity(String test,View view)
    {
        boolean isTRUE=false;
        final TextInputLayout textInputLayout = (TextInputLayout) view;
        if (test.length()==0) {
            isTRUE=false;
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(ErrorMessage.Invalid_Number.toString());
        }
        else{
             isTRUE=true;
        }
        return isTRUE;
    }

    /**
     * Despite the name, only emptiness is checked. "abc" passes, and digits and range are left to
     * the caller. validateQuantity behaves the same and shares the Invalid_Number message.
     */
    public static boolean validateNumber(String test,View view)
    {
        boolean isTRUE=false;
        final TextInputLayout textInputLayout = (TextInputLayout) view;
        if (test.length()==0) {
            isTRUE=false;
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(ErrorMessage.Invalid_Number.toString());
        }
        else{
            isTRUE=true;
        }
        return isTRUE;
    }



    public static boolean validateDetail(String detail_text,View view)
    {
        boolean isTRUE=false;
        final TextInputLayout textInputLayout = (TextInputLayout) view;
        if (detail_text.length()==0) {
            isTRUE=false;
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(ErrorMessage.Invalid_Detail.toString());
        }
        else{
            isTRUE=true;
        }
        return isTRUE;
    }

    public static boolean validateComment(String comment_text,View view)
    {
        boolean isTRUE=false;
        final TextInputLayout textInputLayout = (TextInputLayout) view;
        if (comment_text.length()==0) {
            isTRUE=false;
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(ErrorMessage.Invalid_Comment.toString());
        }
        else{
            isTRUE=true;
        }
        return isTRUE;
    }


    public static boolean validateType(String test,View view)
    {
        boolean isTRUE=false;
        final TextInputLayout textInputLayout = (TextInputLayout) view;
        if (test.length()==0) {
            isTRUE=false;
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(ErrorMessage.Invalid_Type.toString());
        }
        else{
            isTRUE=true;
        }
        return isTRUE;
    }


    public static boolean validateMake(String test,View view)
    {
        boolean isTRUE=false;
        final TextInputLayout textInputLayout = (TextInputLayout) view;
        if (test.length()==0) {
            isTRUE=false;
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(ErrorMessage.Invalid_Make.toString());
        }
        else{
            isTRUE=true;
        }
        return isTRUE;
    }

    public static boolean validateModel(String test,View view)
    {
        boolean isTRUE=false;
        final TextInputLayout textInputLayout = (TextInputLayout) view;
        if (test.length()==0) {
            isTRUE=false;
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(ErrorMessage.Invalid_Model.toString());
        }
        else{
            isTRUE=true;
        }
        return isTRUE;
    }

    /**
     * Starts from true rather than false, but every path assigns the result, so the outcome
     * matches the other validators. The error text is set before it is enabled.
     */
    public static boolean validateDestination(String test,View view)
    {
        boolean isTRUE=true;
        final TextInputLayout textInputLayout = (TextInputLayout) view;
        if (test.length()==0) {
            isTRUE=false;
            textInputLayout.setError(ErrorMessage.Invalid_Destination.toString());
            textInputLayout.setErrorEnabled(true);
        }
        else{
            isTRUE=true;
        }
        return isTRUE;
    }




    public static boolean validatePackage(String test,View view)
    {
        boolean isTRUE=false;
        final TextInputLayout textInputLayout = (TextInputLayout) view;
        if (test.length()==0) {
            isTRUE=false;
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(ErrorMessage.Invalid_Package.toString());
        }
        else{
            isTRUE=true;
        }
        return isTRUE;
    }

    /**
     * Long-duration snackbar attached to v, which Snackbar uses to find a parent to show in.
     */
    public static void showSnackbar(View v,String message){
        Snackbar snackbar = Snackbar.make(v,message,Snackbar.LENGTH_LONG);
        final Snackbar finalSnackbar = snackbar;
        finalSnackbar.show();
        // Applied after show(). It only affects an action button, and none is added here.
        finalSnackbar.setActionTextColor(Color.WHITE);
    }

    /**
     * Same emptiness rule as the other single-field validators, with the category message.
     */
    public static boolean validateCategory(String test,View view)
    {
        boolean isTRUE=false;
        final TextInputLayout textInputLayout = (TextInputLayout) view;
        if (test.length()==0) {
            isTRUE=false;
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(ErrorMessage.Invalid_Category.toString());
        }
        else{
            isTRUE=true;
        }
        return isTRUE;
    }

}
