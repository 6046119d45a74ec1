/*
 * Declares methods to share and receive text and to get a received CardFile.
 */
package cz.valtefen.chainme.utils;

import cz.valtefen.chainme.discgolf.CardFile;

public interface Shareable {
    public void shareText(String text);
    public void receiveText(String text);
    public CardFile getReceivedCard();
}
