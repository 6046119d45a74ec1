/*
 * Builds per-course statistics from a card file: for each course name, a CourseResult holds each
 * hole's average total, its best and worst totals, a tally of results against par, and the summed
 * raw strokes. The getters turn these into display strings with color markup and return the
 * translation's no-data text when a result has no averages. Totals here include OB penalties,
 * while throwsCount adds strokes only.
 */
package cz.valtefen.chainme.discgolf;

import com.badlogic.gdx.utils.Array;

import cz.valtefen.chainme.ChainMe;

import java.util.HashMap;

public class Statistics {

	public HashMap<String, CourseResult> results;
	
	public static class OverallResult {
		float[] scoreChance;		
	}
	
	public static class CourseResult {
		public Array<ScoreCard> cards;
		float[] avg;
		int[] best;
		int[] worst;
		float obRate;
		long avgGameLength;
		
		
		public HoleResult[] holeResults;
		
	    /**
	     * shots is indexed by the ShotType constants and has one slot per result kind.
	     */
	    public static final class HoleResult {
			public int throwsCount;
			
			public int[] shots;
	    	
	    	public HoleResult() {
	    		shots = new int[ShotType.SIZE];
	    	}
	    }
	    
	    public static final class ShotType
	    {
	        public static final int
	        	ACE = 0,
	            BIRDIE = 1,
	            PAR = 2,
	            BOGEY = 3,
	            BOGEY_MORE = 4;
	        private static final int SIZE = 5;
	    }
	    
	    /**
	     * Without cards avg stays null, so the hole getters return no-data text, and the empty
	     * holeResults makes getTotalThrowsCount do the same.
	     */
	    public CourseResult() {
	    	cards = null;
	    	avg = null;
	    	holeResults = new HoleResult[0];
	    	best = null;
	    	worst = null;
	    	obRate = 0;
	    	avgGameLength = 0;
	    }
		
		public CourseResult(Array<ScoreCard> cards) {
			this.cards = cards;
			// The hole count comes from the first card, so the list must not be empty, and every
			// card is read for that many holes.
			final int holes = cards.first().course.getHoles();
			holeResults = new HoleResult[holes];
			for (int i = 0; i<holeResults.length; ++i) {
				holeResults[i] = new HoleResult();
			}
			avg = new float[holes];
			best = new int[holes];
			worst = new int[holes];
			for (ScoreCard card : cards) {
				for (int i = 0; i<holes; ++i) {
					final int t = card.getTotalScoreForHole(i);
					// The ace check comes before the par comparison, so a hole-in-one never counts
					// as a birdie; on a par 3, a 2 is a birdie, 3 a par, 4 a bogey and 5 or more
					// goes to BOGEY_MORE.
					if (t == 1) {
						holeResults[i].shots[ShotType.ACE]++; 
					} else if (t < card.course.getPar(i)) {
						holeResults[i].shots[ShotType.BIRDIE]++; 
					} else if (t == card.course.getPar(i)) {
						holeResults[i].shots[ShotType.PAR]++;
					} else if (t == card.course.getPar(i)+1) {
						holeResults[i].shots[ShotType.BOGEY]++;
					} else {
						holeResults[i].shots[ShotType.BOGEY_MORE]++;
					}
					// Raw strokes without OB, unlike avg, best and worst, which use the total.
					holeResults[i].throwsCount += card.getScoreForHole(i);
					avg[i] += t;
					// worst starts at 0 and best treats 0 as unset, so the first card's total
					// fills both.
					if (worst[i] < t) {
						worst[i] = t;
					}
					if (best[i] == 0 || best[i] > t) {
						best[i] = t;
					}
					// obRate collects the sum of OB penalties over every hole of every card.
					obRate += card.getOBForHole(i);
				}
			}
			for (int i = 0; i<holes; ++i) {
				// Turns sums into means; for example, totals 3, 4 and 5 over three cards give 4.0.
				avg[i] /= cards.size;
			}
		}
		
		public String getAvgForHole(int hole) {
			// String.format uses the default locale, so the decimal separator may be a comma.
			return (avg == null) ? ChainMe.assets.translation.noData : String.format("%.2f", avg[hole]);
		}
		
		public String getMinMaxForHole(int hole) {
			// [LIME] and [RED] color the best and worst values, and [] restores the previous
			// color.
			return (avg == null) ? ChainMe.assets.translation.noData : "[LIME]"+best[hole]+" / [RED]"+worst[hole]+"[]";
		}
		
		public String getTotalThrowsCount(int hole) {
			return (holeResults.length > hole) ? String.valueOf(holeResults[hole].throwsCount) : ChainMe.assets.translation.noData;
		}
		
		/**
		 * Calculates average score delta to par summed over holes up to and including given hole
		 * @param hole - number of hole, counting from 0
		 * @param course course object
		 * @return float number, might be Float.NaN
		 */
		public float getAvgGameForHoleValue(int hole, Course course) {
			float result;
			if (avg == null) {
				result = Float.NaN;
			} else {
				float avgGame = 0;
				int parHole = 0;
				// Averages and pars accumulate over holes 0 to hole, so averages 3.5 and 2.5 on
				// two par-3 holes give 6.0 - 6 = 0.0 at hole 1.
				for (int i = 0; i<=hole; ++i) {
					avgGame += avg[i];
					parHole += course.getPar(i);
				}
				result = avgGame - parHole;
			}
			return result;
		}

		/**
		 * Formats average score delta to par summed over holes up to and including given hole
		 * @param hole - number of hole, counting from 0
		 * @param course course object
		 * @return formatted delta, or short "no data" text when there is no data
		 */
		public String getAvgGameForHole(int hole, Course course) {
			final float result = getAvgGameForHoleValue(hole, course);
			// Only positive values get an explicit "+"; negative ones already carry their minus.
			return Float.isNaN(result) ? ChainMe.assets.translation.noDataShort
										: String.format((result > 0) ? "+%.2f" : "%.2f", result);
		}
	}
	
	/*
	 * Groups score cards by course name and computes a CourseResult for each course.
	 */
	public Statistics(CardFile file) {
		super();
		HashMap<String, Array<ScoreCard>> collectedCards = new HashMap<String, Array<ScoreCard>>(file.scoreCards.size*2);
		for (ScoreCard card : file.scoreCards) {
			// Each card is appended to its course's list, which is created the first time the name
			// appears.
			Array<ScoreCard> competition = collectedCards.get(card.course.getName());
			if (competition == null) {
				competition = new Array<ScoreCard>();
			}
			competition.add(card);
			collectedCards.put(card.course.getName(), competition);
		}
		results = new HashMap<String, CourseResult>();
		for (String courseName : collectedCards.keySet()) {
			final Array<ScoreCard> cards = collectedCards.get(courseName);
			CourseResult result;
			if (cards != null) { 
				result = new CourseResult(cards);
			} else {
				result = new CourseResult();
			}
			results.put(courseName, result);
		}
	}

}
