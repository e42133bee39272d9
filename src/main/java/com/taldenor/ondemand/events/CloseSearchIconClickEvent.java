package com.taldenor.ondemand.events;

/**
 * Object that is send through EventBus
 */

public class CloseSearchIconClickEvent {
}
