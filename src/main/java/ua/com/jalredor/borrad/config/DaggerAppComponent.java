/*
 * Chains AppModule's providers and uses the chain to fill a MainActivity's fields: Gson first,
 * then API built from that Gson, then WeatherApiService built from that API. Each link is wrapped
 * in ScopedProvider, so its AppModule method runs on the first get and that same object comes back
 * afterwards for this component. Building the component creates nothing. The first inject call
 * pulls the whole chain. The Builder must be given an AppModule before build.
 */
package ua.com.jalredor.borrad.config;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import ua.com.jalredor.borrad.MainActivity;
import ua.com.jalredor.borrad.MainActivity_MembersInjector;
import ua.com.jalredor.borrad.network.API;
import ua.com.jalredor.borrad.network.WeatherApiService;

/**
 * The component Dagger 2.0 generates for AppComponent, checked in like MainActivity_MembersInjector.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<Gson> provideGsonProvider;
  private Provider<API> provideApiProvider;
  private Provider<WeatherApiService> provideApiServiceProvider;
  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // The lambdas capture the builder and read builder.appModule only when first called, so the
    // builder lives as long as the component.
    this.provideGsonProvider = ScopedProvider.create(() -> builder.appModule.provideGson());
    this.provideApiProvider = ScopedProvider.create(
        () -> builder.appModule.provideApi(provideGsonProvider.get()));
    this.provideApiServiceProvider = ScopedProvider.create(
        () -> builder.appModule.provideApiService(provideApiProvider.get()));
    // noOp gives MainActivity's supertypes no injection, and the activity itself receives the
    // shared WeatherApiService from the scoped provider.
    this.mainActivityMembersInjector = MainActivity_MembersInjector.create(
        MembersInjectors.noOp(), provideApiServiceProvider);
  }

  @Override
  public void inject(MainActivity activity) {
    mainActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    public AppComponent build() {
      // A missing module fails here, at build, and not later at the first inject, where the
      // lambdas would meet a null module.
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }
  }
}
