/*
 * Request body holding only an email, sent as {"email": ...} once setEmail is called.
 */
package com.evrevan.food.evrevan.model;

import com.google.gson.annotations.SerializedName;

public class ForgetPasswordLoginModel {
    @SerializedName("email")
    private String email;

    public void setEmail(String email) {
        this.email = email;
    }
}
