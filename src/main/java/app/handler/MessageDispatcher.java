package app.handler;

import android.os.Handler;
import android.os.Message;

import com.bumptech.glide.load.engine.Resource;

/**
 * Handler callback whose behaviour is fixed by kind. Returning false lets the Handler fall back to
 * its own handleMessage.
 */
public final class MessageDispatcher implements Handler.Callback {

    public final int kind;

    public MessageDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (kind) {
            case 0: {
                // No payload type is accepted for these messages
                switch (msg.what) {
                    case 0:
                        msg.obj.getClass();
                        throw new ClassCastException();
                    case 1:
                        msg.obj.getClass();
                        throw new ClassCastException();
                    default:
                        return false;
                }
            }
            default: {
                // Outside kind 0, only what == 1 is consumed, and its obj must be a Resource.
                // Other codes return false.
                final boolean contains = msg.what == 1;
                if (contains) {
                    ((Resource) msg.obj).recycle();
                }
                return contains;
            }
        }
    }
}
