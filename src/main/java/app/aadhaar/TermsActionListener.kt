package app.aadhaar

/** Marker for a registration host that hosts the terms step; TermsFragment checks it when attached. */
interface TermsActionListener
