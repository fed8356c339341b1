package com.bralavan.consumersdk.swiper.bbpos;

import android.content.Context;

import com.bralavan.consumersdk.swiper.internal.callback.SwiperCallback;
import com.bralavan.consumersdk.swiper.internal.controller.SwiperController2;
import com.bralavan.consumersdk.swiper.enums.SwiperType;

/**
 * A concrete factory class responsible for creating BBPosSwiperController instances.
 *
 */
public final class BBPosSwiperFactory {
    /**
     * The constant TAG.
     */
    private static final String TAG = "com.bralavan.consumersdk.swiper.a.b.a.c";

    /**
     * Create a new instance of SwiperController2
     * @param swiperType the SwiperType
     * @param context the Context
     * @param callback the SwiperCallback
     * @return SwiperController2 concrete implementation
     */
    public SwiperController2 createSwiper(SwiperType swiperType, Context context, SwiperCallback callback) {
        // Any type other than BBPosDevice is rejected here, so the switch below always takes its
        // single case and the returned controller is never null.
        if (!SwiperType.BBPosDevice.equals(swiperType)) {
            throw new IllegalArgumentException(swiperType.toString() + " Not Supported.");
        }

        SwiperController2 controller = null;
        switch (swiperType) {
            case BBPosDevice:
                // Each call builds a new controller. Nothing is cached or shared between calls.
                controller = new BBPosSwiperController(context, callback);
                break;
        }

        return controller;
    }
}
