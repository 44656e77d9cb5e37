package app.deposit;

// Encrypted balances of a transfer, read by TransferRequest.
public final class TransferAmounts {
    /**
     * Static, so one value is shared app-wide and each write replaces the last.
     */
    public static String encryptedBalance;
    public static String encryptedCredit;
}
