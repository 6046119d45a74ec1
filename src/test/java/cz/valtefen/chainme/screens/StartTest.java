package cz.valtefen.chainme.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import cz.valtefen.chainme.ChainMe;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class StartTest {

	@Test
	public void startShowsMenuWithPlayerAndVersion() throws Exception {
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setOut(new PrintStream(log, true));
		try {
			App.start("{scoreCards:[{scores:[3,3],putts:[0,0],OB:[0,0],course:{pars:[3,3],name:\"[CZ][Vyskov]\",totalScore:6},player:{name:Ann},started:0,ended:0}]}");
		} finally {
			System.setOut(out);
		}
		MenuScreen menu = App.screen();
		assertEquals(1, App.controller.getCardFile().scoreCards.size);
		assertTrue(log.toString().contains("[ChainMe] resolution: 480x720"));
		App.run(() -> {
			assertEquals("John Doe", menu.playerLabel.getText().toString());
			assertEquals(ChainMe.VERSION, menu.infoLabel.getText().toString());
			assertEquals("New Game", menu.newGame.getText().toString());
			assertEquals("Score Cards", menu.joinGame.getText().toString());
			assertEquals("Statistics", menu.statistics.getText().toString());
			assertEquals("Settings", menu.settings.getText().toString());
			assertTrue(menu.logo.getDrawable() != null);
		});
	}
}
