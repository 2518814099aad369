package app.otp2

/** Marks an activity that can host the login screens. */
interface OnBackPressedListener
