package cz.valtefen.chainme.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

import cz.valtefen.chainme.ChainMe;
import cz.valtefen.chainme.discgolf.CardFile;
import cz.valtefen.chainme.utils.Shareable;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Desktop platform: shares text through the system clipboard and receives the card file whose
 * path is the first argument.
 */
public class DesktopLauncher implements Shareable {

	private CardFile receivedCard;

	public static void main(String[] args) throws IOException {
		DesktopLauncher launcher = new DesktopLauncher();
		if (args.length > 0) {
			launcher.receiveText(new String(Files.readAllBytes(Paths.get(args[0])), "UTF-8"));
		}

		ChainMe chainMe = new ChainMe();
		chainMe.getController().setShareableProvider(launcher);

		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		// 2:3, the shape of the screens' 800x1200 stage
		config.width = 480;
		config.height = 720;
		// The app plays no sound, and a machine with no sound device would log an error.
		LwjglApplicationConfiguration.disableAudio = true;
		new LwjglApplication(chainMe, config);
	}

	@Override
	public void shareText(String text) {
		Gdx.app.getClipboard().setContents(text);
	}

	@Override
	public void receiveText(String text) {
		receivedCard = CardFile.fromJson(text);
	}

	@Override
	public CardFile getReceivedCard() {
		return receivedCard;
	}
}
