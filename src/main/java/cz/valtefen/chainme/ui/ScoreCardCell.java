/*
 * Builds one clickable row of the score card list, with the course name across the top and, below
 * it, the play date, the score relative to par and an arrow comparing the card with the average on
 * that course. The arrow's direction and colour are chosen once in the constructor from the
 * controller's course statistics. A click asks the controller to show the full card. setBackground
 * tints a white skin region so that callers can alternate row colours.
 */
package cz.valtefen.chainme.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import cz.valtefen.chainme.ApplicationController;
import cz.valtefen.chainme.ChainMe;
import cz.valtefen.chainme.discgolf.ScoreCard;
import cz.valtefen.chainme.discgolf.Statistics;

public class ScoreCardCell extends Table {

    /**
     * Square size, in stage units, of the arrow image.
     */
    public static final float ARROW_SIZE = 48;
    ApplicationController controller;
    ScoreCard scoreCard;

    Label courseName;
    Label date;
    Label scoreTotal;
    Image avgImage;

    public ScoreCardCell(Skin skin, ScoreCard card, ApplicationController controller) {
        super(skin);
        this.controller = controller;
        scoreCard = card;

        courseName = new Label(card.course.getName(), skin);
        date = new Label(card.getDatePlayed(), skin);
        // The score label takes the card-score style at creation, while the course name gets the
        // large style only after it is built.
        scoreTotal = new Label(card.getDifferenceFromPar(), ChainMe.assets.styles.cardScoreFontStyle);

        courseName.setStyle(ChainMe.assets.styles.largeFontStyle);
        courseName.setFontScale(0.8f);
        courseName.setEllipsis(true);
        scoreTotal.setFontScale(0.66f);


        // Statistics are looked up by course name, so courses that share a name share one average.
        Statistics.CourseResult statistics = controller.getResultForCourse(card.course.getName());
        SpriteDrawable spriteD = ChainMe.assets.createSpriteDrawable("arrowup");
        spriteD.getSprite().setColor(ChainMe.assets.colors.bogeyColor);
        // Value taken at the last hole index (holes minus one), used below as an offset from the
        // course total.
        float avgScore = statistics.getAvgGameForHoleValue(card.course.getHoles() - 1, card.course);
        // arrow points down when the card is at or below the average score
        if (card.getTotalScore() <= card.course.getTotalScore() + avgScore) {
            // Example: a course total of 54 and an offset of 3 give 57; a card total of 56 flips
            // the arrow down and turns it birdie-coloured, while 58 keeps the bogey-coloured arrow
            // pointing up.
            spriteD.getSprite().flip(false, true);
            spriteD.getSprite().setColor(ChainMe.assets.colors.birdieColor);
        }
        avgImage = new Image(spriteD);


        buildUI();
        createBehaviour();
    }

    private void createBehaviour() {
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                controller.showScoreCardScreen(scoreCard);
            }
        });
    }

    private void buildUI() {
        // The name spans all three columns of the row beneath it; prefWidth with ellipsis cuts
        // long names short instead of widening the row.
        add(courseName).colspan(3).expandX().padTop(20).padLeft(15).prefWidth(780).row();
        // expandX on the date pushes the score and the arrow toward the right edge.
        add(date).pad(20).expandX().align(Align.left);

        add(scoreTotal).padBottom(20).padRight(10);
        add(avgImage).padRight(20).size(ARROW_SIZE);

        pack();
        // The table itself must be touchable for the click listener to receive taps anywhere on
        // the row.
        this.setTouchable(Touchable.enabled);
    }

    public void setBackground(boolean isAlt) {
        Color color = isAlt ? ChainMe.assets.colors.altRowColor : ChainMe.assets.colors.rowColor;
        // Each call builds a new tinted drawable from the skin's white region; isAlt picks the
        // alternate row colour.
        super.setBackground(new TextureRegionDrawable(this.getSkin().getRegion(ChainMe.assets.white_drawable)).tint(color));
    }
}
