package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.button.SavedState;

/** The Parcelable creator of the saved states, by kind: 8 is the button's SavedState. */
public final class StateCreator<T> implements Parcelable.ClassLoaderCreator<T> {
    public final int kind;

    public StateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public T createFromParcel(Parcel source) {
        return createFromParcel(source, null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T createFromParcel(Parcel source, ClassLoader loader) {
        switch (kind) {
            case 8:
                return (T) new SavedState(source, loader);
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public T[] newArray(int size) {
        switch (kind) {
            case 8:
                return (T[]) new SavedState[size];
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
