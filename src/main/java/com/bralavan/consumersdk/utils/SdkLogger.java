/*
 * Formats diagnostic text for HTTP requests and responses, card data, Google Wallet objects and
 * Play Services results, and also offers a reflection-based object description. Two gates control
 * the log methods: loggingEnabled, which is false until setLoggingEnabled(true), and buildType,
 * captured from SdkConfig when the class initializes. Some methods check only loggingEnabled,
 * while others go through isLoggingEnabled, which also requires a DEBUG build, so in a RELEASE
 * build with logging on the wallet and Play Services methods still build their text. The log
 * methods return nothing; describe is the only public method that returns its text.
 */
package com.bralavan.consumersdk.utils;

import android.text.TextUtils;

import com.bralavan.ccconsumersdk.SdkConfig;
import com.bralavan.consumersdk.domain.response.CCConsumerApiPublicKeyResponse;
import com.google.android.gms.wallet.Cart;
import com.google.android.gms.wallet.FullWallet;
import com.google.android.gms.wallet.FullWalletRequest;
import com.google.android.gms.wallet.LineItem;
import com.google.android.gms.wallet.MaskedWallet;
import com.google.android.gms.wallet.MaskedWalletRequest;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.wallet.PaymentMethodTokenizationParameters;

/** Logging utilities for debug builds */
public class SdkLogger {

  /**
   * Compared against the captured buildType, and only DEBUG lets isLoggingEnabled pass.
   */
  public static enum BuildType {
    DEBUG,
    RELEASE
  }

  /**
   * Read once during class initialization, so later changes to SdkConfig.buildType are not seen
   * here.
   */
  private static BuildType buildType = SdkConfig.buildType;
  /**
   * Defaults to false, so no log method formats anything until setLoggingEnabled(true) is called.
   */
  private static boolean loggingEnabled;

  /**
   * Renders a cart as brace-delimited "key" : "value" lines, with each line item nested as its own
   * block. A null cart gives "{null}", and a null item list skips the line-item section, leaving
   * only versionCode, totalPrice and currencyCode.
   */
  private static String cartToString(Cart cart) {
    StringBuilder cartString = new StringBuilder();
    if (cart == null) {
      cartString.append("{null}");
    } else {
      cartString.append("{");
      cartString.append("\"versionCode\" : \"").append(cart.getVersionCode()).append("\",\n");

      if (cart.getLineItems() != null) {
        for (LineItem item : cart.getLineItems()) {
          StringBuilder lineItemString = new StringBuilder();
          lineItemString.append("{\"versionCode \": \"").append(item.getVersionCode()).append('"').append('\n');
          lineItemString.append("\t\"currencyCode\" : \"").append(item.getCurrencyCode()).append("\",\n");
          lineItemString.append("\t\"description\" : \"").append(item.getDescription()).append("\",\n");
          lineItemString.append("\t\"totalPrice\" : \"").append(item.getTotalPrice()).append("\",\n");
          lineItemString.append("\t\"unitPrice\" : \"").append(item.getUnitPrice()).append("\",\n");
          lineItemString.append("\t\"role\" : \"").append(item.getRole()).append("\"\n\t}");

          cartString.append("\t\"Line Item:\" : ").append(lineItemString).append(",\n");
        }
      }
      cartString.append("\"totalPrice\" : \"").append(cart.getTotalPrice()).append("\",\n");
      cartString.append("\"currencyCode\" : \"").append(cart.getCurrencyCode()).append('"').append('\n').append('}');
    }
    return cartString.toString();
  }

  /**
   * A null argument gives the bare text "null", without braces unlike cartToString. Otherwise the
   * output holds the tokenization type, each parameter key with its value, and then the version
   * code.
   */
  private static String paymentDataToString(PaymentMethodTokenizationParameters data) {

    StringBuilder paymentMethodTokenizationParamsString = new StringBuilder();
    if (data == null) {
      paymentMethodTokenizationParamsString.append("null");
    } else {
      paymentMethodTokenizationParamsString.append("{ \"paymentMethodTokenizationType\" : \"").append(data.getPaymentMethodTokenizationType()).append('"').append('\n');

      paymentMethodTokenizationParamsString.append("\t\"params\" : {\n");
      for (String key : data.getParameters().keySet()) {
        paymentMethodTokenizationParamsString.append("\t\"").append(key).append("\" : \"").append(data.getParameters().get(key)).append('"').append('\n');
      }
      paymentMethodTokenizationParamsString.append("\t},\n");

      paymentMethodTokenizationParamsString.append("\t\"versionCode\" : \"").append(data.getVersionCode()).append('"').append('\n').append('}');
    }

    return paymentMethodTokenizationParamsString.toString();
  }

  /**
   * Builds a quoted class name followed by every field declared directly on that class, not
   * inherited ones, read through reflection. For example, an object of class com.Foo with fields
   * a=1 and b="x" becomes "com.Foo" : {, then the tab-indented lines "a" : "1", and "b" : "x",
   * then a closing brace. Null items print null, items are joined with no separator, and a null or
   * empty argument list returns an empty string.
   */
  public static String describe(Object... items) {
    StringBuilder description = new StringBuilder();
    if (items != null && items.length > 0) {
      for (Object item : items) {
        if (item != null) {
          description.append('"').append(item.getClass().getName()).append('"').append(" : ").append('{').append('\n');
          Field[] fields = item.getClass().getDeclaredFields();
          for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            // Lets private fields be read; without it, field.get would throw
            // IllegalAccessException for them.
            field.setAccessible(true);
            try {
              description.append("\t");
              description.append('"').append(field.getName()).append('"').append(" : ").append('"').append(field.get(item)).append('"');
              // The comma goes after every field except the last one in the array.
              if (i < fields.length - 1) {
                description.append(",");
              }
              description.append("\n");
            } catch (IllegalAccessException e) {
              e.printStackTrace();
            }
          }
          description.append("}");
        } else {
          description.append("null");
        }
      }
    }
    return description.toString();
  }

  /**
   * Joins each header's values with a trailing semicolon, so ["a", "b"] becomes "a;b;" and an
   * empty list becomes "". Keys are kept as they are, and HashMap accepts a null key.
   */
  private static Map<String, String> flattenHeaders(Map<String, List<String>> headers) {
    Map<String, String> flattened = new HashMap<>();
    for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
      String key = entry.getKey();
      StringBuilder sb = new StringBuilder();
      for (String value : entry.getValue()) sb.append(value).append(";");
      flattened.put(key, sb.toString());
    }
    return flattened;
  }

  public static void logGoogleApiError(String tag, int errorCode) {
    String errorMessage = null;
    // -1 returns before the flag check, so it never produces text even with logging on.
    if (errorCode == -1) {
      return;
    }
    if (loggingEnabled) {
      // Codes without a case leave errorMessage null, which is appended as "null". 413 has no
      // break but falls only into the empty default, so it keeps "Unknown".
      switch (errorCode) {
        case 404:
          errorMessage = "Invalid Parameters.";
          break;
        case 406:
          errorMessage = "You have exceeded your spending limit.";
          break;
        case 402:
          errorMessage = "Service Unavailable";
          break;
        case 412:
          errorMessage = "Unsupported Api Version";
          break;
        case 409:
          errorMessage = "Buyer Account Error.";
          break;
        case 411:
          errorMessage = "Authentication Failure.";
          break;
        case 405:
          errorMessage = "Merchant Account Error";
          break;
        case 413:
          errorMessage = "Unknown";
        default:
          break;
      }
      new StringBuilder().append("[Error Google Api]::[").append("Code: ").append(errorCode).append("]").append("[").append("Message: ").append(errorMessage).append("]");
    }
  }

  public static void logConnectionResult(String tag, ConnectionResult result) {
    // Uses the result's error code and message and is gated by loggingEnabled alone.
    if (loggingEnabled) {
      new StringBuilder().append("[Result from connecting to Google Play Services]::[").append("Error code: ").append(result.getErrorCode()).append("]").append("[")
          .append("Message: ").append(result.getErrorMessage()).append("]");
    }
  }

  public static void logPublicKey(String tag, CCConsumerApiPublicKeyResponse response) {
    if (loggingEnabled) {
      new StringBuilder().append("[Retrieved public key ]").append("::").append('[').append(response.getPublicKey()).append("]");
    }
  }

  public static void logMessage(String tag, String message) {}

  public static void logException(String tag, String message, Exception e) {}

  /**
   * The outer check needs only loggingEnabled, but the payment token is appended only when
   * isLoggingEnabled also sees a DEBUG build; the other fields are formatted in either build.
   */
  public static void logFullWallet(String tag, FullWallet fullWallet) {
    if (loggingEnabled) {
      StringBuilder sb = new StringBuilder();
      sb.append('\n');
      sb.append("\"googleTransactionId\" : \"").append(fullWallet.getGoogleTransactionId()).append('"').append(",").append('\n');

      sb.append("\"merchantTransactionId\" : \"").append(fullWallet.getMerchantTransactionId()).append('"').append(",").append('\n');

      sb.append("\"email\" : \"").append(fullWallet.getEmail()).append('"').append(",").append('\n');
      // Arrays.toString renders the array as "[x, y]", or as "null" when the array is null.
      sb.append("\"paymentDescriptions\" : ").append(Arrays.toString(fullWallet.getPaymentDescriptions())).append(",").append('\n');

      if (isLoggingEnabled()) {
        sb.append("\"token\" : ").append(fullWallet.getPaymentMethodToken().getToken());
      }
      sb.append('\n');
      new StringBuilder().append("[Full Wallet]").append("::").append('[').append(sb.toString()).append("]");
    }
  }

  public static void logFullWalletRequest(String tag, FullWalletRequest fullWalletRequest) {
    if (loggingEnabled) {
      String googleTransactionId = fullWalletRequest.getGoogleTransactionId();
      String merchantTransactionId = fullWalletRequest.getMerchantTransactionId();
      // Goes through cartToString, so a request without a cart shows "{null}".
      String cart = cartToString(fullWalletRequest.getCart());
      int versionCode = fullWalletRequest.getVersionCode();
      StringBuilder sb = new StringBuilder();
      sb.append('\n');
      sb.append("\"googleTransactionId\" : \"").append(googleTransactionId).append('"').append(",").append('\n');
      sb.append("\"merchantTransactionId\" : \"").append(merchantTransactionId).append('"').append(",").append('\n');
      sb.append("\"cart\" : ").append(cart).append(",").append('\n');
      sb.append("\"versionCode\" : \"").append(versionCode).append('"').append(",").append('\n');
      new StringBuilder().append("[Full Wallet Request]").append("::").append('[').append(sb.toString()).append("]");
    }
  }

  public static void logMaskedWallet(String tag, MaskedWallet maskedWallet) {
    if (loggingEnabled) {
      String googleTransactionId = maskedWallet.getGoogleTransactionId();
      String merchantTransactionId = maskedWallet.getMerchantTransactionId();
      String email = maskedWallet.getEmail();
      String paymentDescriptions = Arrays.toString(maskedWallet.getPaymentDescriptions());
      StringBuilder sb = new StringBuilder();
      sb.append('\n');
      sb.append("\"googleTransactionId\" : \"").append(googleTransactionId).append('"').append(",").append('\n');
      sb.append("\"merchantTransactionId\" : \"").append(merchantTransactionId).append('"').append(",").append('\n');
      sb.append("\"email\" : \"").append(email).append('"').append(",").append('\n');
      sb.append("\"paymentDescriptions\" : ").append(paymentDescriptions).append('\n');
      new StringBuilder().append("[Masked Wallet]").append("::").append('[').append(sb.toString()).append("]");
    }
  }

  public static void logMaskedWalletRequest(String tag, MaskedWalletRequest maskedWalletRequest) {
    if (loggingEnabled) {
      boolean allowDebitCard = maskedWalletRequest.allowDebitCard();
      boolean allowPrepaidCard = maskedWalletRequest.allowPrepaidCard();
      // String.valueOf uses the collection's own toString, or gives "null" when no networks are
      // set.
      String allowedCardNetworks = String.valueOf(maskedWalletRequest.getAllowedCardNetworks());
      String cart = cartToString(maskedWalletRequest.getCart());
      String currencyCode = maskedWalletRequest.getCurrencyCode();
      String estimatedTotalPrice = maskedWalletRequest.getEstimatedTotalPrice();
      String merchantName = maskedWalletRequest.getMerchantName();
      String merchantTransactionId = maskedWalletRequest.getMerchantTransactionId();
      // Delegates to paymentDataToString, which prints "null" when no tokenization parameters are
      // set.
      String paymentMethodTokenizationParameters = paymentDataToString(maskedWalletRequest.getPaymentMethodTokenizationParameters());
      int versionCode = maskedWalletRequest.getVersionCode();
      boolean isPhoneNumberRequired = maskedWalletRequest.isPhoneNumberRequired();
      StringBuilder sb = new StringBuilder();
      sb.append('\n');
      sb.append("\"allowDebitCard\" : \"").append(allowDebitCard).append('"').append(",").append('\n');
      sb.append("\"allowPrepaidCard\" : \"").append(allowPrepaidCard).append('"').append(",").append('\n');
      sb.append("\"allowedCardNetworks\" : \"").append(allowedCardNetworks).append('"').append(",").append('\n');
      sb.append("\"cart\" : ").append(cart).append(",").append('\n');
      sb.append("\"currencyCode\" : \"").append(currencyCode).append('"').append(",").append('\n');
      sb.append("\"estimatedTotalPrice\" : \"").append(estimatedTotalPrice).append('"').append(",").append('\n');
      sb.append("\"merchantName\" : \"").append(merchantName).append('"').append(",").append('\n');
      sb.append("\"merchantTransactionId\" : \"").append(merchantTransactionId).append('"').append(",").append('\n');
      sb.append("\"paymentMethodTokenizationParameters\" : ").append(paymentMethodTokenizationParameters).append(",").append('\n');
      sb.append("\"versionCode\" : \"").append(versionCode).append('"').append(",").append('\n');
      sb.append("\"isPhoneNumberRequired\" : \"").append(isPhoneNumberRequired).append('"').append('\n');
      new StringBuilder().append("[Masked Wallet Request]").append("::").append('[').append(sb.toString()).append("]");
    }
  }

  /**
   * Puts the masked and unmasked forms side by side, and only when isLoggingEnabled passes, which
   * needs a DEBUG build.
   */
  public static void logMaskedString(String tag, String realString, String maskedString) {
    if (isLoggingEnabled()) {
      new StringBuilder().append("[Masked String]").append("::").append('[').append(maskedString).append("]").append("::").append("[Real String]").append("::").append('[')
          .append(realString).append("]");
    }
  }

  /**
   * Passes a null body, so the request text holds only the URL and, when given, the headers.
   */
  public static void logRequest(String tag, String requestName, String url, Map<String, String> headers) {
    logRequestDetails(tag, requestName, url, headers, null);
  }

  /**
   * Requires a non-null requestName when logging is active, since concat is called on it. Sections
   * are separated by dashed rule lines, and the headers section is left out when headers is null.
   */
  private static void logRequestDetails(String tag, String requestName, String url, Map<String, String> headers, String requestBody) {
    if (isLoggingEnabled()) {
      StringBuilder result = new StringBuilder();
      requestName = requestName.concat(" Request");
      result.append('\n').append("-------------------------------------------------------").append('\n');
      appendUrl(url, requestName, result);
      if (headers != null) {
        result.append("-------------------------------------------------------").append('\n');
        appendHeaders(requestName, headers, result);
      }
      if (requestBody != null) {
        appendBody(requestName, requestBody, result.append("-------------------------------------------------------").append('\n'));
      }
      // The built text is not emitted anywhere; only the tag check remains.
      TextUtils.isEmpty(tag);
    }
  }

  private static void appendBody(String requestName, String requestBody, StringBuilder sb) {
    sb.append("HTTP ").append(requestName).append(" Body ").append("::").append('\n').append("    ").append(requestBody);
  }

  /**
   * Forwards unchanged; the headers arrive as multi-valued lists and are flattened before
   * formatting.
   */
  public static void logResponse(String tag, String requestName, Map<String, List<String>> headers, int statusCode, String statusMessage, String responseBody) {
    logResponseDetails(tag, requestName, headers, statusCode, statusMessage, responseBody);
  }

  /**
   * Writes one key::value line per entry between rule lines. Hashtable gives no fixed key order,
   * so the line order can differ between calls.
   */
  public static void logCardData(String tag, Hashtable<String, String> cardData) {
    if (isLoggingEnabled()) {
      StringBuilder result = new StringBuilder();
      result.append("-------------------------------------------------------").append('\n');
      for (String key : cardData.keySet()) {
        result.append(key).append("::").append(cardData.get(key)).append('\n');
      }
      result.append("-------------------------------------------------------");
    }
  }

  /**
   * Called with a name that already ends in " Request" or " Response", and that name goes into the
   * section title.
   */
  private static void appendHeaders(String requestName, Map<String, String> headers, StringBuilder result) {
    result.append("HTTP ").append(requestName).append(" Headers").append(" ::").append('\n');
    if (headers != null) {
      for (Map.Entry<String, String> entry : headers.entrySet()) {
        result.append("    ").append(entry.getKey()).append(" : ").append(entry.getValue()).append('\n');
      }
    }
  }

  /**
   * Sets the shared switch read by every log method; those that use isLoggingEnabled still need a
   * DEBUG build.
   */
  public static void setLoggingEnabled(boolean enabled) {
    loggingEnabled = enabled;
  }

  /**
   * True only when logging was switched on and the build type captured at class initialization is
   * DEBUG.
   */
  private static boolean isLoggingEnabled() {
    return loggingEnabled && buildType == BuildType.DEBUG;
  }

  private static void appendUrl(String url, String requestName, StringBuilder result) {
    result.append("HTTP ").append(requestName).append(" URL").append(" ::").append(" ").append(url).append('\n');
  }

  /**
   * Flattens the multi-valued headers first, then appends the status code, status message and body
   * on their own labelled lines between rule lines. requestName must be non-null when logging is
   * active.
   */
  private static void logResponseDetails(String tag, String requestName, Map<String, List<String>> headers, int responseCode, String statusMessage, String responseBody) {
    if (isLoggingEnabled()) {
      StringBuilder result = new StringBuilder();
      requestName = requestName.concat(" Response");
      result.append('\n').append("-------------------------------------------------------").append('\n');
      if (headers != null) {
        appendHeaders(requestName, flattenHeaders(headers), result);
      }
      result.append("-------------------------------------------------------").append('\n').append("HTTP ").append(requestName).append(" Response Code").append(" ::")
          .append(' ').append(responseCode).append('\n').append("HTTP ").append(requestName).append(" Response Message").append(" ::").append(' ').append(statusMessage)
          .append('\n').append("HTTP ").append(requestName).append(" Response Body").append(" ::").append(' ').append(responseBody).append('\n')
          .append("-------------------------------------------------------").append('\n');
      // The built text is not emitted anywhere; only the tag check remains.
      TextUtils.isEmpty(tag);
    }
  }
}
