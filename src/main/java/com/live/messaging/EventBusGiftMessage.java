package com.live.messaging;

/**
 * Posted on EventBus by ChatManager whenever a gift message arrives, so open screens can refresh
 * what gifts unlock.
 */
public class EventBusGiftMessage {
}
