/*
 * Provides three native talk and connection objects by returning what each class's own static
 * accessor hands back; nothing is constructed or configured in this module.
 */
package app.di;

import com.welvarel.owlrnative.AmcrestTalkClient;
import com.welvarel.owlrnative.FhdConnection;
import com.welvarel.owlrnative.Foscam89PushToTalk;

public final class NativeModule {

    public final AmcrestTalkClient provideTalkClient() {
        return AmcrestTalkClient.Companion.getInstance();
    }

    public final FhdConnection provideFhdConnection() {
        return FhdConnection.Companion.getLazyInstance();
    }

    public final Foscam89PushToTalk providePushToTalk() {
        Foscam89PushToTalk pushToTalk = Foscam89PushToTalk.getInstance();
        return pushToTalk;
    }
}
