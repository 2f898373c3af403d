/*
 * Unit checks of the PIN quality rules and of parsing the policy setting, plus a check that the
 * app's string ids agree with those of the resource library's R class.
 */
package com.brivelia.mobileidlib.definepin.pinquality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.definepin.pinquality.SecurePinValidation.PinQualityPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SecurePinValidationTest {

    @Test
    public void rejectsRepeatedAndConsecutiveDigits() {
        assertFalse(SecurePinValidation.verifyPin(Arrays.asList(1, 1, 1, 1)));
        assertFalse(SecurePinValidation.verifyPin(Arrays.asList(1, 2, 3, 4)));
        assertFalse(SecurePinValidation.verifyPin(Arrays.asList(4, 3, 2, 1)));
        assertTrue(SecurePinValidation.verifyPin(Arrays.asList(1, 3, 5, 7)));
        // 9, 0, 1, 2 is accepted even though 0, 1, 2 ascend, so a run inside the PIN does not fail
        // it; only runs such as 1234 or 4321 do.
        assertTrue(SecurePinValidation.verifyPin(Arrays.asList(9, 0, 1, 2)));
    }

    @Test
    public void policyComesFromItsSettingsText() {
        assertEquals(PinQualityPolicy.STRICT_CHECK, PinQualityPolicy.customValueOf("strict-check"));
        // Unknown text and null both give NONE instead of an exception.
        assertEquals(PinQualityPolicy.NONE, PinQualityPolicy.customValueOf("unknown"));
        assertEquals(PinQualityPolicy.NONE, PinQualityPolicy.customValueOf(null));
    }

    @Test
    public void resourcesCompiledByAaptLoad() {
        Context context = RuntimeEnvironment.getApplication();
        // The library's R and the app's R must give the same id, and that id must load a non-empty
        // string.
        assertEquals(com.brivelia.resources.R.string.createPinTitle, R.string.createPinTitle);
        assertFalse(context.getString(R.string.createPinTitle).isEmpty());
    }
}
