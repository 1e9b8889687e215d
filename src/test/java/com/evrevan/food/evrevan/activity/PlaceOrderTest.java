/*
 * Drives the cart's place-order flow under Robolectric against the API reached through StandIn.
 * Each test starts StandIn, fills the cart through DbHelper and brings CartActivity up, then taps
 * buttons and checks the screens, the SaveData values and the cart rows. The place-order button
 * leads to LoginActivity when nobody is logged in and to AddressUpdateActivity when
 * KEY_IS_ADDRESS_AVAILABLE is false; otherwise the cart places the order itself. Every tap that
 * reaches the API is followed by StandIn.awaitApi() before any assertion, so the answer has been
 * handled first.
 */
package com.evrevan.food.evrevan.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import com.evrevan.food.evrevan.R;
import com.evrevan.food.evrevan.StandIn;
import com.evrevan.food.evrevan.database.DbHelper;
import com.evrevan.food.evrevan.database.SaveData;
import com.evrevan.food.evrevan.database.SharedPrefernceConstant;
import com.evrevan.food.evrevan.model.SigupResponseModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.evrevan.food.evrevan.Screen.dialogMessage;
import static com.evrevan.food.evrevan.Screen.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, give an address and place an order, from the cart's place-order button. */
@RunWith(RobolectricTestRunner.class)
public class PlaceOrderTest {
    /**
     * Returned by StandIn.fillCart(); the tests read the number of cart rows through it, which is
     * 2 while the order is not placed.
     */
    private DbHelper helper;
    /**
     * Reads and writes the same preferences as the activities, so tests can set up a login and
     * check what a screen stored.
     */
    private SaveData saveData;
    private ActivityController<CartActivity> cartController;

    /**
     * Runs before every test, so each one gets a fresh start, a full cart and a resumed
     * CartActivity.
     */
    @Before
    public void fillTheCart() throws Exception {
        StandIn.start();
        helper = StandIn.fillCart();
        saveData = new SaveData(RuntimeEnvironment.getApplication());
        // setup() takes the activity through create, start and resume, so its views and the
        // place-order button are ready to click.
        cartController = Robolectric.buildActivity(CartActivity.class).setup();
    }

    /** Taps place-order and returns the intent it starts, if any. */
    private Intent placeOrder() throws Exception {
        cartController.get().findViewById(R.id.btn_place_order).performClick();
        // The API answer arrives asynchronously; without this wait the next line could run before
        // the click has started anything.
        StandIn.awaitApi();
        // Robolectric gives null here when no activity was started, which the tests use to tell an
        // in-place order from a redirect.
        return shadowOf(cartController.get()).getNextStartedActivity();
    }

    /** A user signed up at the stand-in, logged in as LoginActivity keeps it. */
    private SigupResponseModel loggedIn() throws Exception {
        SigupResponseModel user = StandIn.signUp("Ravi", StandIn.newEmail());
        // These three keys are the ones the login test checks after a real login, so writing them
        // directly counts as being logged in.
        saveData.save(SharedPrefernceConstant.KEY_USER_TOKEN, user.getToken());
        saveData.save(SharedPrefernceConstant.KEY_USER_ID, user.getUserId());
        saveData.save(SharedPrefernceConstant.KEY_IS_USER_LOGGED_IN, true);
        return user;
    }

    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Logs in with this email and the password "secret", and waits for the answer. */
    private static void logIn(LoginActivity login, String email) throws Exception {
        type(login.getWindow().getDecorView(), R.id.et_email, email);
        type(login.getWindow().getDecorView(), R.id.et_password, "secret");
        login.findViewById(R.id.btn_login).performClick();
        StandIn.awaitApi();
    }

    /** Fills in the whole address form, taps save and waits for the answer. */
    private static void saveAddress(AddressUpdateActivity address) throws Exception {
        View screen = address.getWindow().getDecorView();
        type(screen, R.id.et_name, "Ravi");
        type(screen, R.id.et_phone, "9800000000");
        type(screen, R.id.et_address, "12 Park Street, Kolkata");
        type(screen, R.id.et_pincode, "700016");
        address.findViewById(R.id.btn_update_address).performClick();
        StandIn.awaitApi();
    }

    @Test
    public void nobodyLoggedInLogsInAndIsBackOnTheCart() throws Exception {
        // With no login stored, the click goes straight to LoginActivity, so the returned intent
        // is not null.
        Intent intent = placeOrder();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // The extra tells LoginActivity it came from the cart, and after a successful login it
        // finishes back to the cart.
        assertTrue(intent.getBooleanExtra("IS_FROM_CART", false));

        String email = StandIn.newEmail();
        SigupResponseModel user = StandIn.signUp("Ravi", email);
        // The login screen is built from the very intent the cart started, so it sees
        // IS_FROM_CART.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        logIn(login, email);

        assertTrue(saveData.getboolean(SharedPrefernceConstant.KEY_IS_USER_LOGGED_IN));
        // 36 is the length of a UUID in string form, which is what the server in EvrevanApiStub
        // issues as a token.
        assertEquals(36, saveData.getString(SharedPrefernceConstant.KEY_USER_TOKEN).length());
        assertEquals(user.getUserId(), saveData.getInt(SharedPrefernceConstant.KEY_USER_ID));
        // The name comes from the user_name of the sign-in answer, not from anything typed on the
        // login screen.
        assertEquals("Ravi", saveData.getString(SharedPrefernceConstant.USER_NAME));
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPasswordAndKeepsNothing() throws Exception {
        String email = StandIn.newEmail();
        StandIn.signUp("Ravi", email);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Email is checked before password, and neither click reaches the API, so no wait is
        // needed until the third click.
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(shows(login, "Please enter your email"));
        type(login.getWindow().getDecorView(), R.id.et_email, email);
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(shows(login, "Please enter your password"));
        type(login.getWindow().getDecorView(), R.id.et_password, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        StandIn.awaitApi();

        assertTrue(shows(login, "Wrong email or password"));
        assertFalse(saveData.getboolean(SharedPrefernceConstant.KEY_IS_USER_LOGGED_IN));
        // A failed login stores no token, so reading the key gives an empty string.
        assertEquals("", saveData.getString(SharedPrefernceConstant.KEY_USER_TOKEN));
        // The screen stays open so the user can try again.
        assertFalse(login.isFinishing());
    }

    @Test
    public void withoutAnAddressTheAddressIsCheckedSavedAndTheOrderPlaced() throws Exception {
        SigupResponseModel user = loggedIn();
        Intent intent = placeOrder();
        assertEquals(AddressUpdateActivity.class.getName(), intent.getComponent().getClassName());

        AddressUpdateActivity address = Robolectric.buildActivity(AddressUpdateActivity.class, intent).setup().get();
        View screen = address.getWindow().getDecorView();
        // Each click stops at the first empty field, in the order name, phone, address and
        // pincode.
        address.findViewById(R.id.btn_update_address).performClick();
        assertTrue(shows(address, "Please enter your name"));
        type(screen, R.id.et_name, "Ravi");
        address.findViewById(R.id.btn_update_address).performClick();
        assertTrue(shows(address, "Please enter your phone number"));
        type(screen, R.id.et_phone, "9800000000");
        address.findViewById(R.id.btn_update_address).performClick();
        assertTrue(shows(address, "Please enter your address"));
        type(screen, R.id.et_address, "12 Park Street, Kolkata");
        address.findViewById(R.id.btn_update_address).performClick();
        assertTrue(shows(address, "Please enter your pincode"));
        type(screen, R.id.et_pincode, "700016");
        address.findViewById(R.id.btn_update_address).performClick();
        // Only this click reaches the API: the screen saves the address and then places the order.
        StandIn.awaitApi();

        // The server adds up quantity times amount over the cart rows; the two rows filled at
        // setup hold 4 units in all and come to Rs 470.
        assertTrue(shows(address, "placed: 4 items, Rs 470"));
        assertTrue(saveData.getboolean(SharedPrefernceConstant.KEY_IS_ADDRESS_AVAILABLE));
        // Result 1 for the user's address means the server really stored it, not just the
        // preference flag.
        assertEquals(1, StandIn.api().getAddressofUser(String.valueOf(user.getUserId()), user.getToken()).execute().body().getResult());
        assertEquals(0, helper.getCartItemCount());
        assertTrue(address.isFinishing());
        // Pausing and resuming the cart, as when the user comes back to it, makes it show the now
        // empty cart.
        cartController.pause().resume();
        assertEquals(View.VISIBLE, cartController.get().findViewById(R.id.tv_no_items).getVisibility());
    }

    @Test
    public void aRefusedAddressShowsTheServersMessageAndPlacesNoOrder() throws Exception {
        loggedIn();
        // The server never issued this token, so every call with it gets "Invalid token, please
        // log in again".
        saveData.save(SharedPrefernceConstant.KEY_USER_TOKEN, "stale");
        // Built without an intent, as if opened directly.
        AddressUpdateActivity address = Robolectric.buildActivity(AddressUpdateActivity.class).setup().get();
        saveAddress(address);

        assertTrue(shows(address, "Invalid token, please log in again"));
        assertFalse(saveData.getboolean(SharedPrefernceConstant.KEY_IS_ADDRESS_AVAILABLE));
        // The cart keeps both rows because the address was refused and no order was sent.
        assertEquals(2, helper.getCartItemCount());
        assertFalse(address.isFinishing());
    }

    @Test
    public void withAnAddressTheOrderIsPlacedAndTheCartEmptied() throws Exception {
        loggedIn();
        saveData.save(SharedPrefernceConstant.KEY_IS_ADDRESS_AVAILABLE, true);
        // Null means no screen was started: with a login and an address the order is placed from
        // the cart.
        assertNull(placeOrder());

        assertTrue(shows(cartController.get(), "placed: 4 items, Rs 470"));
        assertEquals("Order has been placed successfully", dialogMessage());
        assertEquals(0, helper.getCartItemCount());
        assertEquals(View.VISIBLE, cartController.get().findViewById(R.id.tv_no_items).getVisibility());
        // The bottom bar with the place-order button is hidden once the cart is empty.
        assertEquals(View.GONE, cartController.get().findViewById(R.id.ll_bottom).getVisibility());
    }

    @Test
    public void aRefusedOrderOrNoNetworkKeepsTheCart() throws Exception {
        loggedIn();
        saveData.save(SharedPrefernceConstant.KEY_IS_ADDRESS_AVAILABLE, true);
        saveData.save(SharedPrefernceConstant.KEY_USER_TOKEN, "stale");
        placeOrder();
        assertTrue(shows(cartController.get(), "Invalid token, please log in again"));
        // A refused order shows the server's message but opens no dialog.
        assertNull(dialogMessage());
        assertEquals(2, helper.getCartItemCount());

        ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow then reports no active network, so the cart shows its no-internet dialog and
        // does not reach the server.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        placeOrder();
        assertTrue(dialogMessage().contains("no internet"));
        assertEquals(2, helper.getCartItemCount());
    }

    @Test
    public void anErrorStatusShowsItsReasonAndKeepsTheCart() throws Exception {
        SigupResponseModel user = loggedIn();
        // The login screen comes from withServerRefusing, so sign_in_user answers with an error
        // status and the screen shows that status's reason.
        LoginActivity login = StandIn.withServerRefusing("sign_in_user", LoginActivity.class);
        logIn(login, StandIn.newEmail());
        assertTrue(shows(login, "Unauthorized"));
        // A refused login leaves the token saved by loggedIn() untouched.
        assertEquals(user.getToken(), saveData.getString(SharedPrefernceConstant.KEY_USER_TOKEN));

        // The address screen makes both calls in turn, so refusing either one must keep the screen
        // open.
        for (String call : new String[]{"add_user_address", "place_order"}) {
            AddressUpdateActivity address = StandIn.withServerRefusing(call, AddressUpdateActivity.class);
            saveAddress(address);
            assertTrue(shows(address, "Unauthorized"));
            assertFalse(address.isFinishing());
        }

        CartActivity cart = StandIn.withServerRefusing("place_order", CartActivity.class);
        cart.findViewById(R.id.btn_place_order).performClick();
        StandIn.awaitApi();
        assertTrue(shows(cart, "Unauthorized"));
        // The error status, like a refused order, opens no dialog and leaves both cart rows.
        assertNull(dialogMessage());
        assertEquals(2, helper.getCartItemCount());
    }
}
