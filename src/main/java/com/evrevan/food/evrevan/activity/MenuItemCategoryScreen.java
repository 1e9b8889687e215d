/*
 * Shows the items of one menu category, fetched from the server using the category id in the
 * launching intent, and lets the user add an item to the local cart database with a chosen
 * quantity. onCreate sets up fields and views, then click handlers, then starts the request,
 * because the later steps use what initWidgets assigns. When a successful response arrives, its
 * list goes to MenuItemCategoryAdapter, which calls back into onAddToCartClicked. That opens a
 * bottom sheet where the quantity is kept between 1 and MAX_PRODUCT_ORDER_QUANTITY and written
 * through DbHelper on confirm. The cart badge is re-read on every resume and after each insert.
 */
package com.evrevan.food.evrevan.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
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
import com.evrevan.food.evrevan.adapter.MenuItemCategoryAdapter;
import com.evrevan.food.evrevan.api.ApiClient;
import com.evrevan.food.evrevan.api.ApiClientInterface;
import com.evrevan.food.evrevan.constants.IntentConstants;
import com.evrevan.food.evrevan.database.DbHelper;
import com.evrevan.food.evrevan.extras.NetworkUtils;
import com.evrevan.food.evrevan.model.menuItem.MenuItemCategoryMainModel;
import com.evrevan.food.evrevan.model.menuItem.MenuItemCategoryModel;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MenuItemCategoryScreen extends AppCompatActivity implements MenuItemCategoryAdapter.AddToCartInterface {

    private Context context;
    private LinearLayout ll_back, ll_cart;
    private RecyclerView recyclerView;
    private ApiClientInterface apiClientInterface;
    private String menuItemCategoryId;
    private MenuItemCategoryAdapter adapter;
    private DbHelper helper;
    private Button orderBadge;
    /**
     * Upper bound checked by the increase button in the add-to-cart sheet; the lower bound of 1 is
     * fixed in the decrease handler.
     */
    private final int MAX_PRODUCT_ORDER_QUANTITY = 20;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_item_category);

        // Must run before the other two calls: it assigns context, helper, apiClientInterface and
        // the views that the listeners and the request read.
        initWidgets();
        initWidgetListener();
        initiateMenuApi();
    }

    private void initiateMenuApi() {
        // Without a network no request is sent; only the dialog is shown, so the list stays empty
        // on this screen.
        if (NetworkUtils.isNetworkAvailable(context))
            callMenuItemCategoryApi();
        else NetworkUtils.showInternetDialog(context);
    }

    private void initWidgets() {
        context = this;
        helper = new DbHelper(context);
        apiClientInterface = ApiClient.getApiClient().create(ApiClientInterface.class);
        // Null if the launching intent has no such extra; it is passed unchanged to the API call.
        menuItemCategoryId = getIntent().getStringExtra(IntentConstants.MENU_ITEM_CATEGORY_ID);
        recyclerView = findViewById(R.id.recyclerView);
        ll_back = findViewById(R.id.ll_back);
        ll_cart = findViewById(R.id.ll_cart);
        orderBadge = findViewById(R.id.orderBadge);
    }

    private void initWidgetListener() {
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ll_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, CartActivity.class));
            }
        });
    }

    /**
     * Reads the count from the cart table each time rather than caching it, so the badge matches
     * whatever is stored; a count of zero hides the badge.
     */
    private void setCartCount(){
        int count = helper.getCartItemCount();
        if (count > 0) {
            orderBadge.setVisibility(View.VISIBLE);
            orderBadge.setText(String.valueOf(count));
        }else {
            orderBadge.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and each time the user returns to this screen, so cart changes
        // made elsewhere appear on the badge.
        setCartCount();
    }

    private void callMenuItemCategoryApi() {
        final ProgressDialog dialog = new ProgressDialog(context);
        // Not cancelable, so the user cannot dismiss it while the request is pending; both
        // callbacks close it.
        dialog.setCancelable(false);
        dialog.setMessage(getResources().getString(R.string.please_wait));
        dialog.show();
        Call<MenuItemCategoryMainModel> menuItemCategoryMainModel = apiClientInterface.getMenuItemCategory(menuItemCategoryId);
        menuItemCategoryMainModel.enqueue(new Callback<MenuItemCategoryMainModel>() {
            @Override
            public void onResponse(Call<MenuItemCategoryMainModel> call, Response<MenuItemCategoryMainModel> response) {
                if (dialog != null && dialog.isShowing()) dialog.dismiss();

                // Only a successful response fills the list; an error status or onFailure just
                // closes the dialog and leaves the list empty.
                if (response.isSuccessful()) {
                    setupAdapter(response.body().getMenuItemCategoryList());
                }
            }

            @Override
            public void onFailure(Call<MenuItemCategoryMainModel> call, Throwable t) {
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
            }
        });
    }

    /**
     * Builds a new vertical layout manager and adapter on each call; the adapter casts context to
     * AddToCartInterface, which this activity implements.
     */
    private void setupAdapter(ArrayList<MenuItemCategoryModel> categoryList) {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new MenuItemCategoryAdapter(context, categoryList);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds a bottom sheet for one item with a quantity that starts at 1 and is adjusted by the
     * plus and minus buttons before being saved.
     */
    private void showBottomToTopDialog(final MenuItemCategoryModel menuItemCategoryModel, int position) {
        final DialogPlus dialog = DialogPlus.newDialog(this)
                .setGravity(Gravity.BOTTOM)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentHolder(new ViewHolder(R.layout.dialog_add_to_cart))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {

                    }
                })
                .setExpanded(true, 460)
                .create();

        // The holder view is the inflated dialog_add_to_cart layout; all the sheet's widgets are
        // looked up from it.
        View finalView = dialog.getHolderView();

        TextView tv_item_name = finalView.findViewById(R.id.tv_item_name);
        Button btn_cancel = finalView.findViewById(R.id.btn_cancel);
        Button btn_add_to_cart = finalView.findViewById(R.id.btn_add_to_cart);
        ImageButton img_btn_increase_quantity = finalView.findViewById(R.id.img_btn_increase_quantity);
        ImageButton img_btn_decrease_quantity = finalView.findViewById(R.id.img_btn_decrease_quantity);
        final TextView tv_count = finalView.findViewById(R.id.tv_count);
        tv_item_name.setText(menuItemCategoryModel.getItemName());
        // The text view itself stores the quantity; both step handlers parse it back with
        // Integer.parseInt, so it must always hold plain digits.
        tv_count.setText("1");

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btn_add_to_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The displayed quantity is stored as its string; the badge is refreshed
                // afterwards so it includes this insert.
                helper.insertProductInCartTable(menuItemCategoryModel, tv_count.getText().toString());
                dialog.dismiss();
                setCartCount();
            }
        });

        img_btn_increase_quantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int storedQuantity = Integer.parseInt(tv_count.getText().toString());
                // Example: at 19 a tap shows 20; at 20 the snackbar appears and the value stays
                // 20.
                if (storedQuantity < MAX_PRODUCT_ORDER_QUANTITY) {
                    tv_count.setText(String.valueOf(storedQuantity + 1));
                } else Snackbar.make(recyclerView, "You have reached Max limit of order quantity.", Snackbar.LENGTH_SHORT).show();

            }
        });

        img_btn_decrease_quantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int storedQuantity = Integer.parseInt(tv_count.getText().toString());
                // Example: at 2 a tap shows 1; at 1 the snackbar appears and the value stays 1.
                if (storedQuantity <= 1) {
                    Snackbar.make(recyclerView, "You have reached min limit of order quantity.", Snackbar.LENGTH_SHORT).show();
                } else tv_count.setText(String.valueOf(storedQuantity - 1));
            }
        });

        dialog.show();
    }

    @Override
    public void onAddToCartClicked(MenuItemCategoryModel menuItemCategoryModel, int position) {
        // Called by MenuItemCategoryAdapter when a row's add button is tapped.
        showBottomToTopDialog(menuItemCategoryModel, position);
    }
}
