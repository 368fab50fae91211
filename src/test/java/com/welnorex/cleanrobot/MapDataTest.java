/*
 * Checks that binary payloads passed to BridgeService's static native callback land, in arrival
 * order, in the message queue of the screen in front, each keyed by its command number.
 */
package com.welnorex.cleanrobot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.welnorex.cleanrobot.ui.home.plan.ActivityPlan;
import com.welnorex.cleanrobot.utils.MessageQueue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 14: binary map data from the native callback is queued on the screen in front.
 */
@RunWith(RobolectricTestRunner.class)
public class MapDataTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void mapDataIsQueuedInOrder() {
        BaseActivity screen = Robolectric.buildActivity(ActivityPlan.class).setup().get();
        // Command 4001, type 1, no JSON, then a two-byte payload and its size.
        BridgeService.MessageJniCallback(4001, 1, null, new byte[]{1, 2}, 2);
        MessageQueue queue = screen.msg_map;
        assertEquals(1, queue.count);
        // head is not an entry itself: the first entry is head.next, so with one entry last must
        // be that same node.
        assertSame(queue.last, queue.head.next);
        assertArrayEquals(new byte[]{1, 2}, (byte[]) queue.last.data.get(4001));

        BridgeService.MessageJniCallback(4002, 1, null, new byte[]{3}, 1);
        assertEquals(2, queue.count);
        // The second entry is appended after the first, so last moves on to head.next.next and
        // count becomes 2.
        assertSame(queue.last, queue.head.next.next);
        assertArrayEquals(new byte[]{3}, (byte[]) queue.last.data.get(4002));
    }
}
