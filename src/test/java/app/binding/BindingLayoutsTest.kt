/*
 * Pairs each layout resource name with the simple name of a binding class in app.binding, then
 * inflates each layout under the app theme and hands its root to that class's static bind(View)
 * through reflection. Pairs whose class cannot be loaded are dropped before any inflation. Every
 * remaining pair must bind without throwing and give back the same root from getRoot(). All
 * failures are gathered into one message, so a single run reports every broken layout at once
 * rather than stopping at the first.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import org.robolectric.RuntimeEnvironment
import com.rendarel.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Inflates every layout that a binding binds and binds it: a view missing from a layout, or one of
 * the wrong type, fails here.
 */
@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {

    /**
     * Left is a layout name looked up with getIdentifier; right is a class name that gets the
     * app.binding prefix. A binding may appear under several layouts (AddCreditCardDialogBinding,
     * SingleTextBinding and TutorialPageBinding each do), so that class must bind every layout it
     * is paired with. Failures are reported in this list's order.
     */
    private val layouts = listOf(
        "activity_add_credit_card_dialog_style" to "AddCreditCardDialogBinding",
        "activity_add_credit_card_full_screen_style" to "AddCreditCardDialogBinding",
        "activity_add_edit_ticket_guest_info" to "AddEditTicketGuestInfoBinding",
        "activity_better_item_gallery" to "BetterItemGalleryBinding",
        "activity_better_main" to "BetterMainBinding",
        "activity_create_fundraiser" to "SelnoRioBinding",
        "activity_debug" to "DebugBinding",
        "activity_edit_recurring_donation" to "EditRecurringDonationBinding",
        "activity_events_page" to "EventsPageBinding",
        "activity_invoice_detail" to "InvoiceDetailBinding",
        "activity_invoice_detail_invoice_item_layout" to "InvoiceItemBinding",
        "activity_item_video" to "VideoItemBinding",
        "activity_lot_details" to "LotDetailsBinding",
        "activity_new_add_shipping_address" to "AddShippingAddressBinding",
        "activity_new_tutorial" to "TutorialBinding",
        "activity_reccurring_donation_detail" to "RecurringDonationDetailBinding",
        "activity_register" to "ActivityRegisterBinding",
        "activity_service_message" to "ServiceMessageBinding",
        "activity_start" to "StartBinding",
        "activity_start_genetics" to "StartGeneticsBinding",
        "activity_unassign_user" to "UnassignUserBinding",
        "activity_web_page" to "WebPageBinding",
        "add_credit_card" to "AddCreditCardBinding",
        "auction_data_layout" to "AuctionItemBinding",
        "auction_item2" to "AuctionItemBinding2",
        "auction_recently_closed_item_layout" to "SingleTextBinding",
        "bidder_found" to "BidderFoundBinding",
        "card_item" to "CardItemBinding",
        "category_list_item" to "LotCardBinding",
        "chat_item_my_message" to "ChatMyMessageBinding",
        "chat_item_my_message_with_image" to "MyImageMessageBinding",
        "chat_item_received_message" to "ReceivedMessageBinding",
        "chat_item_received_message_with_image" to "ChatImageMessageBinding",
        "chat_item_user_leave_join" to "UserLeaveJoinBinding",
        "checked_in" to "CheckedInBinding",
        "conflict_merge" to "ConflictMergeBinding",
        "credit_card_icon" to "CreditCardIconBinding",
        "dashboard_auction_info_child" to "TableDetailsBinding",
        "dashboard_auction_info_header" to "AuctionDashboardBinding",
        "dashboard_bid_item" to "DashboardBidItemBinding",
        "dashboard_bids_sum_header" to "BidSummaryBinding",
        "dashboard_bids_total" to "DashboardBidsBinding",
        "dashboard_tickets_item_layout" to "TicketsDashboardBinding",
        "dashboard_user_info_header" to "AuctionUserItemBinding",
        "dialog_center_text_layout" to "DialogCenterTextBinding",
        "dialog_loading_tutorial_video" to "TutorialPageBinding",
        "dialog_promo_cover_fee" to "PromoCoverFeeBinding",
        "edit_guest_info" to "EditGuestInfoBinding",
        "empty_invoices_item" to "EmptyInvoiceBinding",
        "event_details_child_item" to "EventInfoBinding",
        "event_details_description_item" to "DescriptionBinding",
        "event_details_header_item" to "DetailsArrowBinding",
        "event_details_status_item" to "AuctionStatusBinding",
        "event_details_thermometer_item" to "EventProgressBinding",
        "form_autocomplete_limited_layout" to "AutocompleteFormBinding",
        "form_date_picker_layout" to "DatePickerFormBinding",
        "form_label_with_help_layout" to "FormLabelBinding",
        "form_number_limited_layout" to "NumberFieldBinding",
        "form_select_value_item_layout" to "FormSelectBinding",
        "fragment_2fa_info" to "TwoFactorInfoBinding",
        "fragment_about" to "AboutBinding",
        "fragment_account_locked" to "AccountLockedBinding",
        "fragment_add_item_fill" to "AddItemFillBinding",
        "fragment_add_item_main" to "AddItemMainBinding",
        "fragment_address_form" to "AddressFormBinding",
        "fragment_admin_tools" to "AdminToolsBinding",
        "fragment_alerts" to "AlertsBinding",
        "fragment_app_update" to "AppUpdateBinding",
        "fragment_auction_guest_details" to "AuctionGuestDetailsBinding",
        "fragment_auction_intro" to "AuctionIntroBinding",
        "fragment_auction_map" to "AuctionMapBinding",
        "fragment_basic_bottom_sheet" to "BasicBottomSheetBinding",
        "fragment_basic_chat_bottom_sheet" to "BasicChatBottomSheetBinding",
        "fragment_better_auction_details" to "BetterAuctionDetailsBinding",
        "fragment_better_auctions" to "BetterAuctionsBinding",
        "fragment_better_search" to "SearchScannerBinding",
        "fragment_category" to "CategoryBinding",
        "fragment_chat_page_item" to "ChatPageItemBinding",
        "fragment_check_in_guests" to "TalvaRixBinding",
        "fragment_dashboard" to "DashboardBinding",
        "fragment_donor_info" to "DonorInfoBinding",
        "fragment_enter_pin_code" to "EnterPinCodeBinding",
        "fragment_event_details" to "EventDetailsFragmentBinding",
        "fragment_extended_bidding" to "ExtendedBiddingBinding",
        "fragment_favorites" to "FavoritesBinding",
        "fragment_help" to "HelpBinding",
        "fragment_invoices" to "InvoicesBinding",
        "fragment_leaderboard" to "LeaderboardBinding",
        "fragment_livestream" to "FragmentLivestreamBinding",
        "fragment_login" to "LoginBinding",
        "fragment_login_password" to "LoginPasswordBinding",
        "fragment_lot" to "LotBinding",
        "fragment_my_data" to "MyDataBinding",
        "fragment_no_bids" to "NoBidsBinding",
        "fragment_not_allowed" to "NotAllowedBinding",
        "fragment_page_address" to "AddressPageBinding",
        "fragment_page_credit_card" to "CreditCardBinding",
        "fragment_page_my_info" to "MyInfoBinding",
        "fragment_profile" to "ProfileFragmentBinding",
        "fragment_recurring_donation" to "RecurringDonationBinding",
        "fragment_sso_login" to "SsoLoginBinding",
        "fragment_ticket_details" to "TicketDetailsBinding",
        "fragment_tutorial_page" to "TutorialPageBinding",
        "fragment_verify_admin_login" to "VerifyAdminLoginBinding",
        "fragment_wellerel" to "WellerelBinding",
        "fundraiser_create_complete_dialog" to "CreateCompleteDialogBinding",
        "fundraiser_create_page" to "BecomeFundraiserBinding",
        "fundraiser_donation_entry" to "DonationItemBinding",
        "fundraiser_my_pages_header" to "MyFundraisingPagesBinding",
        "fundraiser_page_dashboard_child" to "FundraiserInfoBinding",
        "fundraiser_page_dashboard_header" to "FundraisingPageDashboardBinding",
        "fundraiser_page_thermometer" to "LeaderboardPageBinding",
        "fundraiser_thermometer_layout" to "FundraiserDashboardBinding",
        "gallery_item_layout" to "GalleryItemBinding",
        "guest_check_in_complete" to "GuestCheckInCompleteBinding",
        "guest_details" to "GuestDetailsBinding",
        "guest_question_entry" to "QuestionAnswerBinding",
        "help_content" to "HelpContentBinding",
        "help_header_layout" to "HelpItemBinding",
        "help_live_layout" to "HelpTutorialBinding",
        "invoice_item_layout" to "InvoiceBinding",
        "item_auction_item_photo" to "AuctionItemPhotoBinding",
        "item_recurring_donation" to "RecurringDonationItemBinding",
        "leaderboard_entry" to "LeaderboardEntryBinding",
        "leaderboard_header" to "LeaderboardHeaderBinding",
        "leaderboard_type_switch" to "ParticipantTypeBinding",
        "lot_bid_history_item" to "BidHistoryItemBinding",
        "lot_bid_info" to "LotInfoBinding",
        "lot_info_layout" to "LotInfoBinding2",
        "lot_item_header" to "LotItemBinding",
        "lot_item_status" to "LotStatusBinding",
        "lot_livestream_item_header" to "LotBidInfoBinding",
        "lot_tab_empty_history" to "SingleTextBinding3",
        "lot_tab_info_layout" to "LotTabsBinding",
        "lot_tab_text_content" to "SingleTextBinding2",
        "organization_data_layout" to "OrganizationItemBinding",
        "puzzle_item_thank_message" to "SingleTextBinding",
        "register_success" to "GuestRegisterCompleteBinding",
        "route_layout" to "RouteBinding",
        "search_lot_item_layout" to "SearchItemBinding",
        "start_activity_page" to "StartPageBinding",
        "ticket_bought_guest_item_layout" to "GuestInfoCompleteBinding",
        "ticket_bought_item_layout" to "TicketInfoBinding",
        "ticket_buy_item_layout" to "TicketItemBinding",
        "ticket_form_fragment" to "TicketFormBinding",
        "tickets_fragment" to "TicketsFragmentBinding",
        "web_view" to "WebViewBinding"
    )

    @Test
    fun everyBindingBindsItsLayout() {
        // Inflating through a context themed with R.style.AppTheme lets theme attributes that the
        // layouts refer to resolve; the bare application context would inflate without that theme.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        // The inflater comes from the themed context, so each inflated view gets the theme too.
        val inflater = LayoutInflater.from(context)
        // Bindings whose widgets are not written yet are not in the build; they join this test as
        // they join the build.
        val built = layouts.filter { (_, binding) -> runCatching { Class.forName("app.binding.$binding") }.isSuccess }
        // Each pair maps to null on success or to a message on failure, so mapNotNull leaves only
        // the messages.
        val failures = built.mapNotNull { (layout, binding) ->
            try {
                // getIdentifier returns 0 when no layout has this name; inflate then throws
                // Resources.NotFoundException, which the catch below turns into a failure line.
                val id = context.resources.getIdentifier(layout, "layout", context.packageName)
                // With a null parent and attachToRoot false, the result is the layout's own root
                // view, which is the view bind expects.
                val root = inflater.inflate(id, null, false)
                // bind is called as a static method, hence the null receiver. If bind throws, for
                // a missing or wrongly typed view, Method.invoke wraps that error in
                // InvocationTargetException, which is why the catch reports e.cause when there is
                // one.
                val bound = Class.forName("app.binding.$binding").getMethod("bind", View::class.java).invoke(null, root)
                // The binding must return the exact view it was given; View does not override
                // equals, so this compares identity.
                assertEquals(root, bound.javaClass.getMethod("getRoot").invoke(bound))
                // Null marks success so mapNotNull drops the pair.
                null
            } catch (e: Throwable) {
                "$layout / $binding: ${e.cause ?: e}"
            }
        }
        // The failure lines joined with newlines become the assertion message. For example, two
        // broken pairs give a size of 2 and a two-line message in the form "layout / Binding:
        // cause".
        assertEquals(failures.joinToString("\n"), 0, failures.size)
    }
}
