/*
 * Shows the user's organizations, each followed by its auctions. It lets the user leave an
 * organization, be removed from an auction, or delete the account. onViewCreated asks the view
 * model to load organizations and wires the adapter callbacks and the delete-account button to
 * confirmation dialogs or view model calls. It then rebuilds the whole list whenever the combined
 * organizations and auctions emit.
 */
package app.mydata

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rendarel.android.R
import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.local.UserOrg
import app.binding.MyDataBinding as FragmentMyDataBinding
import com.rendarel.android.screens.fragments.profile.adapter.pages.my_data.adapter.MyDataAdapter
import com.rendarel.android.screens.unassignuser.UnassignUserActivity
import app.auction.items.MyDataItem
import app.base.BaseFragment
import app.click.onClick
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.util.ResourceUtils
import profile.ProfileViewModel
import app.util.combine

class MyDataFragment : BaseFragment<ProfileViewModel, FragmentMyDataBinding>(ProfileViewModel::class)
{
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentMyDataBinding
        get() = FragmentMyDataBinding::inflate

    // Each organization is followed by the auctions that belong to it.
    private fun buildListItems(organizations: List<UserOrg>, auctions: List<Auction>): List<MyDataItem>
    {
        val items = mutableListOf<MyDataItem>()
        for (organization in organizations)
        {
            val item = MyDataItem.OrganizationItem(organization)
            items.add(item)

            val filteredAuctions = mutableListOf<Auction>()
            // Auctions are matched by name only, and one whose organizationName equals no orgName
            // is left out. For example, orgs A and B with auctions a1(A), b1(B), a2(A), c1(C) give
            // A, a1, a2, B, b1.
            for (auction in auctions)
            {
                if (auction.organizationName == organization.orgName)
                    filteredAuctions.add(auction)
            }

            for (auction in filteredAuctions)
                items.add(MyDataItem.AuctionItem(auction))
        }
        return items
    }

    private lateinit var adapter: MyDataAdapter

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loadUserOrganizations()

        adapter = MyDataAdapter()
        // Asks for confirmation first. Only the positive button deletes, by orgGUID; cancelling or
        // the negative button leaves the organization in place.
        adapter.onOrganizationDelete = { org ->
            val title = ResourceUtils.getString(R.string.remove_from_organization)
            val message = ResourceUtils.getFormattedString(R.string.delete_data_from, org.orgName)
            val positive = ResourceUtils.getString(R.string.btn_yes)
            val negative = ResourceUtils.getString(R.string.btn_no)
            val builder = MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogHb_Bid)
            builder.setTitle(title)
            builder.setMessage(message)
            builder.setCancelable(true)
            if (negative != null)
                builder.setNegativeButton(negative) { _, _ -> }
            builder.setPositiveButton(positive) { _, _ ->
                viewModel.deleteOrganization(org.orgGUID)
            }
            builder.create()
            builder.show()
        }
        // The auction is handed to confirmUnassign first, and the unassign screen is started 250
        // ms later through a post on the RecyclerView.
        adapter.removeUserFromAuction = { auction ->
            viewModel.confirmUnassign(auction)
            binding.rvMyData.postDelayed({
                UnassignUserActivity.start(requireContext())
            }, 250)
        }
        // The RecyclerView gets the adapter's inner adapter, not the MyDataAdapter itself.
        binding.rvMyData.adapter = adapter.adapter

        binding.btnDeleteAccount.onClick {
            val title = ResourceUtils.getString(R.string.remove_account)
            val message = ResourceUtils.getString(R.string.delete_data_completely)
            val positive = ResourceUtils.getString(R.string.btn_yes)
            val negative = ResourceUtils.getString(R.string.btn_no)
            val builder = MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogHb_Bid)
            builder.setTitle(title)
            builder.setMessage(message)
            builder.setCancelable(true)
            // A null "no" string leaves the dialog without a negative button. It can still be
            // dismissed, since it is cancelable.
            if (negative != null)
                builder.setNegativeButton(negative) { _, _ -> }
            builder.setPositiveButton(positive) { _, _ ->
                viewModel.deleteAccount()
            }
            builder.create()
            builder.show()
        }

        // Each emission of the pair replaces the list in full. first holds the organizations and
        // second the auctions.
        combine(viewModel.userOrgs, viewModel.auctions)
            .observe2 {
                val items = buildListItems(it.first, it.second)
                adapter.setData(items)
            }
    }
}
