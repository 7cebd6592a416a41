/*
 * Serializable holder for a user profile that may be null.
 */
package com.netease.shengbo.login.model

import com.netease.shengbo.profile.Profile

import java.io.Serializable

data class ProfileData(
    var userProfile: Profile?
) : Serializable
