/*
 * Supplies the pages of a ViewPager2 account screen and labels its TabLayout tabs, keeping the
 * page list, tab styling and created fragments in the companion so every adapter instance shares
 * them. setupWithViewPager2 is the entry point: it installs a new adapter, adds the tint listener
 * and attaches a TabLayoutMediator whose configurator names each tab from its TabPage and, outside
 * lite mode, gives it a juniper-tinted icon. Each fragment built through a TabPage factory is
 * registered, so dispatchActivityResult can pass results to the visible ones until clearFragments
 * drops them all.
 */
package account.tabs

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.address.AddressFragment
import app.creditcard.CreditCardFragment
import app.mydata.MyDataFragment
import app.myinfo.MyInfoFragment
import app.util.isLiteMode
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.rendarel.android.R
import com.rendarel.android.app.BaseApp
import twofactor.TwoFactorDevicesFragment

class TabsAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    companion object {
        /**
         * Strongly holds every fragment created by a FragmentFactory until clearFragments swaps in
         * a new empty set, which is why this is a var.
         */
        private var fragments = HashSet<Fragment>()
        private val tintListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}
            // Unselected tabs get a white icon tint and selected ones juniper; SRC_ATOP keeps the
            // icon's shape and replaces only its colours.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.icon?.apply {
                    setTint(Color.WHITE)
                    setTintMode(PorterDuff.Mode.SRC_ATOP)
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.icon?.apply {
                    setTint(resolveColor(R.color.juniper))
                    setTintMode(PorterDuff.Mode.SRC_ATOP)
                }
            }
        }
        /**
         * Shared by all instances, so a page removed through one adapter stays removed for the
         * next one built; the order here is the tab order.
         */
        private val pages = mutableListOf(
            TabPage.MY_INFO,
            TabPage.CREDIT_CARD,
            TabPage.ADDRESS,
            TabPage.MY_DATA,
            TabPage.TFA
        )
        private val tabConfigurator = TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            val tabPage = pages[position]
            tab.text = resolveTitle(tabPage.titleRes)
            if (!isLiteMode()) {
                tab.icon = AppCompatResources.getDrawable(BaseApp.ctx, tabPage.iconRes)
                tab.icon?.apply {
                    setTint(resolveColor(R.color.juniper))
                    setTintMode(PorterDuff.Mode.SRC_ATOP)
                }
            }
        }

        fun setupWithViewPager2(fragment: Fragment, tabLayout: TabLayout, viewPager: ViewPager2): TabsAdapter {
            val adapter = TabsAdapter(fragment)
            viewPager.adapter = adapter
            tabLayout.addOnTabSelectedListener(tintListener)
            TabLayoutMediator(tabLayout, viewPager, tabConfigurator).attach()
            return adapter
        }

        fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            // Only visible fragments receive the result; hidden ones are skipped but stay
            // registered.
            fragments.forEach { fragment ->
                if (fragment.isVisible) {
                    fragment.onActivityResult(
                        requestCode,
                        resultCode,
                        data
                    )
                }
            }
        }

        private fun addFragment(fragment: Fragment) {
            fragments.add(fragment)
        }

        fun clearFragments() {
            fragments = HashSet()
        }

        private fun resolveColor(@ColorRes colorRes: Int) = BaseApp.ctx.getColor(colorRes)
        private fun resolveTitle(@StringRes titleRes: Int) = BaseApp.ctx.getString(titleRes)
    }

    override fun createFragment(position: Int) =
        pages[position].fragmentFactory.create()

    override fun getItemCount() = pages.size

    /**
     * Ids come from the enum ordinal rather than the position, so a page keeps its id when others
     * go: after ADDRESS (ordinal 2) is removed, TFA sits at position 3 but keeps id 4.
     */
    override fun getItemId(position: Int) = pages[position].ordinal.toLong()

    /**
     * Paired with getItemId so the adapter can tell whether a saved fragment's id still names a
     * listed page.
     */
    override fun containsItem(itemId: Long) = pages.any { it.ordinal.toLong() == itemId }

    fun addPage(tabPage: TabPage) {
        // Duplicates are ignored, and a page is always appended, so re-adding ADDRESS after
        // removing it puts it last at position 4, not back at 2.
        if (tabPage !in pages) {
            val position = pages.size
            pages.add(tabPage)
            notifyItemInserted(position)
        }
    }

    fun removePage(tabPage: TabPage) {
        if (tabPage in pages) {
            // The index is taken before removal so the notification uses the old position, for
            // example 3 for MY_DATA in the initial list.
            val position = pages.indexOf(tabPage)
            pages.remove(tabPage)
            notifyItemRemoved(position)
        }
    }

    enum class TabPage(
        val fragmentFactory: FragmentFactory<*>,
        @StringRes val titleRes: Int,
        @DrawableRes val iconRes: Int,
    ) {
        MY_INFO(FragmentFactory(MyInfoFragment::class.java), R.string.my_info, R.drawable.ic_user_data),
        CREDIT_CARD(
            FragmentFactory(CreditCardFragment::class.java), R.string.credit_card,
            R.drawable.ic_credit_card
        ),
        ADDRESS(
            FragmentFactory(AddressFragment::class.java), R.string.address,
            R.drawable.ic_map_address
        ),
        MY_DATA(FragmentFactory(MyDataFragment::class.java), R.string.my_data, R.drawable.ic_data),
        TFA(FragmentFactory(TwoFactorDevicesFragment::class.java), R.string.tfa, R.drawable.ic_2fa_security);
    }

    // Registers every created fragment so activity results can be forwarded to it
    class FragmentFactory<F : Fragment>(private val fragmentClass: Class<F>) {
        fun create(): F {
            // Class.newInstance needs a public no-argument constructor on the fragment class.
            val instance = fragmentClass.newInstance()
            addFragment(instance)
            return instance
        }
    }
}
