package callback;

/**
 * The result callback a media manager keeps for the screen that started it.
 */
public interface FeedbackFragmentCallback {
}
