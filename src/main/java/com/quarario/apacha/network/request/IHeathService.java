package com.quarario.apacha.network.request;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit POST to userLogin, sending encodedData as the body and emitting the reply as a String.
 */
public interface IHeathService {
    @POST("userLogin")
    Observable<String> login(@Body String encodedData);
}
