/*
 * A table with package-visible labels and an image for hole statistics, none created or laid out
 * here.
 */
package cz.valtefen.chainme.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class HoleStatsCell extends Table {
    Label average;
    Label obChance;
    Label averagePutt;
    Label bestWorst;
    Image image;
}
