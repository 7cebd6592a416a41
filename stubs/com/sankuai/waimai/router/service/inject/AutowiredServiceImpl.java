// Stand-in for the WMRouter fork's AutowiredServiceImpl (library not served): fills a target's
// @Autowired fields through its generated "<class>$$WMRouter$$Autowired" ISyringe.
package com.sankuai.waimai.router.service.inject;

import com.sankuai.waimai.router.core.Debugger;
import com.sankuai.waimai.router.service.AutowiredService;
import com.sankuai.waimai.router.service.ISyringe;

import java.util.HashMap;
import java.util.Map;

public class AutowiredServiceImpl implements AutowiredService {

    private static final String SUFFIX = "$$WMRouter$$Autowired";

    private final Map<String, ISyringe> mSyringes = new HashMap<>();

    @Override
    public void autowire(Object o) {
        if (o == null) {
            return;
        }
        String name = o.getClass().getName();
        ISyringe syringe;
        synchronized (mSyringes) {
            syringe = mSyringes.get(name);
            if (syringe == null && !mSyringes.containsKey(name)) {
                try {
                    syringe = (ISyringe) Class.forName(name + SUFFIX).newInstance();
                } catch (ReflectiveOperationException e) {
                    Debugger.w("no autowired injector for %s", name);
                }
                mSyringes.put(name, syringe);
            }
        }
        if (syringe != null) {
            syringe.inject(o);
        }
    }
}
