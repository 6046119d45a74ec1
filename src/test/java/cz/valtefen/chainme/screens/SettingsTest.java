/*
 * Changes settings through the settings screen and checks where they take effect: the menu label,
 * the preferences file, the course of a new game and the delete button on a card. The name is
 * typed into the desktop's Swing text input dialog, which the test finds and answers from its own
 * thread. Before each test deleting is switched back off and the menu is shown, so tests can run
 * in any order.
 */
package cz.valtefen.chainme.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import cz.valtefen.chainme.discgolf.CardFile;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class SettingsTest {

	@BeforeClass
	public static void start() throws Exception {
		App.start(App.cards(App.card("[CZ][Jakartovice]", "3,3,3,3,3,3,3,3,3")));
	}

	@Before
	public void menu() throws Exception {
		App.run(() -> {
			// Toggled only when on, since the control flips the setting rather than setting it.
			if (App.chainMe.isDeleteAllowed()) App.controller.toggleDeleteAllowed();
			App.controller.showMenuScreen();
		});
		App.settle();
	}

	/**
	 * Depth-first search returning the first component of the type, or null when there is none.
	 */
	static <T extends Component> T find(Container container, Class<T> type) {
		for (Component child : container.getComponents()) {
			if (type.isInstance(child)) return type.cast(child);
			T found = child instanceof Container ? find((Container) child, type) : null;
			if (found != null) return found;
		}
		return null;
	}

	/** Answers the desktop's text input dialog with the text, or cancels it when null. */
	static void answer(String text) throws Exception {
		// Polls every 100 ms, up to 100 times, for a showing window holding a JOptionPane.
		for (int tries = 0; tries < 100; tries++) {
			for (Window window : Window.getWindows()) {
				JOptionPane pane = window.isShowing() ? find(window, JOptionPane.class) : null;
				if (pane != null) {
					SwingUtilities.invokeAndWait(() -> {
						// The text goes into the pane's text field before the OK value is set, so
						// the field is read with the new text.
						if (text != null) find(pane, JTextField.class).setText(text);
						pane.setValue(text != null ? JOptionPane.OK_OPTION : JOptionPane.CANCEL_OPTION);
					});
					// The empty Swing task runs only after the dialog has handled its value. The
					// empty program task then gives the program a frame to apply the answer before
					// the test checks it.
					SwingUtilities.invokeAndWait(() -> {});
					App.run(() -> {});
					return;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no text input dialog");
	}

	@Test
	public void changeName() throws Exception {
		MenuScreen menu = App.screen();
		App.click(menu.settings);
		SettingsScreen settings = App.screen();
		assertEquals("Change Name [John Doe]", settings.changeName.getText().toString());
		App.click(settings.changeName);
		answer("Ann");
		assertEquals("Change Name [Ann]", settings.changeName.getText().toString());
		App.click(settings.changeName);
		// Cancelling leaves the name as it was.
		answer(null);
		assertEquals("Change Name [Ann]", settings.changeName.getText().toString());
		App.back();
		assertEquals("Ann", menu.playerLabel.getText().toString());

		// Preferences are stored as XML properties in a file named settings under the preferences
		// directory.
		Properties stored = new Properties();
		try (InputStream in = new FileInputStream(new File(App.PREFS, "settings"))) {
			stored.loadFromXML(in);
		}
		assertEquals("Ann", stored.getProperty("player"));
	}

	@Test
	public void changeCourseCyclesThroughTheCourses() throws Exception {
		MenuScreen menu = App.screen();
		App.click(menu.settings);
		SettingsScreen settings = App.screen();
		// The cycle holds eight courses, so the ninth and tenth clicks wrap round to Avion and U
		// Rakety again.
		String[] courses = {"[CZ][Ostrava] Avion", "[CZ][Ostrava] U Rakety", "[CZ][Brno] Mikulaskovo namesti",
				"[CZ][Brno] Milenova", "[CZ][Brno] Stred", "[CZ][Moravsky Krumlov]", "[CZ][Vyskov]",
				"[CZ][Jakartovice]", "[CZ][Ostrava] Avion", "[CZ][Ostrava] U Rakety"};
		for (String course : courses) {
			App.click(settings.changeCourse);
			assertEquals(course, settings.currentCourse.getText().toString());
		}
		App.back();
		App.click(menu.newGame);
		assertEquals("[CZ][Ostrava] U Rakety", App.controller.getCurrentScoreCard().course.getName());
		// U Rakety has twelve holes.
		assertEquals(12, App.controller.getCurrentScoreCard().course.getHoles());
	}

	@Test
	public void allowDeletingToggles() throws Exception {
		MenuScreen menu = App.screen();
		App.click(menu.settings);
		SettingsScreen settings = App.screen();
		assertEquals("Delete [disabled]", settings.allowDelete.getText().toString());
		App.click(settings.allowDelete);
		assertEquals("Delete [allowed]", settings.allowDelete.getText().toString());
		App.click(settings.allowDelete);
		assertEquals("Delete [disabled]", settings.allowDelete.getText().toString());
	}

	@Test
	public void deleteACard() throws Exception {
		MenuScreen menu = App.screen();
		App.click(menu.settings);
		// Deleting is allowed first, so the card screen adds its delete button.
		App.click(((SettingsScreen) App.screen()).allowDelete);
		App.back();
		App.click(menu.scoreCards);
		CardScreen list = App.screen();
		App.click(list.cardList.getChildren().first());
		CardScreen card = App.screen();
		assertSame(card.stage, card.delete.getStage());

		App.click(card.delete);
		assertEquals("Really delete?", card.messageBox.messageLabel.getText().toString());
		// Cancelling keeps the card and the card screen.
		App.click(card.messageBox.cancelButton);
		App.settle();
		assertEquals(1, App.controller.getCardFile().scoreCards.size);
		assertSame(card, App.screen());

		App.click(card.delete);
		// Confirming removes the card from memory and from the file and returns to the menu.
		App.click(card.messageBox.okButton);
		assertSame(menu, App.screen());
		assertEquals(0, App.controller.getCardFile().scoreCards.size);
		assertEquals(0, CardFile.fromJson(App.storedCards()).scoreCards.size);
	}
}
