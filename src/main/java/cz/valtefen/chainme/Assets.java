/*
 * Loads and holds the libGDX resources the screens share: skin, texture atlas, large font,
 * background texture, translation strings, date format and colors. The private constructor makes
 * load() the only way to create an instance, and load() reads internal files, so it must run after
 * libGDX has started. Atlas regions are indexed by name once. Each createSprite call returns a new
 * Sprite copy, so callers can move or tint it without changing other sprites. ChainMe.dispose
 * frees the skin, atlas, font and background.
 */
package cz.valtefen.chainme;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Array;

import cz.valtefen.chainme.ui.CustomStyles;

import java.text.DateFormat;
import java.util.HashMap;

public class Assets {

	public Skin skin;
	public TextureAtlas atlas;
	public CustomStyles styles;
	public BitmapFont largeFont;
	public Texture background;
	public DateFormat dateFormat;
	public Translation translation;

	/**
	 * Filled by createSprites from the atlas regions. If two regions share a name, the later one
	 * replaces the earlier one.
	 */
	private final HashMap<String, Sprite> sprites = new HashMap<String, Sprite>(32);

	public Colors colors = new Colors();

	public String white_drawable = "white_pixel";

	private Assets() {
	}

	/** Load all assets used in application */
	public static Assets load() {
		Gdx.app.log("ChainMe", "[INFO] loading assets");
		Assets assets = new Assets();

		// set translation
		assets.translation = new Translation();

		// load skin
		assets.skin = new Skin(Gdx.files.internal("skin/Holo-dark-hdpi.json"));
		// load atlas
		assets.atlas = new TextureAtlas(Gdx.files.internal("atlas/atlas.atlas"));
		// load font
		assets.largeFont = new BitmapFont(Gdx.files.internal("font/exo2_64.fnt"));
		// load background
		assets.background = new Texture(Gdx.files.internal("textures/background.png"));

		Gdx.app.log("ChainMe", "[DONE] assets loaded");

		// create all sprites
		assets.createSprites();

		// create custom styles
		assets.styles = new CustomStyles(assets.largeFont);

		// Short date and short time in the default locale.
		assets.dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);

		// Turns on color markup for both fonts, so labels can color parts of their text with tags
		// such as [RED].
		assets.largeFont.getData().markupEnabled = true;
		assets.skin.getFont("default-font").getData().markupEnabled = true;

		return assets;
	}

	/** Mapping of name/sprite */
	private void createSprites() {
		Array<TextureAtlas.AtlasRegion> regions = atlas.getRegions();
		// Must run after the atlas is loaded, since every region of the atlas becomes one map
		// entry.
		for (int i = 0; i < regions.size; i++) {
			sprites.put(regions.get(i).name, new Sprite(regions.get(i)));
		}
		Gdx.app.log("ChainMe", "[INFO] " + regions.size + " sprites created");
	}

	public Sprite createSprite(String spriteName) {
		return new Sprite(sprites.get(spriteName));
	}

	public SpriteDrawable createSpriteDrawable(String spriteName) {
		return createSpriteDrawable(spriteName, Color.WHITE);
	}

	public SpriteDrawable createSpriteDrawable(String spriteName, Color color) {
		// SpriteDrawable.tint returns a new tinted drawable, so the color does not affect other
		// drawables made from the same sprite.
		return new SpriteDrawable(createSprite(spriteName)).tint(color);
	}

	public class Colors {
		public final Color parColor = new Color(Color.WHITE);
		/**
		 * Firebrick made lighter by adding 0.1 to each color channel, with alpha left unchanged.
		 */
		public final Color bogeyColor = new Color(Color.FIREBRICK).add(0.1f, 0.1f, 0.1f, 0f);
		public final Color birdieColor = new Color(Color.LIME);

		public final Color veryDarkGray = new Color(0.1f, 0.1f, 0.1f, 1);

		public final Color rowColor = new Color(0.15f, 0.15f, 0.15f, 0.6f);
		public final Color altRowColor = new Color(0.22f, 0.22f, 0.22f, 0.6f);

		public final Color menuButtonColor = Color.valueOf("#0A0001");

		/**
		 * Provide a color for PAR, BOGEY, BIRDIE
		 *
		 * @param par par value
		 * @param result result value
		 * @return {@link Color}
		 */
		public Color getThrowColor(int par, int result) {
			// A score under par gets the birdie color, a score over par gets the bogey color, and
			// an equal score gets the par color. For example, with par 3, a result of 2 is lime
			// and a result of 4 or more is the lightened firebrick.
			return par == result ? parColor : (par > result ? birdieColor : bogeyColor);
		}
	}
}
