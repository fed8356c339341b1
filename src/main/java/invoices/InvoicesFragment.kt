/*
 * Observes the view model's filter and invoices. The radio group mirrors the filter and reports
 * changes back, each invoice list becomes controller rows, and pull to refresh reloads. A
 * companion counter, raised in onViewCreated and lowered in onDestroyView, tells whether any such
 * view exists. After each list update, a set invoiceId argument opens that invoice.
 */
package invoices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.binding.InvoicesBinding
import com.rendarel.android.R
import com.rendarel.android.data.models.local.Invoice
import com.rendarel.android.redux.actions.InvoiceFilter
import com.rendarel.android.screens.invoices.adapter.InvoicesListController
import invoice.models.ConstructorDefaults
import invoicemodels.EmptyState
import invoicemodels.PaidInvoiceData
import invoicemodels.UnpaidInvoiceData

/**
 * The invoices list: unpaid or paid ones, pull to refresh, a row opens the invoice's detail. An
 * invoice id handed in (a link to one invoice) opens that invoice once the list holds it.
 */
class InvoicesFragment : BaseFragment<InvoicesViewModel, InvoicesBinding>(InvoicesViewModel::class) {

    companion object {
        private const val ARG_INVOICE_ID = "invoiceId"
        /**
         * Shared by every instance and kept as a count rather than a flag, so two live views still
         * report shown until both are destroyed.
         */
        private var shownCount = 0

        fun newInstance(invoiceId: Int): InvoicesFragment = InvoicesFragment().apply {
            arguments = Bundle().apply { putInt(ARG_INVOICE_ID, invoiceId) }
        }

        /** True while an invoices list is on screen. */
        fun isShown(): Boolean = shownCount > 0
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> InvoicesBinding
        get() = InvoicesBinding::inflate

    private val controller = InvoicesListController()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        shownCount++
        controller.onItemClickListener = viewModel::openInvoiceDetail
        binding.rvInvoices.layoutManager = LinearLayoutManager(requireContext())
        binding.rvInvoices.adapter = controller.adapter

        viewModel.filter.observe2 { filter ->
            binding.rgInvoiceFilter.check(if (filter == InvoiceFilter.PAID) R.id.rbPaid else R.id.rbUnpaid)
        }
        binding.rgInvoiceFilter.setOnCheckedChangeListener { _, checkedId ->
            viewModel.changeFilter(if (checkedId == R.id.rbPaid) InvoiceFilter.PAID else InvoiceFilter.UNPAID)
        }
        viewModel.invoices.observe2 { invoices ->
            controller.setData(rowsFor(invoices.orEmpty().filterNotNull()))
            // Checked on every emission, since the requested invoice may only arrive with a later
            // load.
            openRequestedInvoice()
        }
        binding.srlInvoices.setOnRefreshListener {
            viewModel.loadInvoices(showProgress = false, isUpdate = true)
            // The spinner is hidden at once rather than when the reload ends.
            binding.srlInvoices.isRefreshing = false
        }
        viewModel.loadInvoices()
    }

    override fun onDestroyView() {
        shownCount--
        super.onDestroyView()
    }

    private fun rowsFor(invoices: List<Invoice>): List<ConstructorDefaults> {
        if (invoices.isEmpty()) {
            // The text follows the current filter: no invoices under PAID gives no_paid_invoices.
            val message = if (viewModel.currentFilter == InvoiceFilter.PAID) R.string.no_paid_invoices else R.string.no_unpaid_invoices
            return listOf(EmptyState(getString(message)))
        }
        return invoices.map { if (it.paid) PaidInvoiceData(it) else UnpaidInvoiceData(it) }
    }

    /** Opens the invoice that this screen was opened for, once, as soon as it is loaded. */
    private fun openRequestedInvoice() {
        // -1 means no request. It is the default for a missing argument and the value written back
        // once the invoice is opened.
        val invoiceId = arguments?.getInt(ARG_INVOICE_ID, -1) ?: -1
        if (invoiceId == -1) return
        // A null lookup returns early and leaves the argument set, so a later emission tries
        // again.
        val invoice = viewModel.currentState().invoicesState.invoices[invoiceId] ?: return
        // Reset before opening, so that later emissions, and a view re-created with these
        // arguments, do not open the invoice again.
        arguments?.putInt(ARG_INVOICE_ID, -1)
        viewModel.openInvoiceDetail(invoice)
    }
}
