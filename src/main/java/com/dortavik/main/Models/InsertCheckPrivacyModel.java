/*
 * Wraps a single InsertAndSelectPrivacyCheckResult in a field of the same name, with a getter,
 * setter and toString.
 */
package com.dortavik.main.Models;

public class InsertCheckPrivacyModel {

    /**
     * Java resolves the shared name by context, as the type in declarations and as this field in
     * expressions. toString prints null while the field is unset.
     */
    private InsertAndSelectPrivacyCheckResult InsertAndSelectPrivacyCheckResult;

    public InsertAndSelectPrivacyCheckResult getInsertAndSelectPrivacyCheckResult() {
        return InsertAndSelectPrivacyCheckResult;
    }

    public void setInsertAndSelectPrivacyCheckResult(InsertAndSelectPrivacyCheckResult InsertAndSelectPrivacyCheckResult) {
        this.InsertAndSelectPrivacyCheckResult = InsertAndSelectPrivacyCheckResult;
    }

    @Override
    public String toString() {
        return "ClassPojo [InsertAndSelectPrivacyCheckResult = " + InsertAndSelectPrivacyCheckResult + "]";
    }
}
