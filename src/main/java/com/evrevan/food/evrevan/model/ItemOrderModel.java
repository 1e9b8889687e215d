/*
 * One cart line for an order request: an item id and a quantity, both ints that stay 0 until set.
 */
package com.evrevan.food.evrevan.model;

import com.google.gson.annotations.SerializedName;

public class ItemOrderModel {
    @SerializedName("item_id")
    private int itemId;

    @SerializedName("quantity")
    private int quantity;

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
