package com.welnorex.cleanrobot.utils;

import java.util.Map;

/**
 * One queued message: a map of the command to its bytes.
 */
public class MessageNode {
    public final MessageQueue queue;
    public final Map data;
    public MessageNode next;

    public MessageNode(MessageQueue queue, Map data) {
        this.queue = queue;
        this.data = data;
    }
}
