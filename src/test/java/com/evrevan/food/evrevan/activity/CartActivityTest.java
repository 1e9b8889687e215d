/*
 * Checks CartActivity against a database filled before each test with 3 × Tomato Basil Soup and 1
 * × Lemon Coriander Soup, by reading its laid-out rows, total, badge and the quantity sheet.
 */
package com.evrevan.food.evrevan.activity;

import android.view.View;

import com.evrevan.food.evrevan.R;
import com.evrevan.food.evrevan.StandIn;
import com.evrevan.food.evrevan.database.DbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.evrevan.food.evrevan.Screen.row;
import static com.evrevan.food.evrevan.Screen.sheet;
import static com.evrevan.food.evrevan.Screen.tapInSheet;
import static com.evrevan.food.evrevan.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CartActivityTest {
    /**
     * Kept so tests can empty the cart or read counts back from the same database the activity
     * uses.
     */
    private DbHelper helper;

    @Before
    public void fillTheCart() throws Exception {
        // fillCart reads the menu from the server, so it must run after start.
        StandIn.start();
        helper = StandIn.fillCart();
    }

    private static CartActivity openCart() {
        // setup takes the activity through onResume, so each test sees the database as it was when
        // the cart opened.
        return Robolectric.buildActivity(CartActivity.class).setup().get();
    }

    @Test
    public void showsEachLineTotalTheSumAndTheBadge() {
        CartActivity cart = openCart();
        assertEquals("Tomato Basil Soup", text(row(cart, 0), R.id.tv_item_name));
        assertEquals("Qty: 3", text(row(cart, 0), R.id.tv_item_count));
        // Line total is quantity × price: 3 × 120 = 360.
        assertEquals("Rs 360", text(row(cart, 0), R.id.tv_item_price));
        assertEquals("Rs 110", text(row(cart, 1), R.id.tv_item_price));
        // 360 + 110 = 470; the sum has no space after Rs, unlike the rows.
        assertEquals("Rs470", text(cart.getWindow().getDecorView(), R.id.tv_total_sum));
        // The badge counts cart lines, 2, not units, 4.
        assertEquals("2", text(cart.getWindow().getDecorView(), R.id.orderBadge));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.tv_no_items).getVisibility());
    }

    @Test
    public void anEmptyCartSaysSoAndHidesThePlaceOrderBar() {
        // Emptied before opening, since the activity reads the cart when it is created.
        helper.deleteAllCartItemFromDatabase();
        CartActivity cart = openCart();
        assertEquals("No items available in cart", text(cart.getWindow().getDecorView(), R.id.tv_no_items));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.tv_no_items).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.orderBadge).getVisibility());
    }

    @Test
    public void anEditSavesTheNewCountAndCancelKeepsIt() {
        CartActivity cart = openCart();
        row(cart, 0).findViewById(R.id.img_btn_edit).performClick();
        // The sheet starts at the stored count, 3; one increase makes 4 and the new total is 4 ×
        // 120 + 110 = 590.
        assertEquals("3", text(sheet(cart), R.id.tv_count));
        sheet(cart).findViewById(R.id.img_btn_increase_quantity).performClick();
        tapInSheet(cart, R.id.btn_add_to_cart);
        assertEquals("4", helper.getAllCartItemAdded().get(0).getItemCount());
        assertEquals("Qty: 4", text(row(cart, 0), R.id.tv_item_count));
        assertEquals("Rs590", text(cart.getWindow().getDecorView(), R.id.tv_total_sum));

        row(cart, 0).findViewById(R.id.img_btn_edit).performClick();
        sheet(cart).findViewById(R.id.img_btn_decrease_quantity).performClick();
        // Decrease then cancel must leave the stored count at 4.
        tapInSheet(cart, R.id.btn_cancel);
        assertEquals("4", helper.getAllCartItemAdded().get(0).getItemCount());
        assertEquals("Qty: 4", text(row(cart, 0), R.id.tv_item_count));
    }

    @Test
    public void aDeleteUpdatesTheListTheSumAndTheBadge() {
        CartActivity cart = openCart();
        row(cart, 0).findViewById(R.id.img_btn_delete).performClick();
        assertEquals("Lemon Coriander Soup", text(row(cart, 0), R.id.tv_item_name));
        // Only one row is laid out now, so index 1 is null.
        assertNull(row(cart, 1));
        assertEquals("Rs110", text(cart.getWindow().getDecorView(), R.id.tv_total_sum));
        assertEquals("1", text(cart.getWindow().getDecorView(), R.id.orderBadge));

        // Deleting the last line shows the empty text and hides the badge.
        row(cart, 0).findViewById(R.id.img_btn_delete).performClick();
        assertEquals(View.VISIBLE, cart.findViewById(R.id.tv_no_items).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.orderBadge).getVisibility());
    }
}
