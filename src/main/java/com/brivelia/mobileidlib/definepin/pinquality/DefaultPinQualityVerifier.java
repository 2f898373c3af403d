/*
 * Maps the result of SecurePinValidation.verifyPin to VALID, WEAK or INVALID. It uses a policy
 * read from ApplicationOptions once, in the constructor, and logs the policy and result on every
 * call.
 */
package com.brivelia.mobileidlib.definepin.pinquality;

import com.brivelia.mobileidlib.basedependencies.ApplicationOptions;
import com.brivelia.mobileidlib.logs.LogMessageBuilder;
import com.brivelia.mobileidlib.logs.Logger;

import java.util.List;

import javax.inject.Inject;

/**
 * Applies the pin_quality_policy option: a PIN of repeated or consecutive digits is accepted with
 * no-check (or no policy), WEAK with warn-check and INVALID with strict-check.
 */
public class DefaultPinQualityVerifier implements PinQualityVerifier {

    private static String ComponentName = "DefaultPinQualityVerifier";

    private Logger logger;
    private SecurePinValidation.PinQualityPolicy policy;

    @Inject
    public DefaultPinQualityVerifier(Logger logger, ApplicationOptions options) {
        this.logger = logger;
        // Read once; a changed option only takes effect in a new verifier.
        this.policy = SecurePinValidation.PinQualityPolicy.customValueOf(options.getPinPolicy());
    }

    @Override
    public Result verifyPin(List<Integer> pin) {
        // Stays VALID for a PIN that passes the check, whatever the policy.
        Result result = Result.VALID;
        if (!SecurePinValidation.verifyPin(pin)) {
            if (policy == SecurePinValidation.PinQualityPolicy.WARN_CHECK) {
                result = Result.WEAK;
            } else if (policy == SecurePinValidation.PinQualityPolicy.STRICT_CHECK) {
                result = Result.INVALID;
            }
        }
        // String.valueOf keeps this line from throwing when policy is null; the log then shows
        // "null".
        logger.log(ComponentName, new LogMessageBuilder("PinQualityVerified")
                .put("policy", String.valueOf(policy))
                .put("result", result.toString()).build());
        return result;
    }
}
