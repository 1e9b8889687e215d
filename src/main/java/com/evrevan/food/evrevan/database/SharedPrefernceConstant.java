/*
 * String keys for the user name, token, id and the logged-in and address-available flags; readers
 * and writers must use the same constants for values to match.
 */
package com.evrevan.food.evrevan.database;

public class SharedPrefernceConstant {


    public static final String USER_NAME = "userName";
    public static final String KEY_USER_TOKEN = "user_token";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_IS_USER_LOGGED_IN = "is_user_logged_in";
    public static final String KEY_IS_ADDRESS_AVAILABLE = "is_address_available";
}
