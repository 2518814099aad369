/*
 * One-argument callbacks that react to LoginViewModel events on the login screen, with kind
 * choosing the reaction. They show a snackbar for a string id, show or hide a blocking progress
 * dialog, send a first-time user to the change-password screen, or reveal the captcha after a
 * failed login. Each instance keeps only its kind and the fragment. The progress dialog it creates
 * is stored on the fragment, so a later call can dismiss it. Every branch returns Unit, and value
 * must have the type its branch casts to, or a ClassCastException follows.
 */
package app.otp2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.auth.LoginViewModel;
import in.gov.zalrabex.nspotr.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.material.snackbar.Snackbar;

public final class LoginLambda extends Lambda<Object> implements Function1<Object, Object> {
    /**
     * 0 shows a snackbar, 1 drives the progress dialog, 2 redirects a first-time user, and any
     * other value reveals the captcha.
     */
    public final int kind;
    public final LoginFragment fragment;

    public LoginLambda(LoginFragment loginFragment, int kind) {
        // Declares the lambda's arity as one.
        super(1);
        this.kind = kind;
        this.fragment = loginFragment;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0: {
                // value is a string resource id, unboxed from any Number.
                int stringId = ((Number) value).intValue();
                Fragment snackbarFragment = this.fragment;
                String message = snackbarFragment.getString(stringId);
                Intrinsics.checkNotNullExpressionValue(message, "getString(stringId)");
                View view = snackbarFragment.getView();
                // With no view the fragment's layout is gone, and the message is dropped instead
                // of shown.
                if (view != null) {
                    Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Boolean isVisible = (Boolean) value;
                Intrinsics.checkNotNullExpressionValue(isVisible, "isVisible");
                if (isVisible.booleanValue()) {
                    LoginFragment loginFragment = this.fragment;
                    // When the fragment is not added, requireContext would throw, so the show
                    // request is ignored.
                    if (loginFragment.isAdded()) {
                        // An open dialog is dismissed before the field is replaced, so repeated
                        // true values leave only one loading dialog showing.
                        if (loginFragment.dialog != null) loginFragment.dialog.dismiss();
                        loginFragment.dialog = new Dialog(loginFragment.requireContext());
                        Dialog createdDialog = loginFragment.dialog;
                        if (createdDialog != null) {
                            createdDialog.setContentView(R.layout.dialog_progress_loading);
                        }
                        Dialog dialogToConfigure = loginFragment.dialog;
                        if (dialogToConfigure != null) {
                            // Not cancelable, so the back key and taps outside cannot close it;
                            // only a false value dismisses it.
                            dialogToConfigure.setCancelable(false);
                        }
                        Dialog dialogToShow = loginFragment.dialog;
                        if (dialogToShow != null) {
                            dialogToShow.show();
                        }
                    }
                } else {
                    // Hiding also works while detached, and a null dialog is skipped; the field
                    // still holds the dismissed dialog afterwards.
                    Dialog dialogToDismiss = this.fragment.dialog;
                    if (dialogToDismiss != null) {
                        dialogToDismiss.dismiss();
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Boolean isFirstTimeUser = (Boolean) value;
                Intrinsics.checkNotNullExpressionValue(isFirstTimeUser, "isFirstTimeUser");
                if (isFirstTimeUser.booleanValue()) {
                    LoginFragment loginFragment = this.fragment;
                    LoginViewModel loginViewModel = loginFragment.viewModel;
                    if (loginViewModel != null) {
                        // The bundle's token comes from the view model's mobileNumber field and
                        // otr from its captchaValue field.
                        String token = loginViewModel.mobileNumber;
                        String otr = loginViewModel.captchaValue;
                        Fragment changePasswordFragment = new ChangePasswordFragment();
                        Bundle args = new Bundle();
                        args.putString("token", token);
                        args.putString("otr", otr);
                        changePasswordFragment.setArguments(args);
                        FragmentManager fragmentManager = loginFragment.getParentFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // Replaced without addToBackStack, so back from the change-password screen
                        // does not return to this login screen.
                        transaction.replace(R.id.nav_host_fragment, changePasswordFragment, null);
                        transaction.commit();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                Boolean isCaptchaVisible = (Boolean) value;
                Intrinsics.checkNotNullExpressionValue(isCaptchaVisible, "isCaptchaVisible");
                // False leaves the captcha hidden; true shows a toast, requests a new captcha and
                // makes both the generator and entry layouts visible.
                if (isCaptchaVisible.booleanValue()) {
                    LoginFragment loginFragment = this.fragment;
                    String message = loginFragment.getString(R.string.alert_failed_login_enter_captcha);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.alert…iled_login_enter_captcha)");
                    loginFragment.showToast(message);
                    LoginViewModel loginViewModel = loginFragment.viewModel;
                    if (loginViewModel != null) {
                        // Always image here, whatever the radio group has checked.
                        loginViewModel.loadCaptcha("image");
                        View genCaptchaLayout = loginFragment.genCaptchaLayout;
                        if (genCaptchaLayout != null) {
                            genCaptchaLayout.setVisibility(View.VISIBLE);
                            View enterCaptchaLayout = loginFragment.enterCaptchaLayout;
                            if (enterCaptchaLayout != null) {
                                enterCaptchaLayout.setVisibility(View.VISIBLE);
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
