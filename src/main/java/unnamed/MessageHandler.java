/*
 * Stateless contract. Each handler receives the raw message text with a Context and parses it
 * itself.
 */
package unnamed;

import android.content.Context;

/**
 * Handler of one kind of push message: returns true when it took the message.
 */
public abstract class MessageHandler {
    public abstract boolean handleAction(Context context, String messageContent);
}
