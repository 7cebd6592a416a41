/*
 * Kotlin entry point that forwards class-keyed service lookup and registration to ServiceFacade.
 */
package com.netease.cloudmusic.common

import com.netease.cloudmusic.INoProguard

object  KServiceFacade {
    fun <T> get(clazz: Class<T>): T {
        return ServiceFacade.get(clazz);
    }

    fun set(clazz: Class<*>?, impl: INoProguard) {
        ServiceFacade.put(clazz, impl)
    }
}
