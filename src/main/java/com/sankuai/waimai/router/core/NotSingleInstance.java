package com.sankuai.waimai.router.core;

/**
 * A empty interface to tell this class's instance can't be singleton by the factory.
 * Instances implement this will be created for each use.
 */
public interface NotSingleInstance {
}
