/*
 * Nutrition figures of a menu item as whole numbers; a key missing from the JSON reads as 0.
 */
package com.evrevan.food.evrevan.model.menuItem;

import com.google.gson.annotations.SerializedName;

public class NeutrientInfo {
    /**
     * MenuItemCategoryScreenTest expects kcal 140, protein 4, fat 6 and carb 18 for Tomato Basil
     * Soup.
     */
    @SerializedName("kcal")
    private int kcal;

    @SerializedName("protein")
    private int protein;

    @SerializedName("fat")
    private int fat;

    @SerializedName("carb")
    private int carb;

    @SerializedName("fiber")
    private int fiber;

    public int getKcal() {
        return kcal;
    }

    public int getProtein() {
        return protein;
    }

    public int getFat() {
        return fat;
    }

    public int getCarb() {
        return carb;
    }

    public int getFiber() {
        return fiber;
    }
}
