/*
 * Declares the server endpoints as a Retrofit service. Every call is a POST with a JSON
 * content-type header, and its path is resolved against ApiClient's base URL. @Body objects are
 * turned into JSON by the Gson converter, and @Query values are appended to the URL. The user
 * token travels as a query parameter, not as a header.
 */
package com.evrevan.food.evrevan.api;

import com.evrevan.food.evrevan.model.AddAddressMainModel;
import com.evrevan.food.evrevan.model.AddressResponseModel;
import com.evrevan.food.evrevan.model.ForgetPasswordLoginModel;
import com.evrevan.food.evrevan.model.ForgotPasswordApiResponse;
import com.evrevan.food.evrevan.model.LoginRequestModel;
import com.evrevan.food.evrevan.model.OrderResponseModel;
import com.evrevan.food.evrevan.model.PlaceOrderModel;
import com.evrevan.food.evrevan.model.SignupRequestModel;
import com.evrevan.food.evrevan.model.SigupResponseModel;
import com.evrevan.food.evrevan.model.menuItem.MenuItemCategoryMainModel;
import com.evrevan.food.evrevan.model.socialplatform.SocialPlatformMainModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiClientInterface {

    /**
     * No body is sent; for an id of 5 the request goes to
     * search_by_menu_category_id.json?menu_item_category_id=5 relative to the base URL.
     */
    @Headers("Content-type: application/json")
    @POST("search_by_menu_category_id.json")
    Call<MenuItemCategoryMainModel> getMenuItemCategory(@Query(value = "menu_item_category_id")
                                                                String menuItemCategoryId);

    @Headers("Content-type: application/json")
    @POST("sign_up_user")
    Call<SigupResponseModel> register(@Body SignupRequestModel signupRequestModel);

    @Headers("Content-type: application/json")
    @POST("sign_in_user")
    Call<SigupResponseModel> signIn(@Body LoginRequestModel loginRequestModel);

    @Headers("Content-type: application/json")
    @POST("add_user_address")
    Call<AddressResponseModel> addUserAddress(@Query(value = "token")String token,
                                              @Body AddAddressMainModel addAddressModel);

    /**
     * Both id and token are query parameters, and the reply is parsed as an OrderResponseModel.
     */
    @Headers("Content-type: application/json")
    @POST("address_of_user")
    Call<OrderResponseModel> getAddressofUser(@Query(value = "id")String id,
                                              @Query(value = "token")String token);

    /**
     * fromApp is written into the URL as from_app=true or from_app=false next to the token, while
     * the order itself goes in the JSON body.
     */
    @Headers("Content-type: application/json")
    @POST("place_order")
    Call<OrderResponseModel> placeOrder(@Query(value = "token")String token,
                                        @Query(value = "from_app")boolean fromApp,
                                        @Body PlaceOrderModel placeOrderModel);

    @Headers("Content-type: application/json")
    @POST("reset_user_password")
    Call<ForgotPasswordApiResponse> forgotPassword(@Body ForgetPasswordLoginModel forgetPasswordModel);

    /**
     * Takes no arguments and no token, so the POST carries only the header.
     */
    @Headers("Content-type: application/json")
    @POST("get_social_platform_data")
    Call<SocialPlatformMainModel> getSocialData();
}
