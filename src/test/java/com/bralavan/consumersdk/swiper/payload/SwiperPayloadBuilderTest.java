/*
 * Checks that SwiperPayloadBuilder.buildPayload turns a swipe into semicolon-ended name='value'
 * fields, leaves out the empty track 2, and adds hsn, which here is the first 14 characters of the
 * KSN.
 */
package com.bralavan.consumersdk.swiper.payload;

import static org.junit.Assert.assertEquals;

import com.bralavan.consumersdk.swiper.bbpos.CardSwipeData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwiperPayloadBuilderTest {

    @Test
    public void swipeBecomesPayloadWithoutEmptyFields() {
        CardSwipeData swipe = new CardSwipeData();
        swipe.setTrack1("%B4111111111111111^DOE/JOHN^2512?");
        swipe.setTrack2("");
        swipe.setKsn("FFFF9876543210E00001");

        assertEquals("gwz;type='bbpos-cpm2';t1='%B4111111111111111^DOE/JOHN^2512?';"
                + "ksn='FFFF9876543210E00001';hsn='FFFF9876543210';",
                SwiperPayloadBuilder.buildPayload(swipe));
    }
}
