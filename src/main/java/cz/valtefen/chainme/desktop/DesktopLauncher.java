package cz.valtefen.chainme.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

import cz.valtefen.chainme.ChainMe;

public class DesktopLauncher {

	public static void main(String[] args) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		// 2:3, the shape of the screens' 800x1200 stage
		config.width = 480;
		config.height = 720;
		// The app plays no sound, and a machine with no sound device would log an error.
		LwjglApplicationConfiguration.disableAudio = true;
		new LwjglApplication(new ChainMe(), config);
	}
}
