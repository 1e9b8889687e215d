/*
 * Calls the ApiClientInterface taken from StandIn directly, with Retrofit's execute() and body(),
 * to cover the sign-in, password reset, social data and address calls that no screen test reaches.
 * Each test signs up a user under a new email from StandIn.newEmail(), so users from other tests
 * never clash. The answers carry a result field, where 1 means the server did the work.
 */
package com.evrevan.food.evrevan.api;

import com.evrevan.food.evrevan.StandIn;
import com.evrevan.food.evrevan.model.AddAddressMainModel;
import com.evrevan.food.evrevan.model.AddressModel;
import com.evrevan.food.evrevan.model.ForgetPasswordLoginModel;
import com.evrevan.food.evrevan.model.LoginRequestModel;
import com.evrevan.food.evrevan.model.SigupResponseModel;
import com.evrevan.food.evrevan.model.socialplatform.SocialPlatformData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** The calls that no screen makes, for a caller that takes ApiClientInterface from ApiClient. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientInterfaceTest {
    private ApiClientInterface api;

    @Before
    public void startStandIn() throws Exception {
        StandIn.start();
        // Set again before every test, after StandIn has started.
        api = StandIn.api();
    }

    @Test
    public void aSignedUpUserCanSignIn() throws Exception {
        String email = StandIn.newEmail();
        SigupResponseModel signUp = StandIn.signUp("Meera", email);
        // Sign-up already opens a session and returns a token and user id.
        assertEquals(1, signUp.getResult());

        LoginRequestModel login = new LoginRequestModel();
        login.setEmail(email);
        // Logging in with "secret" works because this is the password that StandIn.signUp gives a
        // new user.
        login.setPassword("secret");
        SigupResponseModel signIn = api.signIn(login).execute().body();
        assertEquals(1, signIn.getResult());
        assertEquals(signUp.getUserId(), signIn.getUserId());
        assertEquals("Meera", signIn.getUserName());
        // Each session gets a new random token, so signing in never hands back the sign-up token.
        assertNotEquals(signUp.getToken(), signIn.getToken());
    }

    @Test
    public void aPasswordIsResetForAKnownEmailOnly() throws Exception {
        String email = StandIn.newEmail();
        StandIn.signUp("Meera", email);
        ForgetPasswordLoginModel known = new ForgetPasswordLoginModel();
        known.setEmail(email);
        assertEquals(1, api.forgotPassword(known).execute().body().getResult());
        ForgetPasswordLoginModel unknown = new ForgetPasswordLoginModel();
        unknown.setEmail(StandIn.newEmail());
        // An email that was never signed up gets a result other than 1.
        assertNotEquals(1, api.forgotPassword(unknown).execute().body().getResult());
    }

    @Test
    public void theSocialPlatformDataIsParsed() throws Exception {
        SocialPlatformData data = api.getSocialData().execute().body().getSocialPlatformData();
        // These figures come from social_platform_data.json, which EvrevanApiStub reads and sends
        // back under social_platform_data.
        assertEquals(4, data.getOverallRatingFromFb());
        assertEquals(5, data.getOverallRatingFromZomato());
        assertEquals(1250, data.getLikesInFb());
        assertEquals(830, data.getLikesInZomato());
    }

    @Test
    public void aUserHasAnAddressOnlyOnceOneIsAdded() throws Exception {
        SigupResponseModel user = StandIn.signUp("Meera", StandIn.newEmail());
        String id = String.valueOf(user.getUserId());
        // A new user has no address yet, so the server answers "No address saved" with result 0.
        assertNotEquals(1, api.getAddressofUser(id, user.getToken()).execute().body().getResult());

        AddressModel address = new AddressModel();
        address.setUserId(id);
        address.setName("Meera");
        address.setPhone("9800000001");
        address.setAddress("4 Lake Road, Pune");
        address.setPincode("411001");
        AddAddressMainModel request = new AddAddressMainModel();
        request.setAddressModel(address);
        // The server refuses the address unless name, phone, address and pincode are all
        // non-empty, and it needs the token of the same user.
        assertEquals(1, api.addUserAddress(user.getToken(), request).execute().body().getResult());
        assertEquals(1, api.getAddressofUser(id, user.getToken()).execute().body().getResult());
    }
}
