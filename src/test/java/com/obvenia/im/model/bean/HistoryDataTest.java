/*
 * Parses a HistoryData JSON sample with Gson and checks the return rate and the shortened term
 * ids.
 */
package com.obvenia.im.model.bean;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The trend screens read the draw history as the server sends it and show short term ids. */
@RunWith(RobolectricTestRunner.class)
public class HistoryDataTest {
    @Test
    public void parsesDrawHistoryAndShortensLongTermIds() {
        HistoryData data = new Gson().fromJson("{\"returnRate\":1.95,\"current\":{\"termId\":\"20261214001\",\"finish\":false},"
                + "\"history\":[{\"termId\":\"1234\",\"result\":\"3,5,7\"},{\"termId\":\"202612140009\"}]}", HistoryData.class);

        assertEquals(1.95, data.getReturnRate(), 0);
        // An 11-character term id keeps its last 8 characters.
        assertEquals("61214001", data.getCurrent().getLengthLimitedTermId());
        // A 4-character id is returned unchanged.
        assertEquals("1234", data.getHistory().get(0).getLengthLimitedTermId());
        // A 12-character id also keeps its last 8, and a history entry without a result field
        // still parses.
        assertEquals("12140009", data.getHistory().get(1).getLengthLimitedTermId());
    }
}
