/*
 * Holds the StandardImage found under "standard_image"; without that key getStandardImage returns
 * null.
 */
package com.evrevan.food.evrevan.model.menuItem;

import com.google.gson.annotations.SerializedName;

public class DisplayImage {
    @SerializedName("standard_image")
    private StandardImage standardImage;

    public StandardImage getStandardImage() {
        return standardImage;
    }

    public void setStandardImage(StandardImage standardImage) {
        this.standardImage = standardImage;
    }
}
