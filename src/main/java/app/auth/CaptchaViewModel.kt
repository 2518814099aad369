package app.auth

/** The captcha screen's view model is the one factory type 2 builds. */
typealias CaptchaViewModel = FaceAuthViewModel
