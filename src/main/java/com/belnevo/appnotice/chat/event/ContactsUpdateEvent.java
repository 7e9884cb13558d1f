/*
 * Empty signal type; the contacts fragment reloads its contacts on receiving it.
 */
package com.belnevo.appnotice.chat.event;

public class ContactsUpdateEvent {
    
}
