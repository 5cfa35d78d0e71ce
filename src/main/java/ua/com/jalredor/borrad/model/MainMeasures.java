/*
 * The main readings of a weather response, where tempMin and tempMax come from temp_min and
 * temp_max.
 */
package ua.com.jalredor.borrad.model;

import lombok.Data;

@Data
public class MainMeasures {
	public Float temp;
	public Float pressure;
	public Integer humidity;
	public Float tempMin;
	public Float tempMax;
}
