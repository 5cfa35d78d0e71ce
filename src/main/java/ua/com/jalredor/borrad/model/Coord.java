/*
 * A Gson model of a response's longitude and latitude, with accessors from Lombok.
 */
package ua.com.jalredor.borrad.model;

import lombok.Data;

@Data
public class Coord {
	public double lon;
	public double lat;
}
