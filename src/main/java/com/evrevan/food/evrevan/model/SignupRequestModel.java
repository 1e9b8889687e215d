/*
 * Nests one SignupModel under the JSON key "user", so the request body is a single wrapped object.
 */
package com.evrevan.food.evrevan.model;

import com.google.gson.annotations.SerializedName;

public class SignupRequestModel {

    @SerializedName("user")
    private SignupModel signupModel;

    public SignupModel getSignupModel() {
        return signupModel;
    }

    public void setSignupModel(SignupModel signupModel) {
        this.signupModel = signupModel;
    }
}
