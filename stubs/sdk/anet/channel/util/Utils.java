// Stand-in for the Umeng push SDK's anet.channel.util.Utils (no registry serves it): only the
// application context that the app reads back, set by PushAgent.getInstance.
package anet.channel.util;

import android.content.Context;

/**
 * Holds the application context of the push service.
 */
public class Utils {

    /**
     * The application context, set when PushAgent.getInstance first runs; null before that.
     */
    public static Context context;
}
