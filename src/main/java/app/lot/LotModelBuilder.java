/*
 * Defines the fluent setup calls for a lot row: the LotItem, a LiveData of Long for the closing
 * timer, two single-argument callbacks and a combined id. Each call returns the builder.
 */
package app.lot;

import androidx.lifecycle.LiveData;

import com.rendarel.android.data.models.local.Lot;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface LotModelBuilder {
    LotModelBuilder lot(LotItem lotItem);
    LotModelBuilder timer(LiveData<Long> closingTimer);
    LotModelBuilder onLotClick(Function1<? super Lot, Unit> onItemClick);
    LotModelBuilder onTimerTick(Function1<? super Integer, Unit> onFavoriteClick);
    LotModelBuilder ids(Number... ids);
}
