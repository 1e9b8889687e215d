/*
 * Gson fills these two fields, and the response models extend this class to share them.
 */
package com.evrevan.food.evrevan.model;

import com.google.gson.annotations.SerializedName;

/**
 * The fields every API response carries. A result of 1 means success.
 */
public class BaseModel {
    /**
     * A response without "result" leaves it at 0, which does not count as success.
     */
    @SerializedName("result")
    private int result;

    @SerializedName("message")
    private String message;

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
