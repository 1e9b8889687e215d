/*
 * Stand-in for the Evrevan web API, which can't be had here. It serves the calls of
 * com.evrevan.food.evrevan.api.ApiClientInterface (POST, JSON) on 127.0.0.1 and does their work:
 * the menu and the social platform figures come from menu.json and social_platform_data.json
 * beside it; users, tokens, addresses and orders are kept in memory. Result 1 means success.
 * Alone: EvrevanApiStub PORT (see README.md).
 */
package evrevanapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class EvrevanApiStub {
    private final Gson gson = new Gson();
    private final JsonArray menu = read("menu.json").getAsJsonArray("menu");
    private final JsonObject socialPlatformData = read("social_platform_data.json");
    private final Map<String, JsonObject> usersByEmail = new HashMap<>();
    private final Map<String, JsonObject> usersByToken = new HashMap<>();
    private final Map<Integer, JsonObject> addressesByUserId = new HashMap<>();
    private final List<JsonArray> orders = new ArrayList<>();
    private final HttpServer server;

    public EvrevanApiStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        EvrevanApiStub stub = new EvrevanApiStub(Integer.parseInt(args[0]));
        System.out.println("Evrevan API stand-in: http://127.0.0.1:" + stub.getPort() + "/api/");
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath().substring("/api/".length());
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
        }
        JsonObject body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        if (body == null) body = new JsonObject();
        JsonObject answer;
        switch ("POST".equals(exchange.getRequestMethod()) ? call : "") {
            case "search_by_menu_category_id.json": answer = menuOfCategory(query.get("menu_item_category_id")); break;
            case "sign_up_user": answer = signUp(body.has("user") ? body.getAsJsonObject("user") : new JsonObject()); break;
            case "sign_in_user": answer = signIn(text(body, "email"), text(body, "password")); break;
            case "add_user_address": answer = addAddress(usersByToken.get(query.get("token")), body.getAsJsonObject("address")); break;
            case "address_of_user": answer = addressOfUser(query.get("id"), usersByToken.get(query.get("token"))); break;
            case "place_order": answer = placeOrder(usersByToken.get(query.get("token")), body.getAsJsonArray("items")); break;
            case "reset_user_password": answer = resetPassword(text(body, "email")); break;
            case "get_social_platform_data": answer = result(1, "Social platform data"); answer.add("social_platform_data", socialPlatformData); break;
            default: answer = null;
        }
        byte[] bytes = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject menuOfCategory(String categoryId) {
        JsonArray items = new JsonArray();
        for (JsonElement item : menu) {
            if (item.getAsJsonObject().get("menu_item_category_id").getAsString().equals(categoryId)) items.add(item);
        }
        JsonObject answer = items.size() == 0
                ? result(0, "No menu items in category " + categoryId)
                : result(1, items.size() + " items in category " + categoryId);
        answer.add("menu", items);
        return answer;
    }

    private JsonObject signUp(JsonObject user) {
        String name = text(user, "name"), email = text(user, "email"), password = text(user, "password");
        if (name.isEmpty() || email.isEmpty() || password.isEmpty()) return result(0, "Name, email and password are required");
        if (usersByEmail.containsKey(email)) return result(0, "A user with " + email + " already exists");
        JsonObject newUser = new JsonObject();
        newUser.addProperty("id", usersByEmail.size() + 1);
        newUser.addProperty("name", name);
        newUser.addProperty("password", password);
        usersByEmail.put(email, newUser);
        return session(newUser, "Signed up as " + name);
    }

    private JsonObject signIn(String email, String password) {
        JsonObject user = usersByEmail.get(email);
        if (user == null || !text(user, "password").equals(password)) return result(0, "Wrong email or password");
        return session(user, "Welcome back, " + text(user, "name"));
    }

    private JsonObject session(JsonObject user, String message) {
        String token = UUID.randomUUID().toString();
        usersByToken.put(token, user);
        JsonObject answer = result(1, message);
        answer.addProperty("token", token);
        answer.addProperty("user_id", user.get("id").getAsInt());
        answer.addProperty("user_name", text(user, "name"));
        return answer;
    }

    private JsonObject addAddress(JsonObject user, JsonObject address) {
        if (user == null) return result(0, "Invalid token, please log in again");
        for (String key : new String[]{"name", "phone", "address", "pincode"}) {
            if (address == null || text(address, key).isEmpty()) return result(0, "The address needs a " + key);
        }
        addressesByUserId.put(user.get("id").getAsInt(), address);
        return result(1, "Address saved");
    }

    private JsonObject addressOfUser(String userId, JsonObject user) {
        if (user == null || !user.get("id").getAsString().equals(userId)) return result(0, "Invalid token, please log in again");
        JsonObject address = addressesByUserId.get(user.get("id").getAsInt());
        return address == null ? result(0, "No address saved") : result(1, "Address: " + text(address, "address") + ", " + text(address, "pincode"));
    }

    private JsonObject placeOrder(JsonObject user, JsonArray items) {
        if (user == null) return result(0, "Invalid token, please log in again");
        if (items == null || items.size() == 0) return result(0, "The order has no items");
        int count = 0, total = 0;
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            JsonObject menuItem = menuItem(item.get("item_id").getAsInt());
            int quantity = item.get("quantity").getAsInt();
            if (menuItem == null || quantity < 1) return result(0, "Unknown item " + item.get("item_id") + " or quantity " + quantity);
            count += quantity;
            total += quantity * menuItem.get("amount").getAsInt();
        }
        orders.add(items);
        return result(1, "Order " + orders.size() + " placed: " + count + " items, Rs " + total);
    }

    private JsonObject resetPassword(String email) {
        if (!usersByEmail.containsKey(email)) return result(0, "No user with email " + email);
        return result(1, "A link to reset the password was sent to " + email);
    }

    private JsonObject menuItem(int id) {
        for (JsonElement item : menu) {
            if (item.getAsJsonObject().get("id").getAsInt() == id) return item.getAsJsonObject();
        }
        return null;
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString().trim() : "";
    }

    private static JsonObject result(int result, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", result);
        answer.addProperty("message", message);
        return answer;
    }

    private JsonObject read(String file) {
        try (Reader reader = new InputStreamReader(EvrevanApiStub.class.getResourceAsStream(file), StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
