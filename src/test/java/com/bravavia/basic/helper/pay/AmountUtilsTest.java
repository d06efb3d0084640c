package com.bravavia.basic.helper.pay;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AmountUtilsTest {

    @Test
    public void pricesInFenShowAsYuan() {
        // 1322 fen is 13.22 yuan. The sign is kept, so -5 fen gives "-0.05".
        assertEquals("13.22", AmountUtils.fen2yuan(1322L));
        assertEquals("-0.05", AmountUtils.fen2yuan(-5L));
        // An empty string gives "0", not an exception.
        assertEquals("0", AmountUtils.fen2yuan(""));
    }

    @Test(expected = IllegalArgumentException.class)
    public void leadingZeroIsRejected() {
        // A fen string with a leading zero must throw IllegalArgumentException.
        AmountUtils.fen2yuan("012");
    }
}
