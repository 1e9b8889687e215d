/*
 * Extends BaseModel with one nested SocialPlatformData object, read from the JSON key
 * "social_platform_data".
 */
package com.evrevan.food.evrevan.model.socialplatform;

import com.google.gson.annotations.SerializedName;
import com.evrevan.food.evrevan.model.BaseModel;

public class SocialPlatformMainModel extends BaseModel {
    @SerializedName("social_platform_data")
    private SocialPlatformData socialPlatformData;

    public SocialPlatformData getSocialPlatformData() {
        return socialPlatformData;
    }

    public void setSocialPlatformData(SocialPlatformData socialPlatformData) {
        this.socialPlatformData = socialPlatformData;
    }
}
