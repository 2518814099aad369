package login

import app.otp2.OnBackPressedListener

/** A host of the login screens; they require it at attach. */
interface LoginNavigationListener : OnBackPressedListener
