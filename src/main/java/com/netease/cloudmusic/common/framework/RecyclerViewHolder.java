/*
 * An IList that also supplies its CommonRecyclerView.
 */
package com.netease.cloudmusic.common.framework;

import com.netease.cloudmusic.common.framework.lifecycle.IList;
import com.netease.cloudmusic.common.framework.ui.CommonRecyclerView;

public interface RecyclerViewHolder extends IList {
  CommonRecyclerView getRecyclerView();
}
