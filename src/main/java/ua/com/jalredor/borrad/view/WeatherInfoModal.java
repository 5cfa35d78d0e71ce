/*
 * A LinearLayout that shows one weather response. Every constructor inflates the layout from
 * getViewLayout into itself, and ButterKnife binds the child views in onFinishInflate. showWeather
 * then sets an icon font on the icon and unit views and fills the value views from the response's
 * main block, first weather entry, clouds, visibility, wind and sunrise and sunset times.
 * getHeaderHeight exposes the header's laid-out height to callers.
 */
package ua.com.jalredor.borrad.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import ua.com.jalredor.borrad.R;
import ua.com.jalredor.borrad.model.Resp;
import ua.com.jalredor.borrad.util.Utils;

public class WeatherInfoModal extends LinearLayout {

    /**
     * Read only by getHeaderHeight; showWeather never changes it.
     */
    @BindView(R.id.header) protected View header;

    @BindView(R.id.city) protected TextView city;

    @BindView(R.id.temperature) protected TextView temperature;
    @BindView(R.id.tempUnit) protected TextView tempUnit;

    @BindView(R.id.weather) protected TextView weather;
    @BindView(R.id.weatherDescription) protected TextView weatherDescr;

    @BindView(R.id.iconPressure) protected TextView iconPressure;
    @BindView(R.id.iconHumidity) protected TextView iconHumidity;
    @BindView(R.id.iconClouds) protected TextView iconClouds;
    @BindView(R.id.valuePressure) protected TextView valuePressure;
    @BindView(R.id.valueHumidity) protected TextView valueHumidity;
    @BindView(R.id.valueClouds) protected TextView valueClouds;

    @BindView(R.id.iconVisibility) protected TextView iconVisibility;
    @BindView(R.id.iconTempMin) protected TextView iconTempMin;
    @BindView(R.id.iconTempMax) protected TextView iconTempMax;
    @BindView(R.id.tempMinUnit) protected TextView tempMinUnit;
    @BindView(R.id.tempMaxUnit) protected TextView tempMaxUnit;
    @BindView(R.id.valueVisibility) protected TextView valueVisibility;
    @BindView(R.id.valueTempMin) protected TextView valueTempMin;
    @BindView(R.id.valueTempMax) protected TextView valueTempMax;

    @BindView(R.id.iconWind) protected TextView iconWind;
    @BindView(R.id.iconSunrise) protected TextView iconSunrise;
    @BindView(R.id.iconSunset) protected TextView iconSunset;
    @BindView(R.id.valueWind) protected TextView valueWind;
    @BindView(R.id.valueSunrise) protected TextView valueSunrise;
    @BindView(R.id.valueSunset) protected TextView valueSunset;

    /**
     * Each constructor calls init, so the child layout exists however the view is created, whether
     * from code or from XML.
     */
    public WeatherInfoModal(Context context) {
        super(context);
        init();
    }

    public WeatherInfoModal(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WeatherInfoModal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Binding waits until inflation has finished so that every id below can be found; showWeather
     * reads the bound fields, so it must run after this.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * attachToRoot is true, so the inflated views become children of this layout and no view is
     * returned for separate use.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(getViewLayout(), this, true);
    }

    /**
     * A subclass can return another layout here, but that layout must hold every bound id; the
     * method is called from the constructor, before any subclass fields are set.
     */
    protected int getViewLayout() {
        return R.layout.modal_weather_info;
    }

    /**
     * Needs a response whose main, weather, clouds, visibility, wind and sys parts are all
     * present; any that is null stops the update with an exception partway through.
     */
    public void showWeather(Resp weatherResp) {
        // The font is loaded from assets again on every call; each icon and unit view gets it
        // before its text is set.
        Typeface weatherFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/weathericons.ttf");
        weather.setTypeface(weatherFont);
        tempUnit.setTypeface(weatherFont);
        // intValue truncates toward zero, so 21.7 shows as 21 and -3.8 as -3.
        temperature.setText(String.valueOf(weatherResp.getMain().getTemp().intValue()));
        city.setText(weatherResp.getName());

        // Only the first weather entry is shown; an empty list throws IndexOutOfBoundsException
        // here, after the temperature and city are already set.
        weatherDescr.setText(weatherResp.getWeather().get(0).getDescription());
        int iconIdentifier = Utils.getIconIdentifier(getContext(),
                weatherResp.getWeather().get(0).getId(), true);
        weather.setText(getContext().getString(iconIdentifier));

        iconPressure.setTypeface(weatherFont);
        iconPressure.setText(getContext().getString(R.string.wi_barometer));
        iconHumidity.setTypeface(weatherFont);
        iconHumidity.setText(getContext().getString(R.string.wi_humidity));
        iconClouds.setTypeface(weatherFont);
        iconClouds.setText(getContext().getString(R.string.wi_umbrella));
        valuePressure.setText(String.valueOf(weatherResp.getMain().getPressure()));
        valueHumidity.setText(String.valueOf(weatherResp.getMain().getHumidity()));
        valueClouds.setText(String.valueOf(weatherResp.getClouds().getAll()));

        iconVisibility.setTypeface(weatherFont);
        iconVisibility.setText(getContext().getString(R.string.wi_train));
        iconTempMin.setTypeface(weatherFont);
        iconTempMin.setText(getContext().getString(R.string.wi_thermometer_exterior));
        iconTempMax.setTypeface(weatherFont);
        iconTempMax.setText(getContext().getString(R.string.wi_thermometer));
        tempMinUnit.setTypeface(weatherFont);
        tempMinUnit.setText(getContext().getString(R.string.wi_celsius));
        tempMaxUnit.setTypeface(weatherFont);
        tempMaxUnit.setText(getContext().getString(R.string.wi_celsius));
        // Integer division drops the remainder, so 9500 shows as 9 and anything under 1000 as 0.
        valueVisibility.setText(String.valueOf(weatherResp.getVisibility().intValue() / 1000));
        valueTempMin.setText(String.valueOf(weatherResp.getMain().getTempMin()));
        valueTempMax.setText(String.valueOf(weatherResp.getMain().getTempMax()));

        iconWind.setTypeface(weatherFont);
        iconWind.setText(getContext().getString(R.string.wi_strong_wind));
        iconSunrise.setTypeface(weatherFont);
        iconSunrise.setText(getContext().getString(R.string.wi_sunrise));
        iconSunset.setTypeface(weatherFont);
        iconSunset.setText(getContext().getString(R.string.wi_sunset));
        valueWind.setText(String.valueOf(weatherResp.getWind().getSpeed()));

        Calendar mCalendar = new GregorianCalendar();
        TimeZone mTimeZone = mCalendar.getTimeZone();
        int mGMTOffset = mTimeZone.getRawOffset();
        long millisTimeZoneDiff = TimeUnit.HOURS.convert(mGMTOffset, TimeUnit.MILLISECONDS);
        // Sunrise and sunset come in seconds since the epoch
        Date sunriseDate = new Date(weatherResp.getSys().getSunrise().longValue() * 1000L + millisTimeZoneDiff);
        Date sunsetDate = new Date(weatherResp.getSys().getSunset().longValue() * 1000L + millisTimeZoneDiff);
        // The pattern uses the 24-hour clock, and the formatter applies the device's default time
        // zone to each Date.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        valueSunrise.setText(sdf.format(sunriseDate));
        valueSunset.setText(sdf.format(sunsetDate));
    }

    /**
     * Returns 0 until the header has been through a layout pass.
     */
    public int getHeaderHeight() {
        return header.getHeight();
    }
}
