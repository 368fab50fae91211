/*
 * Shows the in-memory BridgeService.devices list in a grid. The list is filled from the cache file
 * only when it is empty, and it is written back on each resume so later launches see it. Selecting
 * a robot copies its id, alias and serial into AppCache before the home screen opens. The add
 * button starts the model choice.
 */
package com.welnorex.cleanrobot.ui.device_list;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.robotix.chinese.R;
import com.welnorex.cleanrobot.BaseActivity;
import com.welnorex.cleanrobot.BridgeService;
import com.welnorex.cleanrobot.adapter.DeviceGridAdapter;
import com.welnorex.cleanrobot.bean.Device;
import com.welnorex.cleanrobot.nativecaller.NativeCallHub;
import com.welnorex.cleanrobot.ui.config.ActivityDeviceType;
import com.welnorex.cleanrobot.ui.home.ActivityHomeNew;
import com.welnorex.cleanrobot.utils.AppCache;
import com.welnorex.cleanrobot.utils.CacheUtils;

import java.util.ArrayList;

/**
 * 设备列表: the user's robots, kept in the "deviceList" cache file so that they outlive the
 * process. A tap opens a robot's home; logout is request 2004, which BaseActivity hands to
 * LogoutTask.
 */
public class ActivityDeviceList extends BaseActivity implements AdapterView.OnItemClickListener {
    private GridView device_list_grid;
    private Button device_list_add;
    private Button device_list_logout;
    private DeviceGridAdapter adapter;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_device_list);
        device_list_grid = (GridView) findView(R.id.device_list_grid);
        device_list_add = (Button) findView(R.id.device_list_add);
        device_list_logout = (Button) findView(R.id.device_list_logout);
        // Only an empty list is filled from the cache, so a list already held in memory wins over
        // the file and its entries are not added twice.
        if (BridgeService.devices.isEmpty()) {
            Object cached = CacheUtils.readObject(this, "deviceList");
            // The cast assumes the file holds the ArrayList that onResume saves. A null read
            // leaves the list empty.
            if (cached != null) BridgeService.devices.addAll((ArrayList) cached);
        }
        // The adapter is given BridgeService.devices itself, not a copy made here.
        adapter = new DeviceGridAdapter(this, BridgeService.devices);
        device_list_grid.setAdapter(adapter);
    }

    @Override
    protected void setListeners() {
        device_list_grid.setOnItemClickListener(this);
        device_list_add.setOnClickListener(this);
        device_list_logout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume, so the logout reply reaches this screen while it is in
        // front.
        BridgeService.setMessageCallbackInterface(this);
        // A robot bound meanwhile is in BridgeService.devices already.
        CacheUtils.saveObject(BridgeService.devices, this, "deviceList");
        // The refresh comes after the save, so robots added to the list on other screens appear on
        // return.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.device_list_add:
                startActivity(new Intent(this, ActivityDeviceType.class));
                break;
            case R.id.device_list_logout:
                // Logout is sent with an empty parameter list.
                NativeCallHub.getInstance().sendRequest(this, 2004, NativeCallHub.getInstance().createParamList());
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Grid positions are indices into BridgeService.devices, because the adapter was built on
        // that list.
        Device device = (Device) BridgeService.devices.get(position);
        // did and devId are both set to the tapped robot's id. Home requests send did.
        AppCache.did = device.getDevid();
        AppCache.devId = device.getDevid();
        AppCache.alias = device.getAlias();
        AppCache.devSn = device.getDevsn();
        startActivity(new Intent(this, ActivityHomeNew.class));
    }
}
