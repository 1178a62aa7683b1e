// Stand-in for AutoLayout (com.zhy.autolayout): not served by the Maven registry. The app declares
// no design size, so screens are laid out as written: this is a plain AppCompatActivity.
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

/**
 * Unlike AutoLayout's, swaps no inflated layouts.
 */
public class AutoLayoutActivity extends AppCompatActivity {
}
