// Plain stand-in for the JPush SDK's TagAliasCallback: only lets the app's code run.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
