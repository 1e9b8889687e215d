/*
 * Extends BaseModel with the list Gson reads from the JSON key "menu", where each entry is one
 * MenuItemCategoryModel.
 */
package com.evrevan.food.evrevan.model.menuItem;

import com.google.gson.annotations.SerializedName;
import com.evrevan.food.evrevan.model.BaseModel;

import java.util.ArrayList;

public class MenuItemCategoryMainModel extends BaseModel{

    @SerializedName("menu")
    private ArrayList<MenuItemCategoryModel> menuItemCategoryList;

    public ArrayList<MenuItemCategoryModel> getMenuItemCategoryList() {
        return menuItemCategoryList;
    }

    public void setMenuItemCategoryList(ArrayList<MenuItemCategoryModel> menuItemCategoryList) {
        this.menuItemCategoryList = menuItemCategoryList;
    }
}
