// Stand-in for the WMRouter fork's IUriAnnotationInit (library not served): implemented by the
// generated UriAnnotationInit_* classes, found through ServiceLoader.
package com.sankuai.waimai.router.common;

public interface IUriAnnotationInit {

    void init(UriAnnotationHandler handler);
}
