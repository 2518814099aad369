package register

/** Marker for a registration host (RegisterActivity) that hosts the Aadhaar profile step. */
interface ProfileActionListener
