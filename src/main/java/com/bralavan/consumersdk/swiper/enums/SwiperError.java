package com.bralavan.consumersdk.swiper.enums;

/** What went wrong with the reader or a card read. */
public enum SwiperError {
    UNKNOWN,
    NOT_CONNECTED,
    USB_NOT_SUPPORTED,
    BT_NOT_SUPPORTED,
    COMMAND_NOT_AVAILABLE,
    COMMUNICATION_ERROR,
    DEVICE_BUSY,
    INVALID_INPUT_DATA,
    CASH_BACK_NOT_SUPPORTED,
    ERROR_PROCESSING,
    WARNING_VOLUME_NOT_ACCEPTED,
    CARD_READ_TIME_OUT,
    BAD_READ,
    EMV_CARD_NOT_SUPPORTED,
    CONTACTLESS_NOT_SUPPORTED
}
