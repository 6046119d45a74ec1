/*
 * Builds a set of label styles that all share one font and differ only in colour; the large and
 * score styles are both white, so they look alike until one of them is changed.
 */
package cz.valtefen.chainme.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class CustomStyles {

    public Label.LabelStyle largeFontStyle;
    public Label.LabelStyle puttFontStyle;
    public Label.LabelStyle scoreFontStyle;
    public Label.LabelStyle grayFontStyle;
    public Label.LabelStyle cardScoreFontStyle;

    /**
     * Every style holds the same font object, so all labels using these styles draw with that one
     * font.
     */
    public CustomStyles(BitmapFont largeFont) {
        largeFontStyle = new Label.LabelStyle(largeFont, Color.WHITE);
        puttFontStyle = new Label.LabelStyle(largeFont, Color.SALMON);
        scoreFontStyle = new Label.LabelStyle(largeFont, Color.WHITE);
        grayFontStyle = new Label.LabelStyle(largeFont, Color.LIGHT_GRAY);
        cardScoreFontStyle = new Label.LabelStyle(largeFont, Color.GOLD);
    }
}
