package app.ludo;

/**
 * One leaderboard row; both fields are shown as received strings.
 */
public final class LeaderboardUser {
    /**
     * Both are plain strings; winning is shown as text and never parsed.
     */
    public String name, winning;
}
