/*
 * Writes callback results into the views and fields of a host fragment, with callbackId choosing
 * both the fragment class and the field. The three-argument invoke turns hour, minute and second
 * into a display string "HH:MM:SS" and a compact "HHMMSS" copy. The two-argument invoke reads one
 * string from a result Bundle into a text field. Each constructor fixes the arity reported to
 * Lambda, so an instance should be called through the matching invoke. callbackId and fragment
 * must agree, because each branch casts the fragment and a mismatch throws ClassCastException.
 */
package app.captcha;


import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.aadhaar.AadhaarFragment;
import app.aadhaar.AadhaarFormFragment;
import app.otp2.LoginFragment;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class PickerResultHandler extends Lambda<Object> implements Function3<Object, Object, Object, Object>, Function2<Object, Object, Object> {

    public final int callbackId;
    public final Fragment fragment;

    /**
     * Arity 3, for use as a Function3 such as a time callback; only callbackId and fragment are
     * stored.
     */
    public PickerResultHandler(Fragment fragment, int callbackId, boolean timePicker) {
        super(3);
        this.callbackId = callbackId;
        this.fragment = fragment;
    }

    /**
     * Arity 2, for use as a Function2 that receives a request key and a Bundle.
     */
    public PickerResultHandler(int callbackId, Fragment fragment) {
        super(2);
        this.callbackId = callbackId;
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object pickedHour, Object pickedMinute, Object pickedSecond) {
        // Id 2 targets AadhaarFragment; every other id falls to the default branch, including the
        // ids the two-argument invoke uses.
        switch (this.callbackId) {
            case 2: {
                // Values arrive as Object and are unboxed through Number, so any boxed integer
                // type works; a null value throws NullPointerException here.
                int hour = ((Number) pickedHour).intValue();
                int minute = ((Number) pickedMinute).intValue();
                int second = ((Number) pickedSecond).intValue();
                // Example: 9, 5 and 7 give "09:05:07" for the label; %02d pads single digits but
                // does not shorten values above 99.
                String time = String.format("%02d:%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(hour), Integer.valueOf(minute), Integer.valueOf(second)}, 3));
                AadhaarFragment aadhaarFragment = (AadhaarFragment) this.fragment;
                TextView eidTimePicker = aadhaarFragment.eidTimePicker;
                // A null field means the view was never assigned; the Kotlin helper always throws,
                // so the throw null after it is never reached.
                if (eidTimePicker == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("eidTimePicker");
                    throw null;
                }
                eidTimePicker.setText(time);
                aadhaarFragment.eidTime = String.format("%02d%02d%02d", Arrays.copyOf(new Object[]{Integer.valueOf(hour), Integer.valueOf(minute), Integer.valueOf(second)}, 3));
                return Unit.INSTANCE;
            }

            // Every id other than 2 treats the fragment as AadhaarFormFragment. The formatting is
            // the same, and the copy goes to eidTime.
            default:
            {
                int hour = ((Number) pickedHour).intValue();
                int minute = ((Number) pickedMinute).intValue();
                int second = ((Number) pickedSecond).intValue();
                String time = String.format("%02d:%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(hour), Integer.valueOf(minute), Integer.valueOf(second)}, 3));
                AadhaarFormFragment aadhaarFormFragment = (AadhaarFormFragment) this.fragment;
                TextView eidTimePicker = aadhaarFormFragment.eidTimePicker;
                if (eidTimePicker == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("eidTimePicker");
                    throw null;
                }
                eidTimePicker.setText(time);
                aadhaarFormFragment.eidTime = String.format("%02d%02d%02d", Arrays.copyOf(new Object[]{Integer.valueOf(hour), Integer.valueOf(minute), Integer.valueOf(second)}, 3));
                return Unit.INSTANCE;
            }
        }
    }

    @Override
    public Object invoke(Object key, Object result) {
        // Id 0 copies "refNo" into OtpLoginFragment's registration field; any other id copies
        // "otrId" into LoginFragment's OTR field.
        switch (this.callbackId) {
            case 0: {
                String requestKey = (String) key;
                Bundle bundle = (Bundle) result;
                // Both arguments are rejected if null even though the key is not used afterwards;
                // the failure message names the parameter.
                Intrinsics.checkNotNullParameter(requestKey, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(bundle, "bundle");
                // Bundle.getString returns null for a missing key, and that null goes straight to
                // setText.
                String refNo = bundle.getString("refNo");
                TextView registrationNoEditText = ((OtpLoginFragment) this.fragment).registrationNoEditText;
                if (registrationNoEditText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("registrationNoEditText");
                    throw null;
                }
                registrationNoEditText.setText(refNo);
                return Unit.INSTANCE;
            }

            default: {
                String requestKey = (String) key;
                Bundle bundle = (Bundle) result;
                Intrinsics.checkNotNullParameter(requestKey, "key");
                Intrinsics.checkNotNullParameter(bundle, "bundle");
                String otrId = bundle.getString("otrId");
                TextView otrEditText = ((LoginFragment) this.fragment).otrEditText;
                if (otrEditText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otrEditText");
                    throw null;
                }
                otrEditText.setText(otrId);
                return Unit.INSTANCE;
            }
        }
    }
}
