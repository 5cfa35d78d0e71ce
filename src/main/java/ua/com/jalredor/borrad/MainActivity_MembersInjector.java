/*
 * Fills the injected weather-service field of an existing MainActivity, running the supertype
 * injector first and then asking the provider for a value on each injectMembers call.
 */
package ua.com.jalredor.borrad;

import android.support.v4.app.FragmentActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import ua.com.jalredor.borrad.network.WeatherApiService;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final MembersInjector<FragmentActivity> supertypeInjector;
  private final Provider<WeatherApiService> wApiServiceProvider;

  public MainActivity_MembersInjector(
      MembersInjector<FragmentActivity> supertypeInjector,
      Provider<WeatherApiService> wApiServiceProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert wApiServiceProvider != null;
    this.wApiServiceProvider = wApiServiceProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are injected before this class's own field, so base-class injection has
    // finished when wApiService is set.
    supertypeInjector.injectMembers(instance);
    // Writes the protected field directly, which works because this class sits in MainActivity's
    // package.
    instance.wApiService = wApiServiceProvider.get();

  }

  public static MembersInjector<MainActivity> create(
      MembersInjector<FragmentActivity> supertypeInjector,
      Provider<WeatherApiService> wApiServiceProvider) {
    return new MainActivity_MembersInjector(supertypeInjector, wApiServiceProvider);
  }
}
