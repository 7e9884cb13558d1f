/*
 * Empty signal type; the notification list fragment reloads its groups on receiving it.
 */
package com.belnevo.appnotice.chat.event;

public class RefreshMsgEvent {

}
