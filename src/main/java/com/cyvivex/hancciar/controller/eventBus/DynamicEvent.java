/*
 * Empty event class with no fields or methods; an instance carries nothing beyond its type.
 */
package com.cyvivex.hancciar.controller.eventBus;

public class DynamicEvent {
}
