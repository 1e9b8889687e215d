/*
 * Lists the items saved in the local cart database with their total cost, lets the user change an
 * item's quantity in a bottom dialog or delete it, and places the order. The place-order button
 * routes by two shared-preference flags: without a login it opens LoginActivity, with a login but
 * no saved address it opens AddressUpdateActivity, and otherwise it checks the network and calls
 * startOrderApi. After every cart change, fetchCartDataFromDatabase and setCartCount run as a
 * pair, so the list, total, badge and bottom bar match the database. onResume repeats the pair, so
 * changes made on other screens show when the user returns.
 */
package com.evrevan.food.evrevan.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrevan.food.evrevan.R;
import com.evrevan.food.evrevan.adapter.CartAdapter;
import com.evrevan.food.evrevan.api.ApiClient;
import com.evrevan.food.evrevan.api.ApiClientInterface;
import com.evrevan.food.evrevan.database.DbHelper;
import com.evrevan.food.evrevan.database.SaveData;
import com.evrevan.food.evrevan.database.SharedPrefernceConstant;
import com.evrevan.food.evrevan.extras.NetworkUtils;
import com.evrevan.food.evrevan.model.OrderResponseModel;
import com.evrevan.food.evrevan.model.PlaceOrderModel;
import com.evrevan.food.evrevan.model.menuItem.MenuItemCategoryModel;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The activity implements CartAdapter.EditorDeleteClickListener and receives the edit and delete
 * callbacks that the adapter declares for its rows.
 */
public class CartActivity extends AppCompatActivity implements CartAdapter.EditorDeleteClickListener {
   private Button btn_place_order;
    private Context context;
    private DbHelper dbHelper;
    private RecyclerView recyclerView;
    private TextView tv_total_sum;
    private TextView tv_no_items;
    private LinearLayout ll_back;
    private Button orderBadge;
    private LinearLayout ll_cart;
    private LinearLayout ll_bottom;
    /**
     * This is the upper bound for the quantity dialog. The increase button steps the count only
     * while it is below this value, and the decrease button stops at 1.
     */
    private final int MAX_PRODUCT_ORDER_QUANTITY = 20;
    private SaveData saveData;
    private ApiClientInterface apiClientInterface;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actiivty_layout_cart);
        initWidgets();
        initWidgetListener();
        fetchCartDataFromDatabase();
    }

    private void initWidgetListener() {
        btn_place_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (saveData.getboolean(SharedPrefernceConstant.KEY_IS_USER_LOGGED_IN)){
                   if (saveData.getboolean(SharedPrefernceConstant.KEY_IS_ADDRESS_AVAILABLE)){
                       if(NetworkUtils.isNetworkAvailable(context)){
                           startOrderApi();
                       }else{
                           NetworkUtils.showInternetDialog(context);
                       }
                   }else {
                       // Without a saved address the user fills one in first.
                       // AddressUpdateActivity then places the order itself once the address is
                       // accepted.
                       startActivity(new Intent(context,AddressUpdateActivity.class));
                   }
               }else {
                   Intent intent = new Intent(context,LoginActivity.class);
                   // The extra marks that the login screen was opened from the cart.
                   intent.putExtra("IS_FROM_CART",true);
                   startActivity(intent);
               }
            }
        });
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Shows the bottom bar and the badge only when the cart has at least one row. A count of 0
     * hides both, which also removes the place-order bar from an empty cart.
     */
    private void setCartCount(){
        int count = dbHelper.getCartItemCount();

        if(count>0) {
            ll_bottom.setVisibility(View.VISIBLE);
            orderBadge.setVisibility(View.VISIBLE);
            orderBadge.setText(String.valueOf(count));
        }
        else{
            ll_bottom.setVisibility(View.GONE);
            orderBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads the list and the badge on every return to this screen, for example after
     * AddressUpdateActivity has cleared the cart.
     */
    @Override
    protected void onResume() {
        super.onResume();
        fetchCartDataFromDatabase();
        setCartCount();

    }

    private void initWidgets() {
        context = this;
        saveData = new SaveData(context);
        dbHelper = new DbHelper(context);
        apiClientInterface = ApiClient.getApiClient().create(ApiClientInterface.class);
        recyclerView = findViewById(R.id.recyclerView);
        btn_place_order = findViewById(R.id.btn_place_order);
        tv_total_sum = findViewById(R.id.tv_total_sum);
        tv_no_items = findViewById(R.id.tv_no_items);
        ll_back = findViewById(R.id.ll_back);
        ll_cart = findViewById(R.id.ll_cart);
        orderBadge = findViewById(R.id.orderBadge);
        ll_bottom = findViewById(R.id.ll_bottom);
    }

    /**
     * Rebuilds the list and recomputes the total from the database on every call, then prefixes
     * the total with the currency string. Only a non-null, zero-length list switches the screen
     * into the "no items" state; a null list leaves these views unchanged.
     */
    private void fetchCartDataFromDatabase() {
        ArrayList<MenuItemCategoryModel> menuCategoryList = dbHelper.getAllCartItemAdded();
        setupAdapter(menuCategoryList);
        String totalCost = dbHelper.getTotalOrderCost();
        tv_total_sum.setText(getResources().getString(R.string.Rs)+totalCost);
        if (null != menuCategoryList && menuCategoryList.size() == 0) {
            btn_place_order.setVisibility(View.GONE);
            tv_no_items.setVisibility(View.VISIBLE);
            tv_no_items.setText(getResources().getString(R.string.no_items_available_in_cart));
    }}

    /**
     * A new adapter and layout manager are created on every refresh instead of updating the
     * existing ones, so each call fully replaces the displayed list.
     */
    private void setupAdapter(ArrayList<MenuItemCategoryModel> menuCategoryList) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        CartAdapter cartAdapter = new CartAdapter(context, menuCategoryList);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(cartAdapter);
    }

    @Override
    public void onEditClicked(MenuItemCategoryModel menuItemCategoryModel) {
        showBottomToTopDialog(menuItemCategoryModel);
    }

    @Override
    public void onDeleteClicked(MenuItemCategoryModel menuItemCategoryModel) {
        // The row is deleted from the database first, so the refresh that follows reflects the
        // deletion in both the list and the total.
        dbHelper.deleteItemFromDatabase(menuItemCategoryModel);
        fetchCartDataFromDatabase();
        setCartCount();
    }
    /**
     * Opens a bottom sheet, expanded to a height of 460, for editing one item's quantity. The plus
     * and minus buttons change only the displayed count. The model and the database are written
     * only when the add button is pressed, so Cancel discards any changes.
     */
    private void showBottomToTopDialog(final MenuItemCategoryModel menuItemCategoryModel){
        final DialogPlus dialog = DialogPlus.newDialog(this)
                .setGravity(Gravity.BOTTOM)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentHolder(new ViewHolder(R.layout.dialog_update_cart))
                .setExpanded(true, 460)
                .create();
        View finalView = dialog.getHolderView();
        TextView tv_item_name = finalView.findViewById(R.id.tv_item_name);
        Button btn_cancel = finalView.findViewById(R.id.btn_cancel);
        Button btn_add_to_cart = finalView.findViewById(R.id.btn_add_to_cart);
        ImageButton img_btn_increase_quantity = finalView.findViewById(R.id.img_btn_increase_quantity);
        ImageButton img_btn_decrease_quantity = finalView.findViewById(R.id.img_btn_decrease_quantity);
        final TextView tv_count = finalView.findViewById(R.id.tv_count);
        tv_item_name.setText(menuItemCategoryModel.getItemName());
        tv_count.setText(menuItemCategoryModel.getItemCount());
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_add_to_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The edited count is copied from the text view into the model before the database
                // update. The dialog is dismissed before the refresh so that the refreshed list is
                // visible.
                menuItemCategoryModel.setItemCount(tv_count.getText().toString());
                dbHelper.updateQuantityofItemInDatabase(menuItemCategoryModel);
                dialog.dismiss();
                fetchCartDataFromDatabase();
                setCartCount();
            }
        });
        img_btn_increase_quantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text holds only digits, because it is set either from the item's stored
                // count or by these buttons.
                int storedQuantity = Integer.parseInt(tv_count.getText().toString());
                // For example, a count of 19 becomes 20, and a further tap at 20 shows the
                // max-limit snackbar instead.
                if (storedQuantity < MAX_PRODUCT_ORDER_QUANTITY) {
                    tv_count.setText(String.valueOf(storedQuantity + 1));
                } else {
                    Snackbar.make(recyclerView, "You have reached Max limit of order quantity.",Snackbar.LENGTH_SHORT).show();
                }
            }
        });

        img_btn_decrease_quantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int storedQuantity = Integer.parseInt(tv_count.getText().toString());
                // At a count of 1 the value stays at 1 and a snackbar is shown, so the quantity
                // cannot reach 0 here. Removing an item is done through delete instead.
                if (storedQuantity <=1){
                    Snackbar.make(recyclerView, "You have reached min limit of order quantity.",Snackbar.LENGTH_SHORT).show();
                }else{
                    tv_count.setText(String.valueOf(storedQuantity-1));
                }

            }
        });
        dialog.show();
    }
    /**
     * Places the order for the whole cart while a progress dialog is shown. Unlike the same flow
     * on the address screen, this activity stays open, clears and redraws the cart, and confirms
     * success with an alert.
     */
    private void startOrderApi(){
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.show();
        PlaceOrderModel placeOrcerModel = createOrderData();
        String token = saveData.getString(SharedPrefernceConstant.KEY_USER_TOKEN);
        Call<OrderResponseModel> call = apiClientInterface.placeOrder(token,true,placeOrcerModel);
        call.enqueue(new retrofit2.Callback<OrderResponseModel>() {
            @Override
            public void onResponse(Call<OrderResponseModel> call, Response<OrderResponseModel> response) {
                if(null != progressDialog && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                // A null body means a non-2xx reply, so the HTTP status message is shown instead
                // of the server's message.
                if (response.body() == null){
                    Snackbar.make(recyclerView,response.message(),Snackbar.LENGTH_SHORT).show();
                }else if (response.body().getResult() == 1){
                    Snackbar.make(recyclerView,response.body().getMessage(),Snackbar.LENGTH_SHORT).show();
                    // Clearing the database before the refresh makes the list show empty, hides
                    // the place-order button and the bottom bar, and sets the total from the
                    // emptied table.
                    dbHelper.deleteAllCartItemFromDatabase();
                    fetchCartDataFromDatabase();
                    setCartCount();
                    AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                    alertDialog.setTitle("Order");
                    alertDialog.setMessage("Order has been placed successfully");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }else{
                    Snackbar.make(recyclerView,response.body().getMessage(),Snackbar.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<OrderResponseModel> call, Throwable t) {
                // On a network failure the progress dialog is dismissed and the cart is left
                // untouched, so the user can try again.
                if(null != progressDialog && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
        });

    }
    /**
     * Order lines are read from the local cart table through DbHelper.getPlaceOrderData.
     */
    private PlaceOrderModel createOrderData(){
        PlaceOrderModel placeOrcerModel = new PlaceOrderModel();
        placeOrcerModel.setItemOrderModelArrayList(dbHelper.getPlaceOrderData());
       return placeOrcerModel;
    }
}
