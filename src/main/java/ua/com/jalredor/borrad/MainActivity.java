package ua.com.jalredor.borrad;

import android.Manifest;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.jsoup.Jsoup;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import ua.com.jalredor.borrad.network.WeatherApiService;
import ua.com.jalredor.borrad.view.WeatherInfoModal;

/**
 * Радарная карта Борисполя и Запорожья
 */
public class MainActivity extends FragmentActivity implements
        OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * Полная ширина исходного изображения радара
     */
    private static final int IMAGE_ORIGINAL_WIDTH = 654;
    /**
     * Полная высота исходного изображения радара
     */
    private static final int IMAGE_ORIGINAL_HEIGHT = 479;

    /**
     * Log tag for this activity.
     */
    private static final String TAG = "BOR_RAD";
    /**
     * The image src read from the radar page is appended to this prefix to form the full image
     * address.
     */
    private static final String IMG_BASE_URL = "http://meteoinfo.by/radar/";

    /**
     * Set on the main thread. Each overlay load takes the radar current when it starts: its page is
     * dropped if another radar is current when it arrives, and its image keeps that radar's bounds
     * and marker.
     */
    private Radar currentRadar;

    /**
     * Базовый уровень зума, по умолчанию базовый уровень 8
     * {@link #BASE_ZOOM_LEVEL}
     */
    private static final float BASE_ZOOM_LEVEL = 8;

    /**
     * Прозрачность оверлэя
     */
    private static final float OVERLAY_TRANSPARENCY = 0.3f;

    /**
     * Интервал обновления радарного слоя
     */
    private static final long UPDATE_DELAY = 60000;

    /**
     * Код запроса разрешения на доступ к данным о местоположении
     */
    private static final int REQ_LOCATION_PERM = 101;

    /**
     * Код запроса разрешения на включение системных настроек местоположения
     */
    private static final int REQ_CHECK_SETTINGS = 102;

    /**
     * Обновление радарного слоя происходит в отдельном потоке, предусмотрен {@link #handler} для
     * возврата в UI поток
     */
    Handler handler;

    /**
     * Таймер для регламентированных обновлений радарного слоя
     */
    private Timer updateTimer;
    /**
     * Наложение на кастомной основе карты Google Maps
     */
    private GroundOverlay imageOverlay;
    /**
     * Supplies the fixed radar set: Boryspil, Zaporizhzhia and the one closest to a location.
     */
    private RadarProvider radarProvider;
    @Inject
    protected WeatherApiService wApiService;
    /**
     * Built once, on the first initLocationsListener call made after location permission is
     * granted, and reused after that.
     */
    protected GoogleApiClient mGoogleApiClient;
    private LocationRequest locationRequest;
    private Location userLocation;
    /**
     * Address of the last overlay image requested. It is null until the first load, and a repeat
     * of the same address skips the download.
     */
    private String lastKnownUrl;
    private GoogleMap mMap;
    private Marker personMarker;
    private Marker radarMarker;
    /**
     * Starts with a peek height of 0 so the sheet stays hidden until weather data arrives.
     */
    private BottomSheetBehavior<View> mBottomSheetBehavior;
    @BindView(R.id.bottom_sheet)
    protected View bottomSheet;
    @BindView(R.id.weather_info_modal)
    protected WeatherInfoModal weatherInfoModal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before anything uses wApiService.
        RadarApp.getAppComponent().inject(this);
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);

        radarProvider = new RadarProvider();
        currentRadar = radarProvider.getBoryspolRadar();

        handler = new Handler();
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // mMap stays null until onMapReady fires; a radar image that arrives before then is not
        // laid.
        mapFragment.getMapAsync(this);

        // Starts the first radar fetch at once. onResume also triggers one immediately through the
        // timer.
        boryspolRadarSelected();

        // init the bottom sheet behavior
        mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // change the state of the bottom sheet
        mBottomSheetBehavior.setPeekHeight(0);
        // With a peek height of 0, the collapsed state keeps the sheet fully off screen.
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        // make the status bar translucent on 4.4+ devices
        if (Build.VERSION.SDK_INT >= 19) {
            Window w = getWindow();
            // The map then draws under the status bar. onMapReady adds top padding to offset this.
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // update the radar data
        scheduleUpdate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // stop data updates
        removeScheduledUpdate();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // disconnect from the location provider
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Load weather from backend and show it in a bottom sheet
     */
    private void showWeather(final double lat, final double lng) {
        // Success replaces the sheet content and raises the peek height so the header shows.
        // Failure shows only a toast and leaves the sheet as it was.
        wApiService.loadCurrent(lat, lng)
                .subscribe(weatherResp -> {
                            // show the weather info
                            weatherInfoModal.showWeather(weatherResp);
                            // adjust the height of the modal on the bottom
                            mBottomSheetBehavior.setPeekHeight(weatherInfoModal.getHeaderHeight());
                        },
                        throwable -> {
                            Toast.makeText(this, getString(R.string.cant_Load_weather),
                                    Toast.LENGTH_LONG).show();
                        });
    }

    /**
     * Приозываем обновление радарного слоя
     */
    private void scheduleUpdate() {
        // TimerTask runs on the Timer's own background thread. The handler moves the work onto the
        // main thread, where map calls are allowed.
        TimerTask updateTask = new TimerTask() {
            @Override
            public void run() {
                // update the overlay image from a UI
                handler.post(() -> loadRadarOverlay());
            }
        };
        // A cancelled Timer cannot be rescheduled, so every resume creates a new one.
        updateTimer = new Timer();
        // A delay of 0 fires the first update immediately. After that it repeats every
        // UPDATE_DELAY ms (60 s).
        updateTimer.schedule(updateTask, 0, UPDATE_DELAY);
    }

    /**
     * Останавливаем ушедшее в паузу обновление радарного слоя
     */
    private void removeScheduledUpdate() {
        if (updateTimer != null) {
            // Cancelling stops future runs. A task already posted to the handler can still
            // execute.
            updateTimer.cancel();
        }
    }

    @OnClick(R.id.borisp_btn)
    protected void boryspolRadarSelected() {
        currentRadar = radarProvider.getBoryspolRadar();
        // Switching radars changes the image address, so lastKnownUrl does not suppress the
        // reload.
        loadRadarOverlay();
    }

    @OnClick(R.id.zapor_btn)
    protected void zaporozhyeRadarSelected() {
        currentRadar = radarProvider.getZaporozhyeRadar();
        loadRadarOverlay();
    }

    @OnClick(R.id.my_location_btn)
    protected void getMyLocation() {
        // check if we already have user cords
        if (null != userLocation) {
            // Shows the cached fix right away, before any new location request completes.
            showUserLocation(userLocation);
        }

        // check for valid location API - it's necessary in case our repeated
        // request after user has introduced changes to the system location
        // settings
        if (mGoogleApiClient == null || !mGoogleApiClient.isConnected()) {
            // try to use new settings
            initLocationsListener();
        }
    }

    @Override
    public void onBackPressed() {
        // close a bottom sheet first if user pressed the back button
        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Загружаем оверлэй радара с фонового потока
     * {@link #getActualMeteoUrl(Radar)} парсим имя последнего актуального изображения радара
     */
    final void loadRadarOverlay() {
        // The address is resolved on an io thread and delivered on the main thread. Any network or
        // parse failure ends in a short toast.
        final Radar radar = currentRadar;
        getActualMeteoUrl(radar)
                .subscribe(
                        url -> {
                            // a page for a radar that is no longer current is not shown
                            if (radar == currentRadar) {
                                loadImageOnMap(url, radar);
                            }
                        },
                        throwable -> {
                            Toast.makeText(this, getString(R.string.radar_currently_unaccesible), Toast.LENGTH_SHORT).show();
                            Log.d("TAG", throwable.toString());
                        }
                );
    }

    /**
     * загружаем изображение и центрируем карту
     *
     * @param url
     * @param radar the radar whose page gave the url
     */
    private void loadImageOnMap(String url, final Radar radar) {

        // if this image has already been displayed - do not reload it. Before the map is ready
        // nothing is laid, and a later load lays the image.
        if (null != mMap && (TextUtils.isEmpty(lastKnownUrl) || !lastKnownUrl.equals(url))) {

            // Moves the camera to the radar square before the bitmap arrives, not after it is
            // drawn.
            showOverlayBounds(radar);

            // Recorded before the download finishes, so a repeat of this address is skipped even
            // while it is still loading.
            lastKnownUrl = url;
            Glide.with(getApplicationContext())
                    .load(url)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>(IMAGE_ORIGINAL_WIDTH, IMAGE_ORIGINAL_HEIGHT) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {

                            // get a new lat lng of radar location
                            LatLng radarPosition = radar.position;

                            /**
                             * Adding the radar location marker to a map
                             */
                            if (null != radarMarker) {
                                // Only one radar marker exists at a time.
                                radarMarker.remove();
                            }
                            radarMarker = mMap.addMarker(new MarkerOptions()
                                    .position(radarPosition)
                                    .title(radar.name));

                            // The image is stretched to fill this square exactly, with its
                            // south-west corner at (squareSouth, squareWest) and north-east corner
                            // at (squareNorth, squareEast).
                            LatLngBounds radarBounds
                                    = new LatLngBounds(
                                    new LatLng(radar.squareSouth, radar.squareWest), // SW bounds
                                    new LatLng(radar.squareNorth, radar.squareEast));       // NE bounds

                            // Create the GroundOverlayOptions
                            GroundOverlayOptions goOpts = new GroundOverlayOptions()
                                    .transparency(OVERLAY_TRANSPARENCY)
                                    .image(BitmapDescriptorFactory.fromBitmap(resource))
                                    .positionFromBounds(radarBounds);

                            // The old overlay is removed only once the new bitmap is ready, so the
                            // map is never left without a layer during a reload.
                            if (null != imageOverlay) {
                                imageOverlay.remove();
                            }
                            // Add the GroundOverlay to the map
                            imageOverlay = mMap.addGroundOverlay(goOpts);
                        }
                    });
        }
    }

    /**
     * Marks current location on a map of user allowed <br/>
     * Displays a user's location marker on a map
     *
     * @param userLocation
     */
    public void showUserLocation(final Location userLocation) {
        // A null location does nothing: no weather request and no camera move.
        if (userLocation != null) {

            // get user's coordinates
            final double lat = userLocation.getLatitude();
            final double lng = userLocation.getLongitude();

            // make a weather query to the backend
            showWeather(lat, lng);

            // guarantee handler is initialized
            if (null != handler) {

                // add some delay otherwise animation can be too quick to see
                handler.postDelayed(() -> {
                    CameraUpdate center =
                            CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng),
                                    BASE_ZOOM_LEVEL);

                    // going to new user's position
                    if (null != mMap) {
                        mMap.animateCamera(center);
                    }

                    if (null != personMarker) {
                        personMarker.remove();
                    }
                    // mark user location on a map
                    personMarker = mMap.addMarker(new MarkerOptions()
                            .position(new LatLng(lat, lng))
                            .title(getString(R.string.you))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_person)));


                    // find the closest radar to a user
                    showClosestRadar(userLocation);

                }, 50);
            }
        }
    }

    private void showClosestRadar(Location location) {
        // Each location fix can switch the displayed radar.
        currentRadar = radarProvider.getClosestRadar(location);
        loadRadarOverlay();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a finger-down while the sheet is expanded is checked. Collapsing also needs the
        // touch to fall outside the sheet's visible rectangle.
        if (ev.getAction() == MotionEvent.ACTION_DOWN
                && mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            Rect outRect = new Rect();
            bottomSheet.getGlobalVisibleRect(outRect);
            // collapse the bottom sheet on a touch outside of it
            if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }
        // The event is always passed on, so the touch that collapses the sheet also reaches the
        // map.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Преобразование HTML в последнее актуальное имя файла PNG-картинки радара
     *
     * @return Строку с ссылкой на изображение
     */
    private Observable<String> getActualMeteoUrl(final Radar radar) {

        // The page download must not run on the main thread. subscribeOn moves it to io, and
        // observeOn returns results to the main thread.
        return Observable.create(new Observable.OnSubscribe<String>() {

            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    // Uses a 15 000 ms connect/read timeout. Only the first img inside the table
                    // with id "rdr" is used.
                    String imageSrc = Jsoup.parse(new URL(radar.baseRadarUrl), 15_000)
                            .select("table#rdr")
                            .select("img")
                            .first()
                            .attr("src");

                    imageSrc = imageSrc.substring(2);
                    // append the base path to the resource
                    final String radarImageUrl = IMG_BASE_URL + imageSrc;
                    // Emits exactly one value and never calls onCompleted.
                    subscriber.onNext(radarImageUrl);

                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } catch (NullPointerException e) { // occurs when selector's not able to find dom elements
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * If Google Play services is not installed on the device, the user will be prompted to install
     * it inside the SupportMapFragment. This method will only be triggered once the user has
     * installed Google Play services and returned to the app.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored before initLocationsListener, because location fixes draw on this map.
        mMap = googleMap;

        // start location updates once the map is ready
        initLocationsListener();

        // top padding for the map controls
        googleMap.setPadding(0, 100, 0, 0);
    }

    /**
     * Centering map and make it look nice
     */
    private void showOverlayBounds(Radar radar) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        // These two corners produce the same bounds as the overlay's LatLngBounds.
        LatLngBounds bounds = builder
                .include(new LatLng(radar.squareSouth, radar.squareWest))
                .include(new LatLng(radar.squareNorth, radar.squareEast))
                .build();

        // Zero padding fits the radar square edge to edge in the map view.
        int PADDING = 0;
        // Uses moveCamera, not animateCamera, so the jump to the square is instant.
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, PADDING);

        // move the camera to the new specified location
        mMap.moveCamera(cu);
    }

    /**
     * Only coarse location is requested, so grantResults holds a single entry. A cancelled dialog
     * yields an empty array and is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && requestCode == REQ_LOCATION_PERM) {
            initLocationsListener();
        }
    }

    /**
     * Initializes the location manager and enables 'Get my location' button
     */
    private void initLocationsListener() {
        // check if user allowed us to use her location
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQ_LOCATION_PERM);

        } else {

            // check if location manager is created
            if (null == mGoogleApiClient) {
                mGoogleApiClient = new GoogleApiClient.Builder(this)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .addApi(LocationServices.API)
                        .build();
            }

            locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            // Asks for a fix every 60 s, but accepts fixes as often as every 10 s if other apps
            // obtain them.
            locationRequest.setInterval(60000);
            locationRequest.setFastestInterval(10000);

            // define a builder based off that request
            LocationSettingsRequest.Builder builder =
                    new LocationSettingsRequest.Builder()
                            .addLocationRequest(locationRequest);

            // from the context check if user's location on
            builder.setAlwaysShow(true);
            PendingResult<LocationSettingsResult> result =
                    LocationServices.SettingsApi.checkLocationSettings(
                            mGoogleApiClient,
                            builder.build());
            result.setResultCallback(settingsResult -> {
                final Status status = settingsResult.getStatus();
                switch (status.getStatusCode()) {

                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied.
                        // We can initialize location requests here.
                        mGoogleApiClient.connect();
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied.
                        // But could be fixed by showing the user a dialog.
                        try {
                            // Opens the system dialog to enable location. The result comes back
                            // with REQ_CHECK_SETTINGS.
                            status.startResolutionForResult(MainActivity.this, REQ_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are unavailable so not possible to show any dialog now
                        break;

                }
            });


            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            // Every fix triggers showUserLocation. That means a new weather request, a camera move
            // and possibly a radar change, as often as every 10 s.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,
                    locationRequest, location -> {
                        userLocation = location;
                        showUserLocation(location);
                    });

        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }


    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }
}
