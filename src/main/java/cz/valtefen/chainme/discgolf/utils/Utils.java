package cz.valtefen.chainme.discgolf.utils;

import java.util.regex.Pattern;

public class Utils {

	//three capturing groups: country, city, course name
	public static final Pattern COURSE_PATTERN = Pattern.compile("(\\[.*?\\])(\\[.*?\\])(.*)");
	
}
