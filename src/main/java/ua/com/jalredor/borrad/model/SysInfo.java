/*
 * Lombok's @Data generates getters, setters, equals, hashCode and toString for these boxed fields,
 * which start as null.
 */
package ua.com.jalredor.borrad.model;

import lombok.Data;

/**
 * The response's "sys" object; sunrise and sunset are seconds since the epoch.
 */
@Data
public class SysInfo {
	private String country;
	private Long sunrise;
	private Long sunset;
}
