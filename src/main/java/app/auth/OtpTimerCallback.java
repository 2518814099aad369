/*
 * Plain holder pairing an OtrViewModel with a flow selector, 0 or 1; it defines no behaviour
 * itself.
 */
package app.auth;

/** The countdown hook of one of OtrViewModel's two OTP flows: 0 the plain one, 1 the auth one. */
public final class OtpTimerCallback {
    public final OtrViewModel viewModel;
    public final int type;

    public OtpTimerCallback(OtrViewModel otrViewModel, int type) {
        this.viewModel = otrViewModel;
        this.type = type;
    }
}
