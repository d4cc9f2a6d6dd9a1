/*
 * Declares one operation that takes an Android Bundle to be reported.
 */
package app.reporting;

import android.os.Bundle;

public interface EventReporter {
    void reportBundle(final Bundle bundle);
}
