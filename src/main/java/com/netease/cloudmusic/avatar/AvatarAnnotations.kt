package com.netease.cloudmusic.avatar

/**
 * Marks an Int holding a decorator level (its draw order; negative is beneath the image).
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION)
annotation class AvatarLevel

/**
 * Marks an Int holding an avatar style (AbsAvatarImage.style).
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION)
annotation class AvatarStyle

/**
 * Marks an Int holding an identity badge type (AbsIdentityDecorator.iconType).
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION)
annotation class IdentityType
