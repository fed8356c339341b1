// Stand-in for the consumer SDK's tokenisation API (see CCConsumer): a card number that passes the
// Luhn check gets a new account token that keeps only its last four digits; any other number is
// refused with an error. A card reader's swipe payload (its tracks come encrypted by the reader) gets a
// token when it carries a track and the reader's key serial number. The endpoint is kept and never called.
package com.bralavan.consumersdk;

import com.bralavan.consumersdk.domain.CCConsumerAccount;
import com.bralavan.consumersdk.domain.CCConsumerCardInfo;
import com.bralavan.consumersdk.domain.CCConsumerError;

import java.security.SecureRandom;

public class CCConsumerApi {
    private final SecureRandom random = new SecureRandom();
    private String endPoint;

    public void setEndPoint(String endPoint) { this.endPoint = endPoint; }

    public String getEndPoint() { return endPoint; }

    public void generateAccountForCard(CCConsumerCardInfo cardInfo, CCConsumerTokenCallback callback) {
        String digits = cardInfo.getCardNumber() == null ? "" : cardInfo.getCardNumber().replaceAll("[\\s-]", "");
        if (digits.length() < 12 || !digits.matches("\\d+") || !passesLuhn(digits)) {
            CCConsumerError error = new CCConsumerError();
            error.setResponseCode(400);
            error.setResponseMessage("Invalid card number");
            callback.onCCConsumerTokenResponseError(error);
            return;
        }
        StringBuilder token = new StringBuilder("9");
        for (int i = 0; i < digits.length() - 5; i++) token.append(random.nextInt(10));
        token.append(digits.substring(digits.length() - 4));
        CCConsumerAccount account = new CCConsumerAccount();
        account.setToken(token.toString());
        account.setAccountId(Long.toString(Math.abs(random.nextLong())));
        account.setAccountType(accountType(digits));
        account.setPostalCode(cardInfo.getPostalCode());
        callback.onCCConsumerTokenResponse(account);
    }

    public void generateAccountForSwipe(String swipePayload, CCConsumerTokenCallback callback) {
        java.util.Map<String, String> fields = new java.util.HashMap<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\w+)='([^']*)';").matcher(swipePayload);
        while (m.find()) fields.put(m.group(1), m.group(2));
        if (!swipePayload.startsWith("gwz;") || fields.get("ksn") == null
                || (fields.get("t1") == null && fields.get("t2") == null)) {
            CCConsumerError error = new CCConsumerError();
            error.setResponseCode(400);
            error.setResponseMessage("Invalid swipe data");
            callback.onCCConsumerTokenResponseError(error);
            return;
        }
        StringBuilder token = new StringBuilder("9");
        for (int i = 0; i < 15; i++) token.append(random.nextInt(10));
        CCConsumerAccount account = new CCConsumerAccount();
        account.setToken(token.toString());
        account.setAccountId(Long.toString(Math.abs(random.nextLong())));
        account.setAccountType("OTHER");
        callback.onCCConsumerTokenResponse(account);
    }

    public static boolean passesLuhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) { d *= 2; if (d > 9) d -= 9; }
            sum += d;
        }
        return sum % 10 == 0;
    }

    private static String accountType(String digits) {
        if (digits.startsWith("4")) return "VISA";
        if (digits.startsWith("34") || digits.startsWith("37")) return "AMEX";
        if (digits.startsWith("6")) return "DISC";
        if (digits.startsWith("5") || digits.startsWith("2")) return "MC";
        return "OTHER";
    }
}
