package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.lifecycle.LifecycleOwner;

/**
 * Fragment with its short accessors and callbacks: y = onCreateView, H = onViewCreated,
 * z = onDestroyView.
 */
public class t_2 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return y(inflater, container);
    }

    public View y(LayoutInflater inflater, ViewGroup container) {
        return super.onCreateView(inflater, container, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        H(view);
    }

    public void H(View view) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        z();
    }

    public void z() {
    }

    public final FragmentActivity K() {
        return requireActivity();
    }

    public final Context L() {
        return requireContext();
    }

    public final FragmentActivity g() {
        return getActivity();
    }

    public final Context i() {
        return getContext();
    }

    public final String n(int resId) {
        return getString(resId);
    }

    public final N_2 l() {
        return new N_2(getParentFragmentManager());
    }

    public final X_2 o() {
        LifecycleOwner owner = getViewLifecycleOwner();
        return owner::getLifecycle;
    }

    public final boolean r() {
        return isAdded();
    }

    public final void P(Intent intent) {
        startActivity(intent);
    }

    @SuppressWarnings("deprecation")
    public final void Q(int requestCode, Intent intent) {
        startActivityForResult(intent, requestCode);
    }

    public final void O(Bundle arguments) {
        setArguments(arguments);
    }

    public final LayoutInflater j() {
        return getLayoutInflater();
    }

    public final Resources m() {
        return getResources();
    }
}
