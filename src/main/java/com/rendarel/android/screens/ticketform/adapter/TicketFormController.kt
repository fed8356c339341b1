/*
 * Turns a list of custom ticket form items into the Epoxy models that render the form. buildModels
 * dispatches each item by its concrete type to a builder, which adds a label, one or more input or
 * value rows, and usually a trailing divider. Row ids are derived from hashes, most from the hash
 * of the item's name plus small offsets, so the rows of one item get distinct ids that stay the
 * same across rebuilds. The public listener properties are read only while models are built, so a
 * listener assigned afterwards reaches the rows only on the next build.
 */
package com.rendarel.android.screens.ticketform.adapter

import app.form.FormCheckBoxModel
import app.form.FormDatePickerModel2 as FormDatePickerModel2_
import app.form.FormDividerModel2 as FormDividerModel2_
import app.form.FormHeaderModel2 as FormHeaderModel2_
import app.form.FormAutocompleteLimitedModel as FormAutocompleteLimitedModel_
import app.form.FormAutocompleteLimitedValueModel as FormAutocompleteLimitedValueModel_
import app.form.FormLabelModel as FormLabelModel_
import app.form.FormNumberLimitedModel2 as FormNumberLimitedModel2_
import app.form.FormNumberModel as FormNumberModel_
import app.form.FormParagraphModel2 as FormParagraphModel2_
import app.form.FormRadioGroupModel2 as FormRadioGroupModel2_
import app.form.FormSelectOneModel2 as FormSelectOneModel2_
import app.form.FormSelectValueModel2 as FormSelectValueModel2_
import app.form.FormTextAreaModel2 as FormTextAreaModel2_
import app.form.FormTextModel as FormTextModel_

import com.rendarel.android.data.models.local.CustomFormData
import com.rendarel.android.data.models.local.FormAutocomplete
import com.rendarel.android.data.models.local.FormCheckBoxGroup
import com.rendarel.android.data.models.local.FormDate
import com.rendarel.android.data.models.local.FormHeader
import com.rendarel.android.data.models.local.FormNumber
import com.rendarel.android.data.models.local.FormParagraph
import com.rendarel.android.data.models.local.FormRadioGroup
import com.rendarel.android.data.models.local.FormSelect
import com.rendarel.android.data.models.local.FormText
import com.rendarel.android.data.models.local.FormTextArea
import com.rendarel.android.data.models.local.FormValue
import com.rendarel.android.helpers.AsyncEpoxyController

class TicketFormController : AsyncEpoxyController<List<CustomFormData>>() {

    override fun buildModels(data: List<CustomFormData>) {
        // An empty list builds no models at all, so the form is left blank.
        data.takeIf { it.isNotEmpty() }?.apply {
            // For three items maxID is 2, so items 0 and 1 get a divider and item 2 does not.
            val maxID = data.lastIndex

            data.forEachIndexed { index, item ->
                // Every item except the last one is followed by a divider
                val showDivider = index < maxID

                // The when has no else branch, so any other CustomFormData subtype adds nothing.
                // Headers and paragraphs never receive the divider flag and never get a divider.
                when (item) {
                    is FormHeader -> buildModelHeader(item)
                    is FormNumber -> buildModelNumber(item, showDivider)
                    is FormParagraph -> buildModelParagraph(item)
                    is FormDate -> buildModelDatePicker(item, showDivider)
                    is FormCheckBoxGroup -> buildModelCheckBoxGroup(item, showDivider)
                    is FormRadioGroup -> buildModelRadioGroup(item, showDivider)
                    is FormAutocomplete -> buildModelAutocomplete(item, showDivider)
                    is FormSelect -> buildModelSelect(item, showDivider)
                    is FormText -> buildModelText(item, showDivider)
                    is FormTextArea -> buildModelTextArea(item, showDivider)
                }
            }
        }
    }

    private fun buildModelHeader(item: FormHeader) {
        // Unlike the other builders, the header's id comes from the whole item's hashCode rather
        // than from its name.
        FormHeaderModel2_()
            .id(item.hashCode())
            .formItem(item)
            .addTo(this)
    }

    private fun buildModelNumber(item: FormNumber, showDivider: Boolean) {
        // With name hash h, the label gets id h, the input gets h + 1 and the divider gets h + 2.
        // Two items with the same name would therefore produce the same ids. Int addition wraps,
        // so h = Int.MAX_VALUE gives Int.MIN_VALUE for the input.
        val id = item.name.hashCode()

        FormLabelModel_()
            .id(id)
            .label(item.label)
            .required(item.required)
            .addTo(this)

        // Items with parameters use the limited model, which reports an Int count. The others use
        // the plain model, which reports a Long value, and each goes to a different listener.
        if (item.hasParameters) {
            FormNumberLimitedModel2_()
                .ids(id + 1)
                .formItem(item)
                .onValueChanged(formNumberCountChangeListener)
                .addTo(this)
        } else {
            FormNumberModel_()
                .setIds(id + 1)
                .setFormNumber(item)
                .setValueChangedListener(formNumberValueChangeListener)
                .addTo(this)
        }

        showDividerIfNeed(showDivider, id + 2)
    }

    private fun buildModelParagraph(item: FormParagraph) {
        // Only the label text and the item are set here; this builder assigns no id.
        FormParagraphModel2_()
            .setText(item.label)
            .setFormItem(item)
            .addTo(this)
    }

    private fun buildModelSelect(item: FormSelect, showDivider: Boolean) {
        val id = item.name.hashCode()

        FormLabelModel_()
            .id(id)
            .label(item.label)
            .addTo(this)

        // A single-choice select shows one row with the first selected value, or the first value
        // if none is selected. first() throws NoSuchElementException when values is empty.
        if (!item.multiple) {
            FormSelectOneModel2_()
                .id(id + 1)
                .formItem(item)
                .formValue(item.values.firstOrNull { it.selected } ?: item.values.first())
                .onSelect(formSelectValuesVisibilityListener)
                .addTo(this)
        }

        // Multiple-choice selects always list every value. Single-choice selects list them only
        // when showValues is set, below the summary row. Each value row's id combines the name
        // hash with the hash of that value's label.
        if (item.showValues || item.multiple) {
            item.values.forEach { value ->
                FormSelectValueModel2_()
                    .id(id, value.label.hashCode())
                    .formItem(item)
                    .formValue(value)
                    .onValueSelected(formSelectValueListener)
                    .addTo(this)
            }
        }

        showDividerIfNeed(showDivider, id + 2)
    }

    private fun buildModelAutocomplete(item: FormAutocomplete, showDivider: Boolean) {
        val id = item.name.hashCode()

        FormLabelModel_()
            .id(id)
            .label(item.label)
            .addTo(this)

        // formAutoCompleteValueListener serves both for focus changes on this input and for clicks
        // on the suggestion rows below it. formAutocompleteLimitedListener receives item
        // selection.
        FormAutocompleteLimitedModel_()
            .ids(id + 1)
            .formItem(item)
            .value(item.selectedValue)
            .onFocusChanged(formAutoCompleteValueListener)
            .onItemSelected(formAutocompleteLimitedListener)
            .addTo(this)

        // Suggestion rows are keyed by the hash of the whole item plus the value's hash, not by
        // the name hash used for the label and input.
        item.queriesValues.forEach { value ->
            FormAutocompleteLimitedValueModel_()
                .setIds(item.hashCode(), value.hashCode())
                .setFormItem(item)
                .setFormValue(value)
                .setOnValueClickedListener(formAutoCompleteValueListener)
                .addTo(this)
        }

        showDividerIfNeed(showDivider, id + 2)
    }

    private fun buildModelRadioGroup(item: FormRadioGroup, showDivider: Boolean) {
        val id = item.name.hashCode()

        // Radio and checkbox groups put the label at h + 1 rather than h, and the divider still
        // sits at h + 2.
        FormLabelModel_()
            .id(id + 1)
            .label(item.label)
            .description(item.description)
            .addTo(this)

        // Each option row gets the value's label and the group's name through setLabels; no
        // explicit id is set in this loop.
        item.values.forEach { v ->
            FormRadioGroupModel2_()
                .setLabels(v.label, item.name)
                .setFormItem(item)
                .setFormValue(v)
                .setOnCheckedChangedListener(formRadioSelectedListener)
                .addTo(this)
        }

        showDividerIfNeed(showDivider, id + 2)
    }

    private fun buildModelCheckBoxGroup(item: FormCheckBoxGroup, showDivider: Boolean) {
        val id = item.name.hashCode()

        FormLabelModel_()
            .id(id + 1)
            .label(item.label)
            .addTo(this)

        // Same layout as the radio group, with checked changes going to
        // formCheckBoxSelectedListener.
        item.values.forEach { v ->
            FormCheckBoxModel()
                .setLabels(v.label, item.name)
                .setFormItem(item)
                .setFormValue(v)
                .setOnCheckedChangedListener(formCheckBoxSelectedListener)
                .addTo(this)
        }

        showDividerIfNeed(showDivider, id + 2)
    }

    private fun buildModelDatePicker(item: FormDate, showDivider: Boolean) {
        val id = item.name.hashCode()

        // The date picker shifts every id by one: label h + 1, picker h + 2, divider h + 3.
        FormLabelModel_()
            .id(id + 1)
            .label(item.label)
            .addTo(this)

        FormDatePickerModel2_()
            .setIds(id + 2)
            .setFormItem(item)
            .setOnDateChangedListener(formDatePickerChangeListener)
            .addTo(this)

        showDividerIfNeed(showDivider, id + 3)
    }

    private fun buildModelText(item: FormText, showDivider: Boolean) {
        // Text fields use the base scheme: label h, input h + 1, divider h + 2.
        val id = item.name.hashCode()

        FormLabelModel_()
            .id(id)
            .label(item.label)
            .addTo(this)

        FormTextModel_()
            .ids(id + 1)
            .text(item)
            .onTextChanged(formTextOnChangeListener)
            .addTo(this)

        showDividerIfNeed(showDivider, id + 2)
    }

    private fun buildModelTextArea(item: FormTextArea, showDivider: Boolean) {
        val id = item.name.hashCode()

        // Only text areas and radio groups pass a description to the label.
        FormLabelModel_()
            .id(id)
            .label(item.label)
            .description(item.description)
            .addTo(this)

        FormTextAreaModel2_()
            .ids(id + 1)
            .textArea(item)
            .onTextChanged(formTextAreaOnChangeListener)
            .addTo(this)

        showDividerIfNeed(showDivider, id + 2)
    }

    /**
     * Adds a divider with the caller's id only when the flag is true. The caller chooses the id so
     * that it stays clear of the item's other rows.
     */
    private fun showDividerIfNeed(showDivider: Boolean, itemId: Int) {
        if (showDivider) FormDividerModel2_().id(itemId).addTo(this)
    }

    /**
     * All listeners default to null, and the value each holds at build time is the one handed to
     * the models.
     */
    var formCheckBoxSelectedListener: Function3<FormCheckBoxGroup, FormValue, Boolean, Unit>? = null
    var formRadioSelectedListener: Function3<FormRadioGroup, FormValue, Boolean, Unit>? = null
    var formAutoCompleteValueListener: Function3<FormAutocomplete, FormValue, String, Unit>? = null
    var formSelectValuesVisibilityListener: Function1<FormSelect, Unit>? = null
    var formSelectValueListener: Function2<FormSelect, FormValue, Unit>? = null
    /**
     * Same signature as formAutoCompleteValueListener, but it is wired only to item selection on
     * the autocomplete input.
     */
    var formAutocompleteLimitedListener: Function3<FormAutocomplete, FormValue, String, Unit>? =
        null
    /**
     * The two number listeners split by model: the Int count comes from the limited model and the
     * Long value from the plain one.
     */
    var formNumberCountChangeListener: Function2<FormNumber, Int, Unit>? = null
    var formNumberValueChangeListener: Function2<FormNumber, Long, Unit>? = null
    /**
     * Date changes arrive as a String, and text and text area listeners also receive the new
     * content as a String.
     */
    var formDatePickerChangeListener:
            Function2<FormDate, String, Unit>? = null
    var formTextOnChangeListener:
            Function2<FormText, String, Unit>? = null
    var formTextAreaOnChangeListener:
            Function2<FormTextArea, String, Unit>? = null
}
