/*
 * Adds nothing to BaseModel, so Gson fills only the inherited fields when it parses into this
 * type.
 */
package com.evrevan.food.evrevan.model;

public class ForgotPasswordApiResponse extends BaseModel {
}
