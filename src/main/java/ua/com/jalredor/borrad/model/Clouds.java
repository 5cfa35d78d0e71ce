/*
 * A Gson model for the cloud block of a weather response, with accessors from Lombok.
 */
package ua.com.jalredor.borrad.model;

import lombok.Data;

@Data
public class Clouds {
	private Integer all;
}
