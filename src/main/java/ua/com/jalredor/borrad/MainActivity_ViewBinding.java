/*
 * Wires a MainActivity to its layout: the constructor looks up required views by id, stores two of
 * them in the activity's fields and attaches debounced click listeners that call the activity's
 * radar and location methods. It keeps the three clicked views so unbind can detach their
 * listeners, and unbind clears both activity fields, the listeners and the target.
 */
package ua.com.jalredor.borrad;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import ua.com.jalredor.borrad.view.WeatherInfoModal;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  private View boryspolTabView;
  private View zaporozhyeTabView;
  private View myLocationBtnView;

  public MainActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // The required lookups fail when an id is absent from the source, so the layout must hold
    // every id used here.
    target.weatherInfoModal = finder.findRequiredViewAsType(source, R.id.weather_info_modal, "field 'weatherInfoModal'", WeatherInfoModal.class);
    target.bottomSheet = finder.findRequiredView(source, R.id.bottom_sheet, "field 'bottomSheet'");
    View view;
    view = finder.findRequiredView(source, R.id.borisp_btn, "method 'boryspolRadarSelected'");
    boryspolTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.boryspolRadarSelected();
      }
    });
    view = finder.findRequiredView(source, R.id.zapor_btn, "method 'zaporozhyeRadarSelected'");
    zaporozhyeTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.zaporozhyeRadarSelected();
      }
    });
    view = finder.findRequiredView(source, R.id.my_location_btn, "method 'getMyLocation'");
    myLocationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.getMyLocation();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.weatherInfoModal = null;
    target.bottomSheet = null;

    boryspolTabView.setOnClickListener(null);
    boryspolTabView = null;
    zaporozhyeTabView.setOnClickListener(null);
    zaporozhyeTabView = null;
    myLocationBtnView.setOnClickListener(null);
    myLocationBtnView = null;

    // Clearing target last is what marks the binding as released for the check above.
    this.target = null;
  }
}
