/*
 * Plain holder for one history row's text; every field is a string.
 */
package app.ludo;

public final class Transaction {
    public String number, date, amount, method, state;
}
