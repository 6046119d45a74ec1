/*
 * Describes a course as a name plus per-hole pars parsed from a comma-separated string, and sums
 * the pars once into totalScore during construction. Names are expected in the form
 * "[country][city]rest"; the country, city and short-name getters split them with
 * Utils.COURSE_PATTERN and fall back to "[Unknown Format]".
 */
package cz.valtefen.chainme.discgolf;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import cz.valtefen.chainme.discgolf.utils.Utils;

import java.util.Scanner;
import java.util.regex.Matcher;

public class Course {
	private int[] pars;
	private String name;
	private int totalScore;
	
	public static final String INVALID = "@INVALID";
	
	public static final String DEFAULT_COURSE = "3,3,3,3,3,3,3,3,3";
	public static final String VYSKOV_COURSE = "3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3";
	public static final String KRUMLOV_COURSE = "3,3,3,3,4,3,3,4,3,4,4,3,3,3,3";
	public static final String URAKETY_COURSE = "3,3,3,3,3,3,3,3,3,3,3,3";
	
	public Course() {
		super();
	}
	
	public Course(String name, String parsString) {
		super();
		this.name = name;
		Scanner scanner = new Scanner(parsString);
		scanner.useDelimiter(",");
		Array<Integer> parsList = new Array<Integer>(16);
		// Reading stops at the first token that is not an integer, so "3,3,x,4" yields two pars.
		while (scanner.hasNextInt()) {
			parsList.add(scanner.nextInt());
		}
		// With no parsable pars the course gets one hole whose par is Integer.MIN_VALUE, and
		// totalScore stays 0.
		if (parsList.size == 0) {
			Gdx.app.log("ChainMe", "[ERROR] Invalid Course description: '"+parsString+"'");
			pars = new int[1];
			pars[0] = Integer.MIN_VALUE;
		} else {
			// For DEFAULT_COURSE this gives nine holes and a totalScore of 27.
			totalScore = 0;
			pars = new int[parsList.size];
			for (int i = 0; i < parsList.size; ++i) {
				pars[i] = parsList.get(i);
				totalScore += pars[i];
			}
		}
	}

	/**
	 * totalScore is not recomputed here and keeps its value from construction.
	 */
	public void setPars(int[] pars) {
		this.pars = pars;
	}

	public int[] getPars() {
		return pars;
	}
	
	public String getName() {
		return name;
	}

	/**
	 * Indices past the end give par 0; for example, getPar(9) on a nine-hole course returns 0.
	 */
	public int getPar(int number) {
		return (number < pars.length) ? pars[number] : 0;
	}

	public int getHoles() {
		return pars.length;
	}

	public int getTotalScore() {
		return totalScore;
	}
	
	public String getCountry() {
		Matcher matcher = Utils.COURSE_PATTERN.matcher(name);
		// lookingAt matches from the start of the name and the groups keep their brackets, so
		// "[AA][Town]Park" gives "[AA]".
		return (matcher.lookingAt() && matcher.groupCount() == 3) ? matcher.group(1) : "[Unknown Format]";
	}
	
	public String getCity() {
		Matcher matcher = Utils.COURSE_PATTERN.matcher(name);
		return (matcher.lookingAt() && matcher.groupCount() == 3) ? matcher.group(2) : "[Unknown Format]";
	}
	
	public String getShortName() {
		Matcher matcher = Utils.COURSE_PATTERN.matcher(name);
		return (matcher.lookingAt() && matcher.groupCount() == 3) ? matcher.group(3) : "[Unknown Format]";
	}
}
