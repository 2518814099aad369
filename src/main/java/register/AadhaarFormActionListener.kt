package register

/** Marker for a registration host (RegisterActivity) that hosts the Aadhaar form step (AadhaarFormFragment checks its host for it when attached). */
interface AadhaarFormActionListener
