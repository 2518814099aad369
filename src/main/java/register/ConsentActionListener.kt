package register

/** Marker for a registration host (RegisterActivity) that hosts the consent step. */
interface ConsentActionListener
