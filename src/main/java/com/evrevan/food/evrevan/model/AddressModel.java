/*
 * Address fields sent to the API, filled through setters only and serialized by Gson under the
 * snake_case keys shown.
 */
package com.evrevan.food.evrevan.model;

import com.google.gson.annotations.SerializedName;

public class AddressModel {
    /**
     * Unset string fields stay null, and Gson by default leaves null fields out of the JSON.
     */
    @SerializedName("user_id")
    private String userId;

    @SerializedName("name")
    private String name;

    @SerializedName("phone")
    private String phone;

    @SerializedName("address")
    private String address;

    @SerializedName("pincode")
    private String pincode;

    /**
     * A primitive, so an address whose setDefault is never called is sent with is_default false.
     */
    @SerializedName("is_default")
    private boolean isDefault;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
