/*
 * Empty type with no fields or methods; only its class carries meaning.
 */
package com.belnevo.appnotice.chat.event;

public class ModifyNotificationEvent {
    
}
