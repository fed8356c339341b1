// Stand-in for swipe-reveal-layout's ViewBinderHelper (the library is not served): keeps the open
// state of recycled SwipeRevealLayout rows by id, and with setOpenOnlyOne(true) closes the other
// rows when one opens.
package com.chauthai.swipereveallayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ViewBinderHelper {
    private final Set<String> openIds = new HashSet<>();
    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private boolean openOnlyOne;

    public void setOpenOnlyOne(boolean openOnlyOne) { this.openOnlyOne = openOnlyOne; }

    public void bind(final SwipeRevealLayout layout, final String id) {
        layouts.values().remove(layout);
        layouts.put(id, layout);
        layout.stateListener = null;
        if (openIds.contains(id)) layout.open(false); else layout.close(false);
        layout.stateListener = (changed, opened) -> {
            if (!opened) {
                openIds.remove(id);
                return;
            }
            if (openOnlyOne) {
                for (SwipeRevealLayout other : layouts.values()) {
                    if (other != changed) other.close(true);
                }
            }
            openIds.add(id);
        };
    }
}
