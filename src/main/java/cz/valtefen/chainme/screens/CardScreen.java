/*
 * Shows saved score cards in one of two modes fixed by the constructor. List mode lists cards
 * newest first, fifty at a time with a "Load more cards" button at the end, under a header with
 * game and course counts. Card mode shows one card as a table of par, total, OB and putts per
 * hole, with a game-length footer and a delete button guarded by a confirmation box. buildUI picks
 * the builder for the mode, and createBehaviour wires the delete flow only when buildCardUI has
 * made the message box.
 */
package cz.valtefen.chainme.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import cz.valtefen.chainme.ApplicationController;
import cz.valtefen.chainme.ChainMe;
import cz.valtefen.chainme.discgolf.CardFile;
import cz.valtefen.chainme.discgolf.ScoreCard;
import cz.valtefen.chainme.ui.MessageBox;
import cz.valtefen.chainme.ui.ScoreCardCell;

public class CardScreen extends DefaultScreen {

	/**
	 * Number of list cells added so far; each loadCards call resumes from the card just before the
	 * oldest one shown.
	 */
	private int cardsLoaded = 0;
	
	TextButton loadMore, delete;
	Table cardList;
	Table scoreTable;
	
	/** ScrollPane is created anew whenever the list or card UI is built */
	ScrollPane scrollPane;
	Mode mode = Mode.List;
	MessageBox messageBox;
	String topInfo = "";
	/**
	 * In Card mode this is the shown card; in List mode loadCards reuses it as a loop variable and
	 * clears it afterwards.
	 */
	ScoreCard card;
	
	public static final int VISIBLE_CARDS = 50; 

	enum Mode {
		List,
		Card
	}
	
	public CardScreen(ApplicationController controller) {
		super(controller);
		mode = Mode.List;
	}

	public CardScreen(ApplicationController controller, ScoreCard card) {
		super(controller);
		mode = Mode.Card;
		this.card = card;
	}

	@Override
	protected void buildUI() {
		setBackground(ChainMe.assets.background);
		switch(mode) {
		case Card:
			buildCardUI();		
			break;
		case List:
			buildListUI();		
			break;
		}
	}
	
	protected void loadCards() {
		Array<ScoreCard> cards = controller.getCardFile().scoreCards;
		int loadLimit = 0;
		if (mode == Mode.List) {
			// Walks backwards from the newest unshown card; with 120 cards, successive calls cover
			// indices 119 to 70, then 69 to 20, then 19 to 0.
			for (int i = cards.size-1 - cardsLoaded; i >= 0 ; --i) {
				card = cards.get(i);
				ScoreCardCell cell = new ScoreCardCell(skin, card, controller);
				cardList.add(cell).row();
				++cardsLoaded;
				++loadLimit;
				// i > 0 means older cards remain, so a file of exactly 50 cards gets no button.
				if (loadLimit >= VISIBLE_CARDS && i > 0) {
					loadMore = new TextButton("Load more cards", skin);
					cardList.add(loadMore).size(700, 100).row();
					loadMore.addListener(new ClickListener() {
						@Override
						public void clicked(InputEvent event, float x, float y) {
							// The button and its table cell, which is the last one, are removed
							// before the next page is appended, so new cells follow the previous
							// ones directly.
							if (loadMore != null) {
								loadMore.remove();
								loadMore = null;
								//Remove troublemaker
								cardList.getCells().pop();
							}
							loadCards();
						}
					});
					break;
				}
			}
			card = null;
			// Recolors every cell on each call, so the stripes keep alternating across pages.
			alternatingColors();
		} else {
			Gdx.app.log("ChainMe", "[WARN] loadCards() called in mode other than LIST... This is weird!");
		}
	}
	
	private void buildListUI() {
		cardList = new Table(skin);
		scrollPane = new ScrollPane(cardList);
		loadCards();
		cardList.top();
		cardList.pack();
		//Games count / courses count
		refreshInfo();
		Label header = new Label(topInfo, ChainMe.assets.styles.grayFontStyle);
		header.setFontScale(0.75f);
		rootTable.add(header).row();
		rootTable.add(scrollPane).size(800, 1060).fillY().expandY().pad(80).align(Align.top);
	}

	public void refreshInfo() {
		CardFile cardFile = controller.getCardFile();
		topInfo = "[ORANGE]" + cardFile.scoreCards.size + "[] games on [LIME]" + cardFile.getCoursesNumber() + "[] courses";
	}

	private void buildCardUI() {
		scoreTable = new Table(skin);
		scrollPane = new ScrollPane(scoreTable);
		scrollPane.setFadeScrollBars(true);
		scrollPane.setScrollBarPositions(false, true);
		ScoreCardCell header = new ScoreCardCell(skin, card, controller);
		// Drops the listeners the cell registered, so the header does not react to clicks.
		header.getListeners().clear();
		rootTable.add(header);
		rootTable.row();
		
		scoreTable.add(new Label("#", ChainMe.assets.styles.largeFontStyle)).pad(8);
		scoreTable.add(new Label("par", ChainMe.assets.styles.largeFontStyle)).pad(8);
		scoreTable.add(new Label("score", ChainMe.assets.styles.largeFontStyle)).pad(8);
		scoreTable.add(new Label("OB", ChainMe.assets.styles.largeFontStyle)).pad(8);
		scoreTable.add(new Label("putt", ChainMe.assets.styles.largeFontStyle)).pad(8);
		scoreTable.row();
		
		scoreTable.setBackground(new TextureRegionDrawable(skin.getRegion(ChainMe.assets.white_drawable)).tint(ChainMe.assets.colors.rowColor));
		for (int i = 0; i < card.course.getHoles(); ++i) {
			// Zero OB or putt counts are shown as "-".
			String ob = (card.getOBForHole(i) > 0) ? String.valueOf(card.getOBForHole(i)) : "-";
			String putt = (card.getPuttForHole(i) > 0) ? String.valueOf(card.getPuttForHole(i)) : "-";
			// Holes are displayed numbered from 1.
			scoreTable.add(new Label(String.valueOf(i+1), ChainMe.assets.styles.largeFontStyle));
			scoreTable.add(new Label(String.valueOf(card.course.getPar(i)), ChainMe.assets.styles.grayFontStyle));
			// A copied style is used so that setting this label's color leaves the shared large
			// font style untouched.
			Label scoreLabel = new Label(String.valueOf(card.getTotalScoreForHole(i)), new Label.LabelStyle(ChainMe.assets.styles.largeFontStyle));
			scoreLabel.getStyle().fontColor.set(ChainMe.assets.colors.getThrowColor(card.course.getPar(i), card.getTotalScoreForHole(i)));
			scoreTable.add(scoreLabel);
			scoreTable.add(new Label(ob, ChainMe.assets.styles.largeFontStyle));
			scoreTable.add(new Label(putt, ChainMe.assets.styles.puttFontStyle));			
			
			scoreTable.row();
		}
		// Spans all five columns of the table.
		scoreTable.add(new Label("Game length: " + card.getGameLength(), skin)).colspan(5);
		delete = new TextButton("Delete!", skin);
		rootTable.add(scrollPane).size(700, 800).pad(40).align(Align.top).row();
		// The message box below is built even when deletion is not allowed, so createBehaviour
		// still attaches its listeners.
		if (controller.chainMe.isDeleteAllowed()) {
			rootTable.add(delete).size(200, 100).padBottom(20).align(Align.left);
		}

		messageBox = new MessageBox("Goldman's dilemma", "Really delete?");
		messageBox.okButton.setText("Delete");
		messageBox.cancelButton.setText("No way");
	}

	@Override
	protected void createBehaviour() {
		
		// messageBox is set only by buildCardUI, so in List mode, where delete is null, nothing is
		// wired.
		if (messageBox != null) {
			delete.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					messageBox.show(stage);
				}
			});
			messageBox.cancelButton.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					messageBox.hide();
				}
			});
			messageBox.okButton.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Removes this exact instance by identity, saves the file, closes the box and
					// returns to the menu.
					controller.getCardFile().scoreCards.removeValue(card, true);
					controller.saveScoreCardToCardFile();
					messageBox.hide();
					controller.showMenuScreen();
				}
			});
		}
	}
	
    /**
     * Only ScoreCardCell children alternate, so the load-more button does not shift the pattern.
     */
    private void alternatingColors() {
    	boolean alt = false;
    	for (Actor actor : cardList.getChildren()) {
    		if (actor instanceof ScoreCardCell) {
    			ScoreCardCell cell = (ScoreCardCell)actor;
    			cell.setBackground(alt);
    			alt = !alt;
			}
		}
    }
    
}
