// Plain stand-in for the JPush SDK's JPushInterface: only lets the app's code run.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Set;

/** There is no push service: the alias and tags are logged and reported as set (code 0). */
public class JPushInterface {

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        Log.i("JPushInterface", "setAliasAndTags alias=" + alias + " tags=" + tags);
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, tags);
            }
        });
    }
}
