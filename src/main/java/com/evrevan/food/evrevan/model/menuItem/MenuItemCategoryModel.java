/*
 * Holds one menu entry as Gson maps it from JSON: an id, a name, a category id, a whole-number
 * amount, an image and nutrient data, each bound to its own snake_case key. itemCount has no
 * SerializedName, so with Gson's default naming it maps to the key "itemCount".
 */
package com.evrevan.food.evrevan.model.menuItem;

import com.google.gson.annotations.SerializedName;

public class MenuItemCategoryModel {
    @SerializedName("id")
    private int id;

    @SerializedName("item_name")
    private String itemName;

    @SerializedName("menu_item_category_id")
    private int menuItemCategoryId;

    /**
     * A whole number, so a JSON value with a fractional part, such as 12.5, fails parsing and is
     * not rounded.
     */
    @SerializedName("amount")
    private int amount;

    @SerializedName("display_image")
    private DisplayImage displayImage;

    /**
     * Kept as a String, unlike the int fields around it, so a count arrives here as text.
     */
    private String itemCount;

    @SerializedName("nutrient_info")
    private NeutrientInfo neutrientInfo;

    public NeutrientInfo getNeutrientInfo() {
        return neutrientInfo;
    }

    public void setNeutrientInfo(NeutrientInfo neutrientInfo) {
        this.neutrientInfo = neutrientInfo;
    }

    public String getItemCount() {
        return itemCount;
    }

    public void setItemCount(String itemCount) {
        this.itemCount = itemCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getMenuItemCategoryId() {
        return menuItemCategoryId;
    }

    public void setMenuItemCategoryId(int menuItemCategoryId) {
        this.menuItemCategoryId = menuItemCategoryId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public DisplayImage getDisplayImage() {
        return displayImage;
    }

    public void setDisplayImage(DisplayImage displayImage) {
        this.displayImage = displayImage;
    }
}
