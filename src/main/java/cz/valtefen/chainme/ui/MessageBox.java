/*
 * Shows a skinned confirm dialog with a message line above two equal-sized buttons; callers attach
 * listeners to the public buttons, and one box can be reused by calling changeLabels.
 */
package cz.valtefen.chainme.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import cz.valtefen.chainme.ChainMe;

public class MessageBox extends Dialog {
    public TextButton okButton;
    public TextButton cancelButton;
    public Label messageLabel;

    public MessageBox(String title, String label) {
        // The skin comes from the global assets, so they must be loaded before any box is built.
        super(title, ChainMe.assets.skin);
        buildUI(title, label);
    }

    private void buildUI(String title, String label) {
        okButton = new TextButton("YES", ChainMe.assets.skin);
        cancelButton = new TextButton("Cancel", ChainMe.assets.skin);
        messageLabel = new Label(label, ChainMe.assets.skin);

        Table table = new Table(ChainMe.assets.skin);
        // The message spans both button columns, and row() puts the two buttons on a second row
        // beneath it.
        table.add(messageLabel).colspan(2).row();
        table.add(okButton).size(250, 120).pad(30);
        table.add(cancelButton).size(250, 120).pad(30);

        table.pack();

        // Fixed position and size in stage units, set regardless of the packed table's size.
        setBounds(100, 400, 600, 300);
        add(table);
    }

    public void changeLabels(String title, String label) {
        getTitleLabel().setText(title);
        messageLabel.setText(label);
    }
}
