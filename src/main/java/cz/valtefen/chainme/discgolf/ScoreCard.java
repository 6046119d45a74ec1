/*
 * Records one player's round on one course as three parallel per-hole arrays (strokes, putts and
 * OB penalties) sized to the course's hole count, plus start and end times in milliseconds. A
 * hole's total is its strokes plus OB. Card totals and the par difference come from these arrays,
 * and the game length comes from the two times. Only finish() sets the end time.
 */
package cz.valtefen.chainme.discgolf;

import com.badlogic.gdx.utils.TimeUtils;

import cz.valtefen.chainme.ChainMe;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class ScoreCard {
	int[] scores;
	int[] putts;
	int[] OB;
	public Course course;
	protected Player player;
	long ended;
	long started;
	
	public ScoreCard() {
		//needed for Json
	}
	
	public ScoreCard(Player player, Course course) {
		super();
		this.player = player;
		this.course = course;
		scores = new int[course.getHoles()];
		putts = new int[course.getHoles()];
		OB = new int[course.getHoles()];
		for (int i = 0; i < course.getHoles(); ++i) {
			// Every hole starts at its par, so an untouched card totals exactly par.
			scores[i] = this.course.getPar(i);
		}
		started = TimeUtils.millis();
	}

	public void finish() {
		this.ended = TimeUtils.millis();
	}
	
	public int getTotalScore() {
		int sum = 0;
		for (int i = 0; i < course.getHoles(); ++i) {
			sum += getTotalScoreForHole(i);
		}
		return sum;
	}
	
	public String getDifferenceFromPar() {
		final int totalScore = getTotalScore();
		final int parScore = course.getTotalScore();
		final int result = totalScore - parScore;
		// A total of 30 on par 27 gives "+3", 25 gives "-2" because the minus comes from the
		// number itself, and 27 gives "0".
		return ((result>0) ? "+" : "") + result;
	}
	
	public int getTotalScoreForHole(int number) {
		// A hole outside either array gives -1 instead of throwing.
		return (number<scores.length && number<OB.length) ? scores[number]+OB[number] : -1;
	}
	
	public int getScoreForHole(int number) {
		return (number>=scores.length) ? -1 : scores[number];
	}
	
	public int getPuttForHole(int number) {
		return (number>=putts.length) ? -1 : putts[number];
	}
	
	public int getOBForHole(int number) {
		return (number>=OB.length) ? -1 : OB[number];
	}
	
	/**
	 * These setters do no bounds check, so a hole outside the array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setScoreForHole(int number, int value) {
		scores[number] = value;
	}
	
	public void setPuttForHole(int number, int value) {
		putts[number] = value;
	}
	
	public void setOBForHole(int number, int value) {
		OB[number] = value;
	}
	
	public String getDatePlayed() {
		return ChainMe.assets.dateFormat.format(new Date(started));
	}
	
	public String getGameLength() {
		// Minutes are truncated, so 90000 ms gives "1 min" and 30000 ms gives "0 mins".
		final long minutes = TimeUnit.MILLISECONDS.toMinutes(ended-started);
		return minutes + ((minutes!=1) ? " mins" : " min");
	}
}
