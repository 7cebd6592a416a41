/*
 * Contract for one diagnose step that runs and returns its result rows.
 */
package com.netease.cloudmusic.network.diagnose;

import java.util.List;

public interface IDiagnotor {
    List<DiagnoseResult> diagnose();
}
