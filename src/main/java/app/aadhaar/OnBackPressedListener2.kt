package app.aadhaar

/** Marker for a registration host that handles back presses of the registration steps. */
interface OnBackPressedListener2
