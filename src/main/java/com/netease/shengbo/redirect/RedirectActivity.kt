/*
 * Declares an Activity subclass with no members of its own, so it only inherits.
 */
package com.netease.shengbo.redirect

import android.app.Activity

class RedirectActivity : Activity()
