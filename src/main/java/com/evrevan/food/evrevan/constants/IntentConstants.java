/*
 * Holds the intent extra key under which a menu item category id is passed.
 */
package com.evrevan.food.evrevan.constants;

public class IntentConstants {
    public static String MENU_ITEM_CATEGORY_ID = "menu_item_category_id";
}
