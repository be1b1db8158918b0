/*
 * A process-wide registry that passes a cleared-history notice, with its account, to every
 * registered message list.
 */
package com.cyvivex.hancciar.im.uikit.business.session.helper;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells open message lists about changes made elsewhere (a chat's history cleared in its settings).
 */
public class MessageListPanelHelper {

    public interface LocalMessageObserver {
        void onClearMessages(String account);
    }

    private static final MessageListPanelHelper instance = new MessageListPanelHelper();
    private final List<LocalMessageObserver> observers = new ArrayList<>();

    public static MessageListPanelHelper getInstance() {
        return instance;
    }

    public void registerObserver(LocalMessageObserver observer, boolean register) {
        // Removing first means a second registration keeps a single entry, and register false just
        // unregisters.
        observers.remove(observer);
        if (register) {
            observers.add(observer);
        }
    }

    public void notifyClearMessages(String account) {
        // Iterates over a copy, so an observer may unregister itself during its callback.
        for (LocalMessageObserver observer : new ArrayList<>(observers)) {
            observer.onClearMessages(account);
        }
    }
}
