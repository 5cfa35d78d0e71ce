/*
 * Keeps the one AppComponent in a static field that onCreate sets, wired with an AppModule given
 * this application. getAppComponent returns null if it is read before onCreate has run.
 */
package ua.com.jalredor.borrad;

import android.app.Application;

import ua.com.jalredor.borrad.config.AppComponent;
import ua.com.jalredor.borrad.config.AppModule;
import ua.com.jalredor.borrad.config.DaggerAppComponent;

/**
 * Builds the Dagger component once, when the application starts.
 */
public class RadarApp extends Application {
	private static AppComponent appComponent;

	@Override
	public void onCreate() {
		super.onCreate();
		appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
	}

	public static AppComponent getAppComponent() {
		return appComponent;
	}
}
