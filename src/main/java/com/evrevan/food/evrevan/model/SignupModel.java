/*
 * Name, email and password of a new user; StandIn.signUp sets all three and wraps the object in a
 * SignupRequestModel before calling register.
 */
package com.evrevan.food.evrevan.model;

import com.google.gson.annotations.SerializedName;

public class SignupModel {
    @SerializedName("name")
    private String name;

    @SerializedName("email")
    private String email;

    @SerializedName("password")
    private String password;

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
