package app.auction.header;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Builder for the create-page row (CreatePageModel): whether the row shows, and its click callback.
 */
public interface CreatePageModelBuilder {
    CreatePageModelBuilder setLoading(boolean loading);

    CreatePageModelBuilder setOnRefresh(Function0<Unit> onClickListener);
}
