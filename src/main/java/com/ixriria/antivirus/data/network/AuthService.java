package com.ixriria.antivirus.data.network;

import com.ixriria.antivirus.data.network.response.AuthResponse;
import com.ixriria.antivirus.data.network.response.BaseResponse;
import com.ixriria.antivirus.data.network.response.UserResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Single;

/**
 * Retrofit sign-in endpoints. A call can succeed over HTTP and still fail, which shows as a
 * non-null error in BaseResponse.
 */
public interface AuthService {
    /**
     * Form field names are sent exactly as written, so the dotted "geo." keys travel literally.
     */
    String PARAM_PHONE = "phone";
    String PARAM_LOCATION_LATITUDE = "geo.latitude";
    String PARAM_LOCATION_LONGITUDE = "geo.longitude";
    String PARAM_TRANSACTION_ID = "tid";
    String PARAM_APP_ID = "appId";
    String PARAM_LOGGED_PHONE = "lp";
    String PARAM_REQUEST_ID = "requestId";
    String PARAM_CODE = "code";
    String PARAM_PIN = "pin";

    @GET("Profile/IsBlocked")
    Single<BaseResponse<Boolean>> isBlocked();

    @GET("uk/auth/exit")
    Single<BaseResponse<Boolean>> logout();

    /**
     * First step of SMS sign-in; the requestId it returns goes to confirmSms along with the
     * received code.
     */
    @FormUrlEncoded
    @POST("uk/auth/enter")
    Single<BaseResponse<AuthResponse>> sendSms(@Field(PARAM_PHONE) String phone
            , @Field(PARAM_LOCATION_LATITUDE) Double locationLatitude
            , @Field(PARAM_LOCATION_LONGITUDE) Double locationLongitude
            , @Field(PARAM_TRANSACTION_ID) String transactionId
            , @Field(PARAM_APP_ID) String appId
            , @Field(PARAM_LOGGED_PHONE) Integer loggedPhone);

    @FormUrlEncoded
    @POST("uk/auth/complete")
    Single<BaseResponse<UserResponse>> confirmSms(@Field(PARAM_PHONE) String phone
            , @Field(PARAM_REQUEST_ID) String requestId
            , @Field(PARAM_CODE) String code
            , @Field(PARAM_TRANSACTION_ID) String transactionId
            , @Field(PARAM_LOGGED_PHONE) Integer loggedPhone);

    /**
     * Sign-in by pin takes the same optional location, transaction and app fields as sendSms.
     */
    @FormUrlEncoded
    @POST("auth/LoginByPin")
    Single<BaseResponse<UserResponse>> loginByPin(@Field(PARAM_PIN) String pin
            , @Field(PARAM_LOCATION_LATITUDE) Double locationLatitude
            , @Field(PARAM_LOCATION_LONGITUDE) Double locationLongitude
            , @Field(PARAM_TRANSACTION_ID) String transactionId
            , @Field(PARAM_APP_ID) String appId
            , @Field(PARAM_LOGGED_PHONE) Integer loggedPhone);
}
