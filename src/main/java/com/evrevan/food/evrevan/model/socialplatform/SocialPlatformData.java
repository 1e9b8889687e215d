/*
 * Holds ratings and like counts from two outside platforms, each one a primitive int that Gson
 * binds to its own JSON key.
 */
package com.evrevan.food.evrevan.model.socialplatform;

import com.google.gson.annotations.SerializedName;

public class SocialPlatformData {
    @SerializedName("overall_rating_from_fb")
    private int overallRatingFromFb;

    @SerializedName("overall_rating_from_zomato")
    private int overallRatingFromZomato;

    @SerializedName("likes_in_fb")
    private int likesInFb;

    @SerializedName("likes_in_zomato")
    private int likesInZomato;

    public int getOverallRatingFromFb() {
        return overallRatingFromFb;
    }

    public void setOverallRatingFromFb(int overallRatingFromFb) {
        this.overallRatingFromFb = overallRatingFromFb;
    }

    public int getOverallRatingFromZomato() {
        return overallRatingFromZomato;
    }

    public void setOverallRatingFromZomato(int overallRatingFromZomato) {
        this.overallRatingFromZomato = overallRatingFromZomato;
    }

    public int getLikesInFb() {
        return likesInFb;
    }

    public void setLikesInFb(int likesInFb) {
        this.likesInFb = likesInFb;
    }

    public int getLikesInZomato() {
        return likesInZomato;
    }

    public void setLikesInZomato(int likesInZomato) {
        this.likesInZomato = likesInZomato;
    }
}
