/*
 * Runs the app to watch it, not to check it: with no asserts, it fails only on an exception. The
 * HTTP server binds a free port, and the JVM-wide proxy properties send the app's plain-HTTP
 * traffic there. The activity is then set up, the main looper runs for a wall-clock span, and the
 * activity goes through pause, stop and destroy.
 */
package ua.com.jalredor.borrad;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import web.WebStandIn;

/**
 * The app's start (see README), left out of the plain test run: does the host's part, as Android
 * would, under Robolectric. With the web stand-in running and Java's proxy settings pointing at it,
 * it launches the manifest's application and MainActivity through its lifecycle, lets the main
 * looper run for launch.seconds (10 by default), and prints the app's log.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void launch() throws Exception {
		ShadowLog.stream = System.out;
		HttpServer server = WebStandIn.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		try {
			ActivityController<MainActivity> controller =
					Robolectric.buildActivity(MainActivity.class).setup();
			// launch.seconds comes from a system property: -Dlaunch.seconds=30 gives 30 000 ms,
			// and 10 s is used when the property is unset.
			long end = System.currentTimeMillis()
					+ 1000 * Long.getLong("launch.seconds", 10);
			while (System.currentTimeMillis() < end) {
				// Each pass advances the paused looper's clock by 100 ms and runs what falls due,
				// while the real sleep gives the app's worker threads time to post.
				shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(100);
			}
			controller.pause().stop().destroy();
		} finally {
			server.stop(0);
		}
	}
}
