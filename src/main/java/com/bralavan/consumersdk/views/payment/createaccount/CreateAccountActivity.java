/*
 * Shows a form for adding a card to the customer, either by typing the card number and expiration
 * date or by swiping on a card reader that is set up only once the record-audio permission is
 * granted. Typed input flows through the text-change listeners into one shared CCConsumerCardInfo,
 * which drives the card preview, the issuer artwork, the validity icons and the create button's
 * enabled state. The button adds the postal code and asks the API for a token. Both the typed and
 * swiped paths copy the form's contact fields onto the returned account and pass it to
 * saveAccountToCustomer2. The detected issuer survives activity recreation through the saved
 * instance state.
 */
package com.bralavan.consumersdk.views.payment.createaccount;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bralavan.ccconsumersdk.R;
import com.bralavan.consumersdk.CCConsumer;
import com.bralavan.consumersdk.CCConsumerApiBridgeCallbacks;
import com.bralavan.consumersdk.CCConsumerTokenCallback;
import com.bralavan.consumersdk.domain.CCConsumerAccount;
import com.bralavan.consumersdk.domain.CCConsumerCardInfo;
import com.bralavan.consumersdk.domain.CCConsumerError;
import com.bralavan.consumersdk.domain.response.CCConsumerApiBridgeResponse;
import com.bralavan.consumersdk.enums.CCConsumerCardIssuer;
import com.bralavan.consumersdk.enums.CCConsumerExpirationDateSeparator;
import com.bralavan.consumersdk.enums.CCConsumerMaskFormat;
import com.bralavan.consumersdk.swiper.CCSwiperControllerFactory;
import com.bralavan.consumersdk.swiper.SwiperController;
import com.bralavan.consumersdk.swiper.SwiperControllerListener;
import com.bralavan.consumersdk.swiper.enums.BatteryState;
import com.bralavan.consumersdk.swiper.enums.SwiperError;
import com.bralavan.consumersdk.swiper.enums.SwiperType;
import com.bralavan.consumersdk.utils.CardIssuerImages;
import com.bralavan.consumersdk.utils.SdkLogger;
import com.bralavan.consumersdk.views.CCConsumerCreditCardNumberEditText;
import com.bralavan.consumersdk.views.CCConsumerExpirationDateEditText;
import com.bralavan.consumersdk.views.CCConsumerUiTextChangeListener;
import com.bralavan.consumersdk.views.payment.PaymentBaseActivity;
import com.bralavan.consumersdk.views.payment.PaymentConfigHolder;

public class CreateAccountActivity extends PaymentBaseActivity {
    private static final String logTag = CreateAccountActivity.class.getName();
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * with any other code are ignored there.
     */
    private static final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 1;
    /**
     * Bundle key under which accountType is written in onSaveInstanceState and read back in
     * onCreate.
     */
    private final String accountTypeKey = "account_type_selected";

    private ImageView cardTypeImage;
    private TextView accountNumberView;
    private TextView expirationDateView;
    private Button createAccountButton;
    private EditText zipEditText;
    private CCConsumerCreditCardNumberEditText cardNumberEditText;
    private ImageView validCardNumberImage;
    private CCConsumerExpirationDateEditText expirationDateEditText;
    private ImageView validExpirationDateImage;
    private ImageView cardTypeAccessoryImage;
    private RelativeLayout cardLayout;
    private RelativeLayout swipeCardLayout;

    /**
     * Assigned only in initSwiper, so it stays null when the record-audio permission is never
     * granted.
     */
    private SwiperController swiperController;

    /**
     * Shared state: the card number and expiration listeners write into it, the create button adds
     * the postal code, and generateAccount sends it for tokenization.
     */
    private CCConsumerCardInfo cardInfo;
    /**
     * Issuer whose artwork the card preview currently shows; updateCardType compares it with
     * cardInfo's issuer so the artwork is redrawn only on a change.
     */
    private CCConsumerCardIssuer accountType;

    private void updateValidityIcon(ImageView imageView, boolean valid) {
        CardIssuerImages.setValidationIcon(imageView, CreateAccountActivity.this, valid);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_account);

        // A restored activity keeps its earlier issuer; a fresh start begins with ISSUER_OTHER.
        if (savedInstanceState != null) {
            accountType = (CCConsumerCardIssuer) savedInstanceState.getSerializable(accountTypeKey);
        } else {
            accountType = CCConsumerCardIssuer.ISSUER_OTHER;
        }

        cardInfo = new CCConsumerCardInfo();

        swipeCardLayout = findViewById(R.id.relative_layout_swipe_card);
        cardLayout = findViewById(R.id.relative_layout_card);

        cardTypeImage = findViewById(R.id.image_view_card_type);
        accountNumberView = findViewById(R.id.text_view_account_number);
        expirationDateView = findViewById(R.id.text_view_expiration_date);

        createAccountButton = findViewById(R.id.button_create_account);

        zipEditText = findViewById(R.id.edit_text_zip);

        cardNumberEditText = findViewById(R.id.edit_text_card_number);
        validCardNumberImage = findViewById(R.id.image_view_valid_card_number);
        cardTypeAccessoryImage = findViewById(R.id.image_view_card_type_accessory);

        expirationDateEditText = findViewById(R.id.edit_text_expiration_date);
        validExpirationDateImage = findViewById(R.id.image_view_valid_expiration_date);

        // Only on recreation is artwork drawn here, because updateCardType redraws only when
        // cardInfo's issuer differs from accountType, which the restored value may already match.
        if (savedInstanceState != null) {
            CardIssuerImages.setCardBackground(cardLayout, CreateAccountActivity.this, accountType, true);
            CardIssuerImages.setCardIcon(cardTypeImage, CreateAccountActivity.this, accountType);
            CardIssuerImages.setCardColorIcon(cardTypeAccessoryImage, CreateAccountActivity.this, accountType);
        }

        // Runs before the text listeners are attached, so the mask and separator are in place
        // before any typed text is handled.
        configureFormatters();

        cardNumberEditText.setCreditCardTextChangeListener(new CCConsumerUiTextChangeListener() {
            @Override
            public void onTextChanged() {
                // The number goes into cardInfo first because updateCardType below reads the
                // account type from cardInfo.
                cardNumberEditText.setCardNumberOnCardInfo(cardInfo);
                // An empty field shows an empty string on the card preview.
                accountNumberView.setText(!TextUtils.isEmpty(cardNumberEditText.getText()) ? cardNumberEditText.getText() : "");
                updateCardType();
                updateValidityIcon(validCardNumberImage, cardNumberEditText.isCardNumberValid());
                updateCreateButtonState();
            }
        });

        expirationDateEditText.setExpirationDateTextChangeListener(new CCConsumerUiTextChangeListener() {
            @Override
            public void onTextChanged() {
                expirationDateView.setText(!TextUtils.isEmpty(expirationDateEditText.getText()) ? expirationDateEditText.getText() : "");
                expirationDateEditText.setExpirationDateOnCardInfo(cardInfo);
                updateValidityIcon(validExpirationDateImage, expirationDateEditText.isExpirationDateValid());
                updateCreateButtonState();
            }
        });

        ((Button) findViewById(R.id.button_title)).setText(R.string.create_account_text);
        findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        createAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The postal code is set when the field has text and cleared otherwise, so an
                // earlier value does not stay in cardInfo.
                if (!TextUtils.isEmpty(zipEditText.getText())) {
                    cardInfo.setPostalCode(zipEditText.getText().toString());
                } else {
                    cardInfo.setPostalCode(null);
                }

                generateAccount();
            }
        });

        // Called once at start so the button's look and enabled state match the fields before any
        // edit.
        updateCreateButtonState();
        // Either asks for the permission, with initSwiper deferred to onRequestPermissionsResult,
        // or sets up the reader at once.
        checkPermissionAndInitSwiper();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the reader was never set up, for example after the permission was refused.
        if (swiperController != null) {
            swiperController.release();
        }
    }

    private void initSwiper() {
        swiperController = new CCSwiperControllerFactory().create(this, SwiperType.BBPosDevice, new SwiperControllerListener() {
            @Override
            public void onStartTokenGeneration() {
                showProgress();
            }

            @Override
            public void onTokenGenerated(final CCConsumerAccount tokenizedCard, final CCConsumerError consumerError) {
                // Progress is hidden before either outcome, so an error dialog or the save call
                // does not run under the spinner.
                hideProgress();
                if (consumerError != null) {
                    showError(R.string.error, consumerError.getResponseMessage());
                } else {
                    // On the swiper path the form's contact fields are copied onto the token
                    // before it is saved; an empty name field keeps the name the reader read.
                    String readerName = tokenizedCard.getName();
                    fillAccountFields(tokenizedCard);
                    if (TextUtils.isEmpty(tokenizedCard.getName())) {
                        tokenizedCard.setName(readerName);
                    }
                    saveAccountToCustomer2(tokenizedCard);
                }
            }

            @Override
            public void onBatteryState(BatteryState batteryState) {
                // the state is read but not reported
                batteryState.toString();
            }

            @Override
            public void onError(SwiperError error) {
                // the error is reported to the user
                showError(R.string.error, error.toString());
            }

            @Override
            public void onSwiperConnected() {
            }

            @Override
            public void onSwiperDisconnected() {
                // The swipe prompt is visible only between the reader reporting ready for a card
                // and a disconnect.
                swipeCardLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSwiperReadyForCard() {
                swipeCardLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_RECORD_AUDIO: {
                // An empty grantResults array counts as a refusal. A refusal leaves
                // swiperController null and only manual entry possible.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initSwiper();
                }
            }
        }
    }

    private void checkPermissionAndInitSwiper() {
        // Permission already held: the reader is set up synchronously without a prompt.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
        } else {
            initSwiper();
        }
    }

    /**
     * On success the activity finishes. On an API error the message is shown and the form stays
     * open, so the user can retry with the same input.
     */
    private void saveAccountToCustomer2(final CCConsumerAccount account) {
        SdkLogger.logMessage(logTag, "[Account To Save]::" + account.toString());
        PaymentConfigHolder.getInstance().getApiBridge().saveAccountToCustomer(account, new CCConsumerApiBridgeCallbacks() {
            @Override
            public void onApiResponse(CCConsumerApiBridgeResponse response) {
                if (response.getCCConsumerError() != null) {
                    showError(R.string.error, response.getCCConsumerError().getResponseMessage());
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Overwrites the account's contact fields with the form's text. Empty fields give empty
     * strings, not null, so values already on the account are replaced.
     */
    private void fillAccountFields(CCConsumerAccount account) {
        account.setName(((EditText) findViewById(R.id.edit_text_name)).getText().toString());
        account.setEmail(((EditText) findViewById(R.id.edit_text_email)).getText().toString());
        account.setPhone(((EditText) findViewById(R.id.edit_text_phone)).getText().toString());
        account.setAddress(((EditText) findViewById(R.id.edit_text_street)).getText().toString());
        account.setCity(((EditText) findViewById(R.id.edit_text_city)).getText().toString());
        account.setRegion(((EditText) findViewById(R.id.edit_text_state)).getText().toString());
    }

    // all text is valid AND the button is disabled...  
    private void updateCreateButtonState() {
        if (cardNumberEditText.isCardNumberValid()
                && expirationDateEditText.isExpirationDateValid()
                && !createAccountButton.isEnabled()) {
            CardIssuerImages.setAlphaState(createAccountButton, true, true);
            createAccountButton.setEnabled(true);
        } else if (createAccountButton.isEnabled()
                && (!cardNumberEditText.isCardNumberValid()
                || !expirationDateEditText.isExpirationDateValid())) {
            CardIssuerImages.setAlphaState(createAccountButton, false, true);
            createAccountButton.setEnabled(false);
        }
    }

    /**
     * Example: accountType is ISSUER_OTHER and the typed number makes cardInfo report a different
     * issuer, so the background, icon and accessory icon are redrawn and accountType takes the new
     * value. A second call with the same issuer changes nothing.
     */
    private void updateCardType() {
        if (!accountType.equals(cardInfo.getAccountType())) {
            CardIssuerImages.setCardBackground(cardLayout, CreateAccountActivity.this, cardInfo.getAccountType(), true);

            accountType = cardInfo.getAccountType();
            CardIssuerImages.setCardIcon(cardTypeImage, CreateAccountActivity.this, cardInfo.getAccountType());
            CardIssuerImages.setCardColorIcon(cardTypeAccessoryImage, CreateAccountActivity.this, cardInfo.getAccountType());
        }
    }

    private void configureFormatters() {
        // Default mask character is the first character of a string resource; the configured
        // formatter below can replace it.
        char characterMask = getString(R.string.create_account_single_dot_text).charAt(0);
        CCConsumerMaskFormat maskFormat = null;
        CCConsumerExpirationDateSeparator expirationDateSeparator = null;

        // Each formatter setting overrides the default only when it is non-null. The mask format
        // and separator are applied only when one was configured, so otherwise the edit texts keep
        // their own defaults.
        if (PaymentConfigHolder.getInstance().getCardFormatter() != null) {
            characterMask = PaymentConfigHolder.getInstance().getCardFormatter().getMaskCharacter() != null ? PaymentConfigHolder.getInstance().getCardFormatter().getMaskCharacter() : characterMask;
            maskFormat = PaymentConfigHolder.getInstance().getCardFormatter().getCCConsumerMaskFormat() != null ? PaymentConfigHolder.getInstance().getCardFormatter().getCCConsumerMaskFormat() : maskFormat;
            expirationDateSeparator = PaymentConfigHolder.getInstance().getCardFormatter().getCCConsumerExpirationDateSeparator() != null ? PaymentConfigHolder.getInstance().getCardFormatter().getCCConsumerExpirationDateSeparator() : expirationDateSeparator;
        }

        cardNumberEditText.setMaskCharacter(characterMask);
        if (maskFormat != null) cardNumberEditText.setCCConsumerMaskFormat(maskFormat);
        if (expirationDateSeparator != null) expirationDateEditText.setCCConsumerExpirationDateSeparator(expirationDateSeparator);
    }

    /**
     * Progress stays visible until the token call answers. On success the form's contact fields
     * are copied onto the account before it is saved; on error the message is shown and cardInfo
     * is left as it was.
     */
    private void generateAccount() {
        showProgress();
        CCConsumer.getInstance().getApi().generateAccountForCard(cardInfo, new CCConsumerTokenCallback() {
            @Override
            public void onCCConsumerTokenResponse(CCConsumerAccount account) {
                // Unlike the swiper path, the form's name replaces the account's name here even
                // when the field is empty.
                fillAccountFields(account);
                hideProgress();
                saveAccountToCustomer2(account);
            }

            @Override
            public void onCCConsumerTokenResponseError(CCConsumerError ccConsumerError) {
                hideProgress();
                showError(R.string.error, ccConsumerError.getResponseMessage());
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the issuer is saved explicitly. onCreate uses it to redraw the card artwork after
        // recreation, while cardInfo starts out new.
        outState.putSerializable(accountTypeKey, accountType);
    }
}
