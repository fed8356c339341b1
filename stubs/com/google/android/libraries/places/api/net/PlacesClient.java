// Stand-in for the Places SDK's PlacesClient (see Places): a non-blank query gets one prediction
// whose text is the query; a blank one gets none.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PlacesClient {
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        List<AutocompletePrediction> predictions = new ArrayList<>();
        String query = request.getQuery() == null ? "" : request.getQuery().trim();
        if (!query.isEmpty()) {
            predictions.add(new AutocompletePrediction(UUID.nameUUIDFromBytes(query.getBytes()).toString(), query));
        }
        return Tasks.forResult(new FindAutocompletePredictionsResponse(predictions));
    }
}
