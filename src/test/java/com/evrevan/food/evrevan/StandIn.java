/*
 * Test plumbing around the API: start runs one EvrevanApiStub per JVM and publishes its URL, api
 * builds services from ApiClient's shared Retrofit, and the other helpers make synchronous calls
 * or fill the cart database. awaitApi serves screens that enqueue their calls, and
 * withServerRefusing swaps ApiClient's Retrofit only while one activity is created.
 */
package com.evrevan.food.evrevan;

import android.app.Activity;
import android.os.Looper;

import com.evrevan.food.evrevan.api.ApiClient;
import com.evrevan.food.evrevan.api.ApiClientInterface;
import com.evrevan.food.evrevan.database.DbHelper;
import com.evrevan.food.evrevan.model.SignupModel;
import com.evrevan.food.evrevan.model.SignupRequestModel;
import com.evrevan.food.evrevan.model.SigupResponseModel;
import com.evrevan.food.evrevan.model.menuItem.MenuItemCategoryModel;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.UUID;

import evrevanapi.EvrevanApiStub;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;

import static org.robolectric.Shadows.shadowOf;

/** Runs the API stand-in of stubs/ for the tests and the start, and waits for its answers. */
public class StandIn {

    /** Starts the stand-in once for this JVM and points ApiClient at it (evrevan.api.url). */
    public static void start() throws Exception {
        // The property doubles as the once-per-JVM guard: later calls, from any test class, reuse
        // the running server.
        if (System.getProperty("evrevan.api.url") == null) {
            // Given 0, the port actually in use is read back from getPort to build the URL.
            EvrevanApiStub stub = new EvrevanApiStub(0);
            System.setProperty("evrevan.api.url", "http://127.0.0.1:" + stub.getPort() + "/api/");
        }
    }

    /** Lets every call under way answer, and the callbacks that Retrofit posts to the main looper run. */
    public static void awaitApi() throws Exception {
        Dispatcher dispatcher = ((OkHttpClient) ApiClient.getApiClient().callFactory()).dispatcher();
        long deadline = System.currentTimeMillis() + 10000;
        do {
            // Polls every 10 ms until OkHttp has no call running, failing once the 10 s deadline
            // passes.
            while (dispatcher.runningCallsCount() > 0) {
                if (System.currentTimeMillis() > deadline) throw new AssertionError("the API stand-in did not answer");
                Thread.sleep(10);
            }
            // Idling runs the callbacks Retrofit posted; they may enqueue new calls, which is why
            // the outer loop checks again.
            shadowOf(Looper.getMainLooper()).idle();
        } while (dispatcher.runningCallsCount() > 0);
    }

    public static ApiClientInterface api() {
        return ApiClient.getApiClient().create(ApiClientInterface.class);
    }

    /** The stand-in's menu of one category, as the app parses it. */
    public static ArrayList<MenuItemCategoryModel> menu(String categoryId) throws Exception {
        // execute runs synchronously on the test thread, with no main-looper work involved.
        return api().getMenuItemCategory(categoryId).execute().body().getMenuItemCategoryList();
    }

    /** Puts three Tomato Basil Soups (Rs 120) and one Lemon Coriander Soup (Rs 110) from the stand-in's menu in the cart. */
    public static DbHelper fillCart() throws Exception {
        ArrayList<MenuItemCategoryModel> soups = menu("2");
        DbHelper helper = new DbHelper(RuntimeEnvironment.getApplication());
        // Positions 0 and 1 of category "2" are the two soups named above; counts go in as
        // strings, and the returned helper lets a test read or clear the same database.
        helper.insertProductInCartTable(soups.get(0), "3");
        helper.insertProductInCartTable(soups.get(1), "1");
        return helper;
    }

    /** A new email address, for a user that the stand-in doesn't know yet. */
    public static String newEmail() {
        // A random UUID keeps sign-ups unique, since the server lives for the whole JVM.
        return UUID.randomUUID() + "@example.com";
    }

    /** Signs up a user with the password "secret" at the stand-in. */
    public static SigupResponseModel signUp(String name, String email) throws Exception {
        SignupModel user = new SignupModel();
        user.setName(name);
        user.setEmail(email);
        user.setPassword("secret");
        SignupRequestModel request = new SignupRequestModel();
        request.setSignupModel(user);
        // The SignupModel must be wrapped in a SignupRequestModel, which is what register takes.
        return api().register(request).execute().body();
    }

    /**
     * Sets up the activity with its API calls sent to a server that answers the call named with
     * HTTP 401 (Unauthorized) and no JSON, and any other call with result 1.
     */
    public static <T extends Activity> T withServerRefusing(String call, Class<T> activityClass) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/", exchange -> {
            byte[] body = "{\"result\":1,\"message\":\"Done\"}".getBytes(StandardCharsets.UTF_8);
            // Only the last path segment is compared, e.g. with call "x" only paths ending in "/x"
            // get 401 and every other path gets the JSON above.
            boolean refused = exchange.getRequestURI().getPath().endsWith("/" + call);
            // -1 as length tells HttpServer there is no body, so the refused answer carries no
            // JSON and Retrofit's body() is null.
            exchange.sendResponseHeaders(refused ? 401 : 200, refused ? -1 : body.length);
            exchange.getResponseBody().write(refused ? new byte[0] : body);
            exchange.close();
        });
        server.start();
        // ApiClient's private static retrofit field is replaced by reflection with a copy pointing
        // at this server.
        Field retrofit = ApiClient.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        Retrofit standIn = ApiClient.getApiClient();
        retrofit.set(null, standIn.newBuilder().baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/api/").build());
        try {
            // setup runs onCreate through onResume with the swapped Retrofit, so services the
            // activity builds then keep this server as base URL even after the finally block
            // restores the original for later tests.
            return Robolectric.buildActivity(activityClass).setup().get();
        } finally {
            retrofit.set(null, standIn);
        }
    }
}
