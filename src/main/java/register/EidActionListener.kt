package register

/** Marker for a registration host (RegisterActivity) that hosts the EID details step. */
interface EidActionListener
