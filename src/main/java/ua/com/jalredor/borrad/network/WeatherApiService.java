/*
 * Wraps API.loadData with a fixed key, the "ua" language and metric units, subscribing on the IO
 * scheduler and delivering results on the Android main thread.
 */
package ua.com.jalredor.borrad.network;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import ua.com.jalredor.borrad.model.Resp;

public class WeatherApiService {
    private API api;

    public WeatherApiService(API api) {
        this.api = api;
    }

    public Observable<Resp> loadCurrent(double lat, double lon) {
        return api.loadData(lat, lon,
                "YOUR_OPENWEATHERMAP_APP_ID",
                "ua", "metric")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
