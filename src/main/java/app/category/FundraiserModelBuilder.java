/*
 * Chainable setters a caller uses to configure a category row: id, item, and progress lambda.
 */
package app.category;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface FundraiserModelBuilder {

    FundraiserModelBuilder id(Number... ids);

    FundraiserModelBuilder progressListener(Function1<? super Integer, Unit> lambda);

    FundraiserModelBuilder item(CategoryItem item);
}
