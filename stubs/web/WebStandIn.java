// Stand-in for the two web sites the app reads, which no machine here reaches (see README): the
// meteoinfo.by radar pages and images, and the OpenWeatherMap current weather service. The app
// reaches it through Java's proxy settings (http.proxyHost=127.0.0.1, http.proxyPort=its port),
// so the addresses in the code stay as written and it answers by host and path.
// Run it alone with: java -cp target/classes web.WebStandIn PORT
package web;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class WebStandIn {
	private static final String RADAR_HOST = "meteoinfo.by";
	private static final String WEATHER_HOST = "api.openweathermap.org";
	/** The radar codes whose pages are served. */
	private static final List<String> RADARS = Arrays.asList("UKBB", "UKDE");
	/** A radar publishes a new scan this often. */
	private static final long SCAN_MILLIS = 10 * 60 * 1000;
	private static final int IMAGE_WIDTH = 654;
	private static final int IMAGE_HEIGHT = 479;

	/** Each image name put in a radar page, with the number of its scan. */
	private final Map<String, Long> published = new ConcurrentHashMap<>();
	/** The weather stations, each the columns of one line of stations.csv. */
	private final List<String[]> stations = new ArrayList<>();

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("Web stand-in listening on 127.0.0.1:" + server.getAddress().getPort());
	}

	/**
	 * Starts the stand-in on the loopback address; port 0 takes a free one.
	 */
	public static HttpServer start(int port) throws IOException {
		WebStandIn standIn = new WebStandIn();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				WebStandIn.class.getResourceAsStream("stations.csv"), StandardCharsets.UTF_8))) {
			reader.readLine();
			for (String line; (line = reader.readLine()) != null; ) {
				standIn.stations.add(line.split(","));
			}
		}
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", standIn::handle);
		server.start();
		return server;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String host = exchange.getRequestHeaders().getFirst("Host").split(":")[0];
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
		if (RADAR_HOST.equals(host) && path.equals("/radar/")) {
			radarPage(exchange, query.get("q"));
		} else if (RADAR_HOST.equals(host) && path.startsWith("/radar/")) {
			radarImage(exchange, path.substring("/radar/".length()));
		} else if (WEATHER_HOST.equals(host) && path.equals("/data/2.5/weather")) {
			weather(exchange, query);
		} else {
			send(exchange, 404, "text/plain", "Not found");
		}
	}

	/**
	 * The radar's page, whose table#rdr holds the image of its latest scan by a relative address.
	 */
	private void radarPage(HttpExchange exchange, String code) throws IOException {
		if (!RADARS.contains(code)) {
			send(exchange, 404, "text/plain", "No such radar");
			return;
		}
		long scan = System.currentTimeMillis() / SCAN_MILLIS;
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm", Locale.ROOT);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		String name = code + "_" + format.format(new Date(scan * SCAN_MILLIS)) + ".png";
		published.put(name, scan);
		send(exchange, 200, "text/html; charset=utf-8", "<html><body><h1>" + code
				+ "</h1><table id=\"rdr\"><tr><td><img src=\"./" + name
				+ "\"></td></tr></table></body></html>");
	}

	/**
	 * A published scan: transparent, with one solid echo that drifts from scan to scan.
	 */
	private void radarImage(HttpExchange exchange, String name) throws IOException {
		Long scan = published.get(name);
		if (scan == null) {
			send(exchange, 404, "text/plain", "No such image");
			return;
		}
		BufferedImage image = new BufferedImage(IMAGE_WIDTH, IMAGE_HEIGHT,
				BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = image.createGraphics();
		graphics.setColor(new Color(0x2E7D32));
		graphics.fillOval(150 + (int) (scan % 12) * 20, 140, 200, 150);
		graphics.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		send(exchange, 200, "image/png", png.toByteArray());
	}

	/**
	 * The current weather at the station nearest to lat/lon, in kelvin, or in °C with
	 * units=metric.
	 */
	private void weather(HttpExchange exchange, Map<String, String> query) throws IOException {
		String json = "application/json; charset=utf-8";
		// Any APPID passes, even an empty one, where the real service checks that the key is
		// valid.
		if (query.get("APPID") == null) {
			send(exchange, 401, json, "{\"cod\":401,\"message\":\"Invalid API key.\"}");
			return;
		}
		if (query.get("lat") == null || query.get("lon") == null) {
			send(exchange, 400, json, "{\"cod\":\"400\",\"message\":\"Nothing to geocode\"}");
			return;
		}
		// A lat or lon that is not a number throws here instead of getting the 400 reply the real
		// service gives.
		double lat = Double.parseDouble(query.get("lat"));
		double lon = Double.parseDouble(query.get("lon"));
		String[] nearest = null;
		double nearestDistance = Double.MAX_VALUE;
		for (String[] station : stations) {
			double dLat = Double.parseDouble(station[3]) - lat;
			double dLon = (Double.parseDouble(station[4]) - lon) * Math.cos(Math.toRadians(lat));
			double distance = dLat * dLat + dLon * dLon;
			if (distance < nearestDistance) {
				nearestDistance = distance;
				nearest = station;
			}
		}
		String[] s = nearest;
		// Only units=metric converts; units=imperial, which the real service answers in °F, still
		// gets kelvin here.
		double kelvinOffset = "metric".equals(query.get("units")) ? 273.15 : 0;
		// Values come fixed from the nearest line of stations.csv rather than live observations,
		// dt is the time of the request, and sunrise and sunset are the same clock times every
		// day, set on today's UTC date.
		LocalDate today = LocalDate.now(ZoneOffset.UTC);
		send(exchange, 200, json, String.format(Locale.ROOT, "{\"coord\":{\"lon\":%s,\"lat\":%s},"
						+ "\"weather\":[{\"id\":%s,\"main\":\"%s\",\"description\":\"%s\",\"icon\":\"%s\"}],"
						+ "\"base\":\"stations\",\"main\":{\"temp\":%.2f,\"pressure\":%s,\"humidity\":%s,"
						+ "\"temp_min\":%.2f,\"temp_max\":%.2f},\"visibility\":%s,"
						+ "\"wind\":{\"speed\":%s,\"deg\":%s},\"clouds\":{\"all\":%s},\"dt\":%d,"
						+ "\"sys\":{\"country\":\"%s\",\"sunrise\":%d,\"sunset\":%d},"
						+ "\"id\":%s,\"name\":\"%s\",\"cod\":200}",
				s[4], s[3], s[14], s[15], s[16], s[17],
				Double.parseDouble(s[5]) - kelvinOffset, s[8], s[9],
				Double.parseDouble(s[6]) - kelvinOffset, Double.parseDouble(s[7]) - kelvinOffset,
				s[10], s[11], s[12], s[13], System.currentTimeMillis() / 1000, s[2],
				today.atTime(LocalTime.parse(s[18])).toEpochSecond(ZoneOffset.UTC),
				today.atTime(LocalTime.parse(s[19])).toEpochSecond(ZoneOffset.UTC),
				s[0], s[1]));
	}

	private static Map<String, String> parseQuery(String rawQuery)
			throws UnsupportedEncodingException {
		Map<String, String> query = new HashMap<>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				String[] keyValue = pair.split("=", 2);
				query.put(URLDecoder.decode(keyValue[0], "UTF-8"),
						keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
			}
		}
		return query;
	}

	private static void send(HttpExchange exchange, int status, String contentType, String body)
			throws IOException {
		send(exchange, status, contentType, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String contentType, byte[] body)
			throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
