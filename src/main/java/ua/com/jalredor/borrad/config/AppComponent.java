/*
 * A singleton Dagger component built from AppModule that injects dependencies into MainActivity.
 */
package ua.com.jalredor.borrad.config;

import dagger.Component;

import javax.inject.Singleton;

import ua.com.jalredor.borrad.MainActivity;

@Singleton
@Component(modules = {AppModule.class})
public interface AppComponent {
	void inject(MainActivity activity);
}
