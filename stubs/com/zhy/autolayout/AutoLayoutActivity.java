// Stand-in for AndroidAutoLayout's AutoLayoutActivity.
package com.zhy.autolayout;

import android.support.v4.app.FragmentActivity;

public class AutoLayoutActivity extends FragmentActivity {
    // Scales nothing: layouts keep the sizes they declare.
}
