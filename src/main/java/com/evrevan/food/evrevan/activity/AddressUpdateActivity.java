/*
 * Collects a delivery name, phone, address and pincode, sends them to the server as the user's
 * default address, and on success places an order for the items held in the local cart. A tap on
 * the update button runs validation first, then a network check, then updateAddress. Only a server
 * result of 1 marks the address as available in shared preferences and chains into startOrderApi.
 * That call builds its payload from the DbHelper cart rows and, on a second result of 1, empties
 * the cart table and closes the screen. Both requests send the token stored under KEY_USER_TOKEN.
 */
package com.evrevan.food.evrevan.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evrevan.food.evrevan.R;
import com.evrevan.food.evrevan.api.ApiClient;
import com.evrevan.food.evrevan.api.ApiClientInterface;
import com.evrevan.food.evrevan.database.DbHelper;
import com.evrevan.food.evrevan.database.SaveData;
import com.evrevan.food.evrevan.database.SharedPrefernceConstant;
import com.evrevan.food.evrevan.extras.NetworkUtils;
import com.evrevan.food.evrevan.model.AddAddressMainModel;
import com.evrevan.food.evrevan.model.AddressModel;
import com.evrevan.food.evrevan.model.AddressResponseModel;
import com.evrevan.food.evrevan.model.OrderResponseModel;
import com.evrevan.food.evrevan.model.PlaceOrderModel;

import retrofit2.Call;
import retrofit2.Response;

public class AddressUpdateActivity extends AppCompatActivity {
    private EditText et_name;
    private EditText et_phone;
    private EditText et_address;
    private EditText et_pincode;
    private Button btn_update_address;
    private Context context;
    private ApiClientInterface apiClientInterface;
    private SaveData saveData;
    private LinearLayout ll_back;
    private LinearLayout ll_cart;
    private Button orderBadge;
    private DbHelper dbHelper;
    private LinearLayout ll_bottom;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        initWidgets();
        initWidgetListener();

    }

    private void initWidgets() {
        context = this;
        dbHelper = new DbHelper(context);
        saveData = new SaveData(context);
        // The Retrofit service is built once here and reused by both the address request and the
        // order request.
        apiClientInterface = ApiClient.getApiClient().create(ApiClientInterface.class);
        et_name = findViewById(R.id.et_name);
        et_phone = findViewById(R.id.et_phone);
        et_address = findViewById(R.id.et_address);
        et_pincode = findViewById(R.id.et_pincode);
        btn_update_address = findViewById(R.id.btn_update_address);
        ll_back = findViewById(R.id.ll_back);
        ll_cart = findViewById(R.id.ll_cart);
        orderBadge = findViewById(R.id.orderBadge);
        // The cart shortcut in the shared header is hidden because this screen already acts on the
        // whole cart.
        ll_cart.setVisibility(View.GONE);
    }

    private void initWidgetListener() {
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_update_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isAllDetailValid shows its own snackbar on failure, so an invalid form simply
                // stops here without sending anything.
                if (isAllDetailValid()) {
                    if(NetworkUtils.isNetworkAvailable(context)){
                        updateAddress();
                    }else {
                        NetworkUtils.showInternetDialog(context);
                    }
                }
            }
        });
    }

    /**
     * Fields are checked in a fixed order (name, phone, address, pincode), and only the first
     * empty one is reported. Only exact emptiness is rejected, so a field holding just a space
     * passes.
     */
    private boolean isAllDetailValid() {
        boolean isValid = false;
        if (et_name.getText().toString().isEmpty()) {
            Snackbar.make(et_address, getResources().getString(R.string.name_empty), Snackbar.LENGTH_SHORT).show();
        } else if (et_phone.getText().toString().isEmpty()) {
            Snackbar.make(et_address, getResources().getString(R.string.phone_empty), Snackbar.LENGTH_SHORT).show();
        } else if (et_address.getText().toString().isEmpty()) {
            Snackbar.make(et_address, getResources().getString(R.string.adress_empty), Snackbar.LENGTH_SHORT).show();
        } else if (et_pincode.getText().toString().isEmpty()){
            Snackbar.make(et_address, getResources().getString(R.string.pincode_empty), Snackbar.LENGTH_SHORT).show();
        } else {
            isValid = true;
        }
        return isValid;
    }

    private void updateAddress() {
        String token = saveData.getString(SharedPrefernceConstant.KEY_USER_TOKEN);
        AddAddressMainModel addAddressMainModel = getAddressData();
        Call<AddressResponseModel> call = apiClientInterface.addUserAddress(token, addAddressMainModel);
        call.enqueue(new retrofit2.Callback<AddressResponseModel>() {
            @Override
            public void onResponse(Call<AddressResponseModel> call, Response<AddressResponseModel> response) {
                AddressResponseModel addressResponseModel = response.body();
                // With Retrofit a non-2xx reply has a null body, so the HTTP status message from
                // the response is shown instead of a server message.
                if (addressResponseModel == null){
                    Snackbar.make(et_address,response.message(),Snackbar.LENGTH_SHORT).show();
                }else if (addressResponseModel.getResult()==1){
                    // Setting this flag lets CartActivity skip this screen and place orders
                    // directly the next time its button is pressed.
                    saveData.save(SharedPrefernceConstant.KEY_IS_ADDRESS_AVAILABLE,true);
                    // The network is checked again because the second request is sent from inside
                    // the first one's callback, which may arrive some time later.
                    if (NetworkUtils.isNetworkAvailable(context)){
                        startOrderApi();
                    }else {
                        NetworkUtils.showInternetDialog(context);
                    }

                }else {
                    Snackbar.make(et_address,addressResponseModel.getMessage(),Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AddressResponseModel> call, Throwable t) {

            }
        });
    }

    /**
     * Packs the four text fields into an AddressModel that is always marked default, and tags it
     * with the stored user id converted to text (an int 42 becomes "42"). The model is then
     * wrapped in the AddAddressMainModel envelope that addUserAddress takes.
     */
    private AddAddressMainModel getAddressData() {
        AddressModel addressModel = new AddressModel();
        addressModel.setName(et_name.getText().toString());
        addressModel.setAddress(et_address.getText().toString());
        addressModel.setDefault(true);
        addressModel.setPhone(et_phone.getText().toString());
        addressModel.setPincode(et_pincode.getText().toString());
        addressModel.setUserId(String.valueOf(saveData.getInt(SharedPrefernceConstant.KEY_USER_ID)));
        AddAddressMainModel addAddressMainModel = new AddAddressMainModel();
        addAddressMainModel.setAddressModel(addressModel);
        return addAddressMainModel;
    }

    /**
     * Shows a progress dialog for the length of the request. Both callbacks dismiss it, so it
     * cannot stay on screen after a reply or a network failure.
     */
    private void startOrderApi(){
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.show();
        PlaceOrderModel placeOrcerModel = createOrderData();
        String token = saveData.getString(SharedPrefernceConstant.KEY_USER_TOKEN);
        // The call sends the token, a literal true and the cart payload, matching the call made by
        // CartActivity.
        Call<OrderResponseModel> call = apiClientInterface.placeOrder(token,true,placeOrcerModel);
        call.enqueue(new retrofit2.Callback<OrderResponseModel>() {
            @Override
            public void onResponse(Call<OrderResponseModel> call, Response<OrderResponseModel> response) {
                if(null != progressDialog && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                if (response.body() == null){
                    Snackbar.make(et_address,response.message(),Snackbar.LENGTH_SHORT).show();
                }else if (response.body().getResult() == 1){
                    Snackbar.make(et_address,response.body().getMessage(),Snackbar.LENGTH_SHORT).show();
                    // The cart is cleared only after the server confirms the order. When this
                    // screen was opened from CartActivity, finish returns there, and its onResume
                    // reloads the now-empty cart.
                    dbHelper.deleteAllCartItemFromDatabase();
                    finish();
                }else{
                    Snackbar.make(et_address,response.body().getMessage(),Snackbar.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<OrderResponseModel> call, Throwable t) {
                if(null != progressDialog && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
        });

    }
    /**
     * The order lines come straight from the local cart table through DbHelper.getPlaceOrderData.
     */
    private PlaceOrderModel createOrderData(){
        PlaceOrderModel placeOrcerModel = new PlaceOrderModel();
        placeOrcerModel.setItemOrderModelArrayList(dbHelper.getPlaceOrderData());
        return placeOrcerModel;
    }
}
