package com.dortavik.main.Models;

/**
 * Status "1" means the privacy terms are accepted.
 */
public class InsertAndSelectPrivacyCheckResult {
    private String Status;

    public String getStatus ()
    {
        return Status;
    }
}
