/*
 * Wraps a list of ItemOrderModel entries that Gson writes to and reads from the JSON key "items".
 */
package com.evrevan.food.evrevan.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PlaceOrderModel {
    @SerializedName("items")
    private ArrayList<ItemOrderModel> itemOrderModelArrayList = new ArrayList<>();

    public ArrayList<ItemOrderModel> getItemOrderModelArrayList() {
        return itemOrderModelArrayList;
    }

    public void setItemOrderModelArrayList(ArrayList<ItemOrderModel> itemOrderModelArrayList) {
        this.itemOrderModelArrayList = itemOrderModelArrayList;
    }
}
