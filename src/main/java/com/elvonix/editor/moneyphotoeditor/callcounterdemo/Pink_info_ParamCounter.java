/*
 * Chooses "a" or "b" for each call by counting calls against two limits kept in
 * Pink_info_PreferenceManager. counterCal advances the first counter until it reaches its limit,
 * then the second counter. Each step is saved at once. Once the two counters add up to the stored
 * fixparam1 + fixparam2, the counters are reset and the limits may shift by fixvariant.
 */
package com.elvonix.editor.moneyphotoeditor.callcounterdemo;

import android.content.Context;

public class Pink_info_ParamCounter {

    static Context aContext;
    static int loop = 0;

    /**
     * Only stores the context in the shared static field; counterCal never reads it.
     */
    public Pink_info_ParamCounter(Context ctx) {
        aContext = ctx;
    }

    public static String counterCal(int v, int v2, int fixparam1, int fixparam2, int priority, int fixvariant,
                                    boolean vreset) {
        String aorb = "a";
        int paramA = 0;
        int paramB = 0;
        int prt = 0;
        if (priority == 0) {
            paramA = fixparam1;
            paramB = fixparam2;
            prt = 0;
        } else {
            paramA = fixparam2;
            paramB = fixparam1;
            prt = 1;
        }
        // Uses the stored fixed values, not the passed limits, so the cycle ends when the total
        // call count matches them.
        int count = Pink_info_PreferenceManager.getFixParam1() + Pink_info_PreferenceManager.getFixParam2();
        if (v < paramA) {
            if (prt == 0) {
                aorb = "a";
            } else {
                aorb = "b";
            }
            v++;
            Pink_info_PreferenceManager.setVarV1(v);
        } else if (v2 < paramB) {
            if (prt == 0) {
                aorb = "b";
            } else {
                aorb = "a";
            }
            v2++;
            Pink_info_PreferenceManager.setVarV2(v2);
        }
        // Example, priority 0, limits 2 and 1, variant 1: calls return "a","a","b"; the third
        // makes 2+1=3, so with vreset on the limits become 1 and 2. If paramA would drop below 0,
        // vreset is switched off and the limits are restored. paramA always lands in varParam1,
        // even when priority 1 swapped the inputs.
        if (v + v2 == count) {
            if (vreset) {
                paramA = paramA - fixvariant;
                paramB = paramB + fixvariant;
                if (paramA < 0) {
                    Pink_info_PreferenceManager.setVReset(false);
                    paramA = paramA + fixvariant;
                    paramB = paramB - fixvariant;
                }
            } else {
                v = 0;
                v2 = 0;
                Pink_info_PreferenceManager.setVarParam1(paramA);
                Pink_info_PreferenceManager.setVarParam2(paramB);
                Pink_info_PreferenceManager.setVarV1(v);
                Pink_info_PreferenceManager.setVarV2(v2);
            }
            v = 0;
            v2 = 0;
            Pink_info_PreferenceManager.setVarParam1(paramA);
            Pink_info_PreferenceManager.setVarParam2(paramB);
            Pink_info_PreferenceManager.setVarV1(v);
            Pink_info_PreferenceManager.setVarV2(v2);
        }
        return aorb;
    }
}
