/*
 * Plain holder for a match's display text; every field is a string.
 */
package app.ludo;

public final class MatchDetails {
	public String matchName, time, prizePool, entryFee, type, map;
}
