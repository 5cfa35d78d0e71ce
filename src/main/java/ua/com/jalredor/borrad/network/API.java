/*
 * Retrofit declaration of one GET call that sends coordinates, key, language and units as query
 * parameters and emits the parsed Resp through an Rx Observable.
 */
package ua.com.jalredor.borrad.network;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

import ua.com.jalredor.borrad.model.Resp;

public interface API {
    @GET("/data/2.5/weather")
    Observable<Resp> loadData(
            @Query("lat") double lat,
            @Query("lon") double lon,
            @Query("APPID") String key,
            @Query("lang") String lang,
            @Query("units") String metric
    );
}
