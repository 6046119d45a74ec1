/*
 * Holds the user-interface text as mutable public fields with English defaults, read through
 * Assets.translation. Several button labels default to empty strings. notSelected is typed as
 * CharSequence, while every other field is a String.
 */
package cz.valtefen.chainme;

public class Translation {

	public String newGame = "New Game";
	public String scoreCards = "Score Cards";
	public String statistics = "Statistics";
	public String settings = "Settings";

	public String plusPar = "";
	public String minusPar = "";
	public String plusOB = "";
	public String minusOB = "";
	public String putt = "";
	public String nextHole = "";
	public String prevHole = "";
	public String finishGame = "";
	public String totalScore = "Total: ";
	public String parNumber = "Par: ";
	public String avgScore = "AVG (GAME): ";
	public String minmaxScore = "BEST / WORST: ";

	public String enterName = "Enter your nickname";
	public String hintName = "What is this?";
	public String changeName = "Change Name";

	public String noData = "--- NO DATA ---";
	public String noDataShort = "N/A";

	public String changeCourse = "Change Course";

	public String delete = "Delete";
	public String allowed = "allowed";
	public String disabled = "disabled";

	public CharSequence notSelected = "- course not selected -";
}
