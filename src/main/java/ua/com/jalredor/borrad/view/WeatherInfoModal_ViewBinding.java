/*
 * Wires a WeatherInfoModal's view fields to the views of a layout and later releases them. The
 * constructor looks up each view by resource id through a ButterKnife Finder and writes it
 * straight into the target's fields, so those fields cannot be private and must be reachable from
 * this package. unbind nulls the same fields and forgets the target. The binding is meant to be
 * used once: bind on construction, then unbind at most one time afterwards.
 */
package ua.com.jalredor.borrad.view;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import ua.com.jalredor.borrad.R;

/**
 * T lets a subclass of WeatherInfoModal be bound by this same class, since every field set here is
 * reached through WeatherInfoModal's type.
 */
public class WeatherInfoModal_ViewBinding<T extends WeatherInfoModal> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as already cleared.
   */
  protected T target;

  /**
   * source is the object the finder searches, passed unchanged to every lookup; the target is
   * stored before any lookup runs.
   */
  public WeatherInfoModal_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, and the
    // quoted field name goes into that error message. A failure part way leaves the fields
    // assigned before it set.
    target.temperature = finder.findRequiredViewAsType(source, R.id.temperature, "field 'temperature'", TextView.class);
    target.tempUnit = finder.findRequiredViewAsType(source, R.id.tempUnit, "field 'tempUnit'", TextView.class);
    target.city = finder.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.weatherDescr = finder.findRequiredViewAsType(source, R.id.weatherDescription, "field 'weatherDescr'", TextView.class);
    target.weather = finder.findRequiredViewAsType(source, R.id.weather, "field 'weather'", TextView.class);
    target.iconPressure = finder.findRequiredViewAsType(source, R.id.iconPressure, "field 'iconPressure'", TextView.class);
    target.iconHumidity = finder.findRequiredViewAsType(source, R.id.iconHumidity, "field 'iconHumidity'", TextView.class);
    target.iconClouds = finder.findRequiredViewAsType(source, R.id.iconClouds, "field 'iconClouds'", TextView.class);
    target.valuePressure = finder.findRequiredViewAsType(source, R.id.valuePressure, "field 'valuePressure'", TextView.class);
    target.valueHumidity = finder.findRequiredViewAsType(source, R.id.valueHumidity, "field 'valueHumidity'", TextView.class);
    target.valueClouds = finder.findRequiredViewAsType(source, R.id.valueClouds, "field 'valueClouds'", TextView.class);
    target.iconVisibility = finder.findRequiredViewAsType(source, R.id.iconVisibility, "field 'iconVisibility'", TextView.class);
    target.iconTempMin = finder.findRequiredViewAsType(source, R.id.iconTempMin, "field 'iconTempMin'", TextView.class);
    target.iconTempMax = finder.findRequiredViewAsType(source, R.id.iconTempMax, "field 'iconTempMax'", TextView.class);
    target.valueVisibility = finder.findRequiredViewAsType(source, R.id.valueVisibility, "field 'valueVisibility'", TextView.class);
    target.valueTempMin = finder.findRequiredViewAsType(source, R.id.valueTempMin, "field 'valueTempMin'", TextView.class);
    target.valueTempMax = finder.findRequiredViewAsType(source, R.id.valueTempMax, "field 'valueTempMax'", TextView.class);
    target.tempMaxUnit = finder.findRequiredViewAsType(source, R.id.tempMaxUnit, "field 'tempMaxUnit'", TextView.class);
    target.tempMinUnit = finder.findRequiredViewAsType(source, R.id.tempMinUnit, "field 'tempMinUnit'", TextView.class);
    target.iconWind = finder.findRequiredViewAsType(source, R.id.iconWind, "field 'iconWind'", TextView.class);
    target.iconSunrise = finder.findRequiredViewAsType(source, R.id.iconSunrise, "field 'iconSunrise'", TextView.class);
    target.iconSunset = finder.findRequiredViewAsType(source, R.id.iconSunset, "field 'iconSunset'", TextView.class);
    target.valueWind = finder.findRequiredViewAsType(source, R.id.valueWind, "field 'valueWind'", TextView.class);
    target.valueSunrise = finder.findRequiredViewAsType(source, R.id.valueSunrise, "field 'valueSunrise'", TextView.class);
    target.valueSunset = finder.findRequiredViewAsType(source, R.id.valueSunset, "field 'valueSunset'", TextView.class);
    // header is looked up without a type check, so a view of any class with this id satisfies it.
    target.header = finder.findRequiredView(source, R.id.header, "field 'header'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call, or a call after the target was cleared, fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the same 26 fields set in the constructor so the target keeps no references to the
    // released views; a field added to the constructor must be added here too.
    target.temperature = null;
    target.tempUnit = null;
    target.city = null;
    target.weatherDescr = null;
    target.weather = null;
    target.iconPressure = null;
    target.iconHumidity = null;
    target.iconClouds = null;
    target.valuePressure = null;
    target.valueHumidity = null;
    target.valueClouds = null;
    target.iconVisibility = null;
    target.iconTempMin = null;
    target.iconTempMax = null;
    target.valueVisibility = null;
    target.valueTempMin = null;
    target.valueTempMax = null;
    target.tempMaxUnit = null;
    target.tempMinUnit = null;
    target.iconWind = null;
    target.iconSunrise = null;
    target.iconSunset = null;
    target.valueWind = null;
    target.valueSunrise = null;
    target.valueSunset = null;
    target.header = null;

    // Cleared last so the null check above catches any later call.
    this.target = null;
  }
}
