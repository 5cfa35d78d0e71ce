/*
 * ButterKnife binder that returns a new WeatherInfoModal_ViewBinding for the target, finder and
 * source as the Unbinder.
 */
package ua.com.jalredor.borrad.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WeatherInfoModal_ViewBinder implements ViewBinder<WeatherInfoModal> {
  @Override public Unbinder bind(Finder finder, WeatherInfoModal target, Object source) {
    return new WeatherInfoModal_ViewBinding<>(target, finder, source);
  }
}
