/*
 * Plays games through the score screen: counting throws, OBs and putts on a hole, finishing and
 * saving a game, and resuming an unfinished one. Before each test the current and persisted cards
 * are cleared and the menu is shown. The test also waits for dialogs to finish fading so that no
 * earlier game or dialog leaks into the next test. The default course is Milenova, with nine holes
 * of par 3.
 */
package cz.valtefen.chainme.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import cz.valtefen.chainme.Assets;
import cz.valtefen.chainme.ChainMe;
import cz.valtefen.chainme.discgolf.CardFile;
import cz.valtefen.chainme.discgolf.ScoreCard;


public class GameTest {
	static final String MILENOVA = "[CZ][Brno] Milenova";

	@BeforeClass
	public static void start() throws Exception {
		App.start(null);
	}

	@Before
	public void noGameInProgress() throws Exception {
		App.run(() -> {
			// The current card and the persisted one are both cleared, or the menu would offer to
			// resume a game left by another test.
			App.controller.setScoreCard(null);
			App.controller.resetPersistedScoreCard();
			App.controller.showMenuScreen();
		});
		// Waits for any dialog from the previous test to finish fading before new clicks arrive.
		App.settle();
	}

	/**
	 * The score label's colour tells par, birdie and bogey apart.
	 */
	static void assertHole(ScoreScreen screen, String hole, String score, Color color) {
		assertEquals(hole, screen.holeLabel.getText().toString());
		assertEquals(score, screen.scoreLabel.getText().toString());
		assertEquals(color, screen.scoreLabel.getStyle().fontColor);
	}

	static void click(Actor actor, int times) throws Exception {
		for (int i = 0; i < times; i++) App.click(actor);
	}

	@Test
	public void playAHole() throws Exception {
		Assets.Colors colors = ChainMe.assets.colors;
		MenuScreen menu = App.screen();
		App.click(menu.newGame);
		ScoreScreen screen = App.screen();
		assertEquals(MILENOVA, App.controller.getCurrentScoreCard().course.getName());
		assertEquals(9, App.controller.getCurrentScoreCard().course.getHoles());
		assertHole(screen, "#1", "3", colors.parColor);

		// With putt checked, the score buttons change the putt count shown in the putt label
		// instead of the score; four minus clicks empty the label again.
		App.click(screen.putt);
		click(screen.plusScore, 4);
		assertEquals("(3)", screen.puttLabel.getText().toString());
		click(screen.minusScore, 4);
		assertEquals("", screen.puttLabel.getText().toString());
		App.click(screen.putt);

		App.click(screen.plusScore);
		assertHole(screen, "#1", "4", colors.bogeyColor);
		// Four minus clicks from 4 stop at 1, so the score never drops below 1.
		click(screen.minusScore, 4);
		assertHole(screen, "#1", "1", colors.birdieColor);
		App.click(screen.plusOB);
		// An OB is added to the score and marked with a prime: 1 + 1 = 2'. Two minus clicks stop
		// at no OB.
		assertHole(screen, "#1", "2'", colors.birdieColor);
		click(screen.minusOB, 2);
		assertHole(screen, "#1", "1", colors.birdieColor);
		// 1 against par 3 gives -2.
		assertEquals("Total: -2", screen.totalScore.getText().toString());
		assertEquals("Par: 3", screen.parNumber.getText().toString());

		// Moving to the next hole unchecks putt and writes the hole into the persisted card.
		App.click(screen.putt);
		App.click(screen.nextHole);
		assertHole(screen, "#2", "3", colors.parColor);
		assertFalse(screen.putt.isChecked());
		assertEquals(1, App.controller.getPersistedScoreCard().getScoreForHole(0));
		// From #2, a second previous-hole click has no hole to go to, so the screen stays on #1.
		click(screen.previousHole, 2);
		assertHole(screen, "#1", "1", colors.birdieColor);
	}

	@Test
	public void finishAGame() throws Exception {
		MenuScreen menu = App.screen();
		App.click(menu.newGame);
		ScoreScreen screen = App.screen();
		int saved = App.controller.getCardFile().scoreCards.size;
		// Eight clicks reach #9, and the ninth opens the save dialog instead of moving on.
		click(screen.nextHole, 9);
		assertEquals("#9", screen.holeLabel.getText().toString());
		assertEquals("Are you sure?", screen.saveDialog.getTitleLabel().getText().toString());
		App.click(screen.saveDialog.cancelButton);
		// The dialog leaves the stage only after its fade-out, so the test waits before checking.
		App.settle();
		assertNull(screen.saveDialog.getStage());
		assertSame(screen, App.screen());

		App.click(screen.nextHole);
		// Saving writes one more card to the file on disk, adds it to the course results and
		// clears both the current and the persisted card.
		App.click(screen.saveDialog.okButton);
		assertSame(menu, App.screen());
		CardFile file = CardFile.fromJson(App.storedCards());
		assertEquals(saved + 1, file.scoreCards.size);
		assertEquals("0 mins", file.scoreCards.peek().getGameLength());
		assertEquals(saved + 1, App.controller.getResultForCourse(MILENOVA).cards.size);
		assertNull(App.controller.getPersistedScoreCard());
		assertNull(App.controller.getCurrentScoreCard());
	}

	@Test
	public void resumeAGame() throws Exception {
		MenuScreen menu = App.screen();
		App.click(menu.newGame);
		ScoreScreen left = App.screen();
		// Hole 1 is raised to 4, and moving on persists it before Esc leaves for the menu.
		App.click(left.plusScore);
		App.click(left.nextHole);
		App.back();
		assertSame(menu, App.screen());

		App.click(menu.newGame);
		assertNotNull(menu.messageBox.getStage());
		assertEquals("Previous game found..", menu.messageBox.getTitleLabel().getText().toString());
		App.click(menu.messageBox.okButton);
		ScoreScreen resumed = App.screen();
		// Resuming builds a new score screen from the persisted card, back on hole 1.
		assertNotSame(left, resumed);
		assertHole(resumed, "#1", "4", ChainMe.assets.colors.bogeyColor);

		App.click(resumed.nextHole);
		App.back();
		// The resume dialog must be fully gone before New Game can open it again.
		App.settle();
		App.click(menu.newGame);
		// Declining to resume starts a fresh card at par.
		App.click(menu.messageBox.cancelButton);
		ScoreScreen fresh = App.screen();
		ScoreCard card = App.controller.getCurrentScoreCard();
		assertEquals(3, card.getScoreForHole(0));
		assertHole(fresh, "#1", "3", ChainMe.assets.colors.parColor);
	}
}
