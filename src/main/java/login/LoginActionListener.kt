package login

/** A host of the login screens' actions. */
interface LoginActionListener
