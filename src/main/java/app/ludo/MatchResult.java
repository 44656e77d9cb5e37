package app.ludo;

/**
 * One finished match row, kept as the strings received; watch is the link to its video.
 */
public final class MatchResult {
    /**
     * Fields are shown as received; watch is parsed only when tapped.
     */
    public String matchName, time, prizePool, entryFee, type, map, watch;
}
