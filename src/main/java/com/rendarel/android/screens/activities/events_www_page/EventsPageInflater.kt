/*
 * Gives the events page activity a function that inflates its view binding from a LayoutInflater.
 */
package com.rendarel.android.screens.activities.events_www_page

import android.view.LayoutInflater
import app.binding.EventsPageBinding

internal object EventsPageInflater : (LayoutInflater) -> EventsPageBinding {

    override fun invoke(inflater: LayoutInflater): EventsPageBinding {
        return EventsPageBinding.inflate(inflater)
    }
}
