/*
 * A FlutterActivity subclass that adds no behavior.
 */
package com.iflytek.clst.android.flutter

import io.flutter.embedding.android.FlutterActivity

class FlutterMainLightActivity : FlutterActivity() {
}
