/*
 * A no-argument function that reads one of CaptchaOtpViewModel's two OTP counters each time it is
 * invoked; index picks which.
 */
package app.auth;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * Index 0 returns otpRequestCount. Any other index returns emailOtpCount.

 */
public final class PropertyGetterLambda extends Lambda<Object> implements Function0<Object> {
    public final CaptchaOtpViewModel owner;

    public PropertyGetterLambda(CaptchaOtpViewModel captchaOtpViewModel, int index) {
        // Arity 0, matching Function0.
        super(0);
        this.index = index;
        this.owner = captchaOtpViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return this.owner.otpRequestCount;
            default:
                return this.owner.emailOtpCount;
        }
    }
    public final int index;
}
