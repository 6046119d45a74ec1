package cz.valtefen.chainme.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;

import cz.valtefen.chainme.ApplicationController;
import cz.valtefen.chainme.ChainMe;
import cz.valtefen.chainme.desktop.DesktopLauncher;
import cz.valtefen.chainme.discgolf.CardFile;
import cz.valtefen.chainme.discgolf.Course;
import cz.valtefen.chainme.discgolf.Player;
import cz.valtefen.chainme.discgolf.ScoreCard;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Starts the program as the desktop start does, in the test's working directory under target/,
 * and drives it on its own thread through its input processor.
 */
public class App {
	public static final File CARDS = new File(ApplicationController.DEFAULT_CARD);
	public static final File PREFS = new File(System.getProperty("user.home"), ".prefs");

	public static ChainMe chainMe;
	public static ApplicationController controller;

	/** Starts with no preferences and with the given card file text, or none when null. */
	public static void start(String cards, String... args) throws Exception {
		delete(PREFS);
		delete(CARDS);
		if (cards != null) {
			CARDS.getParentFile().mkdirs();
			Files.write(CARDS.toPath(), cards.getBytes("UTF-8"));
		}
		DesktopLauncher.main(args);
		chainMe = (ChainMe) Gdx.app.getApplicationListener();
		controller = chainMe.getController();
		run(() -> {});
	}

	/** A finished card of Ann's on the course, with the given throws from the first hole on. */
	public static ScoreCard card(String course, String pars, int... scores) {
		ScoreCard card = new ScoreCard(new Player("Ann"), new Course(course, pars));
		for (int i = 0; i < scores.length; i++) card.setScoreForHole(i, scores[i]);
		card.finish();
		return card;
	}

	public static String cards(ScoreCard... cards) {
		CardFile file = new CardFile();
		file.scoreCards.addAll(cards);
		return file.toJson();
	}

	/** The text of cards/default.card as the program wrote it. */
	public static String storedCards() throws Exception {
		return new String(Files.readAllBytes(CARDS.toPath()), "UTF-8");
	}

	static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) for (File child : children) delete(child);
		file.delete();
	}

	/** Runs the task on the program's thread at the start of a frame and waits for it. */
	public static <T> T get(Callable<T> task) throws Exception {
		FutureTask<T> future = new FutureTask<T>(task);
		Gdx.app.postRunnable(future);
		return future.get(20, TimeUnit.SECONDS);
	}

	public static void run(Runnable task) throws Exception {
		get(() -> { task.run(); return null; });
	}

	/** Waits, for up to ten seconds, until the condition holds on the program's thread. */
	public static void await(Callable<Boolean> condition) throws Exception {
		for (int tries = 0; tries < 100 && !get(condition); tries++) Thread.sleep(100);
	}

	/** Waits until no dialog of the current screen is still fading in or out. */
	public static void settle() throws Exception {
		await(() -> {
			for (Actor actor : screen().stage.getActors()) {
				if (actor instanceof Dialog && actor.hasActions()) return false;
			}
			return true;
		});
	}

	@SuppressWarnings("unchecked")
	public static <T extends DefaultScreen> T screen() {
		return (T) chainMe.getScreen();
	}

	/** Touches the middle of the actor and lifts, as a click on the window does. */
	public static void click(Actor actor) throws Exception {
		run(() -> {
			Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
			actor.getStage().stageToScreenCoordinates(point);
			InputProcessor input = Gdx.input.getInputProcessor();
			input.touchDown((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
			input.touchUp((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
		});
		run(() -> {});
	}

	/** Esc, the desktop back key. */
	public static void back() throws Exception {
		run(() -> Gdx.input.getInputProcessor().keyDown(Input.Keys.ESCAPE));
		run(() -> {});
	}
}
