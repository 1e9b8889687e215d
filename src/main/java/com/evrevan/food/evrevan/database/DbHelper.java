/*
 * Keeps a shopping cart in a local SQLite table whose every column is declared text, so numbers go
 * in as strings and are parsed back with Integer.parseInt. Adding an item merges by id: an
 * existing row has its quantity increased, and otherwise a full row is inserted. When the table is
 * filled through insertProductInCartTable, it holds one row per id. Readers pick columns by
 * position from SELECT *, which depends on the column order in onCreate. Most public methods open
 * the writable database and close it again before returning.
 */
package com.evrevan.food.evrevan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evrevan.food.evrevan.model.ItemOrderModel;
import com.evrevan.food.evrevan.model.menuItem.DisplayImage;
import com.evrevan.food.evrevan.model.menuItem.MenuItemCategoryModel;
import com.evrevan.food.evrevan.model.menuItem.StandardImage;

import java.util.ArrayList;

public class DbHelper extends SQLiteOpenHelper{

    public DbHelper(Context context) {
        super(context, DbConstants.DB_NAME, null, DbConstants.DATBASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Builds "CREATE TABLE table_add_to_cart( id text, item_name text, ..., quantity text)".
        // DATATYPE_TEXT adds the comma separator, and the last column uses DATATYPE_TEXT2 so that
        // no trailing comma breaks the SQL. The resulting positions are id 0, item_name 1,
        // menu_item_category_id 2, menu_item_category_name 3, amount 4, img_url 5, protein 6, fat
        // 7, carb 8, fiber 9, kcal 10 and quantity 11.
        String CREATE_CART_TABLE = "CREATE TABLE " + DbConstants.ADD_TO_CART_TABLE + "( " +
                DbConstants.ID + DbConstants.DATATYPE_TEXT + DbConstants.ITEM_NAME
                + DbConstants.DATATYPE_TEXT + DbConstants.MENU_ITEM_CATEGORY_ID + DbConstants.DATATYPE_TEXT +
                DbConstants.MENU_ITEM_CATEGORY_NAME + DbConstants.DATATYPE_TEXT + DbConstants.AMOUNT +
                DbConstants.DATATYPE_TEXT + DbConstants.STANDARD_IMAGE_URL + DbConstants.DATATYPE_TEXT
                + DbConstants.PROTEIN + DbConstants.DATATYPE_TEXT +
                DbConstants.FAT + DbConstants.DATATYPE_TEXT + DbConstants.CARB + DbConstants.DATATYPE_TEXT +
                DbConstants.FIBER + DbConstants.DATATYPE_TEXT + DbConstants.KCAL
                + DbConstants.DATATYPE_TEXT + DbConstants.QUANTITY + DbConstants.DATATYPE_TEXT2 + ")";
        sqLiteDatabase.execSQL(CREATE_CART_TABLE);
    }

    /**
     * Empty, so raising DATBASE_VERSION leaves an existing cart table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    /**
     * quantity must be a decimal integer string, since the merge path parses it. The insert path
     * needs getDisplayImage().getStandardImage() and getNeutrientInfo() to be non-null.
     */
    public void insertProductInCartTable(MenuItemCategoryModel menuItemCategoryModel,String quantity){
        if(isItemAlreadyAddedinCart(menuItemCategoryModel))
            updateQuantityofItemInDatabaseifExists(menuItemCategoryModel,quantity);
        else {
            SQLiteDatabase database = openDatabase();

            //create a map to hold values
            //get values assign to that
            ContentValues contentValues = new ContentValues();
            contentValues.put(DbConstants.ID, menuItemCategoryModel.getId());
            contentValues.put(DbConstants.ITEM_NAME, menuItemCategoryModel.getItemName());
            contentValues.put(DbConstants.MENU_ITEM_CATEGORY_ID, menuItemCategoryModel.getMenuItemCategoryId());
            contentValues.put(DbConstants.MENU_ITEM_CATEGORY_NAME, "test");
            contentValues.put(DbConstants.AMOUNT, menuItemCategoryModel.getAmount());
            contentValues.put(DbConstants.STANDARD_IMAGE_URL, menuItemCategoryModel.getDisplayImage().getStandardImage().getUrl());
            contentValues.put(DbConstants.PROTEIN, menuItemCategoryModel.getNeutrientInfo().getProtein());
            contentValues.put(DbConstants.FAT, menuItemCategoryModel.getNeutrientInfo().getFat());
            contentValues.put(DbConstants.CARB, menuItemCategoryModel.getNeutrientInfo().getCarb());
            contentValues.put(DbConstants.FIBER, menuItemCategoryModel.getNeutrientInfo().getFiber());
            contentValues.put(DbConstants.KCAL, menuItemCategoryModel.getNeutrientInfo().getKcal());
            contentValues.put(DbConstants.QUANTITY, quantity);


            // insert the row into the cart table
            long val = database.insert(DbConstants.ADD_TO_CART_TABLE, null, contentValues);
            System.out.println("val = " + val);
            if (val > 1) {
                System.out.println("val = " + val);
            } else {
                System.out.println("val = " + val);
            }
            closeDatabase(database);
        }
    }

    /**
     * Rebuilds models from each row but fills only id, name, category id, amount, image URL and
     * item count; the nutrient columns are not read back. Every id, category id and amount cell
     * must parse as an int.
     */
    public ArrayList<MenuItemCategoryModel> getAllCartItemAdded(){

        ArrayList<MenuItemCategoryModel> menuItemCategoryList = new ArrayList<>();


        SQLiteDatabase database = openDatabase();
        String sql = "SELECT * FROM "+DbConstants.ADD_TO_CART_TABLE;

        Cursor cursor = database.rawQuery(sql,null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            for (int i = 0; i < cursor.getCount(); i++) {

                MenuItemCategoryModel itemCategoryModel = new MenuItemCategoryModel();
                itemCategoryModel.setId(Integer.parseInt(cursor.getString(0)));
                itemCategoryModel.setItemName(cursor.getString(1));
                itemCategoryModel.setMenuItemCategoryId(Integer.parseInt(cursor.getString(2)));
                itemCategoryModel.setAmount(Integer.parseInt(cursor.getString(4)));

                DisplayImage displayImage = new DisplayImage();
                StandardImage standardImage = new StandardImage();
                standardImage.setUrl(cursor.getString(5));
                displayImage.setStandardImage(standardImage);
                itemCategoryModel.setDisplayImage(displayImage);
                // Column 11 is quantity, carried back as the model's item count string.
                itemCategoryModel.setItemCount(cursor.getString(11));
                // adding to model list
                menuItemCategoryList.add(itemCategoryModel);

                cursor.moveToNext();

            }
        }
        cursor.close();
        closeDatabase(database);
        return menuItemCategoryList;
    }



    /**
     * Removes every row whose id equals the model id, so id 7 matches the stored "7".
     */
    public void deleteItemFromDatabase(MenuItemCategoryModel menuItemCategoryModel){
        SQLiteDatabase database = openDatabase();
        int val = database.delete(DbConstants.ADD_TO_CART_TABLE, DbConstants.ID +"=?", new String[]{ "" + menuItemCategoryModel.getId()});
        System.out.println("val = " + val);
        closeDatabase(database);
    }

    /**
     * Replaces the stored quantity with the model's item count, unlike
     * updateQuantityofItemInDatabaseifExists, which adds to it; an id with no row updates nothing.
     */
    public void updateQuantityofItemInDatabase(MenuItemCategoryModel menuItemCategoryModel){
        SQLiteDatabase database = openDatabase();
        ContentValues cv = new ContentValues();
        cv.put(DbConstants.QUANTITY, menuItemCategoryModel.getItemCount());
        int val = database.update(DbConstants.ADD_TO_CART_TABLE, cv, DbConstants.ID + "=?",
                new String[]{String.valueOf(menuItemCategoryModel.getId())});
        System.out.println("val = " + val);
        closeDatabase(database);
    }

    /**
     * Adds quantity to the stored value, so a stored "2" plus "3" writes "5". With no matching
     * row, pastQuantity stays 0 and the update touches no rows.
     */
    public void updateQuantityofItemInDatabaseifExists(MenuItemCategoryModel menuItemCategoryModel,
                                                       String quantity){
        SQLiteDatabase database = openDatabase();

        int pastQuantity = 0;

        // The int id is concatenated into the SQL; because the column has text affinity, SQLite
        // turns a literal 7 into '7' before comparing it with the stored string.
        String sql = "SELECT * FROM "+DbConstants.ADD_TO_CART_TABLE + " WHERE "
                + DbConstants.ID + " = "+menuItemCategoryModel.getId();
        Cursor cursor = database.rawQuery(sql,null);
        if (cursor != null && cursor.getCount() > 0){
            cursor.moveToFirst();
            pastQuantity = Integer.parseInt(cursor.getString(11));
        }
        cursor.close();

        ContentValues cv = new ContentValues();
        int currentQuantity = Integer.parseInt(quantity)+pastQuantity;
        cv.put(DbConstants.QUANTITY, String.valueOf(currentQuantity));
        int val = database.update(DbConstants.ADD_TO_CART_TABLE, cv, DbConstants.ID + "=?",
                new String[]{String.valueOf(menuItemCategoryModel.getId())});
        System.out.println("val = " + val);

        closeDatabase(database);
    }

    /**
     * True when at least one row has the model's id; insertProductInCartTable uses it to choose
     * between merging and inserting.
     */
    private boolean isItemAlreadyAddedinCart(MenuItemCategoryModel menuItemCategoryModel){
        boolean isIteamAdded = false;
        SQLiteDatabase database = openDatabase();
        String sql = "SELECT * FROM "+DbConstants.ADD_TO_CART_TABLE + " WHERE "
                + DbConstants.ID + " = "+menuItemCategoryModel.getId();

        Cursor cursor = database.rawQuery(sql,null);
        if (cursor != null && cursor.getCount() > 0){
            isIteamAdded = true;
            closeDatabase(database);
        }else {
            isIteamAdded = false;
            closeDatabase(database);
        }
        cursor.close();
        return isIteamAdded;
    }


    /**
     * Turns each row into an item id and integer quantity pair from columns 0 and 11, so a row
     * with id "4" and quantity "2" gives item 4 with quantity 2.
     */
    public ArrayList<ItemOrderModel> getPlaceOrderData(){

        ArrayList<ItemOrderModel> itemOrderList = new ArrayList<>();
        SQLiteDatabase database = openDatabase();
        String sql = "SELECT * FROM "+DbConstants.ADD_TO_CART_TABLE;

        Cursor cursor = database.rawQuery(sql,null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                ItemOrderModel itemOrderModel = new ItemOrderModel();
                itemOrderModel.setItemId(Integer.parseInt(cursor.getString(0)));
                itemOrderModel.setQuantity(Integer.parseInt(cursor.getString(11)));
                itemOrderList.add(itemOrderModel);
                cursor.moveToNext();
            }

        }
        cursor.close();
        closeDatabase(database);
        return itemOrderList;
    }

    /**
     * SQLite converts the text quantity and amount to numbers for the multiplication, so a cart
     * holding 2 × "150" and 1 × "90" yields "390".
     */
    public String getTotalOrderCost(){
        String totalCost = "";
        SQLiteDatabase database = openDatabase();
        String sql = "SELECT SUM ("+DbConstants.QUANTITY+"*"
                +DbConstants.AMOUNT+ ") FROM "+DbConstants.ADD_TO_CART_TABLE;
        Cursor cursor = database.rawQuery(sql,null);
        // The aggregate returns one row even for an empty cart, where SUM gives NULL, so the ""
        // default applies only if no row comes back.
        if (cursor != null && cursor.getCount() > 0){
            cursor.moveToFirst();
            System.out.println("cursor.getString(0) = " + cursor.getString(0));
            totalCost = cursor.getString(0);

        }
        cursor.close();

        closeDatabase(database);
        return totalCost;
    }


    private SQLiteDatabase openDatabase(){
        return this.getWritableDatabase();
    }

    public void deleteAllCartItemFromDatabase(){
        SQLiteDatabase database = openDatabase();
        // A null where clause deletes every row; the count removed is only printed.
        int val = database.delete(DbConstants.ADD_TO_CART_TABLE, null,null);
        System.out.println("val = " + val);

    }
    /**
     * Closes the handle only if it is still open.
     */
    private void closeDatabase(SQLiteDatabase database){
        if(database.isOpen()) {
            database.close();
        }
    }

    /**
     * Counts rows, not units: 2 of one item and 3 of another give 2.
     */
    public int getCartItemCount(){
        int itemCount = 0;

        SQLiteDatabase database = openDatabase();
        String sql = "SELECT * FROM "+DbConstants.ADD_TO_CART_TABLE;
        Cursor cursor = database.rawQuery(sql,null);
        if (cursor.getCount()>0){
            itemCount = cursor.getCount();
        }
        cursor.close();
        closeDatabase(database);

        return itemCount;
    }
}
