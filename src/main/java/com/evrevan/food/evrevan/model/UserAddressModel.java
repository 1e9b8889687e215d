/*
 * Subclass of BaseModel with no fields of its own, carrying only inherited state.
 */
package com.evrevan.food.evrevan.model;

public class UserAddressModel extends BaseModel {
}
