package state;

/**
 * Factory for StateValue fields.
 */
public final class StateValues {
    private StateValues() {
    }

    /**
     * Each call makes a new subject that starts with no observers.
     */
    public static <T> StateValue<T> create() {
        return new StateValue<>();
    }
}
