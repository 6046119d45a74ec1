/*
 * Main menu: a logo, the player name, four icon buttons that hand navigation to the controller,
 * and a version label. Starting a game first asks the controller for a persisted score card. If
 * one exists, it becomes the current card, the persisted copy is cleared, and a dialog lets the
 * player resume it or drop it; both choices end in the score screen. A second dialog offers to
 * save score cards and is shown when ChainMe.restartNeeded is set at the time behaviour is
 * created. update refreshes the labels on each show, and back exits the application.
 */
package cz.valtefen.chainme.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import cz.valtefen.chainme.ApplicationController;
import cz.valtefen.chainme.ChainMe;
import cz.valtefen.chainme.discgolf.ScoreCard;
import cz.valtefen.chainme.ui.MessageBox;

public class MenuScreen extends DefaultScreen {

    /**
     * Sizes are in the 800 by 1200 world units set by the base screen's viewport.
     */
    private final float BUTTON_WIDTH = 400;
    private final float BUTTON_HEIGHT = 100;
    private final float PADDING = 40;
    private final float LOGO = 256;

    /* Logo clicks left until the logo flips */
    private int easterEgg = 10;

    TextButton newGame, scoreCards, statistics, settings;
    MessageBox messageBox;
    MessageBox restartBox;
    Label playerLabel, infoLabel;
    Image logo;

    public MenuScreen(ApplicationController controller) {
        super(controller);
        // Set in the constructor, before the first show builds the stage.
        setBackground(ChainMe.assets.background);
    }

    /**
     * Both dialog buttons end here. Before calling it, they decide whether the controller still
     * holds the resumed card.
     */
    public void startNewGame() {
        controller.showScoreScreen(controller.getCurrentCourse());
    }

    @Override
    protected void buildUI() {
        logo = new Image(ChainMe.assets.createSpriteDrawable("icon"));

        newGame = createImageButton(ChainMe.assets.translation.newGame,
                ChainMe.assets.createSpriteDrawable("catcher", ChainMe.assets.colors.menuButtonColor), 64);

        // The only button tinted with a fixed color instead of the theme's menu button color.
        scoreCards = createImageButton(ChainMe.assets.translation.scoreCards,
                ChainMe.assets.createSpriteDrawable("ace", Color.valueOf("#F9A8A9")), 64);

        statistics = createImageButton(ChainMe.assets.translation.statistics,
                ChainMe.assets.createSpriteDrawable("stats", ChainMe.assets.colors.menuButtonColor), 64);

        settings = createImageButton(ChainMe.assets.translation.settings,
                ChainMe.assets.createSpriteDrawable("settings", ChainMe.assets.colors.menuButtonColor), 64);

        playerLabel = new Label("", skin);
        infoLabel = new Label("", skin);

        // A single column: logo, player name, the four buttons, then the version label.
        rootTable.add(logo).width(LOGO).height(LOGO);
        rootTable.row();
        rootTable.add(playerLabel).padBottom(PADDING*2.5f);
        rootTable.row();
        rootTable.add(newGame).width(BUTTON_WIDTH).height(BUTTON_HEIGHT).padBottom(PADDING);
        rootTable.row();
        rootTable.add(scoreCards).width(BUTTON_WIDTH).height(BUTTON_HEIGHT).padBottom(PADDING);
        rootTable.row();
        rootTable.add(statistics).width(BUTTON_WIDTH).height(BUTTON_HEIGHT).padBottom(PADDING);
        rootTable.row();
        rootTable.add(settings).width(BUTTON_WIDTH).height(BUTTON_HEIGHT).padBottom(PADDING);
        rootTable.row();
        rootTable.add(infoLabel).fillY();

        // Shown only by the new-game listener, after it has already made the persisted card the
        // current one.
        messageBox = new MessageBox("Previous game found..", "What now?");
        messageBox.okButton.setText("Resume");
        messageBox.cancelButton.setText("Fuck it");
        messageBox.cancelButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Clears the card set by the new-game listener before starting, unlike the resume
                // button, which keeps it.
                controller.setScoreCard(null);
                messageBox.hide();
                startNewGame();
            }
        });

        messageBox.okButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                messageBox.hide();
                startNewGame();
            }
        });

        // Shown only from createBehaviour, when ChainMe.restartNeeded is set.
        restartBox = new MessageBox("BUG FIX", "Some scorecards were fixed. Do you want to restart application? \nThis will save and overwrite the changes.");
        restartBox.okButton.setText("Yes");
        restartBox.cancelButton.setText("Nope");
        restartBox.cancelButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                restartBox.hide();
            }
        });

        restartBox.okButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                restartBox.hide();
                // Hides the dialog, then has the controller save the score cards to the card file.
                controller.saveScoreCardToCardFile();
            }
        });
    }

    @Override
    public void update() {
        // Called from the base class on every show, so a changed player name appears when the menu
        // is shown again.
        playerLabel.setText(controller.player.getName());
        infoLabel.setText(ChainMe.VERSION);
    }

    @Override
    public void back() {
        Gdx.app.exit();
        messageBox.hide();
    }

    @Override
    protected void createBehaviour() {

        logo.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Counts down from 10. The tenth click turns the logo 180 degrees around its
                // center over 0.8 s; later clicks only push the counter below zero, so the turn
                // does not start again.
                easterEgg--;
                if (easterEgg == 0) {
                    logo.setOrigin(Align.center);
                    RotateToAction rotate = new RotateToAction();
                    rotate.setRotation(180);
                    rotate.setDuration(.8f);
                    logo.addAction(rotate);
                }
            }
        });

        newGame.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A non-null card means an earlier game was persisted and not yet handled.
                ScoreCard card = controller.getPersistedScoreCard();
                if (card != null) {
                    Gdx.app.log("ChainMe", "[INFO] ScoreCard already in persistent cache.");
                    controller.setScoreCard(card);
                    // The persisted copy is cleared before the dialog is shown, so both dialog
                    // choices start from the same state.
                    controller.resetPersistedScoreCard();
                    messageBox.show(stage);
                } else {
                    startNewGame();
                }
            }
        });

        scoreCards.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                controller.showScoreCardScreen();
            }
        });

        settings.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                controller.showSettingsScreen();
            }
        });

        statistics.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                controller.showCourseStatistics();
            }
        });

        // createBehaviour runs once per screen instance, so this prompt can appear at most once,
        // on first show.
        if (ChainMe.restartNeeded) {
            restartBox.show(stage);
        }
    }
}
