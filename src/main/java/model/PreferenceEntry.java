/*
 * Immutable key and long value, one row of PreferenceStoreImpl.
 */
package model;

public final class PreferenceEntry {
    public final String key;
    public final Long value;

    public PreferenceEntry(String key, long value) {
        this.key = key;
        this.value = value;
    }
}
