/*
 * A Gson model of wind speed and direction in degrees, where missing values stay null.
 */
package ua.com.jalredor.borrad.model;

import lombok.Data;

@Data
public class Wind {
	private Float speed;
	private Integer deg;
}
