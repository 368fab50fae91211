/*
 * Drives NetChangeBroadcast by calling onReceive directly with the app context, after setting the
 * active network on the shadow connectivity manager. Each connectivity broadcast must update the
 * native network status, read back through NativeCaller.NetConnctStatus. It must also pass a
 * status number to the receiver's listener, which the test records in call order.
 */
package com.welnorex.cleanrobot;

import static com.welnorex.cleanrobot.AppTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welnorex.cleanrobot.Broadcast.NetChangeBroadcast;
import com.welnorex.cleanrobot.nativecaller.NativeCaller;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 16: connectivity broadcasts reach the native layer and the screen's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class NetChangeTest {
    private final NetChangeBroadcast receiver = new NetChangeBroadcast();
    private final List<Integer> told = new ArrayList<>();

    @Before
    public void setUp() {
        AppTestSupport.reset();
        AppTestSupport.startBridge();
        // The listener is the list's add method, so every status passed to it is kept in the order
        // it arrived.
        receiver.listener = told::add;
    }

    private void broadcast(String action) {
        receiver.onReceive(app(), new Intent(action));
    }

    @Test
    public void changesReachNativeLayerAndListener() {
        ShadowConnectivityManager connectivity = shadowOf(app().getSystemService(ConnectivityManager.class));
        // No active network: the listener gets -1 and the native status reads false.
        connectivity.setActiveNetworkInfo(null);
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        assertFalse(NativeCaller.NetConnctStatus());

        // A connected Wi-Fi network: the listener gets 1 and the native status turns true.
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        assertTrue(NativeCaller.NetConnctStatus());
        // Unchanged: told again.
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);

        // Other actions are ignored.
        connectivity.setActiveNetworkInfo(null);
        // The network is gone, but this is not a connectivity action, so the native status stays
        // true and the broadcast is not acted on.
        broadcast(Intent.ACTION_SCREEN_ON);
        assertTrue(NativeCaller.NetConnctStatus());
        // Three entries for four broadcasts: -1, then 1 for Wi-Fi, then 1 again for the repeated
        // broadcast; the screen-on broadcast adds nothing.
        assertEquals("[-1, 1, 1]", told.toString());
    }
}
