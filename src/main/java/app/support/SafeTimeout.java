package app.support;

import app.okio.AsyncTimeout;

/** The AsyncTimeout that the timeout sinks and sources run their calls under. */
public class SafeTimeout extends AsyncTimeout {
}
