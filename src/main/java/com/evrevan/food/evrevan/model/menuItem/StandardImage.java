/*
 * Image address of a menu item, read from the "url" key and null when that key is missing.
 */
package com.evrevan.food.evrevan.model.menuItem;

import com.google.gson.annotations.SerializedName;

public class StandardImage {
    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
