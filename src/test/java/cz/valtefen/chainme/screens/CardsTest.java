/*
 * Drives the card list, a single card and the course statistics screen over a fixed history. The
 * history is 51 nine-hole Milenova cards, the one at index 50 over par, plus a twelve-hole U
 * Rakety card stored last. The newest card is expected at the top of the list. The list shows 50
 * rows at first, and a load-more actor brings in the rest. Each test begins from the menu, and
 * going back must return to the exact screen instance that was left.
 */
package cz.valtefen.chainme.screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import cz.valtefen.chainme.ChainMe;
import cz.valtefen.chainme.discgolf.ScoreCard;
import cz.valtefen.chainme.ui.ScoreCardCell;

/** 50 games at par and one at +1 on Milenova, then the newest, at par on U Rakety. */
public class CardsTest {
	/**
	 * Nine holes, each with par 3.
	 */
	static final String NINE = "3,3,3,3,3,3,3,3,3";

	@BeforeClass
	public static void start() throws Exception {
		ScoreCard[] cards = new ScoreCard[52];
		for (int i = 0; i < 51; i++) cards[i] = App.card("[CZ][Brno] Milenova", NINE);
		// One OB turns hole 1 into 4 and the game into +1. The two putts are shown on the card but
		// do not change the score.
		cards[50].setOBForHole(0, 1);
		cards[50].setPuttForHole(0, 2);
		cards[51] = App.card("[CZ][Ostrava] U Rakety", NINE + ",3,3,3");
		App.start(App.cards(cards));
	}

	@Before
	public void menu() throws Exception {
		// Each test starts from the menu, whatever screen the previous test left open.
		App.run(() -> App.controller.showMenuScreen());
	}

	static String text(Actor label) {
		return ((Label) label).getText().toString();
	}

	/**
	 * A cell's children are the course name, the date, the difference from par and an arrow. At or
	 * under par the arrow is flipped down and coloured as a birdie; over par it points up in the
	 * bogey colour.
	 */
	static void assertRow(Actor row, String course, String difference, boolean down, Color color) {
		Array<Actor> parts = ((ScoreCardCell) row).getChildren();
		assertEquals(course, text(parts.get(0)));
		assertEquals(difference, text(parts.get(2)));
		Sprite arrow = ((SpriteDrawable) ((Image) parts.get(3)).getDrawable()).getSprite();
		assertEquals(down, arrow.isFlipY());
		assertEquals(color, arrow.getColor());
	}

	@Test
	public void listShowsNewestFirstFiftyAtATime() throws Exception {
		MenuScreen menu = App.screen();
		App.click(menu.scoreCards);
		CardScreen list = App.screen();
		assertEquals("[ORANGE]52[] games on [LIME]2[] courses", list.topInfo);
		Array<Actor> rows = list.cardList.getChildren();
		// 50 card rows plus the load-more actor make 51.
		assertEquals(51, rows.size);
		assertRow(rows.get(0), "[CZ][Ostrava] U Rakety", "0", true, ChainMe.assets.colors.birdieColor);
		assertRow(rows.get(1), "[CZ][Brno] Milenova", "+1", false, ChainMe.assets.colors.bogeyColor);
		assertRow(rows.get(2), "[CZ][Brno] Milenova", "0", true, ChainMe.assets.colors.birdieColor);
		assertEquals(App.controller.getCardFile().scoreCards.get(51).getDatePlayed(), text(((Table) rows.get(0)).getChildren().get(1)));

		// Scrolls to the bottom and applies the scroll at once, so the load-more actor is on
		// screen where the click lands.
		App.run(() -> {
			list.scrollPane.setScrollPercentY(1);
			list.scrollPane.updateVisualScroll();
		});
		App.click(list.loadMore);
		// Once every card is shown, the load-more field is cleared and the last row is the 52nd
		// card.
		assertNull(list.loadMore);
		assertEquals(52, rows.size);
		assertTrue(rows.peek() instanceof ScoreCardCell);
	}

	@Test
	public void cardShowsEachHoleAndGameLength() throws Exception {
		MenuScreen menu = App.screen();
		App.click(menu.scoreCards);
		CardScreen list = App.screen();
		// Row 1 is the +1 Milenova card.
		App.click(list.cardList.getChildren().get(1));
		CardScreen card = App.screen();
		// After the five header cells, each hole takes five cells: number, par, score, OB and
		// putts. A zero OB or putt count shows as "-".
		Array<Actor> cells = card.scoreTable.getChildren();
		String[] firstHole = {"1", "3", "4", "1", "2"};
		String[] secondHole = {"2", "3", "3", "-", "-"};
		for (int i = 0; i < 5; i++) {
			assertEquals(firstHole[i], text(cells.get(5 + i)));
			assertEquals(secondHole[i], text(cells.get(10 + i)));
		}
		// Cell 7 is the first hole's score of 4, which is over par and so drawn in the bogey
		// colour.
		assertEquals(ChainMe.assets.colors.bogeyColor, ((Label) cells.get(7)).getStyle().fontColor);
		// The cards were finished straight after being made, so the game lasted 0 minutes.
		assertEquals("Game length: 0 mins", text(cells.peek()));
		assertFalse(App.chainMe.isDeleteAllowed());
		// Deleting is off by default, so the delete button is never added to the stage.
		assertNull(card.delete.getStage());

		App.back();
		assertSame(list, App.screen());
	}

	@Test
	public void statisticsOfTheCurrentCourse() throws Exception {
		MenuScreen menu = App.screen();
		// Statistics cover the current course, which is Milenova with fresh preferences.
		App.click(menu.statistics);
		CourseGraphScreen screen = App.screen();
		assertEquals("Statistics for [CZ][Brno] Milenova", screen.top.getText().toString());
		assertEquals(9, screen.list.getChildren().size);
		CourseGraphScreen.HoleBox first = (CourseGraphScreen.HoleBox) screen.list.getChildren().first();
		// 51 games on hole 1 cover 150 throws, plus 3 and one OB on the last card. The average
		// (150+4)/51 = 3.0196 shows as 3.02, while the total of 153 leaves the OB out. The bucket
		// for 4 holds that one card.
		assertEquals("average: [SKY]3.02", first.average.getText().toString());
		assertEquals("best/worst: [LIME]3 / [RED]4[]", first.bestworst.getText().toString());
		assertEquals("total throws: [GRAY]153", first.totalThrows.getText().toString());
		assertArrayEquals(new int[]{0, 0, 50, 1, 0}, first.statistics.holeResults[0].shots);
		assertEquals(51, first.statistics.cards.size);

		// Drawn again, the game line stays flat at x 300 and is not joined to its last render.
		Texture texture = App.get(() -> {
			first.chart.setBackgroundColor(Color.BLACK);
			first.chart.update();
			return ((TextureRegionDrawable) ((Image) first.chart.getChildren().first()).getDrawable()).getRegion().getTexture();
		});
		// Reads back the pixels of the chart texture just drawn so its column at x 300 can be
		// compared with the background row at y 5.
		Pixmap pixmap = texture.getTextureData().consumePixmap();
		for (int y = 51; y < 111; y++) assertEquals(pixmap.getPixel(300, 5), pixmap.getPixel(300, y));

		// Disposing the screen must release both the chart's texture and its pixmap.
		App.back();
		App.run(screen::dispose);
		assertEquals(0, texture.getTextureObjectHandle());
		assertTrue(pixmap.isDisposed());
		App.click(menu.settings);
		SettingsScreen settings = App.screen();
		// One change-course click selects Avion, which has no cards here, so every figure falls
		// back to the no-data text.
		App.click(settings.changeCourse);
		App.back();
		App.click(menu.statistics);
		screen = App.screen();
		assertEquals("Statistics for [CZ][Ostrava] Avion", screen.top.getText().toString());
		CourseGraphScreen.HoleBox none = (CourseGraphScreen.HoleBox) screen.list.getChildren().first();
		assertEquals("average: [SKY]--- NO DATA ---", none.average.getText().toString());
		assertEquals("total throws: [GRAY]--- NO DATA ---", none.totalThrows.getText().toString());
	}
}
