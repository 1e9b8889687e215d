/*
 * Adds the session fields to the shared result and message; LoginActivity stores all three when
 * the result is 1.
 */
package com.evrevan.food.evrevan.model;

import com.google.gson.annotations.SerializedName;

public class SigupResponseModel extends BaseModel {
    @SerializedName("token")
    private String token;

    /**
     * An int, so a missing user_id reads as 0.
     */
    @SerializedName("user_id")
    private int userId;

    @SerializedName("user_name")
    private String userName;

    public String getToken() {
        return token;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
