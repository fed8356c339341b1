/*
 * Inflates and binds the fragment_login_password layout, a LinearLayout holding email and password
 * fields and a next button. inflate builds the view tree and hands its root to bind. bind looks up
 * the three ids in order and throws a NullPointerException naming the first absent one. Only after
 * all three are found is the root cast and the binding returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.rendarel.android.R;

public final class LoginPasswordBinding implements ViewBinding {
	@NonNull
	public final LinearLayout rootView;

	@NonNull
	public final MaterialButton btnPasswordNext;

	@NonNull
	public final EditText etLoginEmail;

	@NonNull
	public final EditText etLoginPassword;

	public LoginPasswordBinding(@NonNull LinearLayout rootView,
			@NonNull MaterialButton btnPasswordNext, @NonNull EditText etLoginEmail,
			@NonNull EditText etLoginPassword) {
		this.rootView = rootView;
		this.btnPasswordNext = btnPasswordNext;
		this.etLoginEmail = etLoginEmail;
		this.etLoginPassword = etLoginPassword;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static LoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// attachToParent false makes inflate return the layout's root rather than parent, so bind
		// receives the right view, while parent still supplies the root's layout params. If
		// attachToParent is true, parent must be non-null, because addView is then called on it.
		View root = inflater.inflate(R.layout.fragment_login_password, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static LoginPasswordBinding bind(@NonNull View rootView) {
		// id tracks the view being looked up so a missing one can be named in the exception.
		int id;
		missingId: {
			id = R.id.btnPasswordNext;
			MaterialButton btnPasswordNext = ViewBindings.findChildViewById(rootView, id);
			if (btnPasswordNext == null) {
				break missingId;
			}

			// Example: if etLoginEmail is absent, the button lookup passes and id is left at
			// R.id.etLoginEmail. The message names that id, and etLoginPassword is never checked.
			id = R.id.etLoginEmail;
			EditText etLoginEmail = ViewBindings.findChildViewById(rootView, id);
			if (etLoginEmail == null) {
				break missingId;
			}

			id = R.id.etLoginPassword;
			EditText etLoginPassword = ViewBindings.findChildViewById(rootView, id);
			if (etLoginPassword == null) {
				break missingId;
			}

			// A root that is not a LinearLayout fails this cast with ClassCastException, which
			// happens only after all three lookups have passed.
			return new LoginPasswordBinding((LinearLayout) rootView, btnPasswordNext, etLoginEmail,
					etLoginPassword);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
