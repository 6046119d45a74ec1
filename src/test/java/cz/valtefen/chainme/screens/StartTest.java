/*
 * Checks the start: the log lines printed while starting, the menu's texts and logo, and Esc
 * navigation. Esc returns to the remembered screen or the menu, and on the menu it exits. Ten
 * clicks on the logo turn it upside down.
 */
package cz.valtefen.chainme.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import cz.valtefen.chainme.ChainMe;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;

public class StartTest {
	static String log;

	@BeforeClass
	public static void start() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// Standard output is captured only while starting, and the finally block restores the
		// console even when the start fails.
		System.setOut(new PrintStream(out, true));
		try {
			// 18 pars of 3 on Vyskov; the card only needs to be in the file.
			App.start(App.cards(App.card("[CZ][Vyskov]", "3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3")));
		} finally {
			System.setOut(console);
		}
		log = out.toString();
	}

	@Before
	public void menu() throws Exception {
		App.run(() -> App.controller.showMenuScreen());
	}

	@Test
	public void startShowsMenuWithPlayerAndVersion() throws Exception {
		MenuScreen menu = App.screen();
		assertEquals(1, App.controller.getCardFile().scoreCards.size);
		// The window was opened at 480x720, and the log reports it.
		assertTrue(log.contains("[ChainMe] resolution: 480x720"));
		assertTrue(log.contains("[ChainMe] monitor: "));
		assertEquals("John Doe", menu.playerLabel.getText().toString());
		assertEquals(ChainMe.VERSION, menu.infoLabel.getText().toString());
		assertEquals("New Game", menu.newGame.getText().toString());
		assertEquals("Score Cards", menu.scoreCards.getText().toString());
		assertEquals("Statistics", menu.statistics.getText().toString());
		assertEquals("Settings", menu.settings.getText().toString());
		assertSame(menu.stage, menu.logo.getStage());
	}

	@Test
	public void escGoesBackToTheRememberedScreenOrTheMenuAndExitsOnTheMenu() throws Exception {
		MenuScreen menu = App.screen();
		App.click(menu.scoreCards);
		CardScreen list = App.screen();
		App.click(list.cardList.getChildren().first());
		CardScreen card = App.screen();
		assertNotSame(list, card);
		App.back();
		assertSame(list, App.screen());
		App.back();
		assertSame(menu, App.screen());
		App.click(menu.settings);
		App.back();
		assertSame(menu, App.screen());

		Application app = Gdx.app;
		boolean[] exited = {false};
		// Every call on the replacement is forwarded to the real application except exit, which
		// only records that it was called.
		Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class[]{Application.class},
				(proxy, method, args) -> {
					if (method.getName().equals("exit")) return exited[0] = true;
					return method.invoke(app, args);
				});
		try {
			// Esc on the menu calls exit. The real application is put back even if the click
			// fails.
			App.back();
		} finally {
			Gdx.app = app;
		}
		assertTrue(exited[0]);
	}

	@Test
	public void tenClicksTurnTheLogoUpsideDown() throws Exception {
		MenuScreen menu = App.screen();
		Actor logo = menu.logo;
		// Nine clicks start no action on the logo.
		for (int i = 0; i < 9; i++) App.click(logo);
		assertFalse(logo.hasActions());
		App.click(logo);
		// The tenth click starts a rotation, and the test waits until it has finished at 180
		// degrees.
		App.await(() -> !logo.hasActions());
		assertEquals(180, logo.getRotation(), 0);
	}
}
