package app.auth;

/**
 * Index 0 returns statusCode. Any other index returns statusCodeEid.
 */
public final class PropertyGetterLambda extends D2.m_2 implements C2.a_2 {
    public final CaptchaOtpViewModel owner;

    public PropertyGetterLambda(CaptchaOtpViewModel captchaOtpViewModel, int i) {
        super(0);
        this.index = i;
        this.owner = captchaOtpViewModel;
    }

    @Override
    public final Object a() {
        switch (this.index) {
            case 0:
                return this.owner.otpRequestCount;
            default:
                return this.owner.statusCodeEid;
        }
    }
    public final int index;
}
