package util;

/**
 * Lock for taking alarm ids; only its class object is used.
 */
public final class IdAllocator {
    /**
     * Private so that no instance is made; only IdAllocator.class serves as the lock.
     */
    private IdAllocator() {
    }
}
