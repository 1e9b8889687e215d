/*
 * Request body that nests one AddressModel under the JSON key "address"; the field stays null
 * until setAddressModel is called.
 */
package com.evrevan.food.evrevan.model;

import com.google.gson.annotations.SerializedName;

public class AddAddressMainModel {
    @SerializedName("address")
    private AddressModel addressModel;

    public void setAddressModel(AddressModel addressModel) {
        this.addressModel = addressModel;
    }
}
