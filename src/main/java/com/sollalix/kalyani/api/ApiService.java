/*
 * Retrofit interface that describes the backend endpoints; the paths are relative and are resolved
 * against the base URL of the Retrofit instance that creates it. Every method returns a Call that
 * wraps a BaseRequest envelope. POST methods send a DTO as the request body, and GET methods take
 * their query parameters from a map.
 */
package com.sollalix.kalyani.api;

import com.sollalix.kalyani.api.dto.BaseRequest;
import com.sollalix.kalyani.api.dto.DevicePage;
import com.sollalix.kalyani.api.dto.FavouriteScheme;
import com.sollalix.kalyani.api.dto.NotificationPage;
import com.sollalix.kalyani.api.dto.SchemePage;
import com.sollalix.kalyani.api.dto.User;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ApiService {


    @POST("remove-favourite-scheme")
    Call<BaseRequest<FavouriteScheme>> removeFavouriteScheme(@Body FavouriteScheme favouriteSchemedata);
    @POST("login-by-google")
    Call<BaseRequest<User>> googleLogin(@Body User userdata);

    @POST("login-by-facebook")
    Call<BaseRequest<User>> facebookLogin(@Body User userdata);

    @POST("add-favourite-scheme")
    Call<BaseRequest<FavouriteScheme>> sendFavouriteScheme(@Body FavouriteScheme favouriteSchemedata);

    @POST("user-profile")
    Call<BaseRequest<User>> sendUserProfile(@Body User updatedUserData);

    /**
     * Overloads the POST above under the same name: this GET reads the profile with query
     * parameters, and the POST sends an updated User as the body.
     */
    @GET("user-profile")
    Call<BaseRequest<User>> sendUserProfile(@QueryMap Map<String, String> userprofilemap);

    @GET("device-id")
    Call<BaseRequest<DevicePage>> sentDevicesId(@QueryMap Map<String, String> deviceIdMap);

    @GET("check-supported-version")
    Call<BaseRequest> sentVersionCheck(@QueryMap Map<String, String> apiVersionCheckMap);

    @GET("notification")
    Call<BaseRequest<NotificationPage>> notification(@QueryMap Map<String, String> notificationMap);

    @GET("latest-schemes")
    Call<BaseRequest<SchemePage>> latestSchemes();

    @GET("popular-schemes")
    Call<BaseRequest<SchemePage>> popularSchemes();

    /**
     * The no-argument search sends no query, and the overload below adds one query parameter for
     * each map entry.
     */
    @GET("search")
    Call<BaseRequest<SchemePage>> search();

    @GET("search")
    Call<BaseRequest<SchemePage>> search(@QueryMap Map<String, String> filters);

}
