package register

/** Marker for a registration host (RegisterActivity) that hosts the registration steps; the steps check their host for it when attached. */
interface OnBackPressedListener
