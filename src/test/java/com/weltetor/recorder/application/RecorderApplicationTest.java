/*
 * Checks compare_date on a new RecorderApplication: showAd turns on only for a past date, and text
 * not in year-month-day form throws ParseException and leaves the flag unchanged.
 */
package com.weltetor.recorder.application;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.text.ParseException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecorderApplicationTest {

    @Test
    public void onlyAPastDateTurnsAdsOn() throws Exception {
        RecorderApplication app = new RecorderApplication();
        // A far-future date keeps ads off.
        app.compare_date("2999-01-01");
        assertFalse(app.showAd);
        assertThrows(ParseException.class, () -> app.compare_date("12/11/2016"));
        assertFalse(app.showAd);
        app.compare_date("2016-11-12");
        assertTrue(app.showAd);
    }
}
