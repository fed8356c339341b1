// Stand-in for the consumer SDK's payment settings: the API bridge that the host app hands in to save
// accounts on its server, and the optional card formatter.
package com.bralavan.consumersdk.views.payment;

import com.bralavan.consumersdk.CCConsumerApiBridge;
import com.bralavan.consumersdk.enums.CCConsumerExpirationDateSeparator;
import com.bralavan.consumersdk.enums.CCConsumerMaskFormat;

public final class PaymentConfigHolder {
    private static final PaymentConfigHolder INSTANCE = new PaymentConfigHolder();
    private CCConsumerApiBridge apiBridge;
    private CardFormatter cardFormatter;

    public static PaymentConfigHolder getInstance() { return INSTANCE; }

    public CCConsumerApiBridge getApiBridge() { return apiBridge; }

    public void setApiBridge(CCConsumerApiBridge apiBridge) { this.apiBridge = apiBridge; }

    public CardFormatter getCardFormatter() { return cardFormatter; }

    public void setCardFormatter(CardFormatter cardFormatter) { this.cardFormatter = cardFormatter; }

    /** How the card fields show their text; a null value keeps the field's default. */
    public static class CardFormatter {
        private Character maskCharacter;
        private CCConsumerMaskFormat maskFormat;
        private CCConsumerExpirationDateSeparator separator;

        public CardFormatter(Character maskCharacter, CCConsumerMaskFormat maskFormat, CCConsumerExpirationDateSeparator separator) {
            this.maskCharacter = maskCharacter;
            this.maskFormat = maskFormat;
            this.separator = separator;
        }

        public Character getMaskCharacter() { return maskCharacter; }

        public CCConsumerMaskFormat getCCConsumerMaskFormat() { return maskFormat; }

        public CCConsumerExpirationDateSeparator getCCConsumerExpirationDateSeparator() { return separator; }
    }
}
