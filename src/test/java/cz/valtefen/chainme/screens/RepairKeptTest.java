package cz.valtefen.chainme.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;

/** The same start as RepairTest; Nope leaves the card file as it was. */
public class RepairKeptTest {

	@BeforeClass
	public static void start() throws Exception {
		RepairTest.start();
	}

	@Test
	public void nopeLeavesTheFile() throws Exception {
		MenuScreen menu = App.screen();
		App.click(menu.restartBox.cancelButton);
		App.settle();
		assertNull(menu.restartBox.getStage());
		assertEquals(RepairTest.stored, App.storedCards());
	}
}
