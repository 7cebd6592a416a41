package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.generated.service.ServiceInit_bfcf65dbc4b2ede795dbc68597bb1c1d;
import com.sankuai.waimai.router.generated.service.ServiceInit_f09c1fc116f3607e11890513af4798e6;

/**
 * Runs every generated service registration; ServiceLoader calls it once by reflection.
 */
public class ServiceLoaderInit {
    public static void init() {
        ServiceInit_bfcf65dbc4b2ede795dbc68597bb1c1d.init();
        ServiceInit_f09c1fc116f3607e11890513af4798e6.init();
    }
}
