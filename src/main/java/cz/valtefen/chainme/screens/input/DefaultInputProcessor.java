/*
 * Routes key presses for a screen: both the Back and Escape keys call the screen's back method and
 * report the event as consumed, while every other key is left unhandled so later processors still
 * see it.
 */
package cz.valtefen.chainme.screens.input;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;

import cz.valtefen.chainme.screens.DefaultScreen;

/**
 * Handle Back button and possibly other
 */
public class DefaultInputProcessor extends InputAdapter {
    DefaultScreen screen;

    public DefaultInputProcessor(DefaultScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean keyDown(int keycode) {
        boolean handled;
        switch (keycode){
            case Input.Keys.BACK:
            case Input.Keys.ESCAPE:
                screen.back();
                handled = true;
                break;
            default: handled = false;
        }

        return handled;
    }
}
