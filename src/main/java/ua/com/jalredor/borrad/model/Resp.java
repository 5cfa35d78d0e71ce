/*
 * The top-level weather response parsed by Gson; its fields match JSON keys in underscore case,
 * and any absent key leaves its field null.
 */
package ua.com.jalredor.borrad.model;

import java.util.List;

import lombok.Data;

@Data
public class Resp {
	private Coord coord;
	private List<WeatherEntity> weather;
	private String base;
	private MainMeasures main;
	private Integer visibility;
	private Wind wind;
	private Clouds clouds;
	private Long dt;
	private SysInfo sys;
	private Integer id;
	private String name;
	private Integer cod;
}
