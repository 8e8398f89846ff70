package com.ixriria.antivirus.data.network;

import com.ixriria.antivirus.data.network.response.BaseResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Single;

/**
 * Both calls send the same DeviceType and DeviceToken form fields and answer with a Boolean inside
 * BaseResponse.
 */
public interface NotificationsService {
    @FormUrlEncoded
    @POST("pushes/Register")
    Single<BaseResponse<Boolean>> registerDevice(@Field("DeviceType") int deviceType, @Field("DeviceToken") String deviceToken);

    @FormUrlEncoded
    @POST("pushes/Unregister")
    Single<BaseResponse<Boolean>> unregisterDevice(@Field("DeviceType") int deviceType, @Field("DeviceToken") String deviceToken);
}
