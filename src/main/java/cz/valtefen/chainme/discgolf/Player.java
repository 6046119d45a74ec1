/*
 * Holds a player's name; the empty constructor lets Json build one.
 */
package cz.valtefen.chainme.discgolf;

public class Player {
	private String name;

	public Player() {
		//needed for Json
	}

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
