package app.otp2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.auth.LoginViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.material.snackbar.Snackbar;

public final class LoginLambda extends Lambda<Object> implements Function1<Object, Object> {
    public final int kind;
    public final LoginFragment fragment;

    public LoginLambda(LoginFragment loginFragment, int i) {
        super(1);
        this.kind = i;
        this.fragment = loginFragment;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0: {
                int stringId = ((Number) p0).intValue();
                Fragment snackbarFragment = this.fragment;
                String message = snackbarFragment.getString(stringId);
                Intrinsics.checkNotNullExpressionValue(message, "getString(stringId)");
                View view = snackbarFragment.getView();
                if (view != null) {
                    Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Boolean isVisible = (Boolean) p0;
                Intrinsics.checkNotNullExpressionValue(isVisible, "isVisible");
                if (isVisible.booleanValue()) {
                    LoginFragment loginFragment = this.fragment;
                    if (loginFragment.isAdded()) {
                        if (loginFragment.dialog != null) loginFragment.dialog.dismiss();
                        loginFragment.dialog = new Dialog(loginFragment.requireContext());
                        Dialog dialog = loginFragment.dialog;
                        if (dialog != null) {
                            dialog.setContentView(2131492923);
                        }
                        Dialog dialog2 = loginFragment.dialog;
                        if (dialog2 != null) {
                            dialog2.setCancelable(false);
                        }
                        Dialog dialog3 = loginFragment.dialog;
                        if (dialog3 != null) {
                            dialog3.show();
                        }
                    }
                } else {
                    Dialog dialog4 = this.fragment.dialog;
                    if (dialog4 != null) {
                        dialog4.dismiss();
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Boolean isFirstTimeUser = (Boolean) p0;
                Intrinsics.checkNotNullExpressionValue(isFirstTimeUser, "isFirstTimeUser");
                if (isFirstTimeUser.booleanValue()) {
                    LoginFragment loginFragment2 = this.fragment;
                    LoginViewModel loginViewModel = loginFragment2.viewModel;
                    if (loginViewModel != null) {
                        String token = loginViewModel.mobileNumber;
                        String otr = loginViewModel.captchaValue;
                        Fragment changePasswordFragment = new ChangePasswordFragment();
                        Bundle args = new Bundle();
                        args.putString("token", token);
                        args.putString("otr", otr);
                        changePasswordFragment.setArguments(args);
                        FragmentManager fragmentManager = loginFragment2.getParentFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(2131296561, changePasswordFragment, null);
                        transaction.commit();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                Boolean isCaptchaVisible = (Boolean) p0;
                Intrinsics.checkNotNullExpressionValue(isCaptchaVisible, "isCaptchaVisible");
                if (isCaptchaVisible.booleanValue()) {
                    LoginFragment loginFragment3 = this.fragment;
                    String message2 = loginFragment3.getString(2131755105);
                    Intrinsics.checkNotNullExpressionValue(message2, "getString(R.string.alert…iled_login_enter_captcha)");
                    loginFragment3.showToast(message2);
                    LoginViewModel loginViewModel2 = loginFragment3.viewModel;
                    if (loginViewModel2 != null) {
                        loginViewModel2.loadCaptcha("image");
                        View view2 = loginFragment3.genCaptchaLayout;
                        if (view2 != null) {
                            view2.setVisibility(0);
                            View view3 = loginFragment3.enterCaptchaLayout;
                            if (view3 != null) {
                                view3.setVisibility(0);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("enterCaptchaLayout");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("genCaptchaLayout");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
