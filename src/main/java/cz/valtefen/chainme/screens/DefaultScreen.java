/*
 * Base for the app's screens: it builds a scene2d stage on first show, draws an optional
 * background texture that fades in, and routes input. show creates the stage, skin and root table
 * only once and calls the subclass's buildUI and then createBehaviour, so both hooks run a single
 * time and can use stage, skin and rootTable. Every later show only restarts the fade, calls
 * update and reinstalls the input processor. render clears the screen, draws the background, then
 * acts and draws the stage.
 */
package cz.valtefen.chainme.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import cz.valtefen.chainme.ApplicationController;
import cz.valtefen.chainme.ChainMe;
import cz.valtefen.chainme.screens.input.DefaultInputProcessor;

public abstract class DefaultScreen extends ScreenAdapter {

    /**
     * Seconds the background takes to go from transparent to opaque; it is also the divisor in the
     * alpha formula.
     */
    public final static float DEFAULT_FADE = 0.6f;

    protected Texture background;
    /**
     * Created in the constructor but filled only on first show, with the stage ahead of the shared
     * DefaultInputProcessor.
     */
    protected InputMultiplexer multiplexer;

    protected Stage stage;
    protected Table rootTable;
    protected ApplicationController controller;
    protected Skin skin;

    private boolean firstShow = true;
    /**
     * Seconds of fade left; renderBackground counts it down to 0.
     */
    private float fadeIn = DEFAULT_FADE;
    private Color tmpColor = new Color();

    /**
     * Read only when a stage is created, so a change affects only screens that are shown for the
     * first time afterwards.
     */
    public static boolean DEBUG_UI = false;

    public DefaultScreen(ApplicationController controller) {
        this.controller = controller;
        this.multiplexer = new InputMultiplexer();
    }

    @Override
    public void show() {
        if (firstShow) {

            firstShow = false;

            // A fixed 800 by 1200 world stretched to the window, so subclass layout sizes are in
            // these units whatever the aspect ratio.
            stage = new Stage(new StretchViewport(800, 1200));
            stage.setDebugAll(DEBUG_UI);
            skin = ChainMe.assets.skin;
            rootTable = new Table(skin);
            rootTable.setFillParent(true);

            buildUI();

            // Packed after buildUI so the table sizes itself from the actors the subclass added.
            rootTable.pack();
            stage.addActor(rootTable);

            createBehaviour();

            // The stage is added first, so UI actors get each event before the default processor
            // does.
            multiplexer.addProcessor(stage);
            multiplexer.addProcessor(new DefaultInputProcessor(this));
        }

        // Runs on every show, so returning to a screen fades its background in again.
        setFade(DEFAULT_FADE);

        update();
        Gdx.input.setInputProcessor(multiplexer);
        // Catches the back key so the app, not the platform, handles it.
        Gdx.input.setCatchBackKey(true);

    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // stage exists only after the first show, so this relies on show having run.
        stage.getViewport().update(width, height);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The background is drawn before the stage so the UI sits on top of it.
        renderBackground(delta);

        stage.act(delta);
        stage.draw();
    }

    public void renderBackground(float delta) {
        if (fadeIn > 0) {
            // For example, with delta 0.1 s, fadeIn goes from 0.6 to 0.5. The clamp stops it at 0,
            // and then this branch is skipped.
            fadeIn = MathUtils.clamp(fadeIn - delta, 0, 1);
        }

        if (background != null) {

            /* Save current color */
            tmpColor.set(stage.getBatch().getColor());

            stage.getBatch().begin();
            // Alpha rises from 0 to 1 as fadeIn falls from DEFAULT_FADE to 0; for example, fadeIn
            // 0.3 gives 1 - 0.5 = 0.5.
            stage.getBatch().setColor(1, 1, 1, 1 - (fadeIn / DEFAULT_FADE));
            // Drawn at 0,0 at the texture's own size, not scaled to the viewport.
            stage.getBatch().draw(background, 0, 0);
            stage.getBatch().end();

            /* Restore back */
            stage.getBatch().setColor(tmpColor);
        }
    }

    @Override
    public void dispose() {
        stage.dispose();
    }

    /**
     * Hook called on every show, after the fade is reset and before input is installed.
     */
    public void update() {
        /* implements for derived classes */
    }

    protected void setFade(float fade) {
        fadeIn = fade;
    }

    protected TextButton createImageButton(String text, Drawable image) {
        // Uses the drawable's minimum size as the image size.
        return createImageButton(text, image, image.getMinWidth(), image.getMinHeight());
    }

    protected TextButton createImageButton(String text, Drawable image, float size) {
        return createImageButton(text, image, size, size);
    }

    /**
     * The label is fetched before clearChildren so it can be added back after the image. The
     * button then shows the image cell first and the text after it in one row.
     */
    protected TextButton createImageButton(String text, Drawable image, float w, float h) {
        TextButton imageButton = new TextButton(text, skin);
        Label label = imageButton.getLabel();
        imageButton.clearChildren();

        Image img = new Image(image);
        imageButton.add(img).width(w).height(h).pad(10);
        imageButton.add(label);

        return imageButton;
    }

    /**
     * Same rebuild, but with a named skin style, and the image cell keeps its natural size.
     */
    protected TextButton createImageButton(String text, Drawable image, String style) {
        TextButton imageButton = new TextButton(text, skin, style);
        Label label = imageButton.getLabel();
        imageButton.clearChildren();

        Image img = new Image(image);
        imageButton.add(img).pad(10);
        imageButton.add(label);

        return imageButton;
    }

    public void back() {
        controller.back();
    }

    public Texture getBackground() {
        return background;
    }

    public void setBackground(Texture background) {
        this.background = background;
    }

    protected abstract void buildUI();

    protected abstract void createBehaviour();
}
