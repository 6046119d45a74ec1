/*
 * Shows and edits the current scorecard one hole at a time, keeping the zero-based currentHole as
 * the only cursor into it. Button listeners change the score, putt or out-of-bounds count for that
 * hole through the controller, then call update, which rebuilds every label from the scorecard and
 * the course statistics. Moving past the last hole opens a confirmation dialog whose OK button
 * finishes the card, stores it in the card file and returns to the menu. saveDialog is created in
 * buildUI and createBehaviour attaches listeners to it, so buildUI has to run first; dispose
 * persists the card unless the save path cleared dirty.
 */
package cz.valtefen.chainme.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import cz.valtefen.chainme.ApplicationController;
import cz.valtefen.chainme.ChainMe;
import cz.valtefen.chainme.discgolf.Statistics;
import cz.valtefen.chainme.ui.MessageBox;

public class ScoreScreen extends DefaultScreen
{
	/**
	 * Layout sizes for the table cells: PLUS_W and PLUS_H size the score buttons, NEXT_H the hole
	 * navigation buttons, OB_H the putt and out-of-bounds buttons.
	 */
	public static final float PAD = 20f;
	public static final float OB_H = 100f;
	public static final float OB_PAD = 100f;
	public static final float PLUS_H = 300f;
	public static final float NEXT_H = 200f;
	public static final float PLUS_W = 220f;

	/**
	 * putt is created with the "toggle" style, and its checked state decides whether plus and
	 * minus change putts or strokes.
	 */
	TextButton plusScore, minusScore, nextHole, previousHole, plusOB, minusOB, putt;
	SpriteDrawable nextHoleSprite;

	/**
	 * Zero-based hole index, so holeLabel shows it plus one and the last hole is course.getHoles()
	 * - 1.
	 */
	private int currentHole = 0;
	/**
	 * Stays true until the save dialog is confirmed, and dispose persists the card only while it
	 * is true.
	 */
	boolean dirty = true;
	/**
	 * Fetched once in the constructor by the name of the scorecard's course, so later changes to
	 * the card are not reflected in it.
	 */
	Statistics.CourseResult statistics;
	
	public ScoreScreen(ApplicationController controller)
	{
		super(controller);
		statistics = controller.getResultForCourse(controller.getCurrentScoreCard().course.getName());
	}
	
	SpriteDrawable saveScorecardSprite;

	Label scoreLabel, holeLabel, puttLabel, parNumber, avgScore, totalScore, minmaxScore;

	@Override
	protected void buildUI()
	{
		saveScorecardSprite = ChainMe.assets.createSpriteDrawable("save", Color.BLACK);
		nextHoleSprite = ChainMe.assets.createSpriteDrawable("next", Color.BLACK);
		
		plusScore = createImageButton(ChainMe.assets.translation.plusPar, ChainMe.assets.createSpriteDrawable("plus", Color.FIREBRICK));
		minusScore = createImageButton(ChainMe.assets.translation.minusPar, ChainMe.assets.createSpriteDrawable("minus", Color.ROYAL));
		nextHole = createImageButton(ChainMe.assets.translation.nextHole, nextHoleSprite);
		previousHole = createImageButton(ChainMe.assets.translation.prevHole, ChainMe.assets.createSpriteDrawable("prev", Color.LIGHT_GRAY));
		
		plusOB = createImageButton(ChainMe.assets.translation.plusOB, ChainMe.assets.createSpriteDrawable("plus_ob", Color.RED));
		minusOB = createImageButton(ChainMe.assets.translation.minusOB, ChainMe.assets.createSpriteDrawable("minus_ob", Color.SLATE));
		putt = createImageButton(ChainMe.assets.translation.putt, ChainMe.assets.createSpriteDrawable("putt", Color.SCARLET), "toggle");


		// scoreLabel gets a new LabelStyle built from largeFontStyle rather than that style object
		// itself, because update recolors this label through getStyle().
		scoreLabel = new Label("", new Label.LabelStyle(ChainMe.assets.styles.largeFontStyle));
		holeLabel = new Label("", ChainMe.assets.styles.largeFontStyle);
		puttLabel = new Label("", ChainMe.assets.styles.puttFontStyle);
		parNumber = new Label("", skin);
		avgScore = new Label("", skin);
		minmaxScore = new Label("", skin);
		totalScore = new Label("", ChainMe.assets.styles.largeFontStyle);
		
		scoreLabel.setFontScale(1.5f);
		puttLabel.setFontScale(0.5f);
		avgScore.setFontScale(1.2f);
	
		Table infoTable = new Table(skin);
		
		infoTable.add(totalScore).align(Align.left).row();
		infoTable.add(parNumber).align(Align.left).row();
		infoTable.add(avgScore).align(Align.left).row();
		infoTable.add(minmaxScore).align(Align.left).row();
		infoTable.setBackground(new TextureRegionDrawable(skin.getRegion(ChainMe.assets.white_drawable)).tint(ChainMe.assets.colors.veryDarkGray));
		
		Table scoreTable = new Table(skin);
		scoreTable.add(scoreLabel).expand();
		scoreTable.row();
		scoreTable.add(puttLabel);
		
		// Four rows: minus, score and plus; the info table across all three columns; putt toggle,
		// an empty cell and the OB buttons; then previous, hole number and next.
		rootTable.add(minusScore).width(PLUS_W).height(PLUS_H).pad(PAD);
		rootTable.add(scoreTable).expandX().expandY();
		rootTable.add(plusScore).width(PLUS_W).height(PLUS_H).pad(PAD);
		rootTable.row();

		rootTable.add(infoTable).colspan(3).expand().fill();
		rootTable.row();

		rootTable.add(putt).height(OB_H).padBottom(OB_PAD);
		// The empty table fills the middle column so that obButtons lands in the third column,
		// under plusScore.
		rootTable.add(new Table());
		
		Table obButtons = new Table();
		obButtons.add(plusOB).height(OB_H).padRight(10f).row();
		obButtons.add(minusOB).height(OB_H);
		
		rootTable.add(obButtons);
		rootTable.row();
		
		rootTable.add(previousHole).width(PLUS_W).height(NEXT_H).pad(PAD);
		rootTable.add(holeLabel);
		rootTable.add(nextHole).width(PLUS_W).height(NEXT_H).pad(PAD);
		
		// Shown by nextHole on the last hole; its buttons get listeners in createBehaviour.
		saveDialog = new MessageBox("Are you sure?", "Save this game.");
	}
	
	@Override
	public void update()
	{
		int holeScore = controller.getCurrentScoreCard().getTotalScoreForHole(currentHole);
		int holePar = controller.getCurrentScoreCard().course.getPar(currentHole);
		int holeOB = controller.getCurrentScoreCard().getOBForHole(currentHole);
		String totalScoreString = controller.getCurrentScoreCard().getDifferenceFromPar();
		int puttNumber = controller.getCurrentScoreCard().getPuttForHole(currentHole);
		
		// Each out-of-bounds throw adds one apostrophe after the score, so a score of 4 with 2 OBs
		// reads "4''".
		String OBstring = "";
		
		for (int i = 0; i < holeOB; i++)
		{
			OBstring += "'";
		}
		
		scoreLabel.setText(holeScore+OBstring);
		holeLabel.setText("#"+(this.currentHole+1));

		// The putt count is shown in parentheses only when at least one putt is recorded; 0 leaves
		// the label empty.
		if (puttNumber > 0)
		{
			puttLabel.setText("("+puttNumber+")");
		}
		else
		{
			puttLabel.setText("");
		}
		
		// The color is chosen from par and score, and it is written into the label's style color.
		scoreLabel.getStyle().fontColor.set(ChainMe.assets.colors.getThrowColor(holePar, holeScore));

		totalScore.setText(ChainMe.assets.translation.totalScore + totalScoreString);
		parNumber.setText(ChainMe.assets.translation.parNumber + holePar);
		// The average line carries the [SKY] and [GOLD] color tags around the two averages, each
		// closed by [].
		avgScore.setText(ChainMe.assets.translation.avgScore+"[SKY]"+statistics.getAvgForHole(currentHole)+"[] ([GOLD]"+statistics.getAvgGameForHole(currentHole, controller.getCurrentScoreCard().course)+"[])");
		minmaxScore.setText(ChainMe.assets.translation.minmaxScore+statistics.getMinMaxForHole(currentHole));
		
		// The image is taken as the button's first child, which createImageButton is expected to
		// supply.
		Image nextHoleImage = (Image) nextHole.getChildren().first();
	
		// On the last hole the next button shows the save icon: with 18 holes, currentHole 17
		// gives 17 + 1 == 18.
		if ((this.currentHole+1) == controller.getCurrentScoreCard().course.getHoles())
		{
			nextHoleImage.setDrawable(saveScorecardSprite);
		}
		else
		{
			nextHoleImage.setDrawable(nextHoleSprite);
		}
	}
	
	/**
	 * Adds count to the stored score for the current hole and refreshes the labels only when the
	 * change is accepted.
	 */
	public void updateScore(int count)
	{
		int newValue = controller.getCurrentScoreCard().getScoreForHole(currentHole) + count;
		
		// Results of 0 or less are dropped without a call to update, so minus on a score of 1 does
		// nothing and the score cannot go below 1.
		if (newValue > 0)
		{
			controller.getCurrentScoreCard().setScoreForHole(currentHole, newValue);
			update();
		}
	}
	
	/**
	 * Putts must stay between 0 and the hole's total score; with a total of 3 and 3 putts, a
	 * further +1 gives 4 and is ignored.
	 */
	public void updatePutt(int count)
	{
		int newValue = controller.getCurrentScoreCard().getPuttForHole(currentHole) + count;
		int totalScoreValue = controller.getCurrentScoreCard().getTotalScoreForHole(currentHole);
		
		if (newValue >= 0 && newValue <= totalScoreValue)
		{
			controller.getCurrentScoreCard().setPuttForHole(currentHole, newValue);
			update();
		}
	}
	
	/**
	 * Out-of-bounds count is kept at 0 or above; minus at 0 is ignored.
	 */
	public void updateOB(int count)
	{
		int newValue = controller.getCurrentScoreCard().getOBForHole(currentHole) + count;
		
		if (newValue >= 0)
		{
			controller.getCurrentScoreCard().setOBForHole(currentHole, newValue);
			update();
		}
	}
	
	MessageBox saveDialog;
	
	/**
	 * Before the last hole this advances and persists the card; on the last hole it opens the save
	 * dialog instead and leaves currentHole unchanged.
	 */
	public void nextHole()
	{
		if (currentHole < controller.getCurrentScoreCard().course.getHoles()-1)
		{
			currentHole++;
			controller.persistScoreCard(controller.getCurrentScoreCard());
		}
		else
		{
			saveDialog.show(stage);
		}
		
		update();
	}
	
	/**
	 * At hole 0 nothing moves, but the labels are still refreshed.
	 */
	public void previousHole()
	{
		if (currentHole > 0)
		{
			currentHole--;
		}
		
		update();
	}

	@Override
	protected void createBehaviour()
	{
		// With the putt toggle checked, plus and minus edit putts; otherwise they edit strokes.
		plusScore.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				if (putt.isChecked()) updatePutt(1);
				else updateScore(1);
			}
		});
		
		minusScore.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				if (putt.isChecked()) updatePutt(-1);
				else updateScore(-1);
			}
		});
		
		nextHole.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				nextHole();
				// Unchecking the toggle after each hole change makes every hole start in stroke
				// mode.
				putt.setChecked(false);
			}
		});
		
		previousHole.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				previousHole();
				putt.setChecked(false);
			}
		});
		
		plusOB.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				updateOB(1);
			}
		});
		
		minusOB.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				updateOB(-1);
			}
		});
		
		// Cancel only hides the dialog, so the player stays on the last hole with the card still
		// dirty.
		saveDialog.cancelButton.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				saveDialog.hide();
			}
		});
		
		// Order matters here: the card is finished and added to the card file before the file is
		// saved, and the persisted copy is reset only after that save.
		saveDialog.okButton.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				dirty = false; //reset dirty flag so that dispose does not persist the finished game again
				controller.getCurrentScoreCard().finish();
				controller.getCardFile().scoreCards.add(controller.getCurrentScoreCard());
				controller.saveScoreCardToCardFile();
				controller.resetPersistedScoreCard();
				controller.showMenuScreen();
			}
		});
	}
	
	@Override
	public void dispose()
	{
		super.dispose();
		
		// Covers leaving the screen without confirming the save dialog, so an unfinished game is
		// kept.
		if (dirty)
		{
			controller.persistScoreCard(controller.getCurrentScoreCard());
			Gdx.app.log("ChainMe", "[INFO] ScoreScreen being disposed -- persisting current game");
		}
	}
}
