/*
 * Wraps the list of known courses so the whole list is written to and read from JSON through the
 * shared ChainMe.JSON instance.
 */
package cz.valtefen.chainme.discgolf;

import com.badlogic.gdx.utils.Array;

import cz.valtefen.chainme.ChainMe;

public class CourseFile {
	
	public Array<Course> courses;
	
	public CourseFile() {
		this.courses = new Array<Course>();
	}
	
	public String toJson() {
		return ChainMe.JSON.toJson(this);
	}
	
	public static CourseFile fromJson(String json) {
		return ChainMe.JSON.fromJson(CourseFile.class, json);
	}
}
