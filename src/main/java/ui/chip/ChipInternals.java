/*
 * Reflection helpers that read a private field, or call Chip's private
 * setOnCheckedChangeListenerInternal. Each call looks the member up again and opens it with
 * setAccessible. Any reflective failure is rethrown as IllegalStateException wrapping the cause,
 * so a missing or renamed member fails at the call site rather than yielding null.
 */
package ui.chip;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.google.android.material.internal.TextDrawableHelper;
import com.google.android.material.internal.TextDrawableHelper.TextDrawableDelegate;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The members of material's Chip, ChipGroup and TextDrawableHelper that these copies use and that
 * the library keeps to itself, with no public call giving them: the close icon's click listener,
 * the group's checked-state tracker, the chip's internal checked listener and the text helper's
 * delegate.
 */
final class ChipInternals {
    private ChipInternals() {
    }

    /**
     * getDeclaredField searches only the given class, not its superclasses, so type must be the
     * class that declares name. owner may be null only when the field is static.
     */
    static Object field(Object owner, Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void setOnCheckedChangeListenerInternal(Chip chip, Object listener) {
        try {
            Method method = Chip.class.getDeclaredMethod("setOnCheckedChangeListenerInternal",
                    CompoundButton.OnCheckedChangeListener.class);
            method.setAccessible(true);
            method.invoke(chip, listener);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    static WeakReference<TextDrawableDelegate> delegateRef(TextDrawableHelper helper) {
        // The cast is unchecked. A delegate field of another type surfaces as ClassCastException
        // only where the reference's content is used.
        return (WeakReference<TextDrawableDelegate>) field(helper, TextDrawableHelper.class, "delegate");
    }
}
