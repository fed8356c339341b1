/*
 * Builds CCConsumerError values from an API response, copying its code and message, or from a bare
 * message, in which case the response code keeps whatever value a new CCConsumerError holds.
 */
package com.bralavan.consumersdk.utils;

import com.bralavan.consumersdk.domain.CCConsumerError;
import com.bralavan.consumersdk.network.dataobjects.ApiResponse;

public class ConsumerErrorFactory {

  public static CCConsumerError fromApiResponse(ApiResponse apiResponse) {
    CCConsumerError error = new CCConsumerError();
    error.setResponseCode(apiResponse.getResponseCode());
    error.setResponseMessage(apiResponse.getResponseMessage());
    return error;
  }

  public static CCConsumerError fromMessage(String errorMessage) {
    CCConsumerError error = new CCConsumerError();
    error.setResponseMessage(errorMessage);
    return error;
  }
}
