/*
 * Turns a list of event detail entries into Epoxy view models, one per entry in list order,
 * choosing the model class by the entry's subtype. Header and child rows are wired to the three
 * callbacks held as fields, which the host must assign before the first build that contains such
 * rows. Each model's id comes from that entry's own data, so two entries with equal keys in one
 * list produce the same id.
 */
package com.rendarel.android.screens.auctiondetails.category.adapter.eventdetails

import com.rendarel.android.helpers.AsyncEpoxyController
import app.eventdetails.EventDetailsChildModel
import app.eventdetails.EventDetailsDescriptionModel
import app.eventdetails.EventDetailsHeaderModel
import app.eventdetails.EventDetailsModel
import app.eventdetails.EventDetailsStatusModel
import app.eventdetails.EventDetailsThermometerModel
import app.eventdetails.EventDetailsTitleModel

class EventDetailsController : AsyncEpoxyController<List<EventDetailsModel>>() {

    /**
     * This is read when a child row is built, not when it is clicked, so an unset value throws
     * UninitializedPropertyAccessException during the build.
     */
    lateinit var onAddToCalendarClick: (Long, Long, String) -> Unit
    lateinit var onFindDirectionsClick: (Pair<Double, Double>, String) -> Unit
    lateinit var onHeaderClick: () -> Unit

    override fun buildModels(data: List<EventDetailsModel>?) {
        // A null list builds nothing and leaves the controller with no models.
        data?.onEach { item ->
            when (item) {
                is EventDetailsModel.TitleModel -> {
                    EventDetailsTitleModel().id(item.title).setItem(item).addTo(this)
                }
                is EventDetailsModel.ThermometerModel -> {
                    EventDetailsThermometerModel()
                        .id(item.goal)
                        .item(item)
                        .addTo(this)
                }
                is EventDetailsModel.StatusModel -> {
                    // The id is the entry's hashCode widened to Long, so it changes exactly when
                    // that hashCode does.
                    EventDetailsStatusModel().id(item.hashCode().toLong()).endTime(item.endTime).item(item).addTo(this)
                }
                is EventDetailsModel.HeaderModel -> {
                    EventDetailsHeaderModel()
                        .id(item.hashCode().toLong())
                        .item(item)
                        .onClickListener(this@EventDetailsController.onHeaderClick)
                        .addTo(this)
                }
                is EventDetailsModel.ChildModel -> {
                    EventDetailsChildModel()
                        .id(item.startTime, item.endTime)
                        .item(item)
                        .onActionListener(this@EventDetailsController.onAddToCalendarClick)
                        .onLocationSelectedListener(this@EventDetailsController.onFindDirectionsClick)
                        .addTo(this)
                }
                is EventDetailsModel.DescriptionModel -> {
                    EventDetailsDescriptionModel()
                        .id(item.imageUrl)
                        .item(item)
                        .addTo(this)
                }
            }
        }
    }
}
