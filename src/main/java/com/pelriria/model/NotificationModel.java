/*
 * Pairs a notification's icon with its message text, both strings, set through the two-argument
 * constructor or through the setters after the empty one.
 */
package com.pelriria.model;

public class NotificationModel {

    String notificationIcon;
    String notificationMsg;

    /**
     * Icon comes first, then message; passing them swapped still compiles because both are
     * strings.
     */
    public NotificationModel(String notificationIcon, String notificationMsg) {
        this.notificationIcon = notificationIcon;
        this.notificationMsg = notificationMsg;
    }

    public NotificationModel() {
    }

    public String getNotificationMsg() {
        return notificationMsg;
    }

    public void setNotificationMsg(String notificationMsg) {
        this.notificationMsg = notificationMsg;
    }

    public String getNotificationIcon() {
        return notificationIcon;
    }

    public void setNotificationIcon(String notificationIcon) {
        this.notificationIcon = notificationIcon;
    }

}
