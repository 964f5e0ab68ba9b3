// Stands in for the support library's ActivityCompat (com.android.support:support-compat, kept off the build beside
// androidx), which ARouter 1.5.2's bytecode calls to start a route's page; a Gradle build gets androidx's through
// Jetifier. The called member only, handing on to androidx.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityCompat {
    public static void startActivity(Context context, Intent intent, Bundle options) {
        androidx.core.content.ContextCompat.startActivity(context, intent, options);
    }
}
