/*
 * Lombok's @Data generates accessors, equals, hashCode and toString, and the boxed id starts as
 * null, so unboxing it before it is set throws.
 */
package ua.com.jalredor.borrad.model;

import lombok.Data;

/**
 * One entry of the response's "weather" list: the condition code and its text.
 */
@Data
public class WeatherEntity {
	private Integer id;
	private String main;
	private String description;
	private String icon;
}
