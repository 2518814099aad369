/*
 * A ViewModelProvider.Factory whose type, fixed at construction, picks one of six view models,
 * each built from the same argument cast to ApiRequestHandler.
 */
package app.auth;

import app.nspotr.request.ApiRequestHandler;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactory implements ViewModelProvider.Factory {
    /**
     * Cast to ApiRequestHandler in every branch, so any other object makes create throw
     * ClassCastException.
     */
    public final Object viewModelArg;
    public final int type ;
    


    public ViewModelFactory(int type,Object viewModelArg) {
        this.type = type;
        this.viewModelArg = viewModelArg;
    }

    @Override

    public final ViewModel create(Class cls) {
        // Types 0 to 4 map to ChangeMobile, CaptchaOtp, FaceAuth, Login and Aadhaar view models,
        // and any other value maps to FaceAuthStateViewModel. Asking for a class that does not fit
        // the factory's type throws IllegalArgumentException, even if another branch could build
        // it.
        switch (type) {
            case 0:
                if (cls.isAssignableFrom(ChangeMobileViewModel.class)) {
                    return new ChangeMobileViewModel((ApiRequestHandler) viewModelArg);
                }
                throw new IllegalArgumentException("Unknown ViewModel class");

            case 1:
                if (cls.isAssignableFrom(CaptchaOtpViewModel.class)) {
                    return new CaptchaOtpViewModel((ApiRequestHandler) viewModelArg);
                }
                throw new IllegalArgumentException("Unknown ViewModel class");

            case 2:
                if (cls.isAssignableFrom(FaceAuthViewModel.class)) {

                    return new FaceAuthViewModel((ApiRequestHandler) viewModelArg);
                }
                throw new IllegalArgumentException("Unknown ViewModel class");

            case 3:
                if (cls.isAssignableFrom(LoginViewModel.class)) {

                    return new LoginViewModel((ApiRequestHandler) viewModelArg);
                }
                throw new IllegalArgumentException("Unknown ViewModel class");

            case 4:
                if (cls.isAssignableFrom(AadhaarViewModel.class)) {
                    return new AadhaarViewModel((ApiRequestHandler) viewModelArg);
                }
                throw new IllegalArgumentException("Unknown ViewModel class");


            default:
                if (cls.isAssignableFrom(FaceAuthStateViewModel.class)) {
                    return new FaceAuthStateViewModel((ApiRequestHandler) viewModelArg);

                }
                throw new IllegalArgumentException("Unknown ViewModel class");

        }

    }
}
