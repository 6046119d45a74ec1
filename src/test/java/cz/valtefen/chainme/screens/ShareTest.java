/*
 * Starts the program with an empty local card file and a received card file passed as the start
 * argument. The local file then holds the received cards. Export from settings puts that same text
 * on the clipboard.
 */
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
	@BeforeClass
	public static void start() throws Exception {
		String received = App.cards(App.card("[CZ][Brno] Milenova", "3,3,3,3,3,3,3,3,3", 3, 4),
				App.card("[CZ][Ostrava] U Rakety", "3,3,3,3,3,3,3,3,3,3,3,3"));
		// The received file is written in the working directory, and its relative name is passed
		// as the program argument.
		Files.write(Paths.get("received.card"), received.getBytes("UTF-8"));
		// An empty card file is stored locally, so any card found afterwards came from the
		// received file.
		App.start(App.cards(), "received.card");
	}

	@Before
	public void menu() throws Exception {
		App.run(() -> App.controller.showMenuScreen());
	}

	@Test
	public void receivedCardFileReplacesTheLocalOne() throws Exception {
		String local = App.storedCards();
		// Both received courses are now in the stored file.
		assertTrue(local.contains("[CZ][Ostrava] U Rakety") && local.contains("[CZ][Brno] Milenova"));

		MenuScreen menu = App.screen();
		App.click(menu.scoreCards);
		CardScreen list = App.screen();
		assertEquals("[ORANGE]2[] games on [LIME]2[] courses", list.topInfo);
	}

	@Test
	public void exportPutsTheCardFileOnTheClipboard() throws Exception {
		MenuScreen menu = App.screen();
		App.click(menu.settings);
		SettingsScreen settings = App.screen();
		App.click(settings.exportButton);
		// The clipboard is read on the program's thread.
		String json = App.get(() -> Gdx.app.getClipboard().getContents());
		assertEquals(App.storedCards(), json);
	}
}
