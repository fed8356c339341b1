/*
 * Turns a list of help categories into an Epoxy list: a title row per category, a description row
 * only for expanded categories, and an optional header row before them. Categories whose name or
 * description is null are filtered out before any data reaches setData. Tapping a title goes
 * through expandListener. It finds the category's index in the current data, toggles that index in
 * expandedCategories, and calls setData again so buildModels runs with the new state. updateData
 * clears all expansion first, because indices from the old list would point at different
 * categories.
 */
package com.rendarel.android.screens.fragments.help.adapter;

import com.airbnb.epoxy.AutoModel;
import com.airbnb.epoxy.TypedEpoxyController;
import com.rendarel.android.data.models.local.Auction;
import com.rendarel.android.data.models.local.Help;

import collection.SerialManager;
import ui.HelpDescriptionModel;
import app.util.FeatureFlags;

import java.util.List;
import java.util.stream.Collectors;

public class EpoxyHelpController extends TypedEpoxyController<List<Help>> {

    // Expanded state keyed by the position of the category in the current data
    private SerialManager<Help> expandedCategories = new SerialManager<>();
    private EpoxyHelpController.ClickListener clickListener;
    private Auction auction;
    @AutoModel public HeaderHelpModel_ headerHelpModel_;


    public EpoxyHelpController(List<Help> data, Auction auction) {
        this.auction = auction;
        setData(data.stream().filter(item -> item.getName() != null && item.getDescription() != null).collect(Collectors.toList()));
    }

    public interface ExpandListener {
        void onExpandClick(Help item);
    }

    private final ExpandListener expandListener = new ExpandListener() {
        @Override
        public void onExpandClick(Help item) {
            // The lookup compares references, so only the exact Help instance from the current
            // data is found. An equal copy gives -1, and the tap is ignored.
            int pos = getItemIndex(item);
            if (pos != -1) {
                if (expandedCategories.get(pos) != null) {
                    expandedCategories.remove(pos);
                } else {
                    expandedCategories.put(pos, item);
                }
                // Submitting the same list again is what makes buildModels run and pick up the
                // toggled index.
                setData(getCurrentData());
            }
        }
    };

    private int getItemIndex(Help category) {
        List<Help> categories = getCurrentData();
        if (categories != null) {
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i) == category) return i;
            }
        }
        return -1;
    }

    public void updateData(List<Help> data) {
        expandedCategories.clear();
        setData(data.stream().filter(item -> item.getName() != null && item.getDescription() != null).collect(Collectors.toList()));
    }

    @Override
    public void buildModels(List<Help> data) {
        // The if has no braces, so it guards only the header line. The header is added only when
        // the flag is off, and the category rows below are built either way.
        if(!FeatureFlags.isEnabled())
        headerHelpModel_.setClickListener(clickListener).setAuction(auction).addTo(this);
        for (int i = 0; i < data.size(); i++) {
            Help category = data.get(i);
            new HelpTitleModel()
                    .setTitle(category.getName())
                    .setExpandListener(expandListener)
                    .setItem(category)
                    .setExpanded(expandedCategories.get(i) != null)
                    .addTo(this);
            new HelpDescriptionModel()
                    .setDescription(category.getDescription())
                    .setItem(category)
                    .addIf(expandedCategories.get(i) != null, this);
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onClick();
    }
}
