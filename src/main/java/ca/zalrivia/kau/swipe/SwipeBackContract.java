/*
 * Declares the swipe-back settings that kauSwipeOnCreate's builder block sets on the layout.
 */
package ca.zalrivia.kau.swipe;

/**
 * The settings of swipe-back: a drag that starts within the edge zone at the left slides the page away.
 */
public interface SwipeBackContract {

    /** Width in px of the zone at the left edge where a drag may start. */
    int getEdgeSize();

    /**
     * In px, not dp; the layout starts at 20dp converted to px.
     */
    void setEdgeSize(int edgeSize);

    /** Share of the page width to drag past before release closes it: 1 closes on any drag, 0 never. */
    float getSensitivity();

    /**
     * Read when the finger lifts, so a change made mid-drag applies to that drag's release.
     */
    void setSensitivity(float sensitivity);

    /** The edge zone as a share of the page width; the larger of this and the edge size counts. */
    float getEdgeSizePercent();

    void setEdgeSizePercent(float edgeSizePercent);

    /** Colour shown, fading, where the page has slid away. */
    int getScrimColor();

    /**
     * Setting it redraws the layout at once.
     */
    void setScrimColor(int scrimColor);

    /** Whether the status and navigation bars move with the page; they stay put when false. */
    boolean getTransitionSystemBars();

    void setTransitionSystemBars(boolean transitionSystemBars);
}
