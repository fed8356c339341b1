/*
 * Shows a contact form and an about section. setupForm, run from onActivityCreated, attaches
 * validators to the name, phone and email fields, fills those fields from the saved user and, when
 * an auction is open, prefills the comments with a summary kept in auctionSummary. Each watcher
 * sets one validity flag and then refreshes the submit button, so the button is enabled only while
 * all three flags are true. Sending compares the comments with auctionSummary, so an untouched
 * prefill counts as empty.
 */
package app.contact

import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.base.BaseFragment
import app.binding.AboutBinding
import app.click.progressClicks
import me.saket.bettermovementmethod.BetterLinkMovementMethod
import app.util2.AppUtils
import app.util2.SessionPrefs
import com.rendarel.android.R
import com.rendarel.android.objects.NetworkUser
import com.rendarel.android.screens.WebPageActivity
import app.util2.AnalyticsTracker

class AboutContactFragment : BaseFragment<ContactViewModel,AboutBinding>(ContactViewModel::class) {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> AboutBinding get() = AboutBinding::inflate

    // Comments left empty or equal to the prefilled auction summary are treated as missing.
    private fun sendContactMessage() {
        val binding = viewBinding
        // Both sides are trimmed of leading and trailing characters up to space. A summary left as
        // is, or with only a trailing space added, still matches and shows the empty-comment
        // dialog. A null auctionSummary never matches, so only the empty check applies.
        if ((!TextUtils.isEmpty(binding.comments.text.toString().trim { it <= ' ' })) && (binding.comments.text.toString().trim { it <= ' ' } != auctionSummary ?.trim { it <= ' ' })) {
            // Without a network, nothing is dispatched and no dialog is shown.
            if (AppUtils.isNetworkAvailable(activity)) {
                val name = binding.name.text.toString().trim { it <= ' ' }
                val email = binding.email.text.toString().trim { it <= ' ' }
                val cellNumber = binding.phone.text.toString().trim { it <= ' ' }
                val organizationName = binding.organization.text.toString().trim { it <= ' ' }
                val comments = binding.comments.text.toString().trim { it <= ' ' }

                val viewModel = viewModel
                viewModel.sendMessage(
                    name,
                    email,
                    cellNumber,
                    organizationName,
                    comments
                )
            }
        } else {
            AppUtils.showMessageDialog(
                context,
                "",
                resources.getString(R.string.contact_us_empty_comment),
                null
            )
        }
    }

    private fun setupForm() {
        // Runs before any watcher is attached, while all flags are still false, so the button
        // starts disabled.
        refreshSendButton()
        val user: NetworkUser = SessionPrefs.loadUser()
        val binding = viewBinding
        // Watchers are attached before the fields are filled below, so the loaded user values go
        // through the same checks and can enable the button at once.
        binding.name.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
                setNameValid(!TextUtils.isEmpty(charSequence))
                onFieldChanged()
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        binding.phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
                // The empty check runs first, so the !! is reached only with non-empty text; the
                // phone counts as valid when the whole text matches Android's PHONE pattern.
                setPhoneValid(!TextUtils.isEmpty(charSequence) && Patterns.PHONE.matcher(charSequence!!).matches())
                onFieldChanged()
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        binding.email.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
                setEmailValid(!TextUtils.isEmpty(charSequence) && Patterns.EMAIL_ADDRESS.matcher(charSequence!!).matches())
                onFieldChanged()
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        binding.name.setText(user.name)
        binding.phone.setText(user.getUserCellPhone())
        // A null email becomes empty text, which leaves emailValid false until the user types one.
        binding.email.setText(if (user.email != null) user.email else "")
        viewModel.getCurrentAuction()?.also {
            // Holds lines for the auction name with its id in parentheses, the paddle number and
            // the user's pin, each ending in a newline. It is kept in the field so
            // sendContactMessage can tell an unchanged prefill from a real comment.
            auctionSummary = getString(R.string.current_auction) + " " + it.name + "(" + it.id + ")\n" +
                    getString(R.string.paddle_assigned) + " " + it.currentPaddleNumber + "\n" +
                    getString(R.string.user_pin) + " " + user.pin + "\n"
            // The comments field has no watcher, so its text never affects whether the button is
            // enabled.
            binding.comments.setText(auctionSummary)
            binding.comments.refreshField()
        }
        binding.submitButton.progressClicks { onSendClicked() }
        setupAboutUs()
    }

    private fun setupAboutUs() {
        val binding = viewBinding

        binding.aboutUsSection.let { section ->
            section.aboutUs.text = Html.fromHtml(resources.getString(R.string.about_us),Html.FROM_HTML_MODE_COMPACT)
            section.currentUse.text = Html.fromHtml(resources.getString(R.string.current_use),Html.FROM_HTML_MODE_COMPACT)
            section.aboutUsTitle.text = Html.fromHtml(resources.getString(R.string.about_us_title),Html.FROM_HTML_MODE_COMPACT)
            // append keeps any text the view already holds in front of the title.
            section.currentUseTitle.append(Html.fromHtml(resources.getString(R.string.current_use_title),Html.FROM_HTML_MODE_COMPACT))
            val linkMethod = BetterLinkMovementMethod.newInstance()
            linkMethod.setOnLinkClickListener(::openTermsOfService)
            section.currentUseTitle.movementMethod = linkMethod
            section.currentUseVersion.text=" 3.9.9-2022.10.26-9ff90e-359 359"
        }
    }

    /**
     * Ignores the clicked link's url and opens one fixed page. Returning true marks the click as
     * handled.
     */
    private fun openTermsOfService(textView: TextView?, url: String?): Boolean {
        WebPageActivity.launcher.start(context,"https://www.company.example/terms-of-service");
        return true;
    }

    private fun refreshSendButton() {
        viewBinding.submitButton.isEnabled=nameValid && phoneValid && emailValid
    }

    private var auctionSummary: String? = null

    /**
     * Each flag starts false and is set only by its own field's watcher.
     */
    private var nameValid: Boolean = false
    private var phoneValid: Boolean = false
    private var emailValid: Boolean = false

    private fun onFieldChanged() {
        refreshSendButton()
    }

    private fun setNameValid(boolean: Boolean) {
        nameValid = boolean
    }

    private fun setPhoneValid(boolean: Boolean) {
        phoneValid = boolean
    }

    private fun setEmailValid(boolean: Boolean) {
        emailValid = boolean
    }

    private fun onSendClicked() {
        sendContactMessage()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        AnalyticsTracker.sendScreenView("Menu. About")
        setupForm()
    }

    companion object
}
