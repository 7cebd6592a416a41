/*
 * Thrown when an item's class has no provider in the pool; the message names that class.
 */
package com.netease.cloudmusic.common.nova.typebind;

import androidx.annotation.NonNull;

class TypeBinderNotFoundException extends RuntimeException {
    TypeBinderNotFoundException(@NonNull Class<?> clazz) {
        super("Have you bind type {className}.class to the viewholder in the adapter/pool?".replace("{className}", clazz.getSimpleName()));
    }
}
