/*
 * Checks HomeActivity's greeting, its hidden badge with an empty cart and the activities its
 * buttons start.
 */
package com.evrevan.food.evrevan.activity;

import android.content.Intent;
import android.view.View;

import com.evrevan.food.evrevan.R;
import com.evrevan.food.evrevan.constants.IntentConstants;
import com.evrevan.food.evrevan.database.SaveData;
import com.evrevan.food.evrevan.database.SharedPrefernceConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.evrevan.food.evrevan.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void greetsTheUserAndOpensEachCategoryTheCartAndBack() {
        // Saved before the activity is built, so onCreate can read the name.
        new SaveData(RuntimeEnvironment.getApplication()).save(SharedPrefernceConstant.USER_NAME, "Asha");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        assertEquals("Hello Asha, Welcome to Evrevan!", text(home.getWindow().getDecorView(), R.id.tv_welcome));
        // No cart rows are added in this test, so the badge is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.orderBadge).getVisibility());
        // The order matters: image i must pass category id i + 1, from "1" to "5".
        int[] images = {R.id.img_lean_under_99, R.id.img_soups, R.id.img_protein_loaded, R.id.img_sandwitches, R.id.img_soups_shakes};
        for (int i = 0; i < images.length; i++) {
            home.findViewById(images[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only its own
            // click.
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(MenuItemCategoryScreen.class.getName(), intent.getComponent().getClassName());
            assertEquals(String.valueOf(i + 1), intent.getStringExtra(IntentConstants.MENU_ITEM_CATEGORY_ID));
        }
        home.findViewById(R.id.ll_cart).performClick();
        assertEquals(CartActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.ll_back).performClick();
        // ll_back finishes the activity instead of starting one.
        assertTrue(home.isFinishing());
    }
}
