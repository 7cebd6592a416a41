/*
 * Constant table of five long identifiers for party background slots, grouped in a nested
 * interface whose fields are implicitly public static final.
 */
package com.netease.shengbo.ui;

public final class ImageR {

    public interface anim {
        long party_background_slot_1 = 109951164238329643L;
        long party_background_slot_2 = 109951164238329642L;
        long party_background_slot_3 = 109951164238323373L;
        long party_background_slot_4 = 109951164238326280L;
        long party_background_slot_5 = 109951164238330599L;
    }

}
