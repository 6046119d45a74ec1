/*
 * Entry point of the libGDX game. create() links the controller to this game, loads settings and
 * assets, reads the card file and opens the menu. The JSON serializer and the assets are static,
 * so every class reaches the same instances. The delete-allowed flag lives here and is written to
 * Preferences by the controller.
 */
package cz.valtefen.chainme;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;

public class ChainMe extends Game {

	public static final Json JSON = new Json();
	public static String VERSION = "ChainMe (alpha-male) 2017/09/26";
	public static boolean restartNeeded = false;

	public static Assets assets;
	private boolean deleteAllowed = false;
	private final ApplicationController controller = new ApplicationController();

	@Override
	public void create() {
		// Must be set first, because loadSettings calls back into this game to restore the delete
		// flag.
		controller.chainMe = this;

		controller.loadSettings();

		// load assets
		assets = Assets.load();

		// load data
		controller.loadCardFile();
		// log out device specification
		printLog();
		// setup first screen
		controller.showMenuScreen();
	}

	public void printLog() {
		Gdx.app.log("ChainMe", "resolution: " + Gdx.graphics.getWidth() + "x" + Gdx.graphics.getHeight());
		Gdx.app.log("ChainMe", "density factor: " + Gdx.graphics.getDensity());
		Gdx.app.log("ChainMe", "monitor: " + Gdx.graphics.getMonitor().name);
		Gdx.app.log("ChainMe", "refresh rate: " + Gdx.graphics.getDisplayMode().refreshRate);
		Gdx.app.log("ChainMe", "PixelsPerInch: " + Gdx.graphics.getPpiX() + "x" + Gdx.graphics.getPpiY());
	}

	@Override
	public void dispose() {
		// Disposes only the screen currently shown, then the objects that Assets.load created and
		// that need disposal.
		getScreen().dispose();
		assets.skin.dispose();
		assets.atlas.dispose();
		assets.largeFont.dispose();
		assets.background.dispose();
	}

	public boolean isDeleteAllowed() {
		return deleteAllowed;
	}

	/**
	 * Protected so the controller, in the same package, can change the flag while classes outside
	 * the package can only read it.
	 */
	protected void setDeleteAllowed(boolean deleteAllowed) {
		this.deleteAllowed = deleteAllowed;
	}

	public ApplicationController getController() {
		return controller;
	}

	/**
	 * Save log into logcat
	 *
	 * @param text text
	 */
	public static void log(String text) {
		Gdx.app.log("ChainMe", "[LOG] " + text);
	}
}
