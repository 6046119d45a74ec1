/*
 * Settings screen with four buttons and a course label, all backed by controller state. Name
 * changes go through a text input dialog and are saved with the settings. Course changes cycle
 * through a fixed list built in the constructor. Delete permission is toggled and export is
 * delegated to the controller. Every action except export ends with update, which rewrites the
 * course label and the name and delete button texts from the controller.
 */
package cz.valtefen.chainme.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import cz.valtefen.chainme.ApplicationController;
import cz.valtefen.chainme.ChainMe;
import cz.valtefen.chainme.discgolf.Course;

public class SettingsScreen extends DefaultScreen
{
	TextButton changeName, changeCourse, allowDelete, exportButton;
	Label currentCourse;
	
	/**
	 * Fixed course list; each entry pairs a display name with one of the layout constants from
	 * Course.
	 */
	Course[] courses;
	/**
	 * Index of the course that the next click applies, not of the course in use.
	 */
	int selectedCourse = 0;
	
	public SettingsScreen(ApplicationController controller)
	{
		super(controller);
		
		courses = new Course[]{	new Course("[CZ][Ostrava] Avion", Course.DEFAULT_COURSE),
								new Course("[CZ][Ostrava] U Rakety", Course.URAKETY_COURSE),
								new Course("[CZ][Brno] Mikulaskovo namesti", Course.DEFAULT_COURSE),
								new Course("[CZ][Brno] Milenova", Course.DEFAULT_COURSE),
								new Course("[CZ][Brno] Stred", Course.DEFAULT_COURSE),
								new Course("[CZ][Moravsky Krumlov]", Course.KRUMLOV_COURSE),
								new Course("[CZ][Vyskov]", Course.VYSKOV_COURSE),
								new Course("[CZ][Jakartovice]", Course.DEFAULT_COURSE)};
		
		setBackground(ChainMe.assets.background);
	}

	@Override
	protected void buildUI()
	{
		
		changeName = new TextButton(ChainMe.assets.translation.changeName, skin);
		changeCourse = new TextButton(ChainMe.assets.translation.changeCourse, skin);
		// The delete text is also built here so the button shows the allowed or disabled state
		// before update first runs.
		allowDelete = new TextButton(ChainMe.assets.translation.delete+" ["+(controller.chainMe.isDeleteAllowed() ? ChainMe.assets.translation.allowed : ChainMe.assets.translation.disabled)+"]" , skin);
		currentCourse = new Label("current course", skin);
		exportButton = new TextButton("EXPORT!", skin);
	
		rootTable.add(changeName).size(500, 100).pad(20f).row();
		rootTable.add(currentCourse).row();
		rootTable.add(changeCourse).size(500, 100).pad(20f).row();
		rootTable.add(allowDelete).size(500, 100).pad(20f).row();
		rootTable.add(exportButton).size(500, 100).pad(20f).row();
	}
	
	@Override
	public void update()
	{
		currentCourse.setText(controller.getCurrentCourse().getName());
		changeName.setText(ChainMe.assets.translation.changeName+" ["+controller.player.getName()+"]");
		allowDelete.setText(ChainMe.assets.translation.delete+" ["+(controller.chainMe.isDeleteAllowed() ? ChainMe.assets.translation.allowed : ChainMe.assets.translation.disabled)+"]");
	}

	@Override
	protected void createBehaviour()
	{
		changeName.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				// The platform text input dialog is prefilled with the current player name; input
				// replaces the player, saves the settings and refreshes the labels, while cancel
				// changes nothing.
				Gdx.input.getTextInput(new Input.TextInputListener()
				{
					@Override
					public void input(String text)
					{
						controller.createPlayer(text);
						controller.saveSettings();
						update();
					}
		
					@Override
					public void canceled() {}
					}, ChainMe.assets.translation.enterName, controller.player.getName(), ChainMe.assets.translation.hintName);
					}
		});
		
		changeCourse.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				// The course at selectedCourse is applied first, then the index advances, so the
				// first click picks index 0, and after index 7 of the 8 courses the modulo wraps
				// back to 0.
				controller.setCurrentCourse(courses[selectedCourse]);
				selectedCourse = (selectedCourse + 1) % courses.length;
				update();
			}
		});
		
		allowDelete.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				// The toggled state is read back from the controller in update, which rewrites the
				// delete button's label.
				controller.toggleDeleteAllowed();
				update();
				
			}
		});
		
		exportButton.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				controller.exportCardFile();
			}
		});
	}
	

}
