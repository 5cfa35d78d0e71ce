/*
 * Drives MainActivity under Robolectric against one local HTTP server shared by the whole class.
 * The proxy properties are reset before each test, so a single test can point them at a dead port.
 * Each test builds the activity through start or startWithLocation, which also catch the GoogleMap
 * that the map fragment hands out. Time then passes only through waitFor, runFor and awaitPosted.
 * These step the main looper in 50 ms slices while real threads do the network work. Results are
 * read back as state: the map's overlays and markers, the sheet's behavior, toasts and view texts.
 */
package ua.com.jalredor.borrad;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.design.widget.BottomSheetBehavior;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import web.WebStandIn;

/**
 * MainActivity as the start builds it, with the web stand-in answering for the radar site and the
 * weather service.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Shared across tests with a port fixed for the class, while each test may repoint the proxy
	 * port elsewhere.
	 */
	private static HttpServer standIn;

	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	/**
	 * Set by the getMapAsync callback, so it stays null until the main looper runs that posted
	 * callback.
	 */
	private GoogleMap map;

	@BeforeClass
	public static void startStandIn() throws IOException {
		standIn = WebStandIn.start(0);
	}

	@AfterClass
	public static void stopStandIn() {
		standIn.stop(0);
	}

	/**
	 * This runs before every test because proxyTo(deadPort()) changes a JVM-wide property, which
	 * would otherwise leak into the tests after it.
	 */
	@Before
	public void pointProxyAtStandIn() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		proxyTo(standIn.getAddress().getPort());
	}

	@Test
	public void startsWithViewsBoundSheetHiddenAndAsksForLocation() {
		start();

		assertNotNull(activity.weatherInfoModal);
		// A peek height of 0 is how the hidden sheet is checked: collapsed, with no part showing.
		assertEquals(0, sheet().getPeekHeight());
		assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet().getState());
		// No permission was granted in this test, so the shadow activity records the activity's
		// request for it.
		assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
				.contains(Manifest.permission.ACCESS_COARSE_LOCATION));
	}

	@Test
	public void laysBoryspilOverlayAtStart() {
		start();

		// The overlay appears only after a fetch on another thread, so the test polls for it and
		// does not idle once.
		waitFor(() -> !map.getGroundOverlays().isEmpty());
		// The expected bounds come from a fresh RadarProvider, so the test follows its coordinates
		// and not literals written here.
		assertBounds(new RadarProvider().getBoryspolRadar(), overlay().getBounds());
		assertEquals(0.3f, overlay().getTransparency(), 0);
		assertEquals("Бориспіль", map.getMarkers().get(0).getTitle());
	}

	@Test
	public void zaporizhzhiaButtonMovesOverlayAndMarker() {
		start();
		waitFor(() -> !map.getGroundOverlays().isEmpty());

		activity.findViewById(R.id.zapor_btn).performClick();

		Radar zaporizhzhia = new RadarProvider().getZaporozhyeRadar();
		// The test waits on the south edge and not on the overlay count, because the count is 1
		// both before and after the switch.
		waitFor(() -> overlay().getBounds().southwest.latitude == zaporizhzhia.squareSouth);
		assertBounds(zaporizhzhia, overlay().getBounds());
		// Exactly one of each: the Boryspil overlay and marker were taken away, not left under the
		// new ones.
		assertEquals(1, map.getGroundOverlays().size());
		assertEquals(1, map.getMarkers().size());
		assertEquals("Запоріжжя", map.getMarkers().get(0).getTitle());
	}

	@Test
	public void imageArrivingAfterSwitchStaysOnItsOwnRadar() throws InterruptedException {
		// Images kept, or still loading, from earlier tests would be laid at once.
		runFor(Duration.ofSeconds(1));
		// onDestroy clears the requests of the application-level RequestManager, and clearMemory
		// drops cached images, so this test's image has to come over the network.
		Glide.with(RuntimeEnvironment.getApplication()).onDestroy();
		Glide.get(RuntimeEnvironment.getApplication()).clearMemory();
		// Only create, not setup: the activity is never started or resumed, which lets each posted
		// task be run by hand.
		controller = Robolectric.buildActivity(MainActivity.class).create();
		activity = controller.get();
		((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map))
				.getMapAsync(googleMap -> map = googleMap);
		// This runs the posted getMapAsync callback, so map is set before any load result is run.
		shadowOf(getMainLooper()).idle();
		// The Boryspil page, then its image, is handed to the main thread; the switch comes
		// before the image is laid.
		awaitPosted();
		// runOneTask runs only the oldest task, the page result, and the image fetch is left to
		// its own thread.
		shadowOf(getMainLooper()).runOneTask();
		awaitPosted();
		// Called straight: the activity is not shown, so a click's debounce would outlast the test.
		activity.zaporozhyeRadarSelected();
		// The oldest queued task is the Boryspil image that was posted before the switch, and the
		// assertions check that it is laid for Boryspil.
		shadowOf(getMainLooper()).runOneTask();

		assertBounds(new RadarProvider().getBoryspolRadar(), overlay().getBounds());
		assertEquals("Бориспіль", map.getMarkers().get(0).getTitle());
	}

	@Test
	public void radarAlreadyShownIsNotLaidAgain() throws InterruptedException {
		// The stand-in publishes a new scan every 10 minutes, which would rightly be laid: keep
		// both loads clear of that moment.
		while (System.currentTimeMillis() % 600_000 > 590_000) {
			Thread.sleep(100);
		}
		start();
		waitFor(() -> !map.getGroundOverlays().isEmpty());
		GroundOverlay shown = overlay();

		activity.findViewById(R.id.borisp_btn).performClick();
		// Two seconds gives the repeated fetch time to finish, and assertSame then proves the same
		// overlay object was kept and not removed and added again.
		runFor(Duration.ofSeconds(2));

		assertSame(shown, overlay());
	}

	@Test
	public void unreachableRadarShowsToastAndNoOverlay() throws IOException {
		// The port deadPort returns has no listener, so the connection to the proxy is refused and
		// the radar fetch fails.
		proxyTo(deadPort());
		start();

		waitFor(() -> ShadowToast.showedToast(activity.getString(R.string.radar_currently_unaccesible)));
		assertTrue(map.getGroundOverlays().isEmpty());
	}

	@Test
	public void fixNearZaporizhzhiaMarksUserSwitchesRadarAndFillsSheet() {
		startWithLocation();

		// A point near Zaporizhzhia, so the closest radar changes from Boryspil, which is shown at
		// start.
		giveFix(47.85, 35.12);

		Radar zaporizhzhia = new RadarProvider().getZaporozhyeRadar();
		// The sheet filled by the weather answer and the radar switch are waited for together,
		// since they come from separate requests in either order.
		waitFor(() -> sheet().getPeekHeight() > 0
				&& overlay().getBounds().southwest.latitude == zaporizhzhia.squareSouth);
		Marker you = map.getMarkers().stream()
				.filter(marker -> activity.getString(R.string.you).equals(marker.getTitle()))
				.findFirst().get();
		assertEquals(47.85, you.getPosition().latitude, 0);
		assertEquals(35.12, you.getPosition().longitude, 0);
		assertEquals("Запоріжжя", text(R.id.city));
		// These are the server's fixed weather answer as the activity writes it into the views.
		assertEquals("3", text(R.id.temperature));
		assertEquals("уривчасті хмари", text(R.id.weatherDescription));
		assertEquals(activity.getString(R.string.wi_cloudy), text(R.id.weather));
		assertEquals("8", text(R.id.valueVisibility));
		assertEquals("4.1", text(R.id.valueWind));
		// Sunrise is matched by its shape only, because the hour shown depends on the time zone
		// the epoch seconds are formatted in.
		assertTrue(text(R.id.valueSunrise).matches("\\d\\d:\\d\\d"));
	}

	@Test
	public void myLocationButtonReconnectsAfterStop() {
		startWithLocation();
		// A full stop and restart comes before the click, so the fix can reach the activity only
		// if the click connects the client again.
		controller.pause().stop().restart().start().resume();

		activity.findViewById(R.id.my_location_btn).performClick();
		// connect posts onConnected to the main looper, and idling runs it so that updates are
		// requested before the fix is given.
		shadowOf(getMainLooper()).idle();
		giveFix(47.85, 35.12);

		Radar zaporizhzhia = new RadarProvider().getZaporozhyeRadar();
		waitFor(() -> overlay().getBounds().southwest.latitude == zaporizhzhia.squareSouth);
	}

	@Test
	public void failedWeatherShowsToastAndLeavesSheetHidden() throws IOException {
		startWithLocation();
		// The proxy goes dead only after startWithLocation has laid the radar, so only the weather
		// request fails.
		proxyTo(deadPort());

		giveFix(50.45, 30.52);

		waitFor(() -> ShadowToast.showedToast(activity.getString(R.string.cant_Load_weather)));
		assertEquals(0, sheet().getPeekHeight());
		assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet().getState());
	}

	@Test
	public void backOrTouchOutsideCollapsesExpandedSheet() {
		start();

		expandSheet();
		activity.onBackPressed();
		waitFor(() -> sheet().getState() == BottomSheetBehavior.STATE_COLLAPSED);

		expandSheet();
		long now = SystemClock.uptimeMillis();
		// A down event at pixel (1, 1), taken here to lie outside the expanded sheet.
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		waitFor(() -> sheet().getState() == BottomSheetBehavior.STATE_COLLAPSED);
	}

	/**
	 * setup runs create, start, postCreate, resume and visible. idle then runs posted tasks,
	 * including the getMapAsync callback that sets map.
	 */
	private void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map))
				.getMapAsync(googleMap -> map = googleMap);
		shadowOf(getMainLooper()).idle();
	}

	private void startWithLocation() {
		// The permission is granted before start, so the activity goes down its permitted path at
		// once and does not ask.
		shadowOf(RuntimeEnvironment.getApplication())
				.grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		start();
		// Waits for the first overlay, so the later steps begin from a radar already laid.
		waitFor(() -> !map.getGroundOverlays().isEmpty());
	}

	private void giveFix(double latitude, double longitude) {
		// The network provider is the one FusedLocationProviderApi's requestLocationUpdates
		// listens on, unless the request asks for high accuracy.
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(fix);
	}

	private void expandSheet() {
		sheet().setState(BottomSheetBehavior.STATE_EXPANDED);
		waitFor(() -> sheet().getState() == BottomSheetBehavior.STATE_EXPANDED);
	}

	private BottomSheetBehavior<View> sheet() {
		return BottomSheetBehavior.from(activity.bottomSheet);
	}

	private GroundOverlay overlay() {
		// This throws when the list is empty, which is why tests wait for a non-empty list before
		// calling it.
		return map.getGroundOverlays().get(0);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void assertBounds(Radar radar, LatLngBounds bounds) {
		// A delta of 0 means the bounds must equal the radar's square exactly.
		assertEquals(radar.squareSouth, bounds.southwest.latitude, 0);
		assertEquals(radar.squareWest, bounds.southwest.longitude, 0);
		assertEquals(radar.squareNorth, bounds.northeast.latitude, 0);
		assertEquals(radar.squareEast, bounds.northeast.longitude, 0);
	}

	private static void proxyTo(int port) {
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/**
	 * Binds port 0 to get a free port and closes the socket at once, so connections there are
	 * refused while no other process takes the port.
	 */
	private static int deadPort() throws IOException {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/**
	 * Runs the main looper, as the app's threads post to it, until the condition holds.
	 */
	private static void waitFor(BooleanSupplier condition) {
		// At most 200 steps of 50 ms, about 10 s of looper time and of real time, before the final
		// assert fails.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			runFor(Duration.ofMillis(50));
		}
		assertTrue(condition.getAsBoolean());
	}

	private static void awaitPosted() throws InterruptedException {
		// Sleeps until some thread posts to the main looper, for up to 200 × 50 ms. On timeout it
		// returns without failing, and the next step then finds nothing to run.
		for (int i = 0; i < 200 && shadowOf(getMainLooper()).isIdle(); i++) {
			Thread.sleep(50);
		}
	}

	private static void runFor(Duration duration) {
		// Works in 50 ms steps: 2 s gives 40 steps, and any duration above 0 but under 50 ms still
		// gives one.
		for (long ms = 0; ms < duration.toMillis(); ms += 50) {
			// Advancing the looper clock fires delayed tasks, and the real sleep that follows lets
			// worker threads finish and post.
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				// Rethrown unchecked, so callers such as waitFor need not declare
				// InterruptedException.
				throw new AssertionError(e);
			}
		}
	}
}
