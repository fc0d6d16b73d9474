package nl.fentaro.syntess.chat;

/**
 * Holds only one constant, the request code ChattyActivity picks an image with, and declares no methods.
 */
public final class ChattyActivityKt {
    /** Request code for selecting an image. */
    static final int RC_SELECT_IMAGE = 2;
}
