/*
 * Shows a grid of the two supported robot models so the user can pick which one to configure.
 * initViews builds the list by hand, hands it to DeviceGridAdapter and routes taps to
 * DeviceTypeItemClickListener, while the back bar only closes the screen. The resume, pause and
 * destroy overrides add nothing beyond their superclass calls.
 */
package com.welnorex.cleanrobot.ui.config;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.robotix.chinese.R;
import com.welnorex.cleanrobot.BaseActivity;
import com.welnorex.cleanrobot.adapter.DeviceGridAdapter;
import com.welnorex.cleanrobot.application.RobotApplication;
import com.welnorex.cleanrobot.bean.Device;

import java.util.ArrayList;
import java.util.List;

public class ActivityDeviceType extends BaseActivity {
	private GridView gridView;
	private LinearLayout config_wifi_ll_back;
	private DeviceGridAdapter gridAdapter;
	WifiManager mWifiManager;
	/**
	 * Raw list holding Device entries; its order is the grid order, so position 0 is the first
	 * model added below.
	 */
	List datas;

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_device_type);
		gridView = (GridView) findViewById(R.id.device_add_gridview);
		config_wifi_ll_back = (LinearLayout) findViewById(R.id.config_wifi_ll_back);
		mWifiManager = (WifiManager) RobotApplication.getInstance().getContext()
				.getSystemService(Context.WIFI_SERVICE);
		// The entries are fixed in code rather than loaded, so adding a model means adding another
		// Device here with its alias and image.
		datas = new ArrayList();
		Device device = new Device();
		device.setAlias("CRL 100S");
		device.setImageRes(R.drawable.device_img100);

		Device device2 = new Device();
		device2.setAlias("CRL 200A");
		device2.setImageRes(R.drawable.device_img200a);
		datas.add(device);
		datas.add(device2);

		gridAdapter = new DeviceGridAdapter(ActivityDeviceType.this, datas);
		gridView.setAdapter(gridAdapter);
		// DeviceTypeItemClickListener is given this activity, so item taps are handled outside
		// this class.
		gridView.setOnItemClickListener(new DeviceTypeItemClickListener(this));

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void setListeners() {
		config_wifi_ll_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.config_wifi_ll_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
