/*
 * Home screen that greets the stored user name and shows five category images. Each image opens
 * MenuItemCategoryScreen with a fixed category id, passed as text under
 * IntentConstants.MENU_ITEM_CATEGORY_ID. The header cart button opens CartActivity, and the badge
 * on it is recounted from DbHelper in onResume, so it reflects items added on other screens
 * whenever the user comes back.
 */
package com.evrevan.food.evrevan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrevan.food.evrevan.R;
import com.evrevan.food.evrevan.constants.IntentConstants;
import com.evrevan.food.evrevan.database.DbHelper;
import com.evrevan.food.evrevan.database.SaveData;
import com.evrevan.food.evrevan.database.SharedPrefernceConstant;

public class HomeActivity extends AppCompatActivity {
    private ImageView img_lean_under_99;
    private ImageView img_soups;
    private ImageView img_sandwitches;
    private ImageView img_soups_shakes;
    private ImageView img_protein_loaded;
    private Context context;
    private DbHelper helper;
    private LinearLayout ll_back;
    private LinearLayout ll_cart;
    private Button orderBadge;
    private SaveData saveData;
    private TextView tv_welcome;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initWidgets();
        initWidgetListener();
    }

    private void initWidgets() {
        context = this;
        saveData = new SaveData(context);
        img_lean_under_99 = findViewById(R.id.img_lean_under_99);
        img_soups = findViewById(R.id.img_soups);
        img_protein_loaded = findViewById(R.id.img_protein_loaded);
        img_sandwitches = findViewById(R.id.img_sandwitches);
        img_soups_shakes = findViewById(R.id.img_soups_shakes);
        helper = new DbHelper(context);
        ll_back = findViewById(R.id.ll_back);
        ll_cart = findViewById(R.id.ll_cart);
        orderBadge = findViewById(R.id.orderBadge);
        tv_welcome = findViewById(R.id.tv_welcome);
        // The name is read once, in onCreate, and inserted into the greeting as returned by
        // SaveData. A name changed while this activity stays alive will not appear until the
        // activity is recreated.
        tv_welcome.setText("Hello "+saveData.getString(SharedPrefernceConstant.USER_NAME)+", Welcome to Evrevan!");
    }

    private void initWidgetListener() {
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context,CartActivity.class));
            }
        });
        // The images map to ids in a fixed order: lean-under-99 sends "1", soups "2",
        // protein-loaded "3", sandwitches "4" and soups-shakes "5".
        img_lean_under_99.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startMenuItemCategoryActivity("1");
            }
        });
        img_soups.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startMenuItemCategoryActivity("2");
            }
        });
        img_protein_loaded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startMenuItemCategoryActivity("3");
            }
        });
        img_sandwitches.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startMenuItemCategoryActivity("4");
            }
        });
        img_soups_shakes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startMenuItemCategoryActivity("5");
            }
        });
    }
    /**
     * Same counting rule as in CartActivity: the badge shows the row count when it is above 0 and
     * is hidden at 0. This screen has no bottom bar to toggle.
     */
    private void setCartCount(){
        int count = helper.getCartItemCount();
        if(count>0) {
            orderBadge.setVisibility(View.VISIBLE);
            orderBadge.setText(String.valueOf(count));
        }
        else{
            orderBadge.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recounting on each resume keeps the badge correct after the user adds items in a
        // category screen or places an order in the cart.
        setCartCount();
    }

    /**
     * The id is sent as a String extra, so the receiving screen has to read it as a String and not
     * as an int.
     */
    private void startMenuItemCategoryActivity(String id) {
        Intent intent = new Intent(context,MenuItemCategoryScreen.class);
        intent.putExtra(IntentConstants.MENU_ITEM_CATEGORY_ID,id);
        startActivity(intent);
    }
}
