/*
 * Empty AppCompatActivity subclass that adds no behaviour of its own.
 */
package com.netease.cloudmusic.common.framework2.base;

import androidx.appcompat.app.AppCompatActivity;

public class NewActivityBase extends AppCompatActivity {
}
