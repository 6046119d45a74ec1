/*
 * Checks course par parsing, score card totals and per-course statistics directly on the rule
 * objects. The program is started once beforehand with no card file, and each test then builds its
 * own courses and cards.
 */
package cz.valtefen.chainme.discgolf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import cz.valtefen.chainme.screens.App;

public class RulesTest {

	@BeforeClass
	public static void start() throws Exception {
		// Brings the program up with no preferences and no card file before any rule is exercised.
		App.start(null);
	}

	@Test
	public void courseParsFromText() {
		// Pars 3, 3 and 4 add up to 10, and asking for the par of hole index 3, one past the last,
		// yields 0.
		Course course = new Course("[CZ][Brno] Stred", "3,3,4");
		assertArrayEquals(new int[]{3, 3, 4}, course.getPars());
		assertEquals(10, course.getTotalScore());
		assertEquals(0, course.getPar(3));

		// Parsing stops at the first entry that is not a number, so "3,x,4" keeps only the 3.
		assertArrayEquals(new int[]{3}, new Course("x", "3,x,4").getPars());

		// Text with no number gives a single par of Integer.MIN_VALUE, yet the total stays 0.
		Course invalid = new Course("x", "three");
		assertArrayEquals(new int[]{Integer.MIN_VALUE}, invalid.getPars());
		assertEquals(0, invalid.getTotalScore());
	}

	@Test
	public void scoreCardTotalsAndDifferenceFromPar() {
		// A card with no throws set stands at par, so the difference is "0". One OB on hole 0
		// makes 3+1 = 4 and a total of 11, "+1". Then 2 on hole 2 gives 4+3+2 = 9 against a par of
		// 10, "-1". Index 3 is past the last hole and reads as -1.
		ScoreCard card = App.card("x", "3,3,4");
		assertEquals("0", card.getDifferenceFromPar());
		card.setOBForHole(0, 1);
		assertEquals(4, card.getTotalScoreForHole(0));
		assertEquals(11, card.getTotalScore());
		assertEquals("+1", card.getDifferenceFromPar());
		card.setScoreForHole(2, 2);
		assertEquals("-1", card.getDifferenceFromPar());
		assertEquals(-1, card.getTotalScoreForHole(3));
	}

	@Test
	public void statisticsBucketsAveragesBestAndWorst() {
		CardFile file = new CardFile();
		file.scoreCards.addAll(App.card("c", "3,3", 1), App.card("c", "3,3", 2), App.card("c", "3,3", 3),
				App.card("c", "3,3", 4), App.card("c", "3,3", 5), App.card("other", "4"));
		// The OB turns the fifth card's 5 into 6: the worst becomes 6 and the average
		// (1+2+3+4+6)/5 = 3.20, while the total of 15 counts only the throws 1 to 5.
		file.scoreCards.get(4).setOBForHole(0, 1);

		Statistics.CourseResult result = new Statistics(file).results.get("c");
		assertArrayEquals(new int[]{1, 1, 1, 1, 1}, result.holeResults[0].shots);
		assertArrayEquals(new int[]{0, 0, 5, 0, 0}, result.holeResults[1].shots);
		assertEquals("3.20", result.getAvgForHole(0));
		assertEquals("[LIME]1 / [RED]6[]", result.getMinMaxForHole(0));
		assertEquals("15", result.getTotalThrowsCount(0));
		// After the second hole the games total 4, 5, 6, 7 and 9, averaging 6.2 against a par of
		// 6, hence "+0.20".
		assertEquals("+0.20", result.getAvgGameForHole(1, file.scoreCards.first().course));
		assertEquals(1, new Statistics(file).results.get("other").cards.size);
	}
}
