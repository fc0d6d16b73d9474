package nl.fentaro.syntess.chat;

/**
 * Holds only one private constant and declares no methods.
 */
public final class ChattyActivityKt {
    /** Request code for selecting an image. */
    private static final int RC_SELECT_IMAGE = 2;
}
