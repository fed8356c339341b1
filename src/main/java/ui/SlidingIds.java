package ui;

/**
 * View ids used when wrapping an activity's content in the sliding panel.
 */
public final class SlidingIds {

    /**
     * The panel gets contentId and the wrapped content gets containerId.
     */
    public static final int containerId = 2131363155;
    public static final int contentId = 2131363156;

}
