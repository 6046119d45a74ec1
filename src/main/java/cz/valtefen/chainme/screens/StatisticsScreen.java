/*
 * Screen that passes the controller to DefaultScreen and adds no widgets or listeners.
 */
package cz.valtefen.chainme.screens;

import cz.valtefen.chainme.ApplicationController;

public class StatisticsScreen extends DefaultScreen
{

	public StatisticsScreen(ApplicationController controller)
	{
		super(controller);
	}

	@Override
	protected void buildUI()
	{
	}

	@Override
	protected void createBehaviour()
	{
		
	}

}
