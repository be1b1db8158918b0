package com.live.messaging;

/**
 * Posted on EventBus by ChatManager whenever a gift message arrives, and by a person's page when
 * the user sent a gift, so open screens can refresh what gifts unlock.
 */
public class EventBusGiftMessage {
}
