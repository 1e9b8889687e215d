/*
 * Body that LoginActivity.signIn fills from the two typed fields; Gson sends them under the keys
 * "email" and "password".
 */
package com.evrevan.food.evrevan.model;

import com.google.gson.annotations.SerializedName;

public class LoginRequestModel {
    @SerializedName("email")
    private String email;

    @SerializedName("password")
    private String password;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
