package com.welnorex.cleanrobot.utils;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A linked queue of binary messages. It starts with an empty head node, so last is never null;
 * producers append under lock and signal notEmpty.
 */
public class MessageQueue {
    public final Lock lock = new ReentrantLock();
    public final Condition notEmpty = lock.newCondition();
    public final MessageNode head = new MessageNode(this, null);
    public MessageNode last = head;
    public int count;
}
