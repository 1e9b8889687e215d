/*
 * Signs a user in: the button's listener checks that both fields are filled, then that a network
 * is up, and only then sends the email and password through the Retrofit service. The answer
 * arrives asynchronously; on success the session goes into SaveData's preferences and the screen
 * closes, otherwise a snackbar shows. onCreate must inflate the layout before initWidgets looks up
 * views, and initWidgets must run before the listener is set, because the listener uses btn_login,
 * context, saveData and apiClientInterface.
 */
package com.evrevan.food.evrevan.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evrevan.food.evrevan.R;
import com.evrevan.food.evrevan.api.ApiClient;
import com.evrevan.food.evrevan.api.ApiClientInterface;
import com.evrevan.food.evrevan.database.SaveData;
import com.evrevan.food.evrevan.database.SharedPrefernceConstant;
import com.evrevan.food.evrevan.extras.NetworkUtils;
import com.evrevan.food.evrevan.model.LoginRequestModel;
import com.evrevan.food.evrevan.model.SigupResponseModel;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Signs the user in with email and password and keeps the session in SaveData. CartActivity opens
 * it (with IS_FROM_CART), and finishing returns there.
 */
public class LoginActivity extends AppCompatActivity {
    private EditText et_email;
    private EditText et_password;
    private Button btn_login;
    private Context context;
    /**
     * Built once in initWidgets from the Retrofit instance ApiClient holds at that moment, so
     * every later sign-in from this screen goes to that base URL.
     */
    private ApiClientInterface apiClientInterface;
    private SaveData saveData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initWidgets();
        initWidgetListener();
    }

    private void initWidgets() {
        context = this;
        saveData = new SaveData(context);
        apiClientInterface = ApiClient.getApiClient().create(ApiClientInterface.class);
        et_email = findViewById(R.id.et_email);
        et_password = findViewById(R.id.et_password);
        btn_login = findViewById(R.id.btn_login);
    }

    private void initWidgetListener() {
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAllDetailValid()) {
                    // Validation runs before the network check, so an empty field only shows its
                    // snackbar and never the offline dialog; when offline no request is sent.
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        signIn();
                    } else {
                        NetworkUtils.showInternetDialog(context);
                    }
                }
            }
        });
    }

    private boolean isAllDetailValid() {
        boolean isValid = false;
        // Email is checked before password, so with both empty only the email message shows; a
        // field of spaces counts as filled, and no email format is checked.
        if (et_email.getText().toString().isEmpty()) {
            Snackbar.make(et_email, getResources().getString(R.string.email_empty), Snackbar.LENGTH_SHORT).show();
        } else if (et_password.getText().toString().isEmpty()) {
            // Also anchored on et_email; Snackbar only uses the view to find a parent to show in.
            Snackbar.make(et_email, getResources().getString(R.string.password_empty), Snackbar.LENGTH_SHORT).show();
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * On result 1 the token, user id, user name and logged-in flag are kept and the screen closes;
     * any other result shows the server's message and keeps nothing.
     */
    private void signIn() {
        // The fields are read again at send time, right after they passed the empty checks.
        LoginRequestModel loginRequestModel = new LoginRequestModel();
        loginRequestModel.setEmail(et_email.getText().toString());
        loginRequestModel.setPassword(et_password.getText().toString());
        Call<SigupResponseModel> call = apiClientInterface.signIn(loginRequestModel);
        // enqueue sends on a background thread and Retrofit delivers the callback on the main
        // thread, so the snackbars and finish() below may touch the views.
        call.enqueue(new retrofit2.Callback<SigupResponseModel>() {
            @Override
            public void onResponse(Call<SigupResponseModel> call, Response<SigupResponseModel> response) {
                SigupResponseModel sigupResponseModel = response.body();
                // A null body comes with a non-2xx status or an empty response; response.message()
                // is then the HTTP reason phrase, e.g. a 401 shows "Unauthorized".
                if (sigupResponseModel == null) {
                    Snackbar.make(et_email, response.message(), Snackbar.LENGTH_SHORT).show();
                } else if (sigupResponseModel.getResult() == 1) {
                    saveData.save(SharedPrefernceConstant.KEY_USER_TOKEN, sigupResponseModel.getToken());
                    // The id is stored with the int overload, so readers must use getInt; a
                    // response without user_id stores 0.
                    saveData.save(SharedPrefernceConstant.KEY_USER_ID, sigupResponseModel.getUserId());
                    saveData.save(SharedPrefernceConstant.USER_NAME, sigupResponseModel.getUserName());
                    // Each save is its own apply, so the logged-in flag is the last of the four
                    // values written.
                    saveData.save(SharedPrefernceConstant.KEY_IS_USER_LOGGED_IN, true);
                    finish();
                } else {
                    Snackbar.make(et_email, sigupResponseModel.getMessage(), Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SigupResponseModel> call, Throwable t) {

            }
        });
    }
}
