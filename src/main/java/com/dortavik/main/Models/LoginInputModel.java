/*
 * Holds the email and password for a login as package-private strings, reachable directly inside
 * this package or anywhere through the public accessors.
 */
package com.dortavik.main.Models;

public class LoginInputModel {

    String Email, Password;

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }
}
