/*
 * Names the database file, the schema version, the cart table and its columns, plus the type
 * fragments that DbHelper splices into its CREATE TABLE statement.
 */
package com.evrevan.food.evrevan.database;

public class DbConstants {
    public static String DB_NAME = "meanlean.db";
    /**
     * Passed to SQLiteOpenHelper, which calls onUpgrade when an installed database has a lower
     * version.
     */
    public static int DATBASE_VERSION = 1;

    public static String ADD_TO_CART_TABLE = "table_add_to_cart";
    public static String DATATYPE_TEXT = " text, ";
    public static String DATATYPE_TEXT2 = " text";

    public static String ID = "id";
    public static String ITEM_NAME = "item_name";
    public static String MENU_ITEM_CATEGORY_ID = "menu_item_category_id";
    public static String MENU_ITEM_CATEGORY_NAME = "menu_item_category_name";
    public static String AMOUNT = "amount";
    public static String STANDARD_IMAGE_URL = "img_url";

    public static String PROTEIN = "protein";
    public static String FAT = "fat";
    public static String CARB = "carb";
    public static String FIBER = "fiber";
    public static String KCAL = "kcal";
    public static String QUANTITY = "quantity";

}
