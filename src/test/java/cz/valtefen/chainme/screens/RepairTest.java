/*
 * Starts the program with a card file that includes an 18-hole card of Stred, so the menu opens a
 * "BUG FIX" dialog at once. The file must stay unchanged until the dialog is answered. Yes cuts
 * the Stred card down to the course's nine holes. A card under a name spelled differently and an
 * 18-hole Vyskov card keep their holes.
 */
package cz.valtefen.chainme.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.BeforeClass;
import org.junit.Test;

import cz.valtefen.chainme.discgolf.CardFile;
import cz.valtefen.chainme.discgolf.ScoreCard;


/** Started with an 18-hole card of Stred, which has 9 holes; Yes writes the repaired file. */
public class RepairTest {
	static final String EIGHTEEN = "3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3";
	static String stored;

	@BeforeClass
	public static void start() throws Exception {
		// Stred's first nine throws are 2, seven 3s and 5, that is 28; the 6 falls on hole 10.
		stored = App.cards(App.card("[CZ][Brno] Stred", EIGHTEEN, 2, 3, 3, 3, 3, 3, 3, 3, 5, 6),
				App.card("[CZ][Brno] stred", "4,4,4,4,4,4,4,4,4"),
				App.card("[CZ][Vyskov]", EIGHTEEN));
		App.start(stored);
	}

	@Test
	public void yesWritesTheRepairedCards() throws Exception {
		MenuScreen menu = App.screen();
		assertSame(menu.stage, menu.restartBox.getStage());
		assertEquals("BUG FIX", menu.restartBox.getTitleLabel().getText().toString());
		// Nothing is written before the dialog is answered.
		assertEquals(stored, App.storedCards());

		App.click(menu.restartBox.okButton);
		App.settle();
		assertNull(menu.restartBox.getStage());
		CardFile repaired = CardFile.fromJson(App.storedCards());
		ScoreCard stred = repaired.scoreCards.get(0);
		assertEquals(9, stred.course.getHoles());
		// Nine pars of 3 make 27, against which the 28 kept throws are "+1".
		assertEquals(27, stred.course.getTotalScore());
		assertEquals("+1", stred.getDifferenceFromPar());
		// "stred" differs from "Stred" in case only and keeps its own nine pars of 4, totalling
		// 36.
		assertEquals(36, repaired.scoreCards.get(1).course.getTotalScore());
		assertEquals(18, repaired.scoreCards.get(2).course.getHoles());
	}
}
