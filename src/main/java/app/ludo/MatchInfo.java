package app.ludo;

/**
 * One upcoming match row, kept as the strings received.
 */
public final class MatchInfo {
    /**
     * Counts such as playerNeed and playerJoin stay strings; nothing here parses them.
     */
    public String matchName, time, prizePool, entryFee, type, map, playerNeed, playerJoin, romId;
}
