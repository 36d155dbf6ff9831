package app.custom;

import android.os.Bundle;

/** A session whose callback hears when its message channel is ready. */
public class ChannelSession {
    public final Callback callback;

    public ChannelSession(Callback callback) {
        this.callback = callback;
    }

    /** The caller supplies it. */
    public interface Callback {
        void onMessageChannelReady(Bundle extras);
    }
}
