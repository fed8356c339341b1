/*
 * Binds the fragment_auction_map layout. inflate builds the view tree, and bind finds the map view
 * and an included dialog section, wrapping that section in an EventDialogBinding. Both lookups
 * must succeed before the root is cast to FrameLayout and the binding is built. The first absent
 * id ends the search with a NullPointerException that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.rendarel.android.R;

public final class AuctionMapBinding implements ViewBinding {
	@NonNull
	public final FrameLayout rootView;

	@NonNull
	public final EventDialogBinding goToEvent;

	@NonNull
	public final MapView googleMapView;

	public AuctionMapBinding(@NonNull FrameLayout rootView, @NonNull EventDialogBinding goToEvent,
			@NonNull MapView googleMapView) {
		this.rootView = rootView;
		this.goToEvent = goToEvent;
		this.googleMapView = googleMapView;
	}

	@Override
	@NonNull
	public FrameLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static AuctionMapBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflating with attachToParent false returns the layout's own root rather than parent, so
		// bind receives the right view, while parent still supplies the root's layout params. When
		// attachToParent is true, parent must not be null, because addView is then called on it.
		View root = inflater.inflate(R.layout.fragment_auction_map, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static AuctionMapBinding bind(@NonNull View rootView) {
		// id tracks the view being looked up so a missing one can be named in the exception.
		int id;
		missingId: {
			id = R.id.goToEventRoot;
			View goToEvent = ViewBindings.findChildViewById(rootView, id);
			if (goToEvent == null) {
				break missingId;
			}
			// The found view goes to EventDialogBinding.bind. That method casts it to
			// ConstraintLayout and looks up five children inside it, all before the map view here
			// is checked.
			EventDialogBinding binding_goToEvent = EventDialogBinding.bind(goToEvent);

			id = R.id.googleMapView;
			MapView googleMapView = ViewBindings.findChildViewById(rootView, id);
			if (googleMapView == null) {
				break missingId;
			}

			// This cast runs only after both lookups pass. A root of another class fails with
			// ClassCastException, not with the missing-view message.
			return new AuctionMapBinding((FrameLayout) rootView, binding_goToEvent, googleMapView);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
