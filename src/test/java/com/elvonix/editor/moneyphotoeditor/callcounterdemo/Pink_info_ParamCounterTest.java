/*
 * Tests Pink_info_ParamCounter.counterCal, which returns one label per call and keeps its counts
 * and split in Pink_info_PreferenceManager. cycle zeroes both counts, then makes five calls,
 * feeding the stored counts back each time.
 */
package com.elvonix.editor.moneyphotoeditor.callcounterdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Pink_info_ParamCounterTest {

    @Before
    public void storeFixedPair() {
        // Runs before each test, so every test starts from the fixed pair 3 and 2.
        Pink_info_PreferenceManager.setFixParam1(3);
        Pink_info_PreferenceManager.setFixParam2(2);
    }

    /** One cycle of calls, the stored counts fed back each call as a caller would. */
    private static String cycle(int param1, int param2, int priority, boolean vreset) {
        Pink_info_PreferenceManager.setVarV1(0);
        Pink_info_PreferenceManager.setVarV2(0);
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            labels.append(Pink_info_ParamCounter.counterCal(Pink_info_PreferenceManager.getVarV1(),
                    Pink_info_PreferenceManager.getVarV2(), param1, param2, priority, 1, vreset));
        }
        return labels.toString();
    }

    @Test
    public void priorityChoosesWhichLabelComesFirst() {
        // Five calls spend the 3 + 2 split exactly. Priority only chooses which label comes first,
        // and the counts end back at 0.
        assertEquals("aaabb", cycle(3, 2, 0, false));
        assertEquals("bbaaa", cycle(3, 2, 1, false));
        assertEquals(0, Pink_info_PreferenceManager.getVarV1());
        assertEquals(0, Pink_info_PreferenceManager.getVarV2());
    }

    @Test
    public void resetShiftsTheSplitByTheVariantUnlessItWouldGoBelowZero() {
        // With reset on, one cycle moves 1 from the first value to the second, so 3 and 2 become 2
        // and 3.
        cycle(3, 2, 0, true);
        assertEquals(2, Pink_info_PreferenceManager.getVarParam1());
        assertEquals(3, Pink_info_PreferenceManager.getVarParam2());

        Pink_info_PreferenceManager.setVReset(true);
        // Shifting 0 and 5 would take the first value to -1, so the split stays, all five labels
        // are "b", and the reset flag is cleared.
        assertEquals("bbbbb", cycle(0, 5, 0, true));
        assertEquals(0, Pink_info_PreferenceManager.getVarParam1());
        assertEquals(5, Pink_info_PreferenceManager.getVarParam2());
        assertFalse(Pink_info_PreferenceManager.getVReset());
    }
}
