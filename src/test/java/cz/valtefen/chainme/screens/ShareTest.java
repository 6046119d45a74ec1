package cz.valtefen.chainme.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;

/** The program started with a received card file, as `java -jar chainme.jar received.card`. */
public class ShareTest {
	static final String RECEIVED = "{scoreCards:["
			+ "{scores:[3,4,3,3,3,3,3,3,3],putts:[0,0,0,0,0,0,0,0,0],OB:[0,1,0,0,0,0,0,0,0],course:{pars:[3,3,3,3,3,3,3,3,3],name:\"[CZ][Brno] Milenova\",totalScore:27},player:{name:Ann},started:0,ended:60000},"
			+ "{scores:[3,3,3,3,3,3,3,3,3,3,3,3],putts:[0,0,0,0,0,0,0,0,0,0,0,0],OB:[0,0,0,0,0,0,0,0,0,0,0,0],course:{pars:[3,3,3,3,3,3,3,3,3,3,3,3],name:\"[CZ][Ostrava] U Rakety\",totalScore:36},player:{name:Ann},started:0,ended:60000}]}";

	@BeforeClass
	public static void start() throws Exception {
		Files.write(Paths.get("received.card"), RECEIVED.getBytes("UTF-8"));
		App.start("{scoreCards:[]}", "received.card");
	}

	@Before
	public void menu() throws Exception {
		App.run(() -> App.controller.showMenuScreen());
	}

	@Test
	public void receivedCardFileReplacesTheLocalOne() throws Exception {
		String local = new String(Files.readAllBytes(App.CARDS.toPath()), "UTF-8");
		assertTrue(local.contains("[CZ][Ostrava] U Rakety") && local.contains("[CZ][Brno] Milenova"));

		MenuScreen menu = App.screen();
		App.click(menu.joinGame);
		CardScreen list = App.screen();
		assertEquals("[ORANGE]2[] games on [LIME]2[] courses", list.topInfo);
	}

	@Test
	public void exportPutsTheCardFileOnTheClipboard() throws Exception {
		MenuScreen menu = App.screen();
		App.click(menu.settings);
		SettingsScreen settings = App.screen();
		App.click(settings.exportButton);
		String json = App.get(() -> Gdx.app.getClipboard().getContents());
		assertEquals(new String(Files.readAllBytes(App.CARDS.toPath()), "UTF-8"), json);
	}
}
