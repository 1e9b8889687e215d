/*
 * Opens MenuItemCategoryScreen for a category id, lets its enqueued menu request answer, and
 * checks the listed items, the offline case, the quantity sheet limits and what adding to the cart
 * stores. The server's category "2" holds three soups and "4" two sandwiches.
 */
package com.evrevan.food.evrevan.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evrevan.food.evrevan.R;
import com.evrevan.food.evrevan.StandIn;
import com.evrevan.food.evrevan.constants.IntentConstants;
import com.evrevan.food.evrevan.database.DbHelper;
import com.evrevan.food.evrevan.model.menuItem.MenuItemCategoryModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static com.evrevan.food.evrevan.Screen.dialogMessage;
import static com.evrevan.food.evrevan.Screen.row;
import static com.evrevan.food.evrevan.Screen.sheet;
import static com.evrevan.food.evrevan.Screen.tapInSheet;
import static com.evrevan.food.evrevan.Screen.shows;
import static com.evrevan.food.evrevan.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuItemCategoryScreenTest {

    @Before
    public void startStandIn() throws Exception {
        // Starts the server on the first test only; later calls find the property already set.
        StandIn.start();
    }

    private MenuItemCategoryScreen open(String categoryId) throws Exception {
        // The category id travels as a String extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuItemCategoryScreen.class)
                .putExtra(IntentConstants.MENU_ITEM_CATEGORY_ID, categoryId);
        MenuItemCategoryScreen screen = Robolectric.buildActivity(MenuItemCategoryScreen.class, intent).setup().get();
        // The menu arrives through an enqueued call, so the rows exist only after awaitApi lets it
        // answer and its callback run.
        StandIn.awaitApi();
        return screen;
    }

    @Test
    public void listsTheItemsOfTheAskedCategory() throws Exception {
        MenuItemCategoryScreen soups = open("2");
        View first = row(soups, 0);
        assertEquals(3, ((RecyclerView) soups.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("Tomato Basil Soup", text(first, R.id.tv_category_name));
        assertEquals("Rs 120", text(first, R.id.tv_price));
        // Fiber is not part of this line.
        assertEquals("Kcal: 140, Protein: 4g, Fat: 6g, Carbs: 18g", text(first, R.id.tv_menu_specification));
        // Only checks that img_menu_item has some background.
        assertNotEquals(null, first.findViewById(R.id.img_menu_item).getBackground());

        // Tapping the price opens the cart.
        first.findViewById(R.id.tv_price).performClick();
        assertEquals(CartActivity.class.getName(), shadowOf(soups).getNextStartedActivity().getComponent().getClassName());

        // A second screen in the same test shows the list follows the extra and not a fixed
        // category.
        MenuItemCategoryScreen sandwiches = open("4");
        assertEquals(2, ((RecyclerView) sandwiches.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("Chicken Club Sandwich", text(row(sandwiches, 0), R.id.tv_category_name));
    }

    @Test
    public void withoutNetworkShowsTheInternetDialogInsteadOfTheList() throws Exception {
        ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, NetworkUtils.isNetworkAvailable returns false.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        MenuItemCategoryScreen screen = open("2");
        // "no internet" is a substring of the message in NetworkUtils.showInternetDialog, not of
        // its title.
        assertTrue(dialogMessage().contains("no internet"));
        // A null adapter shows that no list was ever set on the screen.
        assertNull(((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter());
    }

    @Test
    public void theQuantitySheetStaysBetween1And20() throws Exception {
        MenuItemCategoryScreen screen = open("2");
        row(screen, 0).findViewById(R.id.btn_add_to_cart).performClick();
        assertEquals("Tomato Basil Soup", text(sheet(screen), R.id.tv_item_name));
        // The sheet opens at count 1 for the tapped row's item.
        assertEquals("1", text(sheet(screen), R.id.tv_count));

        sheet(screen).findViewById(R.id.img_btn_decrease_quantity).performClick();
        // Decreasing at 1 keeps 1 and shows the min message.
        assertEquals("1", text(sheet(screen), R.id.tv_count));
        assertTrue(shows(screen, "You have reached min limit of order quantity."));
        // Twenty increases from 1: the first 19 reach 20 and the last only shows the max message.
        for (int i = 0; i < 20; i++) sheet(screen).findViewById(R.id.img_btn_increase_quantity).performClick();
        assertEquals("20", text(sheet(screen), R.id.tv_count));
        assertTrue(shows(screen, "You have reached Max limit of order quantity."));
        sheet(screen).findViewById(R.id.img_btn_decrease_quantity).performClick();
        // The limit does not lock the sheet: one decrease from 20 gives 19.
        assertEquals("19", text(sheet(screen), R.id.tv_count));
    }

    @Test
    public void addingAnItemTwiceSumsItsQuantityAndUpdatesTheBadges() throws Exception {
        MenuItemCategoryScreen screen = open("2");
        // 3 then 1 of the same soup sum to one line of 4, so the badge stays 1.
        addToCart(screen, 0, 3);
        addToCart(screen, 0, 1);
        assertEquals("1", text(screen.getWindow().getDecorView(), R.id.orderBadge));
        // A different soup adds a second line.
        addToCart(screen, 1, 1);
        assertEquals("2", text(screen.getWindow().getDecorView(), R.id.orderBadge));

        // A new DbHelper reads the same database the screen wrote to.
        ArrayList<MenuItemCategoryModel> cart = new DbHelper(screen).getAllCartItemAdded();
        assertEquals("Tomato Basil Soup", cart.get(0).getItemName());
        assertEquals("4", cart.get(0).getItemCount());
        assertEquals("1", cart.get(1).getItemCount());
        // HomeActivity reads the same cart when created, so its badge shows 2 too.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.orderBadge).getVisibility());
        assertEquals("2", text(home.getWindow().getDecorView(), R.id.orderBadge));
    }

    /**
     * The sheet starts at 1, so quantity - 1 increases reach the wanted count before the sheet's
     * btn_add_to_cart confirms it.
     */
    private static void addToCart(MenuItemCategoryScreen screen, int position, int quantity) {
        row(screen, position).findViewById(R.id.btn_add_to_cart).performClick();
        for (int i = 1; i < quantity; i++) sheet(screen).findViewById(R.id.img_btn_increase_quantity).performClick();
        tapInSheet(screen, R.id.btn_add_to_cart);
    }
}
