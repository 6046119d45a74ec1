/*
 * Coordinates screen navigation, user settings and score-card storage for the game object placed
 * in chainMe. Settings and the in-progress score card are kept in libGDX Preferences, while the
 * card file of saved rounds is kept as JSON in local storage. Statistics are rebuilt from the card
 * file after each load or save. chainMe must be set, then loadSettings and loadCardFile called,
 * before other methods can rely on player, preferences, cardFile or statistics. backScreen stores
 * at most one screen for back() to return to.
 */
package cz.valtefen.chainme;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;

import cz.valtefen.chainme.discgolf.CardFile;
import cz.valtefen.chainme.discgolf.Course;
import cz.valtefen.chainme.discgolf.Player;
import cz.valtefen.chainme.discgolf.ScoreCard;
import cz.valtefen.chainme.discgolf.Statistics;
import cz.valtefen.chainme.screens.CardScreen;
import cz.valtefen.chainme.screens.CourseGraphScreen;
import cz.valtefen.chainme.screens.MenuScreen;
import cz.valtefen.chainme.screens.ScoreScreen;
import cz.valtefen.chainme.screens.SettingsScreen;
import cz.valtefen.chainme.utils.Shareable;

public class ApplicationController {

	/**
	 * Used both as the Preferences file name and as the key inside it that holds the in-progress
	 * score card as JSON.
	 */
	public static final String SCORECARD = "scorecard";
	/**
	 * Preferences file that holds the player name and delete-flag keys defined below.
	 */
	public static final String SETTINGS = "settings";
	public static final String PLAYER_NAME = "player";
	public static final String ALLOW_DELETE = "delete";

	public static final String DEFAULT_CARD = "cards/default.card"; // path used in local storage

	private Shareable shareableProvider;

	private Preferences preferences;
	private Statistics statistics;
	private CardFile cardFile;
	private ScoreCard scoreCard;
	public ChainMe chainMe;

	private Course currentCourse;
	private MenuScreen menuScreen;
	public Player player;
	/**
	 * Set only when setScreen is called with save true and cleared by every other switch, so
	 * back() can go back at most one step.
	 */
	private Screen backScreen;

	/**
	 * An existing score card is reused as it is, so the course argument only matters when no card
	 * is open yet.
	 */
	public void showScoreScreen(Course course) {
		if (scoreCard == null) {
			// need to create new comp
			Gdx.app.log("ChainMe", "[INFO] Creating fresh ScoreCard!");
			scoreCard = new ScoreCard(player, course);
		}

		Gdx.app.log("ChainMe", "[INFO] Showing ScoreCard!");
		setScreen(new ScoreScreen(this));
	}

	private void setScreen(Screen screen) {
		setScreen(screen, false);
	}

	private void setScreen(Screen screen, boolean save) {
		// The current screen has to be read before chainMe switches, or the new screen would be
		// saved as its own back target.
		backScreen = save ? chainMe.getScreen() : null;
		chainMe.setScreen(screen);
	}

	public ScoreCard getCurrentScoreCard() {
		return scoreCard;
	}

	public void showMenuScreen() {
		// Created once and reused, so the menu keeps its state between visits.
		if (menuScreen == null) {
			menuScreen = new MenuScreen(this);
		}

		// Skips the switch when the menu is already showing, so libGDX does not hide and show the
		// same screen.
		if (chainMe.getScreen() != menuScreen) {
			Gdx.app.log("ChainMe", "[INFO] Showing MenuScreen!");
			chainMe.setScreen(menuScreen);
		}

		backScreen = null; // force close on back button
	}

	public void setScoreCard(ScoreCard card) {
		this.scoreCard = card;
	}

	public void createPlayer(String name) {
		player = new Player(name);
	}

	/**
	 * Needs loadSettings to have run first, because preferences is only assigned there.
	 */
	public void saveSettings() {
		preferences.putString(PLAYER_NAME, player.getName());
		preferences.putBoolean(ALLOW_DELETE, chainMe.isDeleteAllowed());
		preferences.flush();

		Gdx.app.log("ChainMe", "[INFO] Settings saved");
	}

	public Course getCurrentCourse() {
		if (currentCourse == null) {
			currentCourse = new Course("[CZ][Brno] Milenova", Course.DEFAULT_COURSE);
		}
		return currentCourse;
	}

	public void setCurrentCourse(Course currentCourse) {
		this.currentCourse = currentCourse;
	}

	public void loadSettings() {
		preferences = Gdx.app.getPreferences(SETTINGS);

		// If the keys are missing, the player is named "John Doe" and deleting is turned off.
		createPlayer(preferences.getString(PLAYER_NAME, "John Doe"));
		chainMe.setDeleteAllowed(preferences.getBoolean(ALLOW_DELETE, false));

		Gdx.app.log("ChainMe", "[INFO] Settings loaded");
	}

	public ScoreCard getPersistedScoreCard() {
		Preferences scPref = Gdx.app.getPreferences(SCORECARD);

		String jsonCard = scPref.getString(SCORECARD, "");

		// An empty string is the value resetPersistedScoreCard writes, so it is read back as null
		// (no card) rather than parsed.
		return !jsonCard.isEmpty() ? ChainMe.JSON.fromJson(ScoreCard.class, jsonCard) : null;
	}

	public void resetPersistedScoreCard() {
		Preferences scPref = Gdx.app.getPreferences(SCORECARD);
		scPref.putString(SCORECARD, "");
		scPref.flush();

		Gdx.app.log("ChainMe", "[INFO] ScoreCard in persistent cache was reset");
	}

	public void persistScoreCard(ScoreCard card) {
		Preferences scPref = Gdx.app.getPreferences(SCORECARD);

		scPref.putString(SCORECARD, ChainMe.JSON.toJson(card));
		scPref.flush();

		Gdx.app.log("ChainMe", "[INFO] ScoreCard persisted");
	}

	/**
	 * Writes the whole cardFile over DEFAULT_CARD (append is false), rebuilds statistics and
	 * clears scoreCard so that the next showScoreScreen starts a new card. If no card file is
	 * loaded yet, an empty CardFile is created and written.
	 */
	public void saveScoreCardToCardFile() {
		if (cardFile == null) {
			cardFile = new CardFile();
		}

		String json = cardFile.toJson();

		Gdx.files.local(DEFAULT_CARD).writeString(json, false);

		Gdx.app.log("ChainMe", "[FILE] Card file persisted");

		updateStatistics();

		scoreCard = null;
	}

	public CardFile getCardFile() {
		return cardFile;
	}

	public void loadCardFile() {
		// A card received through the provider takes priority: it becomes cardFile and is written
		// over the local DEFAULT_CARD file.
		if (shareableProvider != null && shareableProvider.getReceivedCard() != null) {
			cardFile = shareableProvider.getReceivedCard();

			// save receivedCard
			saveScoreCardToCardFile();

			Gdx.app.log("ChainMe", "[FILE] Card file was imported");
		} else {
			FileHandle cardFileHandle = Gdx.files.local(DEFAULT_CARD);

			if (cardFileHandle.exists()) {
				Gdx.app.log("ChainMe", "[FILE] loading Card file");
				// load save data to cardFile object
				cardFile = CardFile.fromJson(cardFileHandle.readString());
			} else {
				// create a new card file
				Gdx.app.log("ChainMe", "[FILE] Card file doesn't exists");

				cardFile = new CardFile();
			}
		}

		updateStatistics();
	}

	public void updateStatistics() {
		statistics = new Statistics(cardFile);

		Gdx.app.log("ChainMe", "[INFO] Statistics recomputed");
	}

	/**
	 * Needs statistics to be built by loadCardFile or updateStatistics first. A course with no
	 * entry gets a new empty CourseResult, which is not added to the map.
	 */
	public Statistics.CourseResult getResultForCourse(String name) {
		Statistics.CourseResult result = statistics.results.get(name);
		if (result == null) {
			result = new Statistics.CourseResult();
		}
		return result;
	}

	public void showCourseStatistics() {
		setScreen(new CourseGraphScreen(this, getCurrentCourse()));
	}

	public void showScoreCardScreen() {
		setScreen(new CardScreen(this));
	}

	/**
	 * Saves the current screen, so back() returns to it instead of going to the menu.
	 */
	public void showScoreCardScreen(ScoreCard card) {
		setScreen(new CardScreen(this, card), true);
	}

	/**
	 * On the menu, back exits the app. On any other screen, it restores the saved screen once and
	 * clears it, or goes to the menu if no screen was saved.
	 */
	public void back() {
		Gdx.app.log("ChainMe", "[INFO] Back Button pressed");
		if (chainMe.getScreen() == menuScreen) {
			// exit on menu
			Gdx.app.exit();
		} else {
			if (backScreen != null) {
				chainMe.setScreen(backScreen);
				backScreen = null;
			} else {
				// no saved screen to return to, go to the menu
				showMenuScreen();
			}
		}
	}

	public void showSettingsScreen() {
		setScreen(new SettingsScreen(this));
	}

	public void toggleDeleteAllowed() {
		chainMe.setDeleteAllowed(!chainMe.isDeleteAllowed());
	}

	public void setShareableProvider(Shareable shareableProvider) {
		this.shareableProvider = shareableProvider;
	}

	public void exportCardFile() {
		if (shareableProvider != null) {
			shareableProvider.shareText(cardFile.toJson());
		}
	}
}
