/*
 * Holds every saved score card and moves the whole set to and from JSON through the shared
 * ChainMe.JSON instance. Loading through fromJson also runs a repair pass, which rewrites cards of
 * one named course whose hole count is not nine and flags that the app needs a restart.
 */
package cz.valtefen.chainme.discgolf;

import com.badlogic.gdx.utils.Array;

import cz.valtefen.chainme.ChainMe;

import java.util.HashSet;

public class CardFile {
	public Array<ScoreCard> scoreCards;
	
	public CardFile() {
		this.scoreCards = new Array<ScoreCard>();
	}
	
	/**
	 * Counts distinct course names through a set, so cards on courses A, B, A give 2.
	 */
	public int getCoursesNumber() {
		int result = 0;
		HashSet<String> courses = new HashSet<String>();
		for (ScoreCard card:scoreCards) {
			String name = card.course.getName();
			if ( ! courses.contains(name)) {
				result++;
				courses.add(name);
			}
		}
		return result;
	}
	
	/**
	 * Beware: Mutates actual data object!
	 */
	private void fixStredBug() {
		System.out.println("[FIX] fixing stred");
		for (ScoreCard card:scoreCards) {
			if (card.course.getName().equalsIgnoreCase("[CZ][Brno] Stred") && card.course.getHoles() != 9) {
				System.out.println("[FIX] STRED: found wrong entry");
				// A fresh nine-hole card supplies correctly sized arrays and a new course object;
				// only those are copied back, so the old card keeps its player and its start and
				// end times.
				ScoreCard fixedCard = new ScoreCard(card.player, new Course("[CZ][Brno] Stred", Course.DEFAULT_COURSE));
				System.arraycopy(card.OB, 0, fixedCard.OB, 0, fixedCard.OB.length);
				System.arraycopy(card.putts, 0, fixedCard.putts, 0, fixedCard.putts.length);
				System.arraycopy(card.scores, 0, fixedCard.scores, 0, fixedCard.scores.length);
				card.OB = fixedCard.OB;
				card.putts = fixedCard.putts;
				card.scores = fixedCard.scores;
				card.course = fixedCard.course;
				System.out.println("[FIX] STRED: repaired");
				// Tells the rest of the app that the loaded data was changed in place.
				ChainMe.restartNeeded = true;
			}
		}
	}

	public String toJson() {
		return ChainMe.JSON.toJson(this);
	}
	
	public static CardFile fromJson(String json) {
		CardFile file = ChainMe.JSON.fromJson(CardFile.class, json);
		// The repair runs on every load, before the caller sees the object.
		file.fixStredBug();
		return file;
	}
}
