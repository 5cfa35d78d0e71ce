/*
 * A Dagger module that supplies one shared Gson, a Retrofit API client that uses it and a
 * WeatherApiService wrapping that client, each created once per component. Each provider feeds the
 * next: Gson goes into the API, and the API goes into the service.
 */
package ua.com.jalredor.borrad.config;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

import ua.com.jalredor.borrad.RadarApp;
import ua.com.jalredor.borrad.network.API;
import ua.com.jalredor.borrad.network.WeatherApiService;

@Module
public class AppModule {
	private RadarApp app;

	public AppModule(RadarApp app) {
		this.app = app;
	}

	@Provides @Singleton
	public Gson provideGson() {
		// Maps camelCase fields such as tempMin to JSON keys such as temp_min.
		Gson gson = new GsonBuilder()
				.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
				.create();

		return gson;
	}

	@Provides @Singleton
	public API provideApi(Gson gson) {
		// Full logging writes every request and response, headers and bodies, to the log.
		RestAdapter restAdapter = new RestAdapter.Builder()
				.setConverter(new GsonConverter(gson))
				.setEndpoint("http://api.openweathermap.org")
				.setLogLevel(RestAdapter.LogLevel.FULL)
				.build();

		return restAdapter.create(API.class);
	}

	@Provides @Singleton
	public WeatherApiService provideApiService(API api) {
		return new WeatherApiService(api);
	}
}
