/*
 * Builds one Retrofit instance on first request and hands the same one out afterwards, using Gson
 * for bodies and an OkHttp client that carries a logging interceptor. Callers reach it only
 * through getApiClient, because the constructor is private.
 */
package com.evrevan.food.evrevan.api;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    static Retrofit retrofit;
    // The system property evrevan.api.url points the app at another server, such as the stand-in
    static String API_BASE_URL = System.getProperty("evrevan.api.url", "http://203.0.113.10:8080/api/");

    private ApiClient(){

    }

    /**
     * Creates the instance only while the field is still null, so every later call returns the
     * same object with the same base URL.
     */
    public static Retrofit getApiClient(){
        if(retrofit == null){
            createInstance();
            return retrofit;
        }else{
            return retrofit;
        }
    }

    private static void createInstance() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Request bodies and URLs carry passwords and tokens, so nothing is logged
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);

        // Retrofit requires the base URL to end in a slash, so an overriding property value must
        // keep the trailing "/" or baseUrl throws.
        Retrofit.Builder builder =
                new Retrofit.Builder()
                        .baseUrl(API_BASE_URL)
                        .addConverterFactory(GsonConverterFactory.create());

            retrofit =   builder.client(httpClient.build()).build();

    }


}
