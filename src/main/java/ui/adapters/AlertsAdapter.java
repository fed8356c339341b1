/*
 * Shows alerts in a RecyclerView, either all of them or only those with priority 1, and starts in
 * the priority-only mode. allAlerts holds the source data, filterPriorityAlerts copies matching
 * alerts into priorityAlerts, and shownAlerts points at whichever of the two the list currently
 * draws. The show methods switch that pointer and refresh the list. Each view holder maps an
 * alert's type to an icon and its priority to a checkbox image, and passes row clicks to
 * AlertClickListener.
 */
package ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.click.ClickBinder;
import app.util2.AppUtils;

import com.rendarel.android.R;
import com.rendarel.android.data.models.local.Alert;
import com.rendarel.android.objects.AlertItemsCollection;

@Deprecated
public class AlertsAdapter extends RecyclerView.Adapter<AlertsAdapter.AlertViewHolder> {

    //All alerts
    public AlertItemsCollection allAlerts;
    //Only alerts with priority 1 (shown when the priority filter is on)
    public AlertItemsCollection priorityAlerts = new AlertItemsCollection();
    //The collection the Recycler View shows; points at either allAlerts or priorityAlerts
    public AlertItemsCollection shownAlerts;

    public LayoutInflater inflater;
    public AlertClickListener clickListener;

    /**
     * The filter runs before shownAlerts is set, so the list starts with the priority subset;
     * allAlerts must be non-null because filtering reads its size.
     */
    public AlertsAdapter(AlertItemsCollection collection, Context context, AlertClickListener alertClickListener) {
        allAlerts = collection;
        filterPriorityAlerts();
        shownAlerts = priorityAlerts;
        this.inflater = LayoutInflater.from(context);
        clickListener = alertClickListener;
    }

    /**
     * Rebuilds priorityAlerts in place instead of replacing it, so whenever shownAlerts points at
     * it the shown list changes too. Example: priorities 1, 0, 1 leave two alerts; only exactly 1
     * counts, so a priority of 2 is left out.
     */
    public final void filterPriorityAlerts() {
        priorityAlerts.clear();

        for (int i = 0, len = allAlerts.size(); i < len; i++) {
            Alert a = allAlerts.get(i);

            if (a.getPriority() == 1)
                priorityAlerts.add(a);
        }
    }

    @Override
    public void onBindViewHolder(AlertViewHolder holder, int position) {
        holder.bind(shownAlerts.get(position));
    }

    @Override
    public AlertViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Falls back to the parent's context when no inflater is set, because the field is public
        // and may hold null.
        if (inflater == null)
            inflater = LayoutInflater.from(parent.getContext());
        return AlertViewHolder.create(inflater, parent, clickListener);
    }

    /**
     * Points straight at allAlerts without filtering, so later changes to that collection appear
     * once the adapter is notified.
     */
    public void showAllAlerts() {
        shownAlerts = allAlerts;
        notifyDataSetChanged();
    }

    public void showPriorityAlerts() {
        filterPriorityAlerts();
        shownAlerts = priorityAlerts;
        notifyDataSetChanged();
    }

    /**
     * Refilters without switching modes, so priorityCount stays current even while all alerts are
     * shown.
     */
    public void refreshFilter() {
        filterPriorityAlerts();
        notifyDataSetChanged();
    }

    public int priorityCount() {
        return priorityAlerts.size();
    }

    @Override
    public int getItemCount() {
        return shownAlerts.size();
    }

    @Override
    public long getItemId(int id) {
        // The position itself is returned as the id, so ids follow positions rather than alerts.
        return id;
    }

    public static class AlertViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public Alert alert;
        public TextView title, date;
        public ImageView icon, readState;
        public AlertClickListener listener;
        public LinearLayout container;

        public AlertViewHolder(View v, AlertClickListener l) {
            super(v);

            listener = l;
            container = (LinearLayout) v.findViewById(R.id.ll_alert_item);
            title = (TextView) v.findViewById(R.id.tv_alert_title);
            date = (TextView) v.findViewById(R.id.tv_alert_date);
            icon = (ImageView) v.findViewById(R.id.iv_alert_icon);
            readState = (ImageView) v.findViewById(R.id.iv_alert_read_state);

            ClickBinder.bind(container, this);
        }

        public void bind(Alert alert) {
            this.alert = alert;

            // The mail icon is the default for any message type the switch does not list.
            int resid = R.drawable.ic_mail;

            switch (alert.getMessageType()) {
                case WINNING:
                    resid = R.drawable.ic_winning;
                    break;
                case LOSING:
                    resid = R.drawable.ic_losing;
                    break;
                case PURCHASED:
                    resid = R.drawable.ic_purchased;
                    break;
            }

            icon.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(icon.getContext(), resid));
            // Priority 0 shows the checked box; any other value shows the unchecked one.
            readState.setImageResource(alert.getPriority() == 0 ? R.drawable.green_checkbox_checked : R.drawable.green_checkbox_unchecked);
            title.setText(alert.getBody());
            date.setText(AppUtils.formatRelativeTime(alert.dateInMilliseconds(), itemView.getContext()));
        }

        @Override
        public void onClick(View v) {
            if (listener != null)
                listener.onAlertClick(alert);
        }

        public static AlertViewHolder create(LayoutInflater inflater, ViewGroup parent, AlertClickListener l) {
            return new AlertViewHolder(inflater.inflate(R.layout.alert_item_layout, parent, false), l);
        }
    }

    public interface AlertClickListener {
        void onAlertClick(Alert alert);
    }


    /** The same count, as a property. */
    public int getPriorityCount() {
        return priorityCount();
    }
}
